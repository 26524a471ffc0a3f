package com.calbevik.vkactiveguests.vk_callbacks

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.vk.api.sdk.VK
import com.vk.api.sdk.VKApiCallback

/**
 * VK API calls the login chain makes outside the Vk data layer.
 */
class ServerApiVk {

    /**
     * friends.areFriends gives the signed user's friend_status and sign, which the guests server
     * takes as friend_status and auth_key. The result map has "friendStatus" and "userSign".
     */
    fun makeFriendsAreFriendsReq(callback: VKApiCallback<HashMap<String, String>>) {
        try {
            VK.execute(FriendsAreFriends(PrepareActivity.mainActivity), callback)
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
            // A request that can't start is passed to fail too, so the login chain handles it like
            // a failed request.
            callback.fail(e)
        }
    }
}
