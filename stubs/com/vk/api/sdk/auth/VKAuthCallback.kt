// Stand-in for VK SDK (com.vk:android-sdk-core): result of a VK sign-in; not the real SDK.
package com.vk.api.sdk.auth

import com.vk.api.sdk.exceptions.VKAuthException

interface VKAuthCallback {
    fun onLogin(token: VKAccessToken)
    fun onLoginFailed(authException: VKAuthException)
}
