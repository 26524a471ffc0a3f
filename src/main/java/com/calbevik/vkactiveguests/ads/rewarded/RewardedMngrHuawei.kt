/*
 * Loads one Huawei rewarded ad for the host activity and shows it for either a selected user or a
 * reason string. Once the ad closes, it hands the reward on to the activity's task scheduler. On
 * the first ON_RESUME, the handler creates the ad and loads it. The load listener records the
 * state in the shared rewardedAdsPrioritized map under the Huawei key, and on failure starts a
 * 7-second timer that reloads once the activity reports a connection. Either showRewardedAd
 * overload stores the context that onRewardAdClosed later reads, and onRewarded sets the flag that
 * decides whether any task is scheduled. A close or a failed show marks the ad unloaded and starts
 * a new load.
 */
package com.calbevik.vkactiveguests.ads.rewarded

import android.app.Dialog
import android.os.CountDownTimer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.PrepareActivity.Companion.rewardedAdsPrioritized
import com.calbevik.vkactiveguests.interfaces.IRewardedMngr
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.SelectedUserInfo
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.reward.Reward
import com.huawei.hms.ads.reward.RewardAd
import com.huawei.hms.ads.reward.RewardAdLoadListener
import com.huawei.hms.ads.reward.RewardAdStatusListener

class RewardedMngrHuawei(private val activity: PrepareActivity) : LifecycleObserver, IRewardedMngr {

    private lateinit var rewardedAdLoaded: RewardAd
    /**
     * Each showRewardedAd overload sets one of this and reasonCurrent and clears the other;
     * onRewardAdClosed picks the task by whether this is null.
     */
    private var selectedUserInfoCurrent: SelectedUserInfo? = null
    /**
     * Built on the first load failure and reused for later ones.
     */
    private lateinit var rewardedTimer: CountDownTimer
    private var reasonCurrent: String? = null
    /**
     * Set by onRewarded while the ad shows, then reset in onRewardAdClosed, so a later ad closed
     * without a reward schedules nothing.
     */
    private var rewardEarned = false

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        try {
            // The ad object is created once; later resumes reuse it.
            if (!::rewardedAdLoaded.isInitialized) {
                rewardedAdLoaded = com.huawei.hms.ads.reward.RewardAd(activity, "YOUR_HUAWEI_REWARDED_AD_ID")
                loadRewardedAd()
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    private fun loadRewardedAd() {
        try {
            rewardedAdLoaded.loadAd(AdParam.Builder().build(), listener)
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    var listener: RewardAdLoadListener = object : RewardAdLoadListener() {
        override fun onRewardedLoaded() {
            rewardedAdsPrioritized[Enums.AdType.Huawei]!!.loaded = true
        }

        override fun onRewardAdFailedToLoad(errorCode: Int) {
            // The retry is deferred through the timer rather than reloading at once.
            rewardedAdsPrioritized[Enums.AdType.Huawei]!!.loaded = false
            tryToLoadRewardedAd()
        }
    }

    private fun tryToLoadRewardedAd() {
        try {
            if (!::rewardedTimer.isInitialized) {
                // The 10000 ms interval exceeds the 7000 ms duration, so no tick fires and
                // onFinish comes after 7 s; while offline it restarts itself, polling every 7 s
                // until activity.connected is true.
                rewardedTimer = object : CountDownTimer(7000, 10000) {
                    override fun onTick(millisUntilFinished: Long) {}
                    override fun onFinish() {
                        if (activity.connected) {
                            loadRewardedAd()
                        } else {
                            start()
                        }
                    }
                }
            }

            // Cancel before start restarts the countdown, keeping one pending retry.
            rewardedTimer.cancel()
            rewardedTimer.start()
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    override fun show() {
        try {
            // No isInitialized check here: before the first resume the access throws and is
            // recorded to Crashlytics.
            rewardedAdLoaded.show(activity, rewardAdStatusListener)
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    override fun showRewardedAd(selectedUserInfo: SelectedUserInfo, dialog: Dialog)  {
        selectedUserInfoCurrent = selectedUserInfo
        reasonCurrent = null

        if (::rewardedAdLoaded.isInitialized) {
            // videoBusy is cleared again in both the closed and failed-to-show callbacks; if the
            // ad was never created, the dialog stays open and nothing is shown.
            activity.videoBusy = true
            dialog.dismiss()
            rewardedAdLoaded.show(activity, rewardAdStatusListener)
        }
    }

    override fun showRewardedAd(reason: String) {
        reasonCurrent = reason
        selectedUserInfoCurrent = null

        if (::rewardedAdLoaded.isInitialized) {
            activity.videoBusy = true
            rewardedAdLoaded.show(activity, rewardAdStatusListener)
        }
    }

    var rewardAdStatusListener: RewardAdStatusListener = object : RewardAdStatusListener() {
        // The task is scheduled on close only if onRewarded fired.
        override fun onRewardAdClosed() {
            super.onRewardAdClosed()
            activity.videoBusy = false
            // A shown ad is consumed, so it is marked unloaded and loadRewardedAd below requests a
            // new one.
            rewardedAdsPrioritized[Enums.AdType.Huawei]!!.loaded = false

            if (rewardEarned) {
                rewardEarned = false
                // Distinguishes the two overloads: a user leads to ShowGuestDialog, otherwise
                // RewardedVideoWatched gets the stored reason.
                if (selectedUserInfoCurrent != null) {
                    activity.scheduleTask(Enums.AppTaskName.ShowGuestDialog, selectedUserInfoCurrent)
                } else {
                    activity.scheduleTask(Enums.AppTaskName.RewardedVideoWatched, reasonCurrent)
                }
            }

            loadRewardedAd()
        }

        override fun onRewardAdFailedToShow(errorCode: Int) {
            super.onRewardAdFailedToShow(errorCode)
            activity.videoBusy = false
            rewardedAdsPrioritized[Enums.AdType.Huawei]!!.loaded = false
            loadRewardedAd()
        }

        override fun onRewardAdOpened() {
            super.onRewardAdOpened()
        }

        override fun onRewarded(reward: Reward) {
            super.onRewarded(reward)
            rewardEarned = true
        }
    }
}
