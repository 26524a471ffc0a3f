/*
 * Starts the Unity Ads SDK when the observed activity starts. Once the SDK reports it is ready, it
 * loads the Unity banner and creates the interstitial and rewarded managers. It publishes those
 * managers into the Unity entries of PrepareActivity's prioritized ad maps. The instance is both
 * the SDK init listener and a lifecycle observer: ON_START begins initialization, the completion
 * callback builds the managers, and ON_RESUME, ON_PAUSE and ON_DESTROY attach or detach them from
 * the same activity lifecycle. Each failed initialization schedules another attempt 20 seconds
 * later.
 */
package com.calbevik.vkactiveguests.ads

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.ads.interstitial.InterstitialMngrUnity
import com.calbevik.vkactiveguests.ads.rewarded.RewardedMngrUnity
import com.calbevik.vkactiveguests.model.Enums
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class InitUnity(val activity: PrepareActivity, val bannerAdProvider: BannerAdProvider) : IUnityAdsInitializationListener,
    LifecycleEventObserver {
    var _interstitialMngrUnity: InterstitialMngrUnity? = null
    /**
     * Throws if the manager has not been built yet; each call in this class checks the backing
     * field for null first.
     */
    fun getInterstitialMngrUnity() = _interstitialMngrUnity!!
    var _rewardedMngrUnity: RewardedMngrUnity? = null
    fun getRewardedMngrUnity() = _rewardedMngrUnity!!

    /**
     * Managers exist only after initialization completed, so until then every branch but ON_START
     * does nothing.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> initAds()
            Lifecycle.Event.ON_RESUME -> try {
                // LifecycleRegistry ignores an observer that is already registered; a newly added
                // one is brought up to the current state, so a manager added while resumed
                // receives ON_RESUME and starts loading.
                if (_interstitialMngrUnity != null) activity.lifecycle.addObserver(getInterstitialMngrUnity())
                if (_rewardedMngrUnity != null) activity.lifecycle.addObserver(getRewardedMngrUnity())
            } catch (e: Exception) {
                Application.firebaseCrashlytics.recordException(e)
            }

            Lifecycle.Event.ON_PAUSE -> try {
                // Detaching on pause means the managers get no lifecycle events while the activity
                // is in the background; the next ON_RESUME attaches them again.
                if (_interstitialMngrUnity != null) activity.lifecycle.removeObserver(getInterstitialMngrUnity())
                if (_rewardedMngrUnity != null) activity.lifecycle.removeObserver(getRewardedMngrUnity())
            } catch (e: Exception) {
                Application.firebaseCrashlytics.recordException(e)
            }

            Lifecycle.Event.ON_DESTROY -> try {
                if (_interstitialMngrUnity != null) activity.lifecycle.removeObserver(getInterstitialMngrUnity())
                if (_rewardedMngrUnity != null) activity.lifecycle.removeObserver(getRewardedMngrUnity())
            } catch (e: Exception) {
                Application.firebaseCrashlytics.recordException(e)
            }

            else -> {}
        }
    }

    private fun initAds() {
        try {
            // The interstitial manager doubles as the initialized flag: once it exists, later
            // ON_START events skip re-initializing. The false argument is the SDK's test-mode
            // flag.
            if (_interstitialMngrUnity == null) {
                UnityAds.initialize(activity, activity.resources.getString(R.string.Unity_App), false, this)
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Each call makes a fresh main-thread scope not bound to any lifecycle; the returned Job is
     * the only handle to cancel the delayed block.
     */
    fun runOnMainAfter(interval: Long, runnable: () -> Unit): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            delay(interval)
            runnable()
        }
    }

    override fun onInitializationComplete() {
        try {
            // Runs on the SDK's completion callback; the null checks in loadAds keep a repeated
            // call from creating duplicate managers.
            initAdMngrs()
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    override fun onInitializationFailed(
        error: UnityAds.UnityAdsInitializationError?,
        message: String?
    ) {
        try {
            Application.firebaseCrashlytics.recordException(
                Exception(
                    error.toString() +
                            " : (" + message
                )
            )
            // Retry initialization after a delay
            runOnMainAfter(20000) {
                UnityAds.initialize(
                    activity, activity.resources.getString(R.string.Unity_App),
                    false, this
                )
                // This runs right after initialize returns rather than from
                // onInitializationComplete; if that callback fires later, it calls initAdMngrs
                // again, which then only reloads the banner since both managers exist.
                initAdMngrs()
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    private fun initAdMngrs() {
        bannerAdProvider.loadUnityAd()
        loadAds()
    }

    private fun loadAds() {
        if (_interstitialMngrUnity == null) {
            _interstitialMngrUnity = InterstitialMngrUnity(activity)
            // Publishing the manager into the shared Unity entry lets the ad-priority code reach
            // it; the !! assumes the map already holds a Unity entry.
            PrepareActivity.interstitialAdsPrioritized[Enums.AdType.Unity]!!.iIntersMngr = getInterstitialMngrUnity()
            // If the activity is already resumed, the lifecycle replays ON_RESUME to the new
            // manager, so its first load starts at once.
            activity.lifecycle.addObserver(getInterstitialMngrUnity())
        }
        if (_rewardedMngrUnity == null) {
            _rewardedMngrUnity = RewardedMngrUnity(activity)
            PrepareActivity.rewardedAdsPrioritized[Enums.AdType.Unity]!!.iRewardedMngr = getRewardedMngrUnity()
            activity.lifecycle.addObserver(getRewardedMngrUnity())
        }
    }
}
