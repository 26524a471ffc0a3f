/*
 * Sends friends.delete for one user id with the app user's token and returns the reply unchanged,
 * so callers must read any result fields from the raw JSON themselves.
 */
package com.calbevik.vkactiveguests.vk_callbacks

import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.PrepareActivity.Companion.appUserInfo
import com.vk.api.sdk.requests.VKRequest
import org.json.JSONObject

class FriendDelete(private val context: PrepareActivity, friendId: Long) :
    VKRequest<JSONObject>("friends.delete") {

    init {
        addParam("user_id", friendId)
        addParam("access_token", appUserInfo.accessToken)
    }

    override fun parse(response: JSONObject): JSONObject {

        return response
    }
}
