/*
 * Fetches one page of friend requests, Consts.VK_FRIENDS_GET_REQUEST_COUNT from offset, with
 * profile fields, and returns the raw JSON.
 */
package com.calbevik.vkactiveguests.vk_callbacks

import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.PrepareActivity.Companion.appUserInfo
import com.calbevik.vkactiveguests.common.Consts
import com.vk.api.sdk.requests.VKRequest
import org.json.JSONObject

class FriendsGetRequests(private val context: PrepareActivity, offset: Int) :
    VKRequest<JSONObject>("friends.getRequests") {

    init {
        // out and extended are sent as the string "true", not 1 as in the other requests. Unlike
        // FriendsGet, no v parameter is added here.
        addParam("out", "true")
        addParam("extended", "true")
        addParam("offset", offset)
        addParam("count", Consts.VK_FRIENDS_GET_REQUEST_COUNT)
        addParam("access_token", appUserInfo.accessToken)
        addParam("fields", "sex, photo_max, online, last_seen, bdate")
    }

    override fun parse(response: JSONObject): JSONObject {
        return response
    }
}
