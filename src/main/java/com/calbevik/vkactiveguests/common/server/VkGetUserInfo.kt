/*
 * Sends a UserGet request after taking a PrepareActivity permit; VkUserInfoCallback then delivers
 * an AppUserInfo or null to iAppUserInfoCallback.
 */
package com.calbevik.vkactiveguests.common.server

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.interfaces.IAppUserInfoCallback
import com.calbevik.vkactiveguests.vk_callbacks.UserGet
import com.vk.api.sdk.VK

internal suspend fun getUserInfoWork(iAppUserInfoCallback: IAppUserInfoCallback) {
    PrepareActivity.acquirePermit()
    try {
        VK.execute(UserGet(), VkUserInfoCallback(iAppUserInfoCallback))
    } catch (ex: Exception) {
        // A thrown exception is only recorded; the callback is not called.
        Application.firebaseCrashlytics.recordException(ex)
    }
}
