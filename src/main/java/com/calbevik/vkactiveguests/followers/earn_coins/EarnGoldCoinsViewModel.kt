/*
 * Holds the earn-coins screen's click state: three Boolean LiveData flags for subscribe, skip and
 * get-bonus, plus a route back to the guests screen. Each flag becomes true through its set method
 * and false through its reset method, so observers see both the click and its clearing. Writes use
 * `LiveData.value`, which must run on the main thread. Any exception is sent to Crashlytics
 * instead of propagating.
 */
package com.calbevik.vkactiveguests.followers.earn_coins

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.R

class EarnGoldCoinsViewModel(
    app: Application,
    context: PrepareActivity
) : AndroidViewModel(app) {
    // The activity shown now: a retained model outlives the one it was made with (a turn makes a new one).
    private val context: PrepareActivity get() = PrepareActivity.mainActivity

    /**
     * A private mutable backing field with a read-only public view, so only this model can change
     * the flag.
     */
    private val _subscribeClicked = MutableLiveData<Boolean>()
    val subscribeClicked: LiveData<Boolean>
        get() = _subscribeClicked

    private val _skipClicked = MutableLiveData<Boolean>()
    val skipClicked: LiveData<Boolean>
        get() = _skipClicked

    private val _getBonusClicked = MutableLiveData<Boolean>()
    val getBonusClicked: LiveData<Boolean>
        get() = _getBonusClicked

    fun setSubscribeClicked() {
        try {
            // Setting `value` off the main thread throws IllegalStateException, which this catch
            // records.
            _subscribeClicked.value = true
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun resetSubscribeClicked() {
        try {
            // After a reset to false, the observer can tell an already handled click apart from a
            // new true.
            _subscribeClicked.value = false
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun setSkipClicked() {
        try {
            _skipClicked.value = true
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun resetSkipClicked() {
        try {
            _skipClicked.value = false
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun setGetBonusClicked() {
        try {
            _getBonusClicked.value = true
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun resetGetBonusClicked() {
        try {
            _getBonusClicked.value = false
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * An empty message skips the toast. The progress dialog is closed either way before the guests
     * fragment is committed.
     */
    fun backToGuests(message: String) {
        try {
            if (message.isNotEmpty()) context.appMethods.showToast(message)
            context.appMethods.dismissProgressDialog()
            context.commitFragment(R.id.navMenuGuestsLyt)
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }
}
