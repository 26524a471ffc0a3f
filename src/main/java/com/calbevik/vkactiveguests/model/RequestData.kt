/*
 * Pairs a VK API request with the callback that receives its result, both typed by the same T.
 */
package com.calbevik.vkactiveguests.model

import com.vk.api.sdk.VKApiCallback
import com.vk.api.sdk.requests.VKRequest

open class RequestData<T> {

    var request : VKRequest<T>
    var listener : VKApiCallback<T>

    constructor(request: VKRequest<T>, listener: VKApiCallback<T>){
        this.request = request
        this.listener = listener
    }

}
