/*
 * Fetches up to Consts.VK_NOTIFICATIONS_COUNT notifications between the start_time and end_time
 * held in a NotsGetData. It writes the raw reply back into that object and returns it.
 */
package com.calbevik.vkactiveguests.vk_callbacks

import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.PrepareActivity.Companion.appUserInfo
import com.calbevik.vkactiveguests.model.NotsGetData
import com.calbevik.vkactiveguests.common.Consts
import com.vk.api.sdk.requests.VKRequest
import org.json.JSONObject

open class NotsGetVkRequest(context: PrepareActivity, var notsGetData: NotsGetData) :
    VKRequest<NotsGetData>("notifications.get") {

    init {
        // The time window is read once here at construction; later changes to notsGetData's times
        // do not affect a request already built.
        addParam("start_time", notsGetData.start_time)
        addParam("end_time", notsGetData.end_time)
        addParam("count", Consts.VK_NOTIFICATIONS_COUNT)
        addParam("access_token", appUserInfo.accessToken)
        addParam("v", "5.131")
        addParam("fields", "photo_id, photo_max, online, bdate, last_seen, sex, friend_status, city")
    }

    override fun parse(response: JSONObject): NotsGetData {

        this.notsGetData.response = response
        return this.notsGetData

    }
}
