package com.calbevik.vkactiveguests.promotion.create.promote_user.promote_friend

import androidx.lifecycle.AndroidViewModel

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity

class PromoteFriendViewModel (app: android.app.Application, context: PrepareActivity) : AndroidViewModel(app) {
    // The activity shown now: a retained model outlives the one it was made with (a turn makes a new one).
    private val context: PrepareActivity get() = PrepareActivity.mainActivity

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
