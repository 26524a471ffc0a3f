/*
 * Wraps one Unity LevelPlay rewarded ad and mirrors its ready state into the IronSourceType entry
 * of rewardedAdsPrioritized, so the activity can choose among networks. Each ON_RESUME runs
 * loadRewardedAdsIron, which builds the ad and its listener on first use, asks for a load when
 * none is ready and refreshes mainActivity's watch-video control. The show overloads set the
 * global videoBusy flag and rewardType, then display the ad on mainActivity. The listener clears
 * videoBusy, stamps cso.interStartedTime, schedules the reward task and loads the next ad. It
 * holds no activity of its own and works only through mainActivity.
 */
package com.calbevik.vkactiveguests.ads.rewarded

import android.app.Dialog
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.calbevik.vkactiveguests.Application.Companion.cso
import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.Application.Companion.videoBusy
import com.calbevik.vkactiveguests.PrepareActivity.Companion.appUserInfo
import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.PrepareActivity.Companion.rewardedAdsPrioritized
import com.calbevik.vkactiveguests.interfaces.IRewardedMngr
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.GuestFullInfo
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.rewarded.LevelPlayReward
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener

class RewardedMngrIron : LifecycleEventObserver, IRewardedMngr {

    /**
     * Null until the first load; a show call made before then throws on the !! and the exception
     * only goes to Crashlytics.
     */
    private var ironRewardedAd: LevelPlayRewardedAd? = null
    /**
     * "user_profile" sends the reward to ShowGuestDialog; any other value is a reason passed on
     * with RewardedVideoWatched.
     */
    private var rewardType: String = ""

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                try {
                    loadRewardedAdsIron()
                } catch (e: Exception) {
                    firebaseCrashlytics.recordException(e)
                }
            }
            else -> {}
        }
    }

    private fun loadRewardedAdsIron() {
        try {
            if (ironRewardedAd == null) {
                // The listener is attached once, when the ad is created, so every later load and
                // show reports back through these callbacks.
                ironRewardedAd = LevelPlayRewardedAd("YOUR_LEVELPLAY_AD_UNIT_ID").apply {
                    setListener(object : LevelPlayRewardedAdListener {
                        override fun onAdLoaded(levelPlayAdInfo: LevelPlayAdInfo) {
                            rewardedAdsPrioritized[Enums.AdType.IronSourceType]!!.loaded = true
                            // This pushes the ready state to the UI as soon as the asynchronous
                            // load finishes, without waiting for the next resume pass.
                            mainActivity.refreshWatchRewVideo()
                        }

                        override fun onAdLoadFailed(levelPlayAdError: LevelPlayAdError) {
                            rewardedAdsPrioritized[Enums.AdType.IronSourceType]!!.loaded = false
                            // A failed load is retried after 20 000 ms on the main looper, and
                            // this repeats for as long as loads keep failing.
                            Handler(Looper.getMainLooper()).postDelayed(
                                { loadRewardedAdsIron() },
                                20000
                            )
                        }

                        override fun onAdDisplayed(levelPlayAdInfo: LevelPlayAdInfo) {}

                        override fun onAdDisplayFailed(levelPlayAdError: LevelPlayAdError, levelPlayAdInfo: LevelPlayAdInfo) {
                            videoBusy = false
                            rewardedAdsPrioritized[Enums.AdType.IronSourceType]!!.loaded = false
                            // A new ad is requested at once, with no delay.
                            loadRewardedAdsIron()
                        }

                        override fun onAdClicked(levelPlayAdInfo: LevelPlayAdInfo) {}

                        // Closing does not touch the ready flag and does not reload; onAdRewarded
                        // and onAdDisplayFailed handle that.
                        override fun onAdClosed(levelPlayAdInfo: LevelPlayAdInfo) {
                            videoBusy = false
                            cso.interStartedTime = mainActivity.appMethods.currentTimeMillis()
                        }

                        override fun onAdInfoChanged(levelPlayAdInfo: LevelPlayAdInfo) {}

                        override fun onAdRewarded(reward: LevelPlayReward, adInfo: LevelPlayAdInfo) {
                            videoBusy = false
                            cso.interStartedTime = mainActivity.appMethods.currentTimeMillis()
                            // Any rewardType other than "user_profile" is forwarded as the payload
                            // of RewardedVideoWatched.
                            if (rewardType == "user_profile") {
                                mainActivity.scheduleTask(
                                    Enums.AppTaskName.ShowGuestDialog,
                                    mainActivity.selectedUserInfoForRewarded
                                )
                            } else {
                                mainActivity.scheduleTask(Enums.AppTaskName.RewardedVideoWatched, rewardType)
                            }
                            // The shown ad is spent, so the flag drops and a new load starts right
                            // away.
                            rewardedAdsPrioritized[Enums.AdType.IronSourceType]!!.loaded = false
                            loadRewardedAdsIron()
                        }
                    })
                }
            }

            // loadAd is asynchronous, so the flag stays false here until onAdLoaded sets it.
            if (!ironRewardedAd!!.isAdReady()) {
                rewardedAdsPrioritized[Enums.AdType.IronSourceType]!!.loaded = false
                ironRewardedAd?.loadAd()
            } else {
                rewardedAdsPrioritized[Enums.AdType.IronSourceType]!!.loaded = true
            }
            mainActivity.refreshWatchRewVideo()
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    override fun showRewardedAd(selectedUserInfo: GuestFullInfo, dialog: Dialog) {
        try {
            // Pro users skip the ad; when no ad is ready the call does nothing and the dialog
            // stays open.
            if (!appUserInfo.hasPro) {
                if (ironRewardedAd!!.isAdReady()) {
                    videoBusy = true
                    dialog.dismiss()
                    // The guest and the type are stored before showAd, so onAdRewarded can pass
                    // this guest to ShowGuestDialog.
                    mainActivity.selectedUserInfoForRewarded = selectedUserInfo
                    rewardType = "user_profile"
                    ironRewardedAd?.showAd(mainActivity)
                }
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    override fun showRewardedAd(reason: String) {
        try {
            if (!appUserInfo.hasPro) {
                if (ironRewardedAd!!.isAdReady()) {
                    videoBusy = true
                    rewardType = reason
                    ironRewardedAd?.showAd(mainActivity)
                }
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    override fun show() {}
}
