/*
 * Requests followers starting at offsetSubs after PrepareActivity.acquirePermit, and
 * GetFollowersCallback delivers the JSONObject or null.
 */
package com.calbevik.vkactiveguests.common.server

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.interfaces.IJsonCallback
import com.calbevik.vkactiveguests.vk_callbacks.UsersGetFollowers
import com.vk.api.sdk.VK

suspend fun getFollowersWork(offsetSubs: Int, iJsonCallback: IJsonCallback) {
    PrepareActivity.acquirePermit()
    try {
        VK.execute(UsersGetFollowers(PrepareActivity.mainActivity, offsetSubs), GetFollowersCallback(iJsonCallback))
    } catch (e: Exception) {
        // A throw from VK.execute is only recorded, so iJsonCallback is not called for that
        // request.
        Application.firebaseCrashlytics.recordException(e)
    }
}
