/*
 * Sends one friends-add request for userId through the VK SDK after waiting on
 * PrepareActivity.acquirePermit, and lets AddToFriendsCallback translate the outcome.
 */
package com.calbevik.vkactiveguests.common.server

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.interfaces.IJsonCallback
import com.calbevik.vkactiveguests.vk_callbacks.FriendsAdd
import com.vk.api.sdk.VK

suspend fun addToFriendsWork(userId: String, iJsonCallback: IJsonCallback) {
    PrepareActivity.acquirePermit()
    try {
        VK.execute(FriendsAdd(PrepareActivity.mainActivity, userId), AddToFriendsCallback(iJsonCallback))
    }
    catch (e: Exception) {
        Application.firebaseCrashlytics.recordException(e)
        // If VK.execute throws, the error is recorded and iJsonCallback gets null rather than one
        // of the coded JSONObjects the callback produces.
        iJsonCallback.execute(null)
    }
}
