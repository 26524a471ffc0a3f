/*
 * Fetches posts by ids: after taking a permit from PrepareActivity, it hands a WallGetById request
 * to VK.execute, and PostsByIdsCallback forwards the JSON reply to iJsonCallback.
 */
package com.calbevik.vkactiveguests.common.server

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.interfaces.IJsonCallback
import com.calbevik.vkactiveguests.vk_callbacks.WallGetById
import com.vk.api.sdk.VK

internal suspend fun getPostsByIdsWork(ids: String, iJsonCallback: IJsonCallback) {
    PrepareActivity.acquirePermit()
    try {
        VK.execute(WallGetById(PrepareActivity.mainActivity, ids), PostsByIdsCallback(iJsonCallback))
    } catch (ex: Exception) {
        // An exception thrown while starting the request is recorded and then reported to the
        // caller as a null result.
        Application.firebaseCrashlytics.recordException(ex)
        iJsonCallback.execute(null)
    }
}
