/*
 * Makes the same messages.getConversations call as ConvsGetVkRequest: 200 per page, extended, with
 * profile fields. It differs only in taking a bare offset and returning the raw JSON instead of
 * filling a model object.
 */
package com.calbevik.vkactiveguests.vk_callbacks

import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.PrepareActivity.Companion.appUserInfo
import com.vk.api.sdk.requests.VKRequest
import org.json.JSONObject

class GetConversations(private val context: PrepareActivity, offset: Int) :
    VKRequest<JSONObject>("messages.getConversations") {

    init {
        addParam("offset", offset)
        addParam("extended", 1)
        addParam("count", 200)
        addParam("access_token", appUserInfo.accessToken)
        addParam("v", "5.131")
        addParam("fields", "photo_id, photo_max, online, bdate, last_seen, sex, friend_status, city")

    }

    override fun parse(response: JSONObject): JSONObject {
        return response
    }
}
