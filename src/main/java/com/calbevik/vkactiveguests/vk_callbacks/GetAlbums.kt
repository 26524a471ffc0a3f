/*
 * Requests photos.getAlbums for the app user's id with their token and returns the raw reply;
 * parse passes it through untouched.
 */
package com.calbevik.vkactiveguests.vk_callbacks

import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.PrepareActivity.Companion.appUserInfo
import com.vk.api.sdk.requests.VKRequest
import org.json.JSONObject

class GetAlbums(context: PrepareActivity) : VKRequest<JSONObject>("photos.getAlbums") {

    init {
        addParam("OWNER_ID", appUserInfo.id)
        addParam("access_token", appUserInfo.accessToken)
    }

    override fun parse(r: JSONObject): JSONObject {
        return r
    }
}
