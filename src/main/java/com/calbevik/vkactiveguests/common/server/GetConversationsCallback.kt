/*
 * Passes the JSONObject from a conversations request to iJsonCallback unless stopQuery is set, in
 * which case nothing is called back. Failures arrive as null.
 */
package com.calbevik.vkactiveguests.common.server

import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.interfaces.IJsonCallback
import com.vk.api.sdk.VKApiCallback
import org.json.JSONObject

class GetConversationsCallback(private val iJsonCallback: IJsonCallback) : VKApiCallback<JSONObject> {

    override fun success(result: JSONObject) {
        if(PrepareActivity.mainActivity.stopQuery)
            return

        iJsonCallback.execute(result)
    }

    override fun fail(error: Exception) {
        iJsonCallback.execute(null)
    }
}
