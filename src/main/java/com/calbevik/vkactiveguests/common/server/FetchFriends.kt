/*
 * Takes a permit, then starts a friends request at PrepareActivity.offsetFriends and hands the
 * reply to GetFriendsCallback; if starting it throws, the error is recorded and GetFriendsDone is
 * scheduled with no data.
 */
package com.calbevik.vkactiveguests.common.server

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.interfaces.IJsonCallback
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.vk_callbacks.FriendsGet
import com.vk.api.sdk.VK

// Загрузка друзей
suspend fun getFriendsWork(iJsonCallback: IJsonCallback) {

    PrepareActivity.acquirePermit()
    try {
        VK.execute(FriendsGet(PrepareActivity.offsetFriends), GetFriendsCallback(iJsonCallback))
    } catch (e: Exception) {
        Application.firebaseCrashlytics.recordException(e)
        PrepareActivity.mainActivity.scheduleTask(Enums.AppTaskName.GetFriendsDone, null)
    }
}
