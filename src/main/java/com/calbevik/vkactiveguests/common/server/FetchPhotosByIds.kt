/*
 * Takes a permit, then asks for photos by the given id list and passes the JSON reply to
 * iJsonCallback. A failure, or a throw while starting the request, gives the callback null. When
 * stopQuery is set, a success reply is dropped and the callback is not called.
 */
package com.calbevik.vkactiveguests.common.server

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.interfaces.IJsonCallback
import com.calbevik.vkactiveguests.vk_callbacks.PhotosGetById
import com.vk.api.sdk.VK
import com.vk.api.sdk.VKApiCallback
import org.json.JSONObject

// Загрузка фото по списку id
suspend fun getPhotosByIdsWork(idList: String, iJsonCallback: IJsonCallback) {

    PrepareActivity.acquirePermit()
    try {
        VK.execute(PhotosGetById(PrepareActivity.mainActivity, idList), object : VKApiCallback<JSONObject> {

            override fun success(result: JSONObject) {
                if (PrepareActivity.mainActivity.stopQuery) return
                iJsonCallback.execute(result)
            }

            override fun fail(error: Exception) {
                iJsonCallback.execute(null)
            }
        })
    } catch (e: Exception) {
        Application.firebaseCrashlytics.recordException(e)
        iJsonCallback.execute(null)
    }

}
