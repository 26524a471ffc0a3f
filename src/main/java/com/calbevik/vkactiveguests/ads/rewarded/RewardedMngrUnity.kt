/*
 * Loads and shows a single Unity Ads rewarded placement for the activity, either to unlock a guest
 * profile or for another named reward reason. adPlacementId is the shared state: it is non-null
 * only while a loaded ad is waiting, and it is cleared when a show starts, fails or completes, so
 * the next loadRewardedAdsUnity call requests a fresh ad. The load listener updates the Unity
 * entry in rewardedAdsPrioritized and refreshes the watch-video control. The show listeners reset
 * Application.videoBusy and schedule a follow-up task chosen by rewardType, which each show method
 * sets before calling UnityAds.show.
 */
package com.calbevik.vkactiveguests.ads.rewarded

import android.app.Dialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.PrepareActivity.Companion.rewardedAdsPrioritized
import com.calbevik.vkactiveguests.interfaces.IRewardedMngr
import com.calbevik.vkactiveguests.model.Enums.AdType
import com.calbevik.vkactiveguests.model.Enums.AppTaskName
import com.calbevik.vkactiveguests.model.GuestFullInfo
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAds.UnityAdsLoadError
import com.unity3d.ads.UnityAds.UnityAdsShowCompletionState
import com.unity3d.ads.UnityAds.UnityAdsShowError
import com.unity3d.ads.UnityAdsShowOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RewardedMngrUnity(private var activity: PrepareActivity) : LifecycleEventObserver, IRewardedMngr {

    /**
     * Both showRewardedAd overloads do nothing while this is null, and loadRewardedAdsUnity only
     * requests a load while it is null.
     */
    var adPlacementId: String? = null

    /**
     * Read only inside the show callbacks; the value "user_profile" makes the guest listener
     * reopen the guest dialog instead of scheduling RewardedVideoWatched.
     */
    private var rewardType: String = ""

    //******************************************* Rewarded Unity Ads *****************************************************

    private var unityRewardedLoadListener: IUnityAdsLoadListener = object : IUnityAdsLoadListener {
        override fun onUnityAdsAdLoaded(placementId: String) {
            adPlacementId = placementId
            // The !! throws if rewardedAdsPrioritized holds no Unity entry.
            rewardedAdsPrioritized[AdType.Unity]!!.loaded = true
            mainActivity.refreshWatchRewVideo()
        }

        override fun onUnityAdsFailedToLoad(
            placementId: String,
            error: UnityAdsLoadError,
            message: String
        ) {
            adPlacementId = null
            rewardedAdsPrioritized[AdType.Unity]!!.loaded = false
            // Retry loading after a delay
            runOnMainAfter(10000) {
                loadRewardedAdsUnity()
            }
            mainActivity.refreshWatchRewVideo()
        }

    }

    /**
     * Used by showRewardedAd(reason): a failed show schedules no task, while a completed show
     * schedules RewardedVideoWatched with the stored reason.
     */
    val unityRewardedShowListenerForOthers: IUnityAdsShowListener = object : IUnityAdsShowListener {
        override fun onUnityAdsShowFailure(
            placementId: String,
            error: UnityAdsShowError,
            message: String
        ) {
            Application.videoBusy = false
            adPlacementId = null
            loadRewardedAdsUnity()
        }

        override fun onUnityAdsShowStart(placementId: String) {
            adPlacementId = null
        }

        override fun onUnityAdsShowClick(placementId: String) {
        }

        override fun onUnityAdsShowComplete(
            placementId: String,
            state: UnityAdsShowCompletionState
        ) {
            Application.videoBusy = false
            Application.cso.interStartedTime = mainActivity.appMethods.currentTimeMillis()
            adPlacementId = null
            // The completion state is not checked, so every completion schedules the reward with
            // the reason stored by showRewardedAd(reason).
            activity.scheduleTask(AppTaskName.RewardedVideoWatched, rewardType)
            loadRewardedAdsUnity()

        }

    }

    /**
     * Failure and completion take the same path here: both clear the loaded flag and either reopen
     * the guest dialog or schedule RewardedVideoWatched, so the guest flow continues whether or
     * not the ad played.
     */
    private val unityRewardedShowListenerForGuests: IUnityAdsShowListener = object : IUnityAdsShowListener {
        override fun onUnityAdsShowFailure(
            placementId: String,
            error: UnityAdsShowError,
            message: String
        ) {
            Application.videoBusy = false
            adPlacementId = null
            rewardedAdsPrioritized[AdType.Unity]!!.loaded = false
            // For example, after showRewardedAd(guest, dialog) rewardType is "user_profile", so
            // the dialog is reopened with selectedUserInfoForRewarded.
            if (rewardType == "user_profile") {
                activity.scheduleTask(
                    AppTaskName.ShowGuestDialog,
                    activity.selectedUserInfoForRewarded
                )
            } else {
                activity.scheduleTask(AppTaskName.RewardedVideoWatched, rewardType)
            }
            loadRewardedAdsUnity()
        }

        override fun onUnityAdsShowStart(placementId: String) {
            adPlacementId = null
        }

        override fun onUnityAdsShowClick(placementId: String) {
        }

        override fun onUnityAdsShowComplete(
            placementId: String,
            state: UnityAdsShowCompletionState
        ) {
            Application.videoBusy = false
            Application.cso.interStartedTime = mainActivity.appMethods.currentTimeMillis()
            adPlacementId = null
            rewardedAdsPrioritized[AdType.Unity]!!.loaded = false
            if (rewardType == "user_profile") {
                activity.scheduleTask(
                    AppTaskName.ShowGuestDialog,
                    activity.selectedUserInfoForRewarded
                )
            } else {
                activity.scheduleTask(AppTaskName.RewardedVideoWatched, rewardType)
            }
            loadRewardedAdsUnity()


        }
    }

    override fun show() {

    }

    /**
     * Only ON_RESUME acts, starting a load that is skipped while an ad is already loaded;
     * exceptions go to Crashlytics instead of propagating.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                try {
                    loadRewardedAdsUnity()
                } catch (e: Exception) {
                    Application.firebaseCrashlytics.recordException(e)
                }
            }
            else -> {
            }
        }
    }

    /**
     * A new scope is created on each call and this class does not keep it, so only the returned
     * Job can cancel the pending runnable.
     */
    fun runOnMainAfter(interval: Long, runnable: () -> Unit): Job =
        CoroutineScope(Dispatchers.Main).launch {
            delay(interval)
            runnable.invoke()
        }

    /**
     * The placement name is fixed; the loaded placement id arrives in onUnityAdsAdLoaded and
     * becomes the id used by the show methods.
     */
    private fun loadRewardedAdsUnity() {
        try {
            if (adPlacementId == null) {
                UnityAds.load("Rewarded_Android", unityRewardedLoadListener)
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    override fun showRewardedAd(
        selectedUserInfo: GuestFullInfo,
        dialog: Dialog
    ){
        try {
            if (adPlacementId != null) {
                // Set before showing; every callback of the guest listener resets it, and in the
                // other listener failure and completion reset it.
                Application.videoBusy = true
                // The dialog is dismissed and the user is stored before the show, because the
                // callbacks read selectedUserInfoForRewarded to reopen the guest dialog.
                dialog.dismiss()
                activity.selectedUserInfoForRewarded = selectedUserInfo
                rewardType = "user_profile"
                UnityAds.show(
                    activity,
                    adPlacementId,
                    UnityAdsShowOptions(),
                    unityRewardedShowListenerForGuests
                )
            }
        }

        catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Unlike the guest overload, this one leaves any dialog and selectedUserInfoForRewarded
     * untouched and only stores the reason for the completion callback.
     */
    override fun showRewardedAd(
        reason: String,
    ) {
        try {
            if (adPlacementId != null) {
                Application.videoBusy = true
                rewardType = reason
                UnityAds.show(
                    activity,
                    adPlacementId,
                    UnityAdsShowOptions(),
                    unityRewardedShowListenerForOthers
                )
            }
        }

        catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

}
