/*
 * Requests friends.getSuggestions with a wide set of profile fields and stores the raw reply in
 * the caller's VkUserGetData, returning that same object.
 */
package com.calbevik.vkactiveguests.vk_callbacks

import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.PrepareActivity.Companion.appUserInfo
import com.calbevik.vkactiveguests.model.VkUserGetData
import com.vk.api.sdk.requests.VKRequest
import org.json.JSONObject

open class FriendsGetSuggestions(context: PrepareActivity, var vkUserGetData: VkUserGetData) :
    VKRequest<VkUserGetData>("friends.getSuggestions") {

    init {
        // The offset is fixed at 0 and no count is sent, so each instance only asks for the first
        // page.
        addParam("offset", 0)
        addParam("access_token", appUserInfo.accessToken)
        addParam(
            "fields",
            "photo_max, sex, bdate, online, city, country, site, last_seen, can_write_private_message, photo_id"
        )
    }

    override fun parse(response: JSONObject): VkUserGetData {
        this.vkUserGetData.response = response
        return this.vkUserGetData
    }
}
