// Stand-in for VK ID (com.vk.id:vkid 2.x): sign-in parameters for the OneTap views; not the real SDK.
package com.vk.id.auth

class VKIDAuthUiParams internal constructor(val state: String?, val codeChallenge: String?, val scopes: Set<String>) {
    class Builder {
        var state: String? = null
        var codeChallenge: String? = null
        var scopes: Set<String> = emptySet()

        fun build() = VKIDAuthUiParams(state, codeChallenge, scopes)
    }
}

inline fun VKIDAuthUiParams(initializer: VKIDAuthUiParams.Builder.() -> Unit): VKIDAuthUiParams =
    VKIDAuthUiParams.Builder().apply(initializer).build()
