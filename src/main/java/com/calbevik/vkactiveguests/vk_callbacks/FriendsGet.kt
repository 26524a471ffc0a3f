/*
 * Requests one page of the app user's friends, Consts.VK_FRIENDS_GET_COUNT entries starting at
 * offset and with profile fields, and returns the raw JSON. The offset is fixed at construction,
 * so each later page needs a new request.
 */
package com.calbevik.vkactiveguests.vk_callbacks

import com.calbevik.vkactiveguests.PrepareActivity.Companion.appUserInfo
import com.calbevik.vkactiveguests.common.Consts
import com.vk.api.sdk.requests.VKRequest
import org.json.JSONObject

class FriendsGet(offset: Int) : VKRequest<JSONObject>("friends.get") {

    init {
        addParam("user_id", appUserInfo.id)
        addParam("offset", offset)
        addParam("count", Consts.VK_FRIENDS_GET_COUNT)
        addParam("access_token", appUserInfo.accessToken)
        addParam("v", "5.131")
        addParam("fields", "sex, photo_max, online, last_seen, bdate")
    }

    override fun parse(response: JSONObject): JSONObject {
        return response
    }
}
