/*
 * Sends one friend-delete request for friendId after PrepareActivity.acquirePermit, and leaves the
 * outcome to DeleteFriendsCallback.
 */
package com.calbevik.vkactiveguests.common.server

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.interfaces.IJsonCallback
import com.calbevik.vkactiveguests.vk_callbacks.FriendDelete
import com.vk.api.sdk.VK

suspend fun deleteFriendsWork(friendId: Long, iJsonCallback: IJsonCallback) {
    PrepareActivity.acquirePermit()
    try {
        VK.execute(FriendDelete(PrepareActivity.mainActivity, friendId), DeleteFriendsCallback(iJsonCallback))
    }
    catch (e: Exception) {
        // A throw from VK.execute is only recorded here, and iJsonCallback is not called for it.
        Application.firebaseCrashlytics.recordException(e)
    }
}
