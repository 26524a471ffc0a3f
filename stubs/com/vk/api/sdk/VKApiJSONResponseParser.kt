// Stand-in for VK SDK (com.vk:android-sdk-core): turns a whole JSON answer into a result; not the real SDK.
package com.vk.api.sdk

import org.json.JSONObject

fun interface VKApiJSONResponseParser<T> {
    fun parse(responseJson: JSONObject): T
}
