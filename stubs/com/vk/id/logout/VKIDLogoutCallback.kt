// Stand-in for VK ID (com.vk.id:vkid 2.x): logout results; not the real SDK.
package com.vk.id.logout

interface VKIDLogoutCallback {
    fun onSuccess()
    fun onFail(fail: VKIDLogoutFail)
}
