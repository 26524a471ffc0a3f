// Stand-in for VK SDK (com.vk:android-sdk-core): API settings; not the real SDK.
package com.vk.api.sdk

import android.content.Context

class VKApiConfig(
    val context: Context? = null,
    val version: String = "5.199",
    /** API host; when null, the system property "vk.api.url" (default https://api.vk.com) read at each call. */
    val baseUrl: String? = null
)
