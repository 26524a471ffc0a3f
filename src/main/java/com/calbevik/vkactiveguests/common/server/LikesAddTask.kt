/*
 * Adds a VK like to one item and reports the outcome through iJsonCallback. The caller receives
 * the raw JSON on success, {"error": -1} on a captcha failure, {"error": -2} when the object is
 * not found, and null for any other failure or thrown exception. If the main activity's stopQuery
 * flag is set, a successful result is dropped and the callback never fires.
 */
package com.calbevik.vkactiveguests.common.server

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.interfaces.IJsonCallback
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.LikeItemInfo
import com.calbevik.vkactiveguests.vk_callbacks.LikesAdd
import com.vk.api.sdk.VK
import com.vk.api.sdk.VKApiCallback

import org.json.JSONObject

suspend fun likesAddWork(likeItemInfo: LikeItemInfo, iJsonCallback: IJsonCallback) {
    PrepareActivity.acquirePermit()
    try {
        // Example: orderType "photo_likes" maps to "photo" and "post_likes" maps to "post"; any
        // other value, including null, falls through to "note".
        val type = if (likeItemInfo.orderType == Enums.OrderType.photo_likes.toString()) {
            "photo"
        } else if (likeItemInfo.orderType == Enums.OrderType.post_likes.toString()) {
            "post"
        } else {
            "note"
        }
        VK.execute(
            LikesAdd(
                PrepareActivity.mainActivity,
                type,
                likeItemInfo.ownerId!!,
                likeItemInfo.objectId!!
            ), object : VKApiCallback<JSONObject> {
                override fun success(result: JSONObject) {
                    // When stopQuery is set, the caller is never notified of this success.
                    if (PrepareActivity.mainActivity.stopQuery) return
                    iJsonCallback.execute(result)
                }

                override fun fail(error: Exception) {
                    // Errors are classified only by substring matches on the exception message.
                    if (error.message != null && error.message!!.contains("Captcha needed")) { //captcha error
                        iJsonCallback.execute(JSONObject().put("error", -1))
                    } else if (error.message != null && error.message!!.contains("object not found")) { //object not found error
                        iJsonCallback.execute(JSONObject().put("error", -2))
                    } else {
                        iJsonCallback.execute(null)
                    }
                }
            })
    } catch (e: java.lang.Exception) {
        Application.firebaseCrashlytics.recordException(e)
        // Covers exceptions thrown while building the request, such as a null ownerId or objectId.
        iJsonCallback.execute(null)
    }
}
