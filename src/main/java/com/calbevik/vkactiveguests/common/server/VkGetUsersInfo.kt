/*
 * Sends a UsersGet request for the given ids string after taking a PrepareActivity permit, with
 * VkUsersInfoCallback passing the JSON reply on.
 */
package com.calbevik.vkactiveguests.common.server

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.interfaces.IJsonCallback
import com.calbevik.vkactiveguests.vk_callbacks.UsersGet
import com.vk.api.sdk.VK

internal suspend fun getUsersInfoWork(ids: String, iJsonCallback: IJsonCallback) {
    PrepareActivity.acquirePermit()
    try {
        VK.execute(UsersGet(ids), VkUsersInfoCallback(iJsonCallback))
    } catch (ex: Exception) {
        // A thrown exception is only recorded; iJsonCallback gets no call.
        Application.firebaseCrashlytics.recordException(ex)
    }
}
