// Stand-in for VK SDK (com.vk:android-sdk-core): a multipart POST (file upload) to a given url; not the real SDK.
package com.vk.api.sdk

import android.net.Uri

class VKHttpPostCall private constructor(
    val url: String,
    val args: Map<String, String>,
    val files: Map<String, Pair<Uri, String>>,
    val timeoutMs: Long,
    val retryCount: Int
) {
    class Builder {
        private var url = ""
        private val args = LinkedHashMap<String, String>()
        private val files = LinkedHashMap<String, Pair<Uri, String>>()
        private var timeoutMs = 0L
        private var retryCount = 0

        fun url(url: String) = apply { this.url = url }
        fun args(key: String, value: String) = apply { args[key] = value }
        fun args(key: String, fileUri: Uri, fileName: String) = apply { files[key] = fileUri to fileName }
        fun timeout(timeoutMs: Long) = apply { this.timeoutMs = timeoutMs }
        fun retryCount(retryCount: Int) = apply { this.retryCount = retryCount }
        fun build() = VKHttpPostCall(url, LinkedHashMap(args), LinkedHashMap(files), timeoutMs, retryCount)
    }
}
