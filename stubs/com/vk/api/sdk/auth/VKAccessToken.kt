// Stand-in for VK SDK (com.vk:android-sdk-core): a signed-in user's token; not the real SDK.
package com.vk.api.sdk.auth

import com.vk.dto.common.id.UserId

class VKAccessToken(val userId: UserId, val accessToken: String, val secret: String? = null) {
    companion object
}
