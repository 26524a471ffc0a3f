/*
 * Takes a permit and requests one page of wall posts at the given offset. The JSON reply goes to
 * iJsonCallback, or null goes there if the request fails; when stopQuery is set, the reply is
 * dropped.
 */
package com.calbevik.vkactiveguests.common.server

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.interfaces.IJsonCallback
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.vk_callbacks.WallGet
import com.vk.api.sdk.VK
import com.vk.api.sdk.VKApiCallback
import org.json.JSONObject

// Загрузка постов
suspend fun getPostsWork(offset: Int, iJsonCallback: IJsonCallback) {

    PrepareActivity.acquirePermit()

    try {
        VK.execute(
            WallGet(PrepareActivity.mainActivity, offset),
            object : VKApiCallback<JSONObject> {

                override fun success(result: JSONObject) {
                    if (PrepareActivity.mainActivity.stopQuery) return
                    iJsonCallback.execute(result)
                }

                override fun fail(error: Exception) {
                    iJsonCallback.execute(null)
                }
            })
    } catch (e: Exception) {
        // A throw while starting the request does not reach the callback; GetPostsDone is
        // scheduled with no data instead.
        Application.firebaseCrashlytics.recordException(e)
        PrepareActivity.mainActivity.scheduleTask(Enums.AppTaskName.GetPostsDone, null)
    }

}
