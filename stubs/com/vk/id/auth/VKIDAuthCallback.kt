// Stand-in for VK ID (com.vk.id:vkid 2.x): sign-in results; not the real SDK.
package com.vk.id.auth

import com.vk.id.AccessToken
import com.vk.id.VKIDAuthFail

interface VKIDAuthCallback {
    fun onAuth(accessToken: AccessToken)
    fun onAuthCode(data: AuthCodeData, isCompletion: Boolean) {}
    fun onFail(fail: VKIDAuthFail)
}
