/*
 * Manages one Yandex rewarded ad for PrepareActivity. It loads the ad when the observed lifecycle
 * resumes with none held, and it marks the AdType.Yandex entry of
 * PrepareActivity.rewardedAdsPrioritized as loaded or not. It shows the ad on request only to
 * users without hasPro. The loader's load listener attaches an event listener to each loaded ad,
 * and showing or closing the ad toggles the shared videoBusy flag and stamps cso.interStartedTime.
 * A reward schedules an activity task chosen by rewardType, which each show method sets just
 * before showing, and both a reward and a failed load start another load after ten seconds.
 */
package com.calbevik.vkactiveguests.ads.rewarded

import android.app.Dialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.calbevik.vkactiveguests.Application.Companion.cso
import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.Application.Companion.videoBusy
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.interfaces.IRewardedMngr
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.Enums.AdType
import com.calbevik.vkactiveguests.model.GuestFullInfo
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RewardedMngrYandex (var activity: PrepareActivity): LifecycleEventObserver,
    IRewardedMngr {
    /**
     * Holds the ready ad, and null means none is ready, in which case both showRewardedAd
     * overloads do nothing. It is cleared on a failed show, a dismissal, a failed load and
     * ON_DESTROY.
     */
    var rewadedAd: RewardedAd? = null
    private var rewadedAdLoader: RewardedAdLoader? = null
    /**
     * Written by a show method and read in onRewarded: "user_profile" routes the reward to
     * ShowGuestDialog, and any other value is passed as the argument of RewardedVideoWatched.
     */
    var rewardType = ""
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                try {
                    // Only a resume that finds no held ad starts a load.
                    if (rewadedAd == null) {
                        loadRewardedAd()
                    }
                } catch (e: Exception) {
                    firebaseCrashlytics.recordException(e)
                }
            }
            Lifecycle.Event.ON_DESTROY -> {
                try {
                    // Drops only the ad reference, and the loader with its listeners is kept.
                    rewadedAd = null
                } catch (e: Exception) {
                    firebaseCrashlytics.recordException(e)
                }
            }
            else -> {}
        }
    }
    // Runs the block on the main thread after the given delay in milliseconds.
    fun runOnMainAfter(interval: Long, runnable: () -> Unit): Job {
        // Each call makes a new main-dispatcher scope, and the returned Job can cancel the block
        // before the delay ends.
        return CoroutineScope(Dispatchers.Main).launch {
            delay(interval)
            runnable.invoke()
        }
    }
    private fun loadRewardedAd() {
        try {
            // Each call replaces any earlier loader with a new one, and the listener is set before
            // loadAd below so the load result reaches it.
            rewadedAdLoader = RewardedAdLoader(PrepareActivity.mainActivity).apply {
                setAdLoadListener(object : RewardedAdLoadListener {
                    override fun onAdLoaded(rewarded: RewardedAd) {
                        rewadedAd = rewarded
                        // Requires rewardedAdsPrioritized to hold an AdType.Yandex entry, since !!
                        // throws otherwise. The flag is set before refreshWatchRewVideo so the
                        // refresh sees the ad as loaded.
                        PrepareActivity.rewardedAdsPrioritized[AdType.Yandex]!!.loaded = true
                        PrepareActivity.mainActivity.refreshWatchRewVideo()
                        rewadedAd?.setAdEventListener(object : RewardedAdEventListener {
                            override fun onAdShown() {
                            }

                            // A failed show and a dismissal both release videoBusy, restamp
                            // interStartedTime and drop the ad, but neither starts a new load, so
                            // the next load waits for ON_RESUME.
                            override fun onAdFailedToShow(adError: AdError) {
                                videoBusy = false
                                cso.interStartedTime = PrepareActivity.mainActivity.appMethods.currentTimeMillis()
                                rewadedAd = null
                                PrepareActivity.rewardedAdsPrioritized[AdType.Yandex]!!.loaded = false
                            }

                            override fun onAdDismissed() {
                                videoBusy = false
                                cso.interStartedTime = PrepareActivity.mainActivity.appMethods.currentTimeMillis()
                                rewadedAd = null
                                PrepareActivity.rewardedAdsPrioritized[AdType.Yandex]!!.loaded = false
                            }

                            override fun onRewarded(reward: Reward) {
                                videoBusy = false
                                cso.interStartedTime = PrepareActivity.mainActivity.appMethods.currentTimeMillis()
                                // activity.selectedUserInfoForRewarded was stored by the dialog
                                // overload of showRewardedAd before the ad was shown.
                                if (rewardType == "user_profile") {
                                    activity.scheduleTask(Enums.AppTaskName.ShowGuestDialog, activity.selectedUserInfoForRewarded)
                                } else {
                                    activity.scheduleTask(Enums.AppTaskName.RewardedVideoWatched, rewardType)
                                }
                                PrepareActivity.rewardedAdsPrioritized[AdType.Yandex]!!.loaded = false
                                // After 10000 ms this calls loadRewardedAd, which builds a fresh
                                // loader rather than reusing the current one.
                                runOnMainAfter(10000) {
                                    loadRewardedAd()
                                }
                            }

                            override fun onAdClicked() {
                            }

                            override fun onAdImpression(impressionData: ImpressionData?) {
                            }
                        })
                    }
                    override fun onAdFailedToLoad(error: AdRequestError) {
                        videoBusy = false
                        rewadedAd = null
                        PrepareActivity.rewardedAdsPrioritized[AdType.Yandex]!!.loaded = false
                        // Retries with the existing loader and its listener, so a unit that keeps
                        // failing is requested again every ten seconds.
                        runOnMainAfter(10000) {
                            val adRequestConfiguration: AdRequestConfiguration =
                                AdRequestConfiguration.Builder("YOUR_YANDEX_REWARDED_AD_UNIT_ID").build()
                            rewadedAdLoader?.loadAd(adRequestConfiguration)
                        }
                    }
                })
            }
            val adRequestConfiguration: AdRequestConfiguration =
                AdRequestConfiguration.Builder("YOUR_YANDEX_REWARDED_AD_UNIT_ID").build()
            rewadedAdLoader?.loadAd(adRequestConfiguration)
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }
    override fun showRewardedAd(selectedUserInfo: GuestFullInfo, dialog: Dialog) {
        try {
            // Users with hasPro never see the ad, and the call returns silently, as it also does
            // when no ad is loaded.
            if (!PrepareActivity.appUserInfo.hasPro) {
                if (rewadedAd != null) {
                    videoBusy = true
                    // The dialog is dismissed and selectedUserInfo stored on the activity before
                    // show, because onRewarded reads it to schedule ShowGuestDialog.
                    dialog.dismiss()
                    activity.selectedUserInfoForRewarded = selectedUserInfo
                    rewardType = "user_profile"
                    rewadedAd?.show(PrepareActivity.mainActivity)
                }
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }
    override fun showRewardedAd(reason: String) {
        try {
            if (!PrepareActivity.appUserInfo.hasPro) {
                if (rewadedAd != null) {
                    videoBusy = true
                    // reason becomes the RewardedVideoWatched argument, but a reason equal to
                    // "user_profile" would route the reward to ShowGuestDialog instead.
                    this.rewardType = reason
                    rewadedAd?.show(PrepareActivity.mainActivity)
                }
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }
    override fun show() {
    }
}
