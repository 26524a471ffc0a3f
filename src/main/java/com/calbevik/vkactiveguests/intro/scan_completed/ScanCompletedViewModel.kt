/*
 * Holds the Next-button event for the scan-completed screen as a Boolean LiveData. next sets it to
 * true, and nextClickedReset sets it to false, which the fragment calls right after acting on a
 * true value.
 */
package com.calbevik.vkactiveguests.intro.scan_completed

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.calbevik.vkactiveguests.PrepareActivity

class ScanCompletedViewModel(app: Application, context: PrepareActivity) : AndroidViewModel(app) {

    //nextClicked
    private val _nextClicked = MutableLiveData<Boolean>()
    val nextClicked: LiveData<Boolean>
        get() = _nextClicked



    //region Go to next page
    fun next() {
        try {
            // Setting .value needs the main thread, and an observer that is active at this moment
            // runs before this returns.
            _nextClicked.value = true
        } catch (e: java.lang.Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun nextClickedReset() {
        try {
            _nextClicked.value = false
        } catch (e: java.lang.Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }
    //endregion
}
