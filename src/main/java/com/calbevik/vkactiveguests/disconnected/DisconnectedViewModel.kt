/*
 * Keeps the offline screen's state as LiveData: whether the user has pro, plus one-shot retry and
 * report flags. A clicked method sets its flag to true, and the observing fragment acts on it and
 * calls the matching reset to set it back to false. Meanwhile, disableView guards the buttons
 * against repeated taps.
 */
package com.calbevik.vkactiveguests.disconnected

import android.app.Application
import android.os.CountDownTimer
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.PrepareActivity

class DisconnectedViewModel
    (app: Application, context: PrepareActivity
) : AndroidViewModel(app) {
    // The activity shown now: a retained model outlives the one it was made with (a turn makes a new one).
    private val context: PrepareActivity get() = PrepareActivity.mainActivity
    private val _hasPro = MutableLiveData<Boolean>()
    val hasPro: LiveData<Boolean>
        get() = _hasPro

    private val _retry = MutableLiveData<Boolean>()
    val retry: LiveData<Boolean>
        get() = _retry

    private val _report = MutableLiveData<Boolean>()
    val report: LiveData<Boolean>
        get() = _report

    fun checkProState(){
        try{
            val userId = context.appUserInfo.id
            // Without a user id, hasPro is left unchanged, so observers keep the previous value or
            // receive none.
            if(userId != null){
                _hasPro.value = context.cso.hasPro
            }
        }catch (e: Exception){
            firebaseCrashlytics.recordException(e)
        }
    }

    fun retryClicked() {
        try{
            // LiveData.setValue must run on the main thread; any other thread throws, and the
            // catch only records it.
            _retry.value = true
        }catch (e: Exception){
            firebaseCrashlytics.recordException(e)
        }
    }

    fun resetRetry() {
        try{
            _retry.value = false
        }catch (e: Exception){
            firebaseCrashlytics.recordException(e)
        }
    }

    fun reportClicked() {
        try{
            _report.value = true
        }catch (e: Exception){
            firebaseCrashlytics.recordException(e)
        }
    }

    fun resetReport() {
        try{
            _report.value = false
        }catch (e: Exception){
            firebaseCrashlytics.recordException(e)
        }
    }

    // Disables the view and re-enables it after a short delay
    fun disableView(view: View){
        try{
            view.isEnabled = false
            // Counts 200 ms in total. The 1000 ms tick interval exceeds that, so only onFinish
            // matters, and the view is enabled again after about 200 ms.
            val timer = object : CountDownTimer(200, 1000) {
                override fun onTick(millisUntilFinished: Long) {}

                override fun onFinish() {
                    view.isEnabled = true
                }
            }
            timer.start()
        }catch (e: Exception){
            firebaseCrashlytics.recordException(e)
        }
    }
}
