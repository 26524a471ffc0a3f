package com.calbevik.vkactiveguests.common

import android.os.CountDownTimer

/**
 * Empty callbacks let subclasses override only what they need.
 */
open class GsTimer(tillFinish: Long, countDownInterval: Long) : CountDownTimer(tillFinish, countDownInterval) {
    open override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
    }

    var paused:Boolean  = true
}
