/*
 * Looks up photos by the ids string the caller supplies, sends it as the photos parameter
 * unchanged with extended set, and returns the raw reply. Formatting the ids is left to the
 * caller.
 */
package com.calbevik.vkactiveguests.vk_callbacks

import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.PrepareActivity.Companion.appUserInfo
import com.vk.api.sdk.requests.VKRequest
import org.json.JSONObject

class PhotosGetById(context: PrepareActivity, ids: String) : VKRequest<JSONObject>("photos.getById") {

    init {
        addParam("photos", ids)
        addParam("extended", "1")
        addParam("access_token", appUserInfo.accessToken)
    }

    override fun parse(r: JSONObject): JSONObject {
        return r
    }


}
