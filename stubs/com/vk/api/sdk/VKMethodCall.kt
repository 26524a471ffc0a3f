// Stand-in for VK SDK (com.vk:android-sdk-core): one API method call; not the real SDK.
package com.vk.api.sdk

class VKMethodCall private constructor(val method: String, val version: String?, val args: Map<String, String>) {

    class Builder {
        private var method = ""
        private var version: String? = null
        private val args = LinkedHashMap<String, String>()

        fun method(method: String) = apply { this.method = method }
        fun version(version: String) = apply { this.version = version }
        fun args(key: String, value: Any) = apply { args[key] = value.toString() }
        fun args(values: Map<String, String>) = apply { args.putAll(values) }
        fun build() = VKMethodCall(method, version, LinkedHashMap(args))
    }
}
