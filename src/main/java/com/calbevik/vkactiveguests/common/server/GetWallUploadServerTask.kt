/*
 * Sends the user's photo to VK as a wall post with a promo text chosen by share type. It waits on
 * PrepareActivity's permit, wraps the photo file as a single Uri in a PhotoUploadInfo, and builds
 * a VKWallPostCommand for the current user. VK.execute runs the command and passes the outcome to
 * VkWallUploadServerCallback. If anything throws before that hand-off, the error goes to
 * Crashlytics and GetWallUploadServerDone is scheduled with null data, so the caller's flow still
 * moves on.
 */
package com.calbevik.vkactiveguests.common.server

import android.net.Uri

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.PhotoUploadInfo
import com.calbevik.vkactiveguests.vk_callbacks.VKWallPostCommand
import com.vk.api.sdk.VK

import java.io.File

suspend fun getWallUploadServerWork(
    shareType: Enums.ShareTypes,
    regYear: String?,
    regMonth: String?,
    regDay: String?,
    photoFile: File) {
    PrepareActivity.acquirePermit()
    try {
        // Default text, used for every share type other than RegistrationDate and FansStatistic.
        var shareMessage = "Статистика моего профиля. А какая у тебя? Смотри здесь - \nhttps://guests-app.example/app \n\nПриложение доступно на: \n- IOS https://guests-app.example/ios \n- Android https://guests-app.example/android \n- Huawei https://guests-app.example/huawei"
        if (shareType == Enums.ShareTypes.RegistrationDate) {
            // Kotlin string templates render a null regYear, regMonth or regDay as the literal
            // text "null".
            shareMessage =
                "Я Вконтакте уже $regYear года, $regMonth месяца и $regDay дней . А сколько ты? Смотри здесь -\n                    https://guests-app.example/app \n                    \n                    Приложение доступно на:\n                    - IOS https://guests-app.example/ios \n                    - Android https://guests-app.example/android \n                    - Huawei https://guests-app.example/huawei"
        } else if (shareType == Enums.ShareTypes.FansStatistic) {
            shareMessage =
                "Список Моих поклонников, создан с помощью приложения Мои Гости. Оно доступно здесь - \nhttps://guests-app.example/app \n\nПриложение доступно на: \n- IOS https://guests-app.example/ios \n- Android https://guests-app.example/android \n- Huawei https://guests-app.example/huawei"
        }


        // The photo travels as a one-element list of file Uris.
        val photos = ArrayList<Uri>()
        photos.add(Uri.fromFile(photoFile))

        val photoUploadInfo = PhotoUploadInfo(
            shareMessage,
            photos,
            shareType,
            regYear,
            regMonth,
            regDay
        )

        // The post targets the current user's own profile; a null appUserInfo.id makes the !!
        // throw, which ends in the catch below.
        var vkRequest = VKWallPostCommand(
            photoUploadInfo.message,
            photoUploadInfo.photos,
            PrepareActivity.appUserInfo.id!!.toInt(),
            false,
            false
        )

        // The result arrives asynchronously in VkWallUploadServerCallback, so this try only covers
        // building and submitting the request.
        VK.execute(
            vkRequest,
            VkWallUploadServerCallback()
        )
    } catch (e: java.lang.Exception) {
        Application.firebaseCrashlytics.recordException(e)
        PrepareActivity.mainActivity.scheduleTask(Enums.AppTaskName.GetWallUploadServerDone, null)
    }
}
