/*
 * Adds a like through likes.add for an item identified by type, owner id and item id, all passed
 * as strings. It returns the raw reply unchanged for the caller to inspect.
 */
package com.calbevik.vkactiveguests.vk_callbacks

import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.PrepareActivity.Companion.appUserInfo
import com.vk.api.sdk.requests.VKRequest
import org.json.JSONObject

class LikesAdd(context: PrepareActivity, type: String, ownerId: String, itemId: String) :
    VKRequest<JSONObject>("likes.add") {

    init {
        addParam("type", type)
        addParam("owner_id", ownerId)
        addParam("item_id", itemId)
        addParam("access_token", appUserInfo.accessToken)
    }


    override fun parse(r: JSONObject): JSONObject {
        return r
    }
}
