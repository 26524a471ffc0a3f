package com.calbevik.vkactiveguests.splash

import android.app.Application
import android.os.CountDownTimer
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.model.Enums
import com.vk.api.sdk.VK
import com.vk.api.sdk.auth.VKAccessToken
import java.util.Timer
import java.util.TimerTask

class SplashViewModel(
    app: Application,
    context: PrepareActivity
) : AndroidViewModel(app) {
    // The activity shown now: a retained model outlives the one it was made with (a turn makes a new one).
    private val context: PrepareActivity get() = PrepareActivity.mainActivity

    private var splashTimer: CountDownTimer? = null
    private var showGuestsTimer: CountDownTimer? = null

    private val _introDone = MutableLiveData<Boolean>()
    val introDone: LiveData<Boolean>
        get() = _introDone

    private val _showGuests = MutableLiveData<Boolean>()
    val showGuests: LiveData<Boolean>
        get() = _showGuests

    private val _hasPro = MutableLiveData<Boolean>()
    val hasPro: LiveData<Boolean>
        get() = _hasPro

    init {
        try {
            switcher()
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Decides what to do based on whether Intro is done or not
     */
    private fun switcher() {
        try {
            // introDone is set to false at once when the intro is not done, but to true only after
            // the one-second splash timer ends.
            if (context.cso.introDone) {
                // spend 1 sec on splash screen and move further
                startTimer()
            } else {
                // set value for livedata
                _introDone.value = false
            }
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Starts a 1 second timer which
     * then marks the intro as done
     */
    private fun startTimer() {
        try {
            splashTimer =
                object : CountDownTimer(1000, 1000) {
                    //millis, step
                    override fun onTick(arg0: Long) {}
                    override fun onFinish() {
                        // onFinish is delivered through a Handler on the thread that started the
                        // timer, so setting the value directly depends on that being the main
                        // thread.
                        _introDone.value = true
                    }
                }.start()
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Checks if user has PRO and informs UI
     */
    fun checkProState() {
        try {
            // On Huawei devices PRO is always reported as false, whatever cso.hasPro holds.
            if (context.methods.deviceIsHuawei()) {
                //disable ability to get pro version
                _hasPro.value = false
            } else {
                _hasPro.value = context.cso.hasPro
            }
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Checks if Vk access token is
     * valid e.g. user is
     * logged in to VK
     */
    fun checkVkLoginState() {
        try {
            if (context.vkLogin.checkVkLoginState()) {
                //update app user data
                context.appUserInfo.accessToken = VKAccessToken.toString()
                context.appUserInfo.id = VK.getUserId().toString()
                // get user info
                context.scheduleTask(Enums.AppTaskName.GetUserInfo, null)
            } else {//if user not logged in
                // No GetUserInfo task is scheduled on this path; only the login flow is started.
                context.vkLogin.login()
            }
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Initiates send
     * to email
     * with desc. of a problem
     */
    fun reportProblem(view: View) {
        try {
            try {
                context.commonUtility.prepareMail()
            } catch (e: Exception) {
                com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
            }
        } finally {
            //enable button
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    view.post { view.isEnabled = true }
                }
            }, 200)
        }
    }

    /**
     * Simple timer which signals
     * after 3 seconds that guests can be shown
     */
    fun startTimerToShowGuests() {
        try {
            // Only onFinish matters here; the three-second delay is the whole point of this timer.
            showGuestsTimer =
                object : CountDownTimer(3000, 1000) {
                    //millis, step
                    override fun onTick(arg0: Long) {}
                    override fun onFinish() {
                        //set value for livedata
                        _showGuests.value = true
                    }
                }.start()
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Resets livedata value
     */
    fun resetShowGuests(){
        try {
            // LiveData hands its last value to new observers, so leaving true here would signal
            // show guests again on the next subscription.
            _showGuests.value = false
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    //stopping all timers which aren't done
    override fun onCleared() {
        try {
            super.onCleared()
            // Cancelling stops a pending onFinish from posting to LiveData after the ViewModel is
            // cleared. Both timers may still be null if they were never started.
            splashTimer?.cancel()
            showGuestsTimer?.cancel()
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }
}
