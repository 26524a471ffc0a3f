// Stand-in for VK SDK (com.vk:android-sdk-core): a method call with params, parsed by the subclass; not the real SDK.
package com.vk.api.sdk.requests

import com.vk.api.sdk.VKApiJSONResponseParser
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.VKMethodCall
import com.vk.api.sdk.internal.ApiCommand

abstract class VKRequest<T>(var method: String, var requestApiVersion: String? = null) :
    ApiCommand<T>(), VKApiJSONResponseParser<T> {

    val params = LinkedHashMap<String, String>()

    /** A null value leaves the param out. */
    fun addParam(name: String, value: String?) = apply { if (value != null) params[name] = value }
    fun addParam(name: String, value: Int) = apply { params[name] = value.toString() }
    fun addParam(name: String, value: Long) = apply { params[name] = value.toString() }
    fun addParam(name: String, value: Boolean) = apply { params[name] = if (value) "1" else "0" }

    override fun onExecute(manager: VKApiManager): T {
        val call = VKMethodCall.Builder()
            .method(method)
            .version(requestApiVersion ?: manager.config.version)
            .args(params)
            .build()
        return manager.execute(call, this)
    }
}
