/*
 * Requests one page of subscriptions starting at offsetSubs, taking a PrepareActivity permit first
 * and routing the JSON reply through VkSubscriptionsCallback.
 */
package com.calbevik.vkactiveguests.common.server

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.interfaces.IJsonCallback
import com.calbevik.vkactiveguests.vk_callbacks.FriendsGetRequests
import com.vk.api.sdk.VK

internal suspend fun getSubscriptionsWork(offsetSubs: Int, iJsonCallback: IJsonCallback) {
    PrepareActivity.acquirePermit()
    try {
        VK.execute(FriendsGetRequests(PrepareActivity.mainActivity, offsetSubs), VkSubscriptionsCallback(iJsonCallback))
    } catch (ex: Exception) {
        // A thrown exception is only recorded here; iJsonCallback gets no call in this case.
        Application.firebaseCrashlytics.recordException(ex)
    }
}
