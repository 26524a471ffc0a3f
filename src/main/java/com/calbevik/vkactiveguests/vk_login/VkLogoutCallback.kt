package com.calbevik.vkactiveguests.vk_login

import com.calbevik.vkactiveguests.Application
import com.vk.id.logout.VKIDLogoutCallback
import com.vk.id.logout.VKIDLogoutFail

/**
 * LoginUtils clears the local data before it logs out of VK ID, so only a failure is left to note.
 */
class VkLogoutCallback : VKIDLogoutCallback {

    /**
     * Nothing to do here: local data is already gone before the logout starts.
     */
    override fun onSuccess() {
    }

    override fun onFail(fail: VKIDLogoutFail) {
        // The description goes into the message so failures can be told apart.
        Application.firebaseCrashlytics.recordException(Exception("VK ID logout: ${fail.description}"))
    }
}
