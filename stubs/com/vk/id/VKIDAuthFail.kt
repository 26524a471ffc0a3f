// Stand-in for VK ID (com.vk.id:vkid 2.x): why a sign-in failed; not the real SDK.
package com.vk.id

sealed class VKIDAuthFail(val description: String) {
    /** The user closed the sign-in. */
    class Canceled(description: String) : VKIDAuthFail(description)

    /** The sign-in could not be completed. */
    class FailedApiCall(description: String, val throwable: Throwable? = null) : VKIDAuthFail(description)
}
