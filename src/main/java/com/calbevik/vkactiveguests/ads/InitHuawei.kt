/*
 * Sets up Huawei ads for a PrepareActivity. The SDK is initialized once, at construction. On
 * resume events the banner is reloaded, and the interstitial and rewarded managers are created if
 * they do not exist yet. Each manager is created once, stored in the activity's prioritized ad
 * table under the Huawei key, and added as an observer of the activity lifecycle so it receives
 * the same events. Failures are recorded to Crashlytics rather than thrown.
 */
package com.calbevik.vkactiveguests.ads

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.ads.interstitial.InterstitialMngrHuawei
import com.calbevik.vkactiveguests.ads.model.InterstitialAdInfo
import com.calbevik.vkactiveguests.ads.model.RewardedAdInfo
import com.calbevik.vkactiveguests.ads.rewarded.RewardedMngrHuawei
import com.calbevik.vkactiveguests.model.Enums
import com.huawei.hms.ads.HwAds

class InitHuawei(
    val activity: PrepareActivity,
    val bannerAdProvider: BannerAdProvider
) : LifecycleObserver {

    /**
     * Created by loadAds; the isInitialized checks there stop repeated resumes from making a
     * second manager.
     */
    lateinit var rewardedMngrHuawei: RewardedMngrHuawei

    lateinit var interstitialMngrHuawei: InterstitialMngrHuawei

    init {
        try {
            // Initialize the HUAWEI Ads SDK.
            HwAds.init(activity)

        } catch (ex: Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
    }

    /**
     * Runs on every resume, so the banner reload repeats each time while the managers are built
     * only once.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        try {
            initAdMngrs()

        } catch (ex: Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
    }

    private fun initAdMngrs() {
        bannerAdProvider.loadHuaweiAd()
        loadAds()
    }

    /**
     * Repeated calls only fill in whichever manager is still missing.
     */
    fun loadAds() {
        try {
            if (!::interstitialMngrHuawei.isInitialized) {
                // The Huawei entry in the interstitial table must already exist as an
                // InterstitialAdInfo, otherwise the cast throws into the catch below.
                interstitialMngrHuawei = InterstitialMngrHuawei(activity)
                (PrepareActivity.interstitialAdsPrioritized[Enums.AdType.Huawei] as InterstitialAdInfo).iIntersMngr = interstitialMngrHuawei
                activity.lifecycle.addObserver(interstitialMngrHuawei)
            }

            if (!::rewardedMngrHuawei.isInitialized) {
                // Same pattern as the interstitial block: the rewarded table's Huawei entry must
                // exist as a RewardedAdInfo for the cast to succeed.
                rewardedMngrHuawei = RewardedMngrHuawei(activity)
                (PrepareActivity.rewardedAdsPrioritized[Enums.AdType.Huawei] as RewardedAdInfo).iRewardedMngr = rewardedMngrHuawei
                activity.lifecycle.addObserver(rewardedMngrHuawei)
            }
        } catch (ex: Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
    }
}
