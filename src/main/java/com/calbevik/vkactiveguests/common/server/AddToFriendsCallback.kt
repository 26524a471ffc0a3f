/*
 * Turns the VK SDK outcome of a friend-add request into IJsonCallback calls. A success passes the
 * JSONObject through, and any failure becomes a small JSONObject with a negative "response" code,
 * so callers handle one shape.
 */
package com.calbevik.vkactiveguests.common.server

import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.interfaces.IJsonCallback
import com.vk.api.sdk.VKApiCallback
import org.json.JSONObject

class AddToFriendsCallback(private val iJsonCallback: IJsonCallback) : VKApiCallback<JSONObject> {

    override fun success(result: JSONObject) {
        // While stopQuery is set, the result is dropped and iJsonCallback is not called at all.
        if(PrepareActivity.mainActivity.stopQuery)
            return

        iJsonCallback.execute(result)
    }

    // Failures are reported as a "response" code: -1 captcha needed, -2 user not found, -5 any other error
    override fun fail(error: Exception) {
        val errorMessage = error.message

        // Matching is by substring of the message, so a null message falls through to -5.
        if(errorMessage != null && errorMessage.contains("Captcha needed"))
            iJsonCallback.execute(JSONObject().put("response", -1))
        else if(errorMessage != null && errorMessage.contains("Cannot add this user to friends as user not found"))
            iJsonCallback.execute(JSONObject().put("response", -2))
        else
            iJsonCallback.execute(JSONObject().put("response", -5))
    }
}
