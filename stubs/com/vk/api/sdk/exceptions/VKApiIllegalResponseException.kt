// Stand-in for VK SDK (com.vk:android-sdk-core): an answer that could not be read; not the real SDK.
package com.vk.api.sdk.exceptions

class VKApiIllegalResponseException(cause: Throwable) : VKApiException(-1, cause.message, cause)
