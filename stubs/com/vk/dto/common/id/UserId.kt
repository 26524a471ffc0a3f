// Stand-in for VK SDK (com.vk:android-sdk-core): a VK user id; not the real SDK.
package com.vk.dto.common.id

data class UserId(val value: Long) {
    override fun toString(): String = value.toString()
}
