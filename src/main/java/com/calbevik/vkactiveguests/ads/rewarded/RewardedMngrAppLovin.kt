/*
 * Wraps one AppLovin MAX rewarded ad and keeps its ready state in the AppLovin entry of the shared
 * rewardedAdsPrioritized map. Each ON_RESUME runs loadRewardedAdsLovin, which creates the ad once,
 * asks for a load when none is ready, and has mainActivity refresh its watch-video control. A show
 * call sets the global videoBusy flag and rewardType before playing the ad. The listener clears
 * videoBusy when the ad ends, schedules the reward task on the activity and reloads after 10
 * seconds.
 */
package com.calbevik.vkactiveguests.ads.rewarded

import android.app.Dialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.calbevik.vkactiveguests.Application.Companion.cso
import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.Application.Companion.videoBusy
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.PrepareActivity.Companion.appUserInfo
import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.PrepareActivity.Companion.rewardedAdsPrioritized
import com.calbevik.vkactiveguests.interfaces.IRewardedMngr
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.GuestFullInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RewardedMngrAppLovin(private var activity: PrepareActivity) :
    LifecycleEventObserver, IRewardedMngr {

    /**
     * Created on the first load and reused after that; a show call made before any load throws on
     * the !! and the exception is only recorded to Crashlytics.
     */
    private var maxRewardedAd: MaxRewardedAd? = null
    /**
     * "user_profile" sends the reward to ShowGuestDialog; any other value is a caller reason
     * passed with RewardedVideoWatched.
     */
    private var rewardType = ""

    private val maxRewardedAdListener: MaxRewardedAdListener = object : MaxRewardedAdListener {
        override fun onAdLoaded(ad: MaxAd) {
            // Only the flag changes here; mainActivity.refreshWatchRewVideo is called from
            // loadRewardedAdsLovin, not from this callback.
            rewardedAdsPrioritized[Enums.AdType.AppLovin]!!.loaded = true

        }

        override fun onAdDisplayed(ad: MaxAd) {
        }

        // Closing frees videoBusy and marks the ad as spent, and a new load is requested 10 000 ms
        // later on the main thread.
        override fun onAdHidden(ad: MaxAd) {
            videoBusy = false
            rewardedAdsPrioritized[Enums.AdType.AppLovin]!!.loaded = false
            runOnMainAfter(10000) { loadRewardedAdsLovin() }
        }

        override fun onAdClicked(ad: MaxAd) {
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            rewardedAdsPrioritized[Enums.AdType.AppLovin]!!.loaded = false
            runOnMainAfter(10000) { loadRewardedAdsLovin() }
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            videoBusy = false
            rewardedAdsPrioritized[Enums.AdType.AppLovin]!!.loaded = false
            runOnMainAfter(10000) { loadRewardedAdsLovin() }
        }

        // rewardType and selectedUserInfoForRewarded are set by showRewardedAd before showAd,
        // so they describe the ad that just paid out.
        override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
            videoBusy = false
            cso.interStartedTime = mainActivity.appMethods.currentTimeMillis()
            if (rewardType == "user_profile") {
                activity.scheduleTask(
                    Enums.AppTaskName.ShowGuestDialog,
                    activity.selectedUserInfoForRewarded
                )
            } else activity.scheduleTask(Enums.AppTaskName.RewardedVideoWatched, rewardType)
            rewardedAdsPrioritized[Enums.AdType.AppLovin]!!.loaded = false
            runOnMainAfter(10000) { loadRewardedAdsLovin() }
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                try {
                    loadRewardedAdsLovin()
                } catch (e: Exception) {
                    firebaseCrashlytics.recordException(e)
                }
            }
            else -> {}
        }
    }

    /**
     * Launches a new Main-dispatcher coroutine that waits interval milliseconds and then runs
     * runnable; callers here ignore the returned Job.
     */
    fun runOnMainAfter(interval: Long, runnable: () -> Unit): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            delay(interval)
            runnable.invoke()
        }
    }

    private fun loadRewardedAdsLovin() {
        try {

            // The ad is bound to mainActivity and gets the listener once, so every later callback
            // reaches this manager.
            if (maxRewardedAd == null) {
                maxRewardedAd =
                    MaxRewardedAd.getInstance("YOUR_APPLOVIN_AD_UNIT_ID", mainActivity)
                maxRewardedAd!!.setListener(maxRewardedAdListener)
            }

            // loadAd is asynchronous, so right after a request the flag below usually reads false
            // until onAdLoaded sets it to true.
            if (!maxRewardedAd!!.isReady()) {
                maxRewardedAd!!.loadAd()
            }
            rewardedAdsPrioritized[Enums.AdType.AppLovin]!!.loaded =
                maxRewardedAd!!.isReady()
            mainActivity.refreshWatchRewVideo()
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    override fun showRewardedAd(selectedUserInfo: GuestFullInfo, dialog: Dialog) {
        try {
            // Pro users never see the ad; if no ad is ready the call does nothing and the dialog
            // stays open.
            if (!appUserInfo.hasPro) {
                if (maxRewardedAd!!.isReady()) {
                    videoBusy = true
                    dialog.dismiss()
                    activity.selectedUserInfoForRewarded = selectedUserInfo
                    rewardType = "user_profile"
                    maxRewardedAd!!.showAd()
                }
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Uses the same gate as the dialog overload; reason becomes the payload of
     * RewardedVideoWatched when the reward arrives.
     */
    override fun showRewardedAd(reason: String) {
        try {
            if (!appUserInfo.hasPro) {
                if (maxRewardedAd!!.isReady()) {
                    videoBusy = true
                    rewardType = reason
                    maxRewardedAd!!.showAd()
                }
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    override fun show() {
    }
}
