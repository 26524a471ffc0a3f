// Stand-in for VK SDK (com.vk:android-sdk-core): a unit of work run by VK.execute; not the real SDK.
package com.vk.api.sdk.internal

import com.vk.api.sdk.VKApiManager

abstract class ApiCommand<Response> {
    fun execute(manager: VKApiManager): Response = onExecute(manager)

    protected abstract fun onExecute(manager: VKApiManager): Response
}
