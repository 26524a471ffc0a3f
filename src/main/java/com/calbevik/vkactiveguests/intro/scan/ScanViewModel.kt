/*
 * Drives the timing of the intro scan screen's animations. setPageInfo either asks the current
 * PrepareActivity for an app version check, when the pro interface was already opened, or sets
 * startPostAnim so the observing screen begins its first animation. Each start...AnimTimer method
 * runs a 1.5 second CountDownTimer whose onFinish sets its matching end...Anim LiveData to true.
 * getUserInfo hands a task to the activity in the same way. Each method with a body records
 * exceptions to Crashlytics instead of throwing them, and onCleared cancels the timers.
 */
package com.calbevik.vkactiveguests.intro.scan

import android.app.Application
import android.os.CountDownTimer

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.model.Enums

/**
 * The constructor's context argument is not stored; methods go through the context property below,
 * which reads the activity's static reference each time it is used.
 */
class ScanViewModel(app: Application, context: PrepareActivity) : AndroidViewModel(app) {
    // The activity shown now: a retained model outlives the one it was made with (a turn makes a new one).
    private val context: PrepareActivity get() = PrepareActivity.mainActivity

    //startPostAnim
    private val _startPostAnim = MutableLiveData<Boolean>()
    /**
     * Each public LiveData is a read-only view of its private MutableLiveData, so only this model
     * sets the flags; none has a starting value, so observers get no call until a setter runs.
     */
    val startPostAnim: LiveData<Boolean>
        get() = _startPostAnim

    //endPostAnim
    private val _endPostAnim = MutableLiveData<Boolean>()
    val endPostAnim: LiveData<Boolean>
        get() = _endPostAnim

    //endHistoryAnim
    private val _endHistoryAnim = MutableLiveData<Boolean>()
    val endHistoryAnim: LiveData<Boolean>
        get() = _endHistoryAnim

    //endPhotoAnim
    private val _endPhotoAnim = MutableLiveData<Boolean>()
    val endPhotoAnim: LiveData<Boolean>
        get() = _endPhotoAnim

    //endFriendAnim
    private val _endFriendAnim = MutableLiveData<Boolean>()
    val endFriendAnim: LiveData<Boolean>
        get() = _endFriendAnim

    //endNotificationAnim
    private val _endNotificationAnim = MutableLiveData<Boolean>()
    val endNotificationAnim: LiveData<Boolean>
        get() = _endNotificationAnim

    /**
     * Kept as fields so onCleared can cancel them; each is assigned only by its own start method.
     */
    private lateinit var timerPostAnim: CountDownTimer
    private lateinit var timerHistoryAnim: CountDownTimer
    private lateinit var timerNotificationAnim: CountDownTimer
    private lateinit var timerFriendAnim: CountDownTimer
    private lateinit var timerPhotoAnim: CountDownTimer

    /**
     * Passes the GetUserInfo task with no argument to the activity's scheduler; nothing comes back
     * through this model.
     */
    fun getUserInfo() {
        try {
            //Get user info
            context.scheduleTask(Enums.AppTaskName.GetUserInfo, null)
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun setPageInfo() {
        try {
            //Pro interface already opened: check app version, otherwise start anim
            if (PrepareActivity.restrictInfo.proOpened == 1) {
                context.scheduleTask(Enums.AppTaskName.GetAppVersion, null)
            } else {
                //Set LiveData to start anim
                _startPostAnim.value = true
            }
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }

    }

    //region Get page info
    fun getPageInfo() {
    }
    //endregion

    //region Reset & start animations timers
    fun startPostAnimTimer() {
        try {
            // The timer runs 1500 ms with a 1000 ms interval and an empty onTick, so only onFinish
            // matters, about 1.5 s after start; CountDownTimer calls back on the Looper of the
            // thread that started it.
            timerPostAnim = object : CountDownTimer(1500, 1000) {
                override fun onTick(millisUntilFinished: Long) {

                }

                override fun onFinish() {
                    // Nothing here resets the flag, so an observer that attaches later still
                    // receives true.
                    _endPostAnim.value = true
                }
            }.start()
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * This and the three methods after it repeat the post timer, each with its own field and flag.
     */
    fun startHistoryAnimTimer() {
        try {
            timerHistoryAnim = object : CountDownTimer(1500, 1000) {
                override fun onTick(millisUntilFinished: Long) {

                }

                override fun onFinish() {
                    _endHistoryAnim.value = true
                }
            }.start()
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun startPhotoAnimTimer() {
        try {
            timerPhotoAnim = object : CountDownTimer(1500, 1000) {
                override fun onTick(millisUntilFinished: Long) {

                }

                override fun onFinish() {
                    _endPhotoAnim.value = true
                }
            }.start()
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun startFriendAnimTimer() {
        try {
            timerFriendAnim = object : CountDownTimer(1500, 1000) {
                override fun onTick(millisUntilFinished: Long) {

                }

                override fun onFinish() {
                    _endFriendAnim.value = true
                }
            }.start()
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun startNotificationAnimTimer() {
        try {
            timerNotificationAnim = object : CountDownTimer(1500, 1000) {
                override fun onTick(millisUntilFinished: Long) {

                }

                override fun onFinish() {
                    _endNotificationAnim.value = true
                }
            }.start()
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }
    //endregion

    override fun onCleared() {
        try {
            super.onCleared()
            // Cancelling stops a pending onFinish, so no flag is set on a model that is being
            // discarded.
            timerPostAnim.cancel()
            timerHistoryAnim.cancel()
            timerPhotoAnim.cancel()
            timerFriendAnim.cancel()
            timerNotificationAnim.cancel()
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }
}
