/*
 * Takes a PrepareActivity permit, wraps the ids string and the optional guest list in
 * CheckNewGuestData, and builds a UsersInfoForIdRequest. It appends that request with its callback
 * to vk.queue rather than executing it here. Any exception is only recorded in Crashlytics, and
 * then nothing is queued and the callback is not called.
 */
package com.calbevik.vkactiveguests.common.server

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.model.CheckNewGuestData
import com.calbevik.vkactiveguests.model.GuestPoorInfo
import com.calbevik.vkactiveguests.model.RequestData
import com.vk.api.sdk.VKApiCallback

suspend fun usersInfoForIdWork(
    ids: String,
    guestPoorInfos: List<GuestPoorInfo>?,
    vk: Vk,
    userInfoReady: VKApiCallback<CheckNewGuestData>
){
    PrepareActivity.acquirePermit()
    try {
        val requestData = CheckNewGuestData(ids, guestPoorInfos)
        val vkRequest = UsersInfoForIdRequest(requestData, PrepareActivity.mainActivity)
        vk.queue.add(RequestData(vkRequest, userInfoReady))
    }catch (e: Exception){
        Application.firebaseCrashlytics.recordException(e)
    }
}
