// Stand-in for VK SDK (com.vk:android-sdk-core): result callback of VK.execute; not the real SDK.
package com.vk.api.sdk

interface VKApiCallback<in T> {
    fun success(result: T)
    fun fail(error: Exception)
}
