/*
 * Requests conversations starting at offset after PrepareActivity.acquirePermit, and
 * GetConversationsCallback forwards the result or null.
 */
package com.calbevik.vkactiveguests.common.server

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.interfaces.IJsonCallback
import com.calbevik.vkactiveguests.vk_callbacks.GetConversations
import com.vk.api.sdk.VK

suspend fun getConversationsWork(offset: Int, iJsonCallback: IJsonCallback) {
    PrepareActivity.acquirePermit()
    try {
        VK.execute(GetConversations(PrepareActivity.mainActivity, offset), GetConversationsCallback(iJsonCallback))
    }
    catch (e: Exception) {
        Application.firebaseCrashlytics.recordException(e)
        // A throw from VK.execute reaches iJsonCallback as null, the same signal as an SDK
        // failure, so callers need only one failure check.
        iJsonCallback.execute(null)
    }
}
