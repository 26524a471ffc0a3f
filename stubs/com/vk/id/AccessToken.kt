// Stand-in for VK ID (com.vk.id:vkid 2.x): a VK ID access token; not the real SDK.
package com.vk.id

class AccessToken(val token: String, val userID: Long, val expireTime: Long = -1)
