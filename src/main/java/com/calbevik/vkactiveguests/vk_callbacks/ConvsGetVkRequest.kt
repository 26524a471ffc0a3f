/*
 * Builds a messages.getConversations request for one page of up to 200 conversations, starting at
 * the offset held in a ConvsGetData. The same ConvsGetData object is both the input and the
 * result.
 */
package com.calbevik.vkactiveguests.vk_callbacks

import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.PrepareActivity.Companion.appUserInfo
import com.calbevik.vkactiveguests.model.ConvsGetData
import com.vk.api.sdk.requests.VKRequest
import org.json.JSONObject

open class ConvsGetVkRequest(context: PrepareActivity, var convsGetData: ConvsGetData) :
    VKRequest<ConvsGetData>("messages.getConversations") {

    init {
        addParam("offset", convsGetData.offset)
        addParam("extended", 1)
        addParam("count", 200)
        addParam("access_token", appUserInfo.accessToken)
        addParam("v", "5.131")
        addParam("fields", "photo_id, photo_max, online, bdate, last_seen, sex, friend_status, city")
    }

    override fun parse(response: JSONObject): ConvsGetData {

        // convsGetData is a public var, so parse fills whichever object it holds when the reply
        // arrives, which may not be the one given at construction.
        this.convsGetData.response = response

        return this.convsGetData
    }
}
