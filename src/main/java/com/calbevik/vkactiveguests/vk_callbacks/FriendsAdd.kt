/*
 * Sends friends.add for one user id, given as a string, with follow set to 1, and returns the raw
 * reply unchanged for the caller to inspect.
 */
package com.calbevik.vkactiveguests.vk_callbacks

import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.PrepareActivity.Companion.appUserInfo
import com.vk.api.sdk.requests.VKRequest
import org.json.JSONObject

class FriendsAdd(context: PrepareActivity, userId: String) : VKRequest<JSONObject>("friends.add") {

    init {
        addParam("user_id", userId)
        addParam("follow", 1)
        addParam("access_token", appUserInfo.accessToken)
    }

    override fun parse(response: JSONObject): JSONObject {
        return response

    }
}
