/*
 * Keeps one Unity interstitial loaded and shows it on request unless the user has Pro. placementId
 * is the readiness state: it is set by a successful load and cleared when a show ends or fails, or
 * on destroy. The Unity entry's loaded flag in PrepareActivity.interstitialAdsPrioritized follows
 * it for the ad-priority code. That flag is cleared as soon as a show starts. Loads start on
 * ON_RESUME, and 10 seconds after a load failure, a show failure or a finished show.
 */
package com.calbevik.vkactiveguests.ads.interstitial

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.interfaces.IIntersMngr
import com.calbevik.vkactiveguests.model.Enums
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsShowOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class InterstitialMngrUnity(
    private var activity: PrepareActivity
) : LifecycleEventObserver, IIntersMngr {

    /**
     * Set only from the load callback; loadInterstitialAd skips loading while it holds a value,
     * and showInter shows only when it does.
     */
    var placementId: String? = null

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> try {
                loadInterstitialAd()
            } catch (e: Exception) {
                Application.firebaseCrashlytics.recordException(e)
            }

            Lifecycle.Event.ON_DESTROY -> try {
                // Dropping the placement on destroy forgets any loaded ad, so the next load starts
                // from scratch.
                placementId = null
            } catch (e: Exception) {
                Application.firebaseCrashlytics.recordException(e)
            }

            else -> {}
        }
    }

    /**
     * A fresh main-thread scope per call, so pending retries are not cancelled when the activity
     * goes away.
     */
    fun runOnMainAfter(interval: Long, runnable: () -> Unit): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            delay(interval)
            runnable()
        }
    }

    private val unityInterstitialLoadListener: IUnityAdsLoadListener = object : IUnityAdsLoadListener {
        override fun onUnityAdsAdLoaded(placement_Id: String) {
            // The id reported by the SDK, not the requested literal, is stored and later passed to
            // UnityAds.show.
            placementId = placement_Id
            PrepareActivity.interstitialAdsPrioritized[Enums.AdType.Unity]!!.loaded = true
        }

        override fun onUnityAdsFailedToLoad(
            placement_Id: String,
            error: UnityAds.UnityAdsLoadError,
            message: String
        ) {
            PrepareActivity.interstitialAdsPrioritized[Enums.AdType.Unity]!!.loaded = false
            placementId = null
            // Each failure schedules the next attempt, so loading is retried every 10 seconds for
            // as long as it keeps failing.
            runOnMainAfter(10000) { loadInterstitialAd() }
        }
    }
    private val unityInterstitialShowListener = object : IUnityAdsShowListener {
        override fun onUnityAdsShowFailure(
            placement_Id: String,
            error: UnityAds.UnityAdsShowError,
            message: String
        ) {
            placementId = null
            // videoBusy is reset here and on completion, the two ways a show ends.
            Application.videoBusy = false
            PrepareActivity.interstitialAdsPrioritized[Enums.AdType.Unity]!!.loaded = false
            runOnMainAfter(10000) { loadInterstitialAd() }
        }

        override fun onUnityAdsShowStart(placement_Id: String) {
            // The ad can no longer be offered once showing begins; placementId stays set until the
            // show ends, which blocks a new load in the meantime.
            PrepareActivity.interstitialAdsPrioritized[Enums.AdType.Unity]!!.loaded = false
        }

        override fun onUnityAdsShowClick(placement_Id: String) {}

        override fun onUnityAdsShowComplete(
            placement_Id: String,
            state: UnityAds.UnityAdsShowCompletionState
        ) {
            placementId = null
            Application.videoBusy = false
            // Stamped when the show completes, using the main activity's clock.
            Application.cso.interStartedTime = PrepareActivity.mainActivity.appMethods.currentTimeMillis()
            PrepareActivity.interstitialAdsPrioritized[Enums.AdType.Unity]!!.loaded = false
            runOnMainAfter(10000) { loadInterstitialAd() }
        }
    }

    private fun loadInterstitialAd() {
        try {
            // Skipped while an ad is held, so ON_RESUME with an ad already loaded does nothing.
            if (placementId == null) UnityAds.load(
                "Interstitial_Android",
                unityInterstitialLoadListener
            )
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    override fun showInter() {
        try {
            // For Pro users the call returns without showing anything.
            if (!PrepareActivity.appUserInfo.hasPro) {
                // Copying the mutable property into a local lets Kotlin smart-cast it to non-null
                // for the show call.
                val placementId = this.placementId
                if (placementId != null)
                    UnityAds.show(
                        activity,
                        placementId,
                        UnityAdsShowOptions(),
                        unityInterstitialShowListener
                    )
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }
}
