/*
 * Fetches one page of likes on one of the app user's photos, leaving out the user's own like. It
 * attaches the raw reply to the LikesData that described the page, taking the photo id and offset
 * from it. The version sent is sdkVersion rather than a literal.
 */
package com.calbevik.vkactiveguests.vk_callbacks

import com.calbevik.vkactiveguests.PrepareActivity.Companion.appUserInfo
import com.calbevik.vkactiveguests.PrepareActivity.Companion.sdkVersion
import com.calbevik.vkactiveguests.model.LikesData
import com.calbevik.vkactiveguests.common.Consts
import com.vk.api.sdk.requests.VKRequest
import org.json.JSONObject

open class LikesGet(currLikesData: LikesData) : VKRequest<LikesData>("likes.getList") {

    /**
     * Starts as the constructor's object, but it is a public var, so parse fills whichever object
     * it holds when the reply arrives.
     */
    var likesData: LikesData = currLikesData

    init {
        addParam("owner_id", appUserInfo.id)
        addParam("item_id", currLikesData.photoId)
        addParam("type", "photo")
        addParam("offset", currLikesData.offset)
        addParam("count", Consts.VK_LIKES_GET_COUNT)
        addParam("skip_own", 1)
        addParam("extended", 1)
        addParam("access_token", appUserInfo.accessToken)
        addParam("v", sdkVersion)

    }

    override fun parse(responseJson: JSONObject): LikesData {
        this.likesData.response = responseJson
        return this.likesData

    }

}
