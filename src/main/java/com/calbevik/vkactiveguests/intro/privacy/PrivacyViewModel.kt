package com.calbevik.vkactiveguests.intro.privacy

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.calbevik.vkactiveguests.PrepareActivity

/**
 * Holds a one-shot Next signal: true on tap, false once the fragment has acted on it.
 */
class PrivacyViewModel(app: Application, context: PrepareActivity): AndroidViewModel(app) {
    // The activity shown now: a retained model outlives the one it was made with (a turn makes a new one).
    private val context: PrepareActivity get() = PrepareActivity.mainActivity

    private val _nextClicked = MutableLiveData<Boolean>()
    val nextClicked: LiveData<Boolean>
        get() = _nextClicked

    fun next() {
        try {
            // Assigning value off the main thread throws; the exception is only recorded.
            _nextClicked.value = true
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun nextClickedReset() {
        try {
            _nextClicked.value = false
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }
}
