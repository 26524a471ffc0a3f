package com.calbevik.vkactiveguests.vk_login

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity.Companion.appUserInfo
import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.vk.api.sdk.VKApiCallback

/**
 * Stores the user's sign for the guests server, then goes on with the login chain: the first
 * time through the intro the scan screen runs it, afterwards loginUtils does it without a screen.
 */
class FriendsAreFriendsCallback(private val loginUtils: LoginUtils) : VKApiCallback<HashMap<String, String>> {

    override fun success(result: HashMap<String, String>) {
        try {
            // A missing key stores null, and the chain still goes on.
            appUserInfo.friendStatus = result["friendStatus"]
            appUserInfo.userSign = result["userSign"]
            // introDone picks the path: the scan screen on the first run, page info directly after
            // that.
            if (!Application.cso.introDone) {
                mainActivity.commitFragment("introScanFrg")
            } else {
                loginUtils.getPageInfo()
            }
        } catch (e: Exception) {
            mainActivity.appMethods.showEmailDialog("Ошибка данных. Пожалуйста, перезапустите приложение\n(Exception: FriendsAreFriendsCallback)")
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * After a failure the chain stops; only the dialog is shown.
     */
    override fun fail(error: Exception) {
        Application.firebaseCrashlytics.recordException(Exception("Error friends.areFriends", error))
        mainActivity.appMethods.showEmailDialog("Ошибка данных. Пожалуйста, перезапустите приложение\n(friends.areFriends)")
    }
}
