package com.calbevik.vkactiveguests.ads

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.ads.interstitial.InterstitialMngrAdMob
import com.calbevik.vkactiveguests.ads.model.InterstitialAdInfo
import com.calbevik.vkactiveguests.model.Enums
import com.google.android.gms.ads.MobileAds

/**
 * Observes the activity lifecycle and starts Google Mobile Ads on ON_START; once it is ready, it
 * loads the banner and creates and registers the interstitial manager (AdMob serves no rewarded
 * ads here).
 */
class InitAdMob(val activity: PrepareActivity, val bannerAdProvider: BannerAdProvider) : LifecycleEventObserver {
    /**
     * Set before MobileAds.initialize so later ON_START events, such as a return from the
     * background, never start the SDK a second time.
     */
    private var initStarted = false
    private var interstitialMngrAdMob: InterstitialMngrAdMob? = null

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        try {
            when (event) {
                Lifecycle.Event.ON_START -> if (!initStarted) {
                    initStarted = true
                    MobileAds.initialize(activity) { initAdMngrs() }
                }
                // The manager is removed on pause and added again here. A re-added observer is
                // brought up to the activity's current state, so it sees its start and resume
                // events again.
                Lifecycle.Event.ON_RESUME -> interstitialMngrAdMob?.let { activity.lifecycle.addObserver(it) }
                Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_DESTROY ->
                    interstitialMngrAdMob?.let { activity.lifecycle.removeObserver(it) }
                else -> {}
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    private fun initAdMngrs() {
        try {
            bannerAdProvider.loadAdMobAd()
            // Keeps one manager and one map entry if the completion callback runs more than once.
            if (interstitialMngrAdMob == null) {
                val mngr = InterstitialMngrAdMob(activity)
                PrepareActivity.interstitialAdsPrioritized[Enums.AdType.AdMob] =
                    InterstitialAdInfo(PrepareActivity.restrictInfo.priorities.admob, Enums.AdType.AdMob)
                        .also { it.iIntersMngr = mngr }
                interstitialMngrAdMob = mngr
                activity.lifecycle.addObserver(mngr)
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }
}
