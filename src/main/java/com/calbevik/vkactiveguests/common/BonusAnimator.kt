package com.calbevik.vkactiveguests.common

import android.app.Application
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Each timer performs one bounce and then starts the next, smaller one; the last one restarts the chain.
class BonusAnimator() : Application() {
    /**
     * Base period in ms. Bounce heights are 12, 7, 4 and 2 px, with tick intervals of 300, 150,
     * 133 and 100 ms. Integer division gives 1200 / 9 = 133.
     */
    private val bonusAnimatorDelay = 1200L
    private var bonusAnimatorTimer: GsTimer = object :
        GsTimer(Long.MAX_VALUE, bonusAnimatorDelay / 4) {
        var rise = true
        override fun onTick(millisUntilFinished: Long) {
            super.onTick(millisUntilFinished)
            try {
                if (rise) {
                    // The duration is the tick interval minus 50 ms, so the rise ends before the
                    // fall tick: 300 - 50 = 250 ms to reach -12.
                    llBonusL!!.animate().y(-12f)
                        .setInterpolator(decI).duration =
                        bonusAnimatorDelay / 4 - 50
                } else {
                    // The total is Long.MAX_VALUE, so this cancel() is what ends the timer before
                    // the next, smaller bounce takes over.
                    cancel()
                    llBonusL!!.animate().y(0f)
                        .setInterpolator(accI).duration =
                        bonusAnimatorDelay / 6 - 50
                    // stop() only sets the flag, so the chain halts here, after the view has been
                    // sent back to y 0 from the bounce in progress.
                    synchronized(obj) {
                        if (stopped) {
                            cancel()
                            bonusAnimatorTimer2.cancel()
                            bonusAnimatorTimer4.cancel()
                            bonusAnimatorTimer5.cancel()
                            // Flipping rise back to true before returning makes a later start()
                            // begin this timer with a rise, not a fall.
                            rise = !rise
                            return
                        }
                    }
                    // The next bounce starts 200 ms from now, which is the 150 ms fall plus 50 ms
                    // of rest.
                    runOnMainAfter(bonusAnimatorDelay / 6) {
                        synchronized(obj) {
                            bonusAnimatorTimer2.start()
                        }
                    }
                }
                rise = !rise
            } catch (e:Exception){
                // A failure skips the flip of rise. In the fall branch cancel() has already run,
                // so the chain stops there.
                com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
            }
        }
    }
    private val bonusAnimatorTimer2: GsTimer = object :
        GsTimer(Long.MAX_VALUE, bonusAnimatorDelay / 8) {
        var rise = true
        override fun onTick(millisUntilFinished: Long) {
            super.onTick(millisUntilFinished)
            try {
                if (rise) {
                    llBonusL!!.animate().y(-7f)
                        .setInterpolator(decI).duration =
                        bonusAnimatorDelay / 8 - 50
                } else {
                    cancel()
                    llBonusL!!.animate().y(0f)
                        .setInterpolator(accI).duration =
                        bonusAnimatorDelay / 9 - 50
                    synchronized(obj) {
                        if (stopped) {
                            bonusAnimatorTimer.cancel()
                            cancel()
                            bonusAnimatorTimer4.cancel()
                            bonusAnimatorTimer5.cancel()
                            rise = !rise
                            return
                        }
                    }
                    runOnMainAfter(bonusAnimatorDelay / 9) {
                        synchronized(obj) { bonusAnimatorTimer4.start() }
                    }
                }
                rise = !rise
            } catch (e:Exception){
                com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
            }
        }
    }
    private val bonusAnimatorTimer4: GsTimer = object :
        GsTimer(Long.MAX_VALUE, bonusAnimatorDelay / 9) {
        var rise = true
        override fun onTick(millisUntilFinished: Long) {
            super.onTick(millisUntilFinished)
            try {
                if (rise) {
                    llBonusL!!.animate().y(-4f)
                        .setInterpolator(decI).duration =
                        bonusAnimatorDelay / 9 - 50
                } else {
                    cancel()
                    llBonusL!!.animate().y(0f)
                        .setInterpolator(accI).duration =
                        bonusAnimatorDelay / 10 - 50
                    synchronized(obj) {
                        if (stopped) {
                            bonusAnimatorTimer.cancel()
                            bonusAnimatorTimer2.cancel()
                            cancel()
                            bonusAnimatorTimer5.cancel()
                            rise = !rise
                            return
                        }
                    }
                    runOnMainAfter(bonusAnimatorDelay / 10) {
                        synchronized(obj) {
                            bonusAnimatorTimer5.start()
                        }
                    }
                }
                rise = !rise
            } catch (e:Exception){
                com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
            }
        }
    }
    private val bonusAnimatorTimer5: GsTimer = object :
        GsTimer(Long.MAX_VALUE, bonusAnimatorDelay / 12) {
        var rise = true
        override fun onTick(millisUntilFinished: Long) {
            super.onTick(millisUntilFinished)
            try {
                if (rise) {
                    llBonusL!!.animate().y(-2f)
                        .setInterpolator(decI).duration =
                        bonusAnimatorDelay / 12 - 50
                } else {
                    cancel()
                    llBonusL!!.animate().y(0f)
                        .setInterpolator(accI).duration =
                        bonusAnimatorDelay / 13 - 50
                    synchronized(obj) {
                        if (stopped) {
                            bonusAnimatorTimer.cancel()
                            bonusAnimatorTimer2.cancel()
                            bonusAnimatorTimer4.cancel()
                            cancel()
                            rise = !rise
                            return
                        }
                    }
                    // After the smallest bounce the chain rests a full 1200 ms before it restarts
                    // with the largest.
                    runOnMainAfter(bonusAnimatorDelay) {
                        synchronized(obj) {
                            bonusAnimatorTimer.start()
                        }
                    }
                }
                rise = !rise
            } catch (e:Exception){
                com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
            }
        }
    }
    private var stopped = false
    private var llBonusL: LinearLayout? = null

    constructor(llBonus: LinearLayout) : this() {
        stopped = false
        llBonusL = llBonus
        bonusAnimatorTimer.start()
    }

    private var decI: DecelerateInterpolator = DecelerateInterpolator()
    private var accI: AccelerateInterpolator = AccelerateInterpolator()

    /**
     * Each call makes its own scope on the main dispatcher, and the returned Job is the only
     * handle to cancel the pending runnable.
     */
    fun runOnMainAfter(interval: Long, runnable: () -> Unit): Job =
        CoroutineScope(Dispatchers.Main).launch {
            delay(interval)
            runnable()
        }

    /**
     * This only restarts the chain after stop() has set the flag. While the chain is running it
     * does nothing.
     */
    fun start() {
        synchronized(obj) {
            if (stopped) {
                bonusAnimatorTimer.start()
                stopped = false
            }
        }
    }


    /**
     * obj is set before the constructor body calls start(), because all property initializers run
     * before a secondary constructor's body.
     */
    private val obj = Object()

    fun started(): Boolean = synchronized(obj) { !stopped }

    fun stop() {
        synchronized(obj) { stopped = true }
    }

}
