/*
 * Holds two flags for the welcome screen. animation turns true one second after the view model is
 * created, from a timer started in init. nextClicked is set by next and cleared by
 * nextClickedReset. The fragment observes both flags, and onCleared cancels the timer.
 */
package com.calbevik.vkactiveguests.intro.welcome

import android.app.Application
import android.os.CountDownTimer
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calbevik.vkactiveguests.PrepareActivity

class WelcomeViewModel(
    app: Application,
    context: PrepareActivity
) : AndroidViewModel(app) {

    /**
     * Cancelled in onCleared so that onFinish does not fire after the view model is cleared.
     */
    private lateinit var timer: CountDownTimer

    private val _animation = MutableLiveData<Boolean>()
    val animation: LiveData<Boolean>
        get() = _animation


    /**
     * True means a next tap is waiting for the fragment to act on it.
     */
    private val _nextClicked = MutableLiveData<Boolean>()
    val nextClicked: LiveData<Boolean>
        get() = _nextClicked


    init {
        try {
            startTimer()
        } catch (e: Exception){
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    private fun startTimer(){
        try {
            // The total and the interval are both 1000 ms, so the empty onTick does nothing and
            // onFinish sets the flag after about one second.
            timer = object : CountDownTimer(1000, 1000){
                override fun onTick(p0: Long) {}
                override fun onFinish() {
                    _animation.value = true
                }
            }
            timer.start()
        } catch (e: Exception){
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun next(){
        try {
            // Assigning value instead of using postValue requires calling this on the main thread.
            _nextClicked.value = true
        } catch (e: Exception){
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun nextClickedReset(){
        try {
            _nextClicked.value = false
        } catch (e: Exception){
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    override fun onCleared() {
        try {
            super.onCleared()
            timer.cancel()
        } catch (e: Exception){
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }
}
