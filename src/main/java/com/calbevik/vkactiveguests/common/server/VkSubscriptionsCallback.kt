/*
 * Relays subscription replies to iJsonCallback: a failure becomes null, and a success is passed
 * through unless the main activity has stopQuery set.
 */
package com.calbevik.vkactiveguests.common.server

import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.interfaces.IJsonCallback
import com.vk.api.sdk.VKApiCallback
import org.json.JSONObject

internal class VkSubscriptionsCallback(private val iJsonCallback: IJsonCallback) : VKApiCallback<JSONObject> {

    override fun fail(error: Exception) {
        iJsonCallback.execute(null)
    }

    override fun success(result: JSONObject) {
        // A dropped result means no call at all, not a null.
        if (PrepareActivity.mainActivity.stopQuery) return
        iJsonCallback.execute(result)
    }
}
