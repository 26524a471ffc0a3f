// Stand-in for VK SDK (com.vk:android-sdk-core): a failed sign-in; not the real SDK.
package com.vk.api.sdk.exceptions

class VKAuthException(val authError: String? = null) : Exception(authError)
