package com.calbevik.vkactiveguests.ads

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.ads.interstitial.InterstitialMngrIron
import com.calbevik.vkactiveguests.ads.model.InterstitialAdInfo
import com.calbevik.vkactiveguests.ads.model.RewardedAdInfo
import com.calbevik.vkactiveguests.ads.rewarded.RewardedMngrIron
import com.calbevik.vkactiveguests.model.Enums
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayConfiguration
import com.unity3d.mediation.LevelPlayInitError
import com.unity3d.mediation.LevelPlayInitListener
import com.unity3d.mediation.LevelPlayInitRequest

/**
 * Observes the activity lifecycle and starts LevelPlay (ironSource) on ON_START. On success it
 * sets PrepareActivity.initSuccessIronSource, which the Iron managers wait for, loads the banner
 * and creates and registers the interstitial and rewarded managers. A failed start is retried
 * after 20 seconds.
 */
class InitIron(val activity: PrepareActivity, val bannerAdProvider: BannerAdProvider) : LifecycleEventObserver,
    LevelPlayInitListener {
    private var initStarted = false
    private var interstitialMngrIron: InterstitialMngrIron? = null
    private var rewardedMngrIron: RewardedMngrIron? = null

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        try {
            when (event) {
                // initStarted is never reset. After a failure the retry comes from onInitFailed,
                // not from a later ON_START.
                Lifecycle.Event.ON_START -> if (!initStarted) {
                    initStarted = true
                    initAds()
                }
                Lifecycle.Event.ON_RESUME -> {
                    interstitialMngrIron?.let { activity.lifecycle.addObserver(it) }
                    rewardedMngrIron?.let { activity.lifecycle.addObserver(it) }
                }
                Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_DESTROY -> {
                    interstitialMngrIron?.let { activity.lifecycle.removeObserver(it) }
                    rewardedMngrIron?.let { activity.lifecycle.removeObserver(it) }
                }
                else -> {}
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    private fun initAds() {
        try {
            // LevelPlay answers through this listener, with onInitSuccess or onInitFailed.
            LevelPlay.init(activity, LevelPlayInitRequest.Builder("YOUR_LEVELPLAY_APP_KEY").build(), this)
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    override fun onInitSuccess(configuration: LevelPlayConfiguration) {
        try {
            // Set before the managers are built, since the Iron managers wait for this flag.
            PrepareActivity.initSuccessIronSource = true
            bannerAdProvider.loadIronAd()
            // Both Iron entries share this one priority.
            val priority = PrepareActivity.restrictInfo.priorities.iron
            if (interstitialMngrIron == null) {
                val mngr = InterstitialMngrIron()
                PrepareActivity.interstitialAdsPrioritized[Enums.AdType.IronSourceType] =
                    InterstitialAdInfo(priority, Enums.AdType.IronSourceType).also { it.iIntersMngr = mngr }
                interstitialMngrIron = mngr
                // Attached at once, so a manager made while the activity is resumed is caught up
                // to that state.
                activity.lifecycle.addObserver(mngr)
            }
            if (rewardedMngrIron == null) {
                val mngr = RewardedMngrIron()
                PrepareActivity.rewardedAdsPrioritized[Enums.AdType.IronSourceType] =
                    RewardedAdInfo(priority, Enums.AdType.IronSourceType).also { it.iRewardedMngr = mngr }
                rewardedMngrIron = mngr
                activity.lifecycle.addObserver(mngr)
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    override fun onInitFailed(error: LevelPlayInitError) {
        // The error is wrapped in an Exception so Crashlytics records it as a non-fatal with its
        // text.
        Application.firebaseCrashlytics.recordException(Exception("LevelPlay init: $error"))
        // Retries on the main looper after 20000 ms (20 s). Each failure schedules another try,
        // with no limit on their number.
        Handler(Looper.getMainLooper()).postDelayed({ initAds() }, 20000)
    }
}
