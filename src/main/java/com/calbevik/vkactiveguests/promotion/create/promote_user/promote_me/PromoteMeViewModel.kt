/*
 * Exposes the signed-in user's avatar URL and full name as LiveData, both read from
 * PrepareActivity.appUserInfo when the model is built. setUserPhoto and setUserName can be called
 * again to reload them, and resetPhoto clears the photo to null. Each change is wrapped so that
 * any exception is sent to Crashlytics instead of reaching the caller.
 */
package com.calbevik.vkactiveguests.promotion.create.promote_user.promote_me

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity

class PromoteMeViewModel (app: android.app.Application, context: PrepareActivity) : AndroidViewModel(app) {

    private val _userPhoto = MutableLiveData<String>()
    val userPhoto: LiveData<String> get() = _userPhoto
    private val _userName = MutableLiveData<String>()
    val userName: LiveData<String> get() = _userName

    init {
        try {
            setUserPhoto()
            setUserName()
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun setUserPhoto() {
        try {
            _userPhoto.value = PrepareActivity.appUserInfo.avatarUrl
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun resetPhoto() {
        try {
            _userPhoto.value = null
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun setUserName() {
        try {
            // The first and last name are joined with one space, so Ann and Lee give "Ann Lee".
            _userName.value = "${PrepareActivity.appUserInfo.firstName} ${PrepareActivity.appUserInfo.lastName}"
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

}
