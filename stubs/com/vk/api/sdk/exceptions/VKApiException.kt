// Stand-in for VK SDK (com.vk:android-sdk-core): an "error" answer of the VK API (code, message); not the real SDK.
package com.vk.api.sdk.exceptions

open class VKApiException(val code: Int, message: String?, cause: Throwable? = null) : Exception(message, cause)
