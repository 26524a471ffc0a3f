/*
 * Fetches one page of message history, Consts.VK_PRIVATE_MSG_GET_COUNT messages from the stored
 * offset. It writes the raw reply into the MessagesGetHistoryData it was built from and returns
 * that object.
 */
package com.calbevik.vkactiveguests.vk_callbacks

import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.PrepareActivity.Companion.appUserInfo
import com.calbevik.vkactiveguests.model.MessagesGetHistoryData
import com.calbevik.vkactiveguests.common.Consts
import com.vk.api.sdk.requests.VKRequest
import org.json.JSONObject

class MessagesGetHistory(context: PrepareActivity, private var messagesGetHistoryData: MessagesGetHistoryData) :
    VKRequest<MessagesGetHistoryData>("messages.getHistory") {

    init {
        addParam("offset", messagesGetHistoryData.offset)
        addParam("count", Consts.VK_PRIVATE_MSG_GET_COUNT)
        // peerId is shifted before sending: peerId 7 goes out as 2000000007. An id that already
        // includes this shift would be shifted twice.
        addParam("user_id", messagesGetHistoryData.peerId + 2000000000)
        addParam("access_token", appUserInfo.accessToken)
        addParam("v", "5.131")
        addParam("fields", "photo_id, photo_max, online, bdate, last_seen, sex, friend_status, city")

    }


    override fun parse(r: JSONObject): MessagesGetHistoryData {

        this.messagesGetHistoryData.response = r
        return this.messagesGetHistoryData
    }
}
