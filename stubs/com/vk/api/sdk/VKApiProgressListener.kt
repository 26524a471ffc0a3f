// Stand-in for VK SDK (com.vk:android-sdk-core): upload progress of a VKHttpPostCall; not the real SDK.
package com.vk.api.sdk

fun interface VKApiProgressListener {
    fun onProgress(bytesSent: Long, bytesTotal: Long)
}
