/*
 * Requests friends.get ordered by "hints", with no offset and at most
 * Consts.VK_FRIENDS_GET_HINT_COUNT entries. It stores the raw reply in the caller's VkUserGetData
 * and returns that same object.
 */
package com.calbevik.vkactiveguests.vk_callbacks

import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.PrepareActivity.Companion.appUserInfo
import com.calbevik.vkactiveguests.model.VkUserGetData
import com.calbevik.vkactiveguests.common.Consts
import com.vk.api.sdk.requests.VKRequest
import org.json.JSONObject

open class FriendsGetHint(context: PrepareActivity, var vkUserGetData: VkUserGetData) :
    VKRequest<VkUserGetData>("friends.get") {

    init {
        addParam("user_ids", appUserInfo.id)
        addParam("count", Consts.VK_FRIENDS_GET_HINT_COUNT)
        addParam("order", "hints")
        addParam("access_token", appUserInfo.accessToken)
        addParam("v", "5.131")
        addParam("fields", "sex, photo_max, online, last_seen, bdate")
    }

    override fun parse(response: JSONObject): VkUserGetData {

        // vkUserGetData is a public var, so the reply goes into whatever object it holds at parse
        // time; only its response field is touched.
        this.vkUserGetData.response = response
        return this.vkUserGetData

    }
}
