/*
 * Forwards a VK reply to iJsonCallback: the JSON on success, null on failure. A success that
 * arrives after stopQuery is set is dropped, so the callback is not called.
 */
package com.calbevik.vkactiveguests.common.server

import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.interfaces.IJsonCallback
import com.vk.api.sdk.VKApiCallback
import org.json.JSONObject

class PostsByIdsCallback(private val iJsonCallback: IJsonCallback) : VKApiCallback<JSONObject> {

    override fun success(result: JSONObject) {
        if (PrepareActivity.mainActivity.stopQuery) return
        iJsonCallback.execute(result)
    }

    override fun fail(error: Exception) {
        iJsonCallback.execute(null)
    }
}
