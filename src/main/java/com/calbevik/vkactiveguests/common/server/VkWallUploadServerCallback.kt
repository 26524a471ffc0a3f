/*
 * Handles the reply to a wall posting request by closing the progress dialog and telling the user
 * the outcome through the main activity's appMethods.
 */
package com.calbevik.vkactiveguests.common.server

import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.model.Enums
import com.vk.api.sdk.VKApiCallback

internal class VkWallUploadServerCallback : VKApiCallback<Int> {

    /**
     * On failure, a toast asking the user to try again is scheduled as a task rather than shown
     * directly.
     */
    override fun fail(error: Exception) {
        PrepareActivity.mainActivity.appMethods.dismissProgressDialog()
        PrepareActivity.mainActivity.scheduleTask(
            Enums.AppTaskName.ShowToastMsg,
            "Пожалуйста попробуйте снова. Что то пошло не так."
        )
    }

    override fun success(result: Int) {
        // The Int result is unused; with stopQuery set, the method returns before the progress
        // dialog is dismissed.
        if (PrepareActivity.mainActivity.stopQuery) return
        PrepareActivity.mainActivity.appMethods.dismissProgressDialog()
        PrepareActivity.mainActivity.appMethods.showMessageDialog(
            "Мои Гости",
            "Запись размещена на Вашей странице ВКонтакте."
        )
    }
}
