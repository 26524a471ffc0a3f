/*
 * Posts a photo that is already on VK to the current user's wall. The attachment id is built from
 * the user id and photoId, and the share text is picked by shareType in the same three-way way as
 * the upload task. The outcome goes back as a MakeWallPostDone task on the main activity. Its data
 * is [shareType, post_id] when VK returns a post id, and null on any missing field, API failure or
 * thrown exception. It waits on PrepareActivity's permit before doing anything. A success that
 * arrives after stopQuery is set schedules nothing.
 */
package com.calbevik.vkactiveguests.common.server

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.vk_callbacks.WallPost
import com.vk.api.sdk.VK
import com.vk.api.sdk.VKApiCallback

import org.json.JSONObject

suspend fun makeWallPostWork(
    photoId: Int,
    shareType: Enums.ShareTypes,
    regYear: String?,
    regMonth: String?,
    regDay: String?
) {
    PrepareActivity.acquirePermit()
    try {
        // Example: user id 12345 and photoId 678 give "photo12345_678"; a null id would be
        // concatenated as "null".
        val photoAttachId = "photo" + PrepareActivity.appUserInfo.id + "_" + photoId

        var shareMessage = "Статистика моего профиля. А какая у тебя? Смотри здесь - \nhttps://guests-app.example/app \n\nПриложение доступно на: \n- IOS https://guests-app.example/ios \n- Android https://guests-app.example/android \n- Huawei https://guests-app.example/huawei"
        if (shareType == Enums.ShareTypes.RegistrationDate) {
            shareMessage =
                "Я Вконтакте уже $regYear года, $regMonth месяца и $regDay дней . А сколько ты? Смотри здесь -\nhttps://guests-app.example/app \n\nПриложение доступно на:\n- IOS https://guests-app.example/ios \n- Android https://guests-app.example/android \n- Huawei https://guests-app.example/huawei"
        } else if (shareType == Enums.ShareTypes.FansStatistic) {
            shareMessage =
                "Список Моих поклонников, создан с помощью приложения Мои Гости. Оно доступно здесь - \nhttps://guests-app.example/app \n\nПриложение доступно на: \n- IOS https://guests-app.example/ios \n- Android https://guests-app.example/android \n- Huawei https://guests-app.example/huawei"
        }
        VK.execute(
            WallPost(PrepareActivity.mainActivity, photoAttachId, shareMessage),
            object : VKApiCallback<JSONObject> {
                override fun success(result: JSONObject) {
                    // Skips scheduling MakeWallPostDone entirely, so nothing downstream is
                    // notified.
                    if (PrepareActivity.mainActivity.stopQuery) return
                    // Expects a body shaped like {"response": {"post_id": N}}; anything else falls
                    // through to the null result below.
                    if (result.has("response")) {
                        val result2 = result.getJSONObject("response")
                        if (result2.has("post_id")) {
                            PrepareActivity.mainActivity.scheduleTask(
                                Enums.AppTaskName.MakeWallPostDone,
                                arrayOf(
                                    shareType,
                                    result2.getInt("post_id")
                                )
                            )
                            return
                        }
                    }
                    // Null data tells the handler the post id is unknown.
                    PrepareActivity.mainActivity.scheduleTask(Enums.AppTaskName.MakeWallPostDone, null)
                }

                override fun fail(error: Exception) {
                    PrepareActivity.mainActivity.scheduleTask(Enums.AppTaskName.MakeWallPostDone, null)
                }
            })
    } catch (e: java.lang.Exception) {
        Application.firebaseCrashlytics.recordException(e)
        PrepareActivity.mainActivity.scheduleTask(Enums.AppTaskName.MakeWallPostDone, null)
    }
}
