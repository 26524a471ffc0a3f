/*
 * Keeps one Huawei interstitial ad loaded for the host activity and shows it on request. On the
 * first ON_RESUME, the handler creates the ad and starts a load. The listener then records the
 * load state in the shared interstitialAdsPrioritized map under the Huawei key. On failure it
 * restarts a 10-second timer whose finish starts another load, so loading repeats until it
 * succeeds. Exceptions in resume, load and show are recorded to Crashlytics rather than thrown.
 */
package com.calbevik.vkactiveguests.ads.interstitial

import android.os.CountDownTimer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.PrepareActivity.Companion.interstitialAdsPrioritized
import com.calbevik.vkactiveguests.interfaces.IIntersMngr
import com.calbevik.vkactiveguests.model.Enums
import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.InterstitialAd

class InterstitialMngrHuawei(private val activity: PrepareActivity) : LifecycleObserver, IIntersMngr {

    /**
     * Created on the first ON_RESUME; showInter checks isInitialized, so a call before then does
     * nothing.
     */
    lateinit var interstitialAd: InterstitialAd
    /**
     * Makes activity.mediaAdMngr.initTimer run once; it stays false, and each resume retries,
     * until mediaAdMngrInitialized reports true.
     */
    var timerInitialized = false
    var recordToFibCrashlyticsCounter = 0

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        try {
            // The guard limits creation and the first load to one per manager instance; later
            // loads come only from the retry timer.
            if (!::interstitialAd.isInitialized) {
                interstitialAd = InterstitialAd(activity)
                loadInterstitialAd()
            }

            if (!timerInitialized && activity.mediaAdMngrInitialized()) {
                activity.mediaAdMngr.initTimer()
                timerInitialized = true
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    private fun loadInterstitialAd() {
        try {
            interstitialAd.adId = "YOUR_HUAWEI_INTERSTITIAL_AD_ID"
            interstitialAd.adListener = hiInterListener
            val adParam = AdParam.Builder().build()
            interstitialAd.loadAd(adParam)
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    override fun showInter() {
        try {
            if (::interstitialAd.isInitialized) {
                if (interstitialAd.isLoaded) {
                    interstitialAd.show(activity)
                }
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    val hiInterListener = object : AdListener() {
        override fun onAdLoaded() {
            super.onAdLoaded()
            // The map must hold a Huawei entry, or the !! throws, and these callbacks have no
            // catch.
            interstitialAdsPrioritized[Enums.AdType.Huawei]!!.loaded = true
        }

        override fun onAdFailed(errorCode: Int) {
            super.onAdFailed(errorCode)
            interstitialAdsPrioritized[Enums.AdType.Huawei]!!.loaded = false
            // Cancelling first restarts the full countdown, so a burst of failures leaves one
            // pending reload.
            interstitialAdLoadTimer.cancel()
            interstitialAdLoadTimer.start()

            // Only every 500th failure is reported to Crashlytics
            if (recordToFibCrashlyticsCounter >= 500) {
                recordToFibCrashlyticsCounter = 0
            }
            // Trace: counter 0 is reported and becomes 1, failures 2 to 500 are skipped, then the
            // reset at 500 lets the 501st through, so failures 1, 501, 1001 and so on are
            // reported.
            if (recordToFibCrashlyticsCounter++ == 0) {
                Application.firebaseCrashlytics.recordException(Exception("Hi Interstitial failed to load: ${errorCode}, Failed count: ${recordToFibCrashlyticsCounter}"))
            }
        }
    }

    /**
     * Runs 10000 ms with ignored one-second ticks; only onFinish, which reloads, matters.
     */
    val interstitialAdLoadTimer = object : CountDownTimer(10000, 1000) {
        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
            try {
                loadInterstitialAd()
            } catch (e: Exception) {
                Application.firebaseCrashlytics.recordException(e)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {

    }
}
