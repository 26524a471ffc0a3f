/*
 * Saves an uploaded wall photo through the VK SDK after taking a PrepareActivity permit, and
 * passes the result to a SaveWallPhotoCallback that carries the share type. If building or
 * executing the request throws, the exception goes to Crashlytics and SaveWallPhotoDone is
 * scheduled with no payload.
 */
package com.calbevik.vkactiveguests.common.server

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.vk_callbacks.PhotosSaveWallPhoto
import com.vk.api.sdk.VK

suspend fun saveWallPhotoWork(server: Int, photo: String, hash: String, shareType: Enums.ShareTypes){
    PrepareActivity.acquirePermit()
    try {
        val vkRequest = PhotosSaveWallPhoto(PrepareActivity.mainActivity, server, photo, hash)
        VK.execute(vkRequest, SaveWallPhotoCallback(shareType))
    }catch (e: Exception){
        Application.firebaseCrashlytics.recordException(e)
        PrepareActivity.mainActivity.scheduleTask(Enums.AppTaskName.SaveWallPhotoDone, null)
        return
    }
}
