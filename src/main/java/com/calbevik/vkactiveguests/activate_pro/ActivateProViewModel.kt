/*
 * Holds the state of the activate-pro dialog: purchase taps are forwarded to the current
 * PrepareActivity, and close taps are published as a Boolean LiveData that the fragment observes
 * and then resets to false.
 */
package com.calbevik.vkactiveguests.activate_pro

import android.app.Application
import android.os.CountDownTimer
import android.view.View

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.calbevik.vkactiveguests.PrepareActivity

class ActivateProViewModel(
    app: Application,
    context: PrepareActivity
) : AndroidViewModel(app) {
    // The activity shown now: a retained model outlives the one it was made with (a turn makes a new one).
    private val context: PrepareActivity get() = PrepareActivity.mainActivity

    private var timer: CountDownTimer? = null

    /**
     * Only this class writes the flag; the fragment sees it through the read-only closeClicked.
     */
    private val _closeClicked = MutableLiveData<Boolean>()
    val closeClicked: LiveData<Boolean>
        get() = _closeClicked

    fun buyPro(view: View) {
        try {
            context.prepareToBuyPro(view)
        } catch (ex: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(ex)
        }
    }

    fun next() {
        try {
            // LiveData.value may only be set on the main thread, where click listeners run.
            _closeClicked.value = true
        } catch (ex: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(ex)
        }

    }

    fun nextClickedReset() {
        try {
            // Returning the flag to false keeps a later observer from treating a stale true as a
            // new close.
            _closeClicked.value = false
        } catch (ex: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(ex)
        }

    }
}
