package com.calbevik.vkactiveguests.ads

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.ads.interstitial.InterstitialMngrYandex
import com.calbevik.vkactiveguests.ads.model.InterstitialAdInfo
import com.calbevik.vkactiveguests.ads.model.RewardedAdInfo
import com.calbevik.vkactiveguests.ads.rewarded.RewardedMngrYandex
import com.calbevik.vkactiveguests.model.Enums

/**
 * Observes the activity lifecycle; on the first ON_START it loads the Yandex banner and creates
 * and registers the interstitial and rewarded managers, whose loaders need no separate SDK start.
 */
class InitYandex(val activity: PrepareActivity, val bannerAdProvider: BannerAdProvider) : LifecycleEventObserver {
    private var interstitialMngrYandex: InterstitialMngrYandex? = null
    private var rewardedMngrYandex: RewardedMngrYandex? = null

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        try {
            when (event) {
                // Runs on every ON_START. The null checks below turn the later calls into no-ops.
                Lifecycle.Event.ON_START -> initAdMngrs()
                Lifecycle.Event.ON_RESUME -> {
                    interstitialMngrYandex?.let { activity.lifecycle.addObserver(it) }
                    rewardedMngrYandex?.let { activity.lifecycle.addObserver(it) }
                }
                Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_DESTROY -> {
                    interstitialMngrYandex?.let { activity.lifecycle.removeObserver(it) }
                    rewardedMngrYandex?.let { activity.lifecycle.removeObserver(it) }
                }
                else -> {}
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    private fun initAdMngrs() {
        try {
            val priority = PrepareActivity.restrictInfo.priorities.yandex
            if (interstitialMngrYandex == null) {
                // Inside the interstitial check, so the banner loads only once, together with the
                // first manager.
                bannerAdProvider.loadYandexAd()
                val mngr = InterstitialMngrYandex(activity)
                // Keyed by Yandex, so a second registration would replace an entry rather than add
                // one.
                PrepareActivity.interstitialAdsPrioritized[Enums.AdType.Yandex] =
                    InterstitialAdInfo(priority, Enums.AdType.Yandex).also { it.iIntersMngr = mngr }
                // Not attached here. The ON_RESUME that follows this ON_START attaches both
                // managers, and each pause detaches them again.
                interstitialMngrYandex = mngr
            }
            if (rewardedMngrYandex == null) {
                // Shares the Yandex priority read above with the interstitial entry.
                val mngr = RewardedMngrYandex(activity)
                PrepareActivity.rewardedAdsPrioritized[Enums.AdType.Yandex] =
                    RewardedAdInfo(priority, Enums.AdType.Yandex).also { it.iRewardedMngr = mngr }
                rewardedMngrYandex = mngr
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }
}
