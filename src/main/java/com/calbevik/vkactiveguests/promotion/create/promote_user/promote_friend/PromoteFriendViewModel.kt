package com.calbevik.vkactiveguests.promotion.create.promote_user.promote_friend

import androidx.lifecycle.AndroidViewModel

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity

class PromoteFriendViewModel (app: android.app.Application, private var context: PrepareActivity) : AndroidViewModel(app) {

    /**
     * Opens the friend-picker screen. Any failure is recorded to Crashlytics instead of thrown, so
     * the tap just does nothing.
     */
    fun onAddFriend() {
        try {
            context.commitFragment("promoteChooseFriend")
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

}
