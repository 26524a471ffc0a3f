/*
 * Holds the state of the pro-upgrade intro screen: a 3-second timer that then reveals the close
 * control, and a flag that tells the fragment the user pressed next. Button handlers from the
 * data-bound layout call buyPro and next; the fragment observes showClose and nextClicked and
 * reacts when they become true.
 */
package com.calbevik.vkactiveguests.intro.activate_pro

import android.app.Application
import android.os.CountDownTimer
import android.view.View

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.calbevik.vkactiveguests.PrepareActivity

class IntroActivateProViewModel(app: Application, private var context: PrepareActivity) : AndroidViewModel(app) {


    private var timer: CountDownTimer? = null

    private val _showClose = MutableLiveData<Boolean>()
    val showClose: LiveData<Boolean>
        get() = _showClose

    private val _nextClicked = MutableLiveData<Boolean>()
    val nextClicked: LiveData<Boolean>
        get() = _nextClicked

    /**
     * The countdown starts once, when the provider first creates this view model, not on each view
     * creation.
     */
    init {
        try {
            startTimer()
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    private fun startTimer() {
        try {
            // onTick does nothing; only onFinish matters, posting true after 3 s.
            timer = object: CountDownTimer(3000, 1000) {
                override fun onFinish() {
                    _showClose.value = true
                }

                override fun onTick(millisUntilFinished: Long) {

                }
            }
            timer?.start()
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun buyPro(view: View) {
        try {
            (view.context as? PrepareActivity)?.let { context = it }
            context.prepareToBuyPro(view)
        } catch(e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun next() {
        try {
            _nextClicked.value = true
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Setting false makes observers that act only on true do nothing.
     */
    fun nextClickedReset() {
        try {
            _nextClicked.value = false
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

}
