// Stand-in for VK ID (com.vk.id:vkid 2.x): the auth code the app exchanges for a token itself; not the real SDK.
package com.vk.id.auth

class AuthCodeData(val code: String, val deviceId: String)
