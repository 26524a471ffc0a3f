/*
 * Requests one page of all the app user's photos, Consts.VK_PHOTOS_GET_COUNT from the offset in
 * the given PhotosGetData, and returns that object with the raw reply attached. As in LikesGet,
 * the version sent is sdkVersion, not the literal used elsewhere.
 */
package com.calbevik.vkactiveguests.vk_callbacks

import com.calbevik.vkactiveguests.PrepareActivity.Companion.appUserInfo
import com.calbevik.vkactiveguests.PrepareActivity.Companion.sdkVersion
import com.calbevik.vkactiveguests.model.PhotosGetData
import com.calbevik.vkactiveguests.common.Consts
import com.vk.api.sdk.requests.VKRequest
import org.json.JSONObject

open class PhotosGetAll(photosGetData: PhotosGetData) : VKRequest<PhotosGetData>("photos.getAll") {

    /**
     * This is a public var, so parse writes into whichever object it holds when the reply comes
     * back.
     */
    var photosData: PhotosGetData = photosGetData

    init {
        addParam("owner_id", appUserInfo.id)
        addParam("count", Consts.VK_PHOTOS_GET_COUNT)
        addParam("offset", photosGetData.offset)
        addParam("access_token", appUserInfo.accessToken)
        addParam("v", sdkVersion)

    }

    override fun parse(responseJson: JSONObject): PhotosGetData {

        this.photosData.response = responseJson

        return this.photosData

    }

}
