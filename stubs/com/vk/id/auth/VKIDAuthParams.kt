// Stand-in for VK ID (com.vk.id:vkid 2.x): sign-in parameters for VKID.authorize; not the real SDK.
package com.vk.id.auth

class VKIDAuthParams internal constructor(val state: String?, val codeChallenge: String?, val scopes: Set<String>) {
    class Builder {
        var state: String? = null
        var codeChallenge: String? = null
        var scopes: Set<String> = emptySet()

        fun build() = VKIDAuthParams(state, codeChallenge, scopes)
    }
}

inline fun VKIDAuthParams(initializer: VKIDAuthParams.Builder.() -> Unit): VKIDAuthParams =
    VKIDAuthParams.Builder().apply(initializer).build()
