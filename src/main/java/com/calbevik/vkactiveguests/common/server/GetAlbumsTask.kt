/*
 * Runs the GetAlbums request through the VK SDK after PrepareActivity.acquirePermit, and
 * GetAlbumsCallback handles the response.
 */
package com.calbevik.vkactiveguests.common.server

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.interfaces.IJsonCallback
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.vk_callbacks.GetAlbums
import com.vk.api.sdk.VK

suspend fun getAlbumsWork(iJsonCallback: IJsonCallback) {
    PrepareActivity.acquirePermit()
    try {
        VK.execute(GetAlbums(PrepareActivity.mainActivity), GetAlbumsCallback(iJsonCallback))
    } catch (e: Exception) {
        Application.firebaseCrashlytics.recordException(e)
        // When VK.execute throws, iJsonCallback is not called. Instead, the GetAlbumDone task is
        // scheduled with null, whereas the SDK fail path passes null to iJsonCallback.
        PrepareActivity.mainActivity.scheduleTask(Enums.AppTaskName.GetAlbumDone, null)
    }
}
