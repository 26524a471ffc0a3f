package com.calbevik.vkactiveguests.ads

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.ads.interstitial.InterstitialMngrAppLovin
import com.calbevik.vkactiveguests.ads.model.InterstitialAdInfo
import com.calbevik.vkactiveguests.ads.model.RewardedAdInfo
import com.calbevik.vkactiveguests.ads.rewarded.RewardedMngrAppLovin
import com.calbevik.vkactiveguests.model.Enums

/**
 * Observes the activity lifecycle and starts the AppLovin MAX SDK on ON_START; once it is
 * initialized, it loads the banner, creates the interstitial and rewarded managers and registers
 * them in PrepareActivity's priority maps with the priority from restrictInfo.
 */
class InitAppLovin(val activity: PrepareActivity, val bannerAdProvider: BannerAdProvider) : LifecycleEventObserver {
    private var initStarted = false
    private var interstitialMngrAppLovin: InterstitialMngrAppLovin? = null
    private var rewardedMngrAppLovin: RewardedMngrAppLovin? = null

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        try {
            when (event) {
                Lifecycle.Event.ON_START -> initAds()
                // Managers load on their own ON_RESUME, so they are attached only in the foreground.
                Lifecycle.Event.ON_RESUME -> {
                    interstitialMngrAppLovin?.let { activity.lifecycle.addObserver(it) }
                    rewardedMngrAppLovin?.let { activity.lifecycle.addObserver(it) }
                }
                Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_DESTROY -> {
                    interstitialMngrAppLovin?.let { activity.lifecycle.removeObserver(it) }
                    rewardedMngrAppLovin?.let { activity.lifecycle.removeObserver(it) }
                }
                else -> {}
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    private fun initAds() {
        try {
            // The flag is set before the SDK is touched, so each later ON_START returns here
            // without a second initialize call.
            if (initStarted) return
            initStarted = true
            val configuration = AppLovinSdkInitializationConfiguration.builder("YOUR_APPLOVIN_SDK_KEY", activity)
                .setMediationProvider(AppLovinMediationProvider.MAX)
                .build()
            // initAdMngrs runs from the completion callback, so nothing is loaded or registered
            // before the SDK reports it is ready.
            AppLovinSdk.getInstance(activity).initialize(configuration) { initAdMngrs() }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    private fun initAdMngrs() {
        try {
            bannerAdProvider.loadAppLovinAd()
            // The interstitial and rewarded entries share this one AppLovin priority from
            // restrictInfo.
            val priority = PrepareActivity.restrictInfo.priorities.lovin
            if (interstitialMngrAppLovin == null) {
                val mngr = InterstitialMngrAppLovin()
                // The entry must exist before the manager reports its first load.
                PrepareActivity.interstitialAdsPrioritized[Enums.AdType.AppLovin] =
                    InterstitialAdInfo(priority, Enums.AdType.AppLovin).also { it.iIntersMngr = mngr }
                interstitialMngrAppLovin = mngr
                // Attached at once. If the SDK finishes while the activity is already resumed, the
                // observer is caught up to that state and loads now instead of on the next resume.
                activity.lifecycle.addObserver(mngr)
            }
            if (rewardedMngrAppLovin == null) {
                val mngr = RewardedMngrAppLovin(activity)
                // The AppLovin key replaces any earlier entry, so each map holds at most one entry
                // per network.
                PrepareActivity.rewardedAdsPrioritized[Enums.AdType.AppLovin] =
                    RewardedAdInfo(priority, Enums.AdType.AppLovin).also { it.iRewardedMngr = mngr }
                rewardedMngrAppLovin = mngr
                activity.lifecycle.addObserver(mngr)
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }
}
