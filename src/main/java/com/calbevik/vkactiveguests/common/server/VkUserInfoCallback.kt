/*
 * Relays a UserGet reply as AppUserInfo to iAppUserInfoCallback, turning any failure into null.
 */
package com.calbevik.vkactiveguests.common.server

import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.interfaces.IAppUserInfoCallback
import com.calbevik.vkactiveguests.model.AppUserInfo
import com.vk.api.sdk.VKApiCallback

internal class VkUserInfoCallback(private val iAppUserInfoCallback: IAppUserInfoCallback) : VKApiCallback<AppUserInfo> {

    /**
     * The error itself is discarded, so callers only see null.
     */
    override fun fail(error: Exception) {
        iAppUserInfoCallback.execute(null)
    }

    override fun success(result: AppUserInfo) {
        // When stopQuery is set, the result is dropped and the callback never fires.
        if (PrepareActivity.mainActivity.stopQuery) return
        iAppUserInfoCallback.execute(result)
    }
}
