// Stand-in for VK ID (com.vk.id:vkid 2.x): why a logout failed; not the real SDK.
package com.vk.id.logout

sealed class VKIDLogoutFail(val description: String) {
    class NotAuthenticated(description: String) : VKIDLogoutFail(description)
}
