/*
 * Drives the ad SDKs, the banner and the periodic interstitial for the main activity, following
 * its lifecycle and its task-info LiveData. MediaAdMngr observes the activity's lifecycle and, on
 * start, subscribes to task events. resume() is reached from ON_RESUME, RestrictInfoInitialized or
 * a Pro-status change, and does nothing until the restrict info is initialized. It then creates
 * each enabled SDK wrapper once, registers it as a lifecycle observer and starts the startup
 * interstitial path or the repeating timer. The timer queues an Inter VideoWatchInfo when the
 * watch interval has passed. Pause and destroy cancel the timer and detach the observers, and the
 * next resume re-attaches them.
 */
package com.calbevik.vkactiveguests.ads

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.calbevik.vkactiveguests.Application.Companion.cso
import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.Application.Companion.videoBusy
import com.calbevik.vkactiveguests.PrepareActivity.Companion.appUserInfo
import com.calbevik.vkactiveguests.PrepareActivity.Companion.guestsInfo
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.common.GsTimer
import com.calbevik.vkactiveguests.model.AppTaskInfo
import com.calbevik.vkactiveguests.model.Enums.AppTaskName.GetProAccountInfoFromWebDone
import com.calbevik.vkactiveguests.model.Enums.AppTaskName.RestrictInfoInitialized
import com.calbevik.vkactiveguests.model.Enums.VideoType.Inter
import com.calbevik.vkactiveguests.model.VideoWatchInfo
import com.calbevik.vkactiveguests.common.Consts

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MediaAdMngr : LifecycleEventObserver {
    /**
     * Each component sits in a nullable backing field, and its getter asserts non-null, so callers
     * check the backing field before they use the getter.
     */
    private var _initYandex: InitYandex? = null
    private val initYandex get() = _initYandex!!
    private var _initAdMob: InitAdMob? = null
    private val initAdMob get() = _initAdMob!!
    private var _initIron: InitIron? = null
    private val initIron get() = _initIron!!
    private var _initAppLovin: InitAppLovin? = null
    private val initAppLovin get() = _initAppLovin!!
    private var _bannerAdProvider: BannerAdProvider? = null
    private val bannerAdProvider: BannerAdProvider get() = _bannerAdProvider!!
    private var _interstitialMngrTimer: GsTimer? = null
    private val interstitialMngrTimer get() = _interstitialMngrTimer!!

    /**
     * Pro status captured when the manager is built; a later GetProAccountInfoFromWebDone compares
     * against it to detect a change.
     */
    private var previousProValue = appUserInfo.hasPro

    /**
     * Resolved lazily, on first use, to the activity's task-info LiveData.
     */
    private val mutableLiveData: LiveData<AppTaskInfo> by lazy {
        mainActivity.taskInfoForObserve
    }

    /**
     * Reacts to task events: resume() is retried once restrict info is ready, and a Pro change
     * re-runs it so the banner visibility follows hasPro. Exceptions are recorded instead of
     * thrown.
     */
    val observer = Observer<AppTaskInfo> { appTaskInfo ->
        try {
            when (appTaskInfo.appTaskName) {
                RestrictInfoInitialized -> {
                    resume()
                }

                GetProAccountInfoFromWebDone -> {
                    if (previousProValue != appUserInfo.hasPro) {
                        //Pro status changed => re-register the ad SDK observers
                        mainActivity.lifecycle.removeObserver(initIron)
                        mainActivity.lifecycle.removeObserver(initAppLovin)
                        mainActivity.lifecycle.removeObserver(initAdMob)
                        resume()
                        previousProValue = appUserInfo.hasPro
                    }
                }

                else -> {}
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                // Removing before observing keeps one subscription even when ON_START fires many
                // times.
                mutableLiveData.removeObserver(observer)
                mutableLiveData.observe(mainActivity, observer)
            }
            Lifecycle.Event.ON_PAUSE -> {
                try {
                    if (_interstitialMngrTimer != null) {
                        interstitialMngrTimer.cancel()
                        // The paused flag makes startInterstitialMngrTimer restart the timer on
                        // the next resume.
                        interstitialMngrTimer.paused = true
                    }
                    // Detached here, re-added by resume(); the instances themselves are kept and
                    // reused.
                    if (_initYandex != null) mainActivity.lifecycle.removeObserver(initYandex)
                    if (_initAdMob != null) mainActivity.lifecycle.removeObserver(initAdMob)
                    if (_initIron != null) mainActivity.lifecycle.removeObserver(initIron)
                    if (_initAppLovin != null) mainActivity.lifecycle.removeObserver(initAppLovin)
                } catch (e: Exception) {
                    firebaseCrashlytics.recordException(e)
                }
            }
            Lifecycle.Event.ON_RESUME -> {
                try {
                    resume()
                } catch (e: Exception) {
                    firebaseCrashlytics.recordException(e)
                }
            }
            Lifecycle.Event.ON_DESTROY -> {
                try {
                    if (_interstitialMngrTimer != null) {
                        interstitialMngrTimer.cancel()
                        interstitialMngrTimer.paused = true
                    }
                    mutableLiveData.removeObserver(observer)
                } catch (e: Exception) {
                    firebaseCrashlytics.recordException(e)
                }
            }
            else -> {}
        }
    }

    /**
     * Runs the block on the main dispatcher after interval ms in a fresh scope; the returned Job
     * is the only way to cancel it.
     */
    fun runOnMainAfter(interval: Long, runnable: () -> Unit): Job = CoroutineScope(Dispatchers.Main).launch {
        delay(interval)
        runnable()
    }

    private fun resume() {
        try {
            // Without restrict info nothing is set up; the RestrictInfoInitialized event calls
            // this again later.
            if (mainActivity.restrictInfoInitialized()) {
                if (_bannerAdProvider == null) {
                    _bannerAdProvider =
                        BannerAdProvider(mainActivity.binding ?: return)
                }

                // An SDK wrapper is created only when its restrict flag equals 1 and it does not
                // exist yet. addObserver runs on every resume, because pause removes the observer.
                if (_initYandex == null && PrepareActivity.restrictInfo.yandex_enabled == 1)
                    _initYandex = InitYandex(mainActivity, bannerAdProvider)
                if (_initYandex != null) mainActivity.lifecycle.addObserver(initYandex)
                if (_initAdMob == null && PrepareActivity.restrictInfo.admob_enabled == 1)
                    _initAdMob = InitAdMob(mainActivity, bannerAdProvider)
                if (_initAdMob != null) mainActivity.lifecycle.addObserver(initAdMob)
                if (_initIron == null && PrepareActivity.restrictInfo.iron_enabled == 1)
                    _initIron = InitIron(mainActivity, bannerAdProvider)
                if (_initIron != null) mainActivity.lifecycle.addObserver(initIron)
                if (_initAppLovin == null && PrepareActivity.restrictInfo.lovin_enabled == 1)
                    _initAppLovin = InitAppLovin(mainActivity, bannerAdProvider)
                if (_initAppLovin != null) mainActivity.lifecycle.addObserver(initAppLovin)

                //Startup interstitial: queue it now if guests are loaded, otherwise wait for them
                if (mainActivity.watchInterval == Consts.STARTUP_INTERSTITIAL_WATCH_DELAY) {
                    if (guestsInfo.size > 0) {
                        // Queues only when no Inter or rewarded item is queued and no video is
                        // playing. Otherwise nothing is queued and no timer starts, and
                        // watchInterval keeps its startup value so a later resume tries again.
                        if (!mainActivity.appMethods.hasInterQueueItem()
                            && !mainActivity.appMethods.hasRewardedQueueItem() && !videoBusy
                        ) {
                            cso.interStartedTime = mainActivity.appMethods.currentTimeMillis()
                            // Switching to the next-interstitial delay both limits the startup
                            // path to one run and sets the spacing the timer uses.
                            mainActivity.watchInterval = Consts.NEXT_INTERSTITIAL_WATCH_DELAY
                            mainActivity.videoQueue.add(
                                VideoWatchInfo(
                                    videoType = Inter,
                                    rewardItem = null,
                                    data = null
                                )
                            )
                            // Long.MAX_VALUE with a restart in onFinish keeps the check repeating;
                            // 10000 ms is the tick interval argument.
                            startInterstitialMngrTimer(Long.MAX_VALUE, 10000L)
                        }
                    } else {
                        // Guests not loaded yet: showStartupInter polls for them.
                        showStartupInter(1000)
                    }
                } else {
                    startInterstitialMngrTimer(Long.MAX_VALUE, 10000L)
                }

                // The banner is shown only for users without Pro.
                setBannerVisibility(!appUserInfo.hasPro)
            }
            //else we are waiting for the restrict info to be initialized
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Checks guestsInfo after delay ms and then schedules itself again every 3000 ms until guests
     * exist. For example, guests arriving 5 s after the first call are seen on the check near 7 s
     * (1 s, then 4 s, then 7 s). Once guests exist, it applies the same queue and busy checks as
     * resume().
     */
    private fun showStartupInter(delay: Long) {
        runOnMainAfter(delay) {
            if (guestsInfo.size > 0) {
                if (!mainActivity.appMethods.hasInterQueueItem()
                    && !mainActivity.appMethods.hasRewardedQueueItem() && !videoBusy
                ) {
                    cso.interStartedTime = mainActivity.appMethods.currentTimeMillis()
                    mainActivity.watchInterval = Consts.NEXT_INTERSTITIAL_WATCH_DELAY
                    mainActivity.videoQueue.add(
                        VideoWatchInfo(
                            videoType = Inter,
                            rewardItem = null,
                            data = null
                        )
                    )
                    startInterstitialMngrTimer(Long.MAX_VALUE, 10000L)
                }
            } else {
                //wait for loading guests
                showStartupInter(3000)
            }
        }
    }

    /**
     * The timer is built only on the first call, so later arguments are ignored. It is started
     * only when its paused flag is set, which ON_PAUSE and ON_DESTROY do after they cancel it.
     */
    private fun startInterstitialMngrTimer(millisInFuture: Long, interval: Long) {
        try {
            if (_interstitialMngrTimer == null) {
                _interstitialMngrTimer =
                    object : GsTimer(tillFinish = millisInFuture, countDownInterval = interval) {
                        override fun onTick(millisInFuture: Long) {
                            super.onTick(millisInFuture)
                            try {
                                val timeStamp = cso.interStartedTime
                                val currentTime = mainActivity.appMethods.currentTimeMillis()
                                // The comparison is strict. With interStartedTime t0 and
                                // watchInterval W, a tick at exactly t0+W does not queue; a later
                                // tick past that point does.
                                if (currentTime - timeStamp > mainActivity.watchInterval) {
                                    if (!mainActivity.appMethods.hasInterQueueItem()
                                        && !mainActivity.appMethods.hasRewardedQueueItem() && !videoBusy
                                    ) {
                                        // The start time is reset only when an item is actually
                                        // queued, so a busy period delays the interstitial until
                                        // the next free tick.
                                        cso.interStartedTime = currentTime
                                        mainActivity.watchInterval = Consts.NEXT_INTERSTITIAL_WATCH_DELAY
                                        mainActivity.videoQueue.add(
                                            VideoWatchInfo(
                                                videoType = Inter,
                                                rewardItem = null,
                                                data = null
                                            )
                                        )
                                    }
                                }
                            } catch (e: Exception) {
                                firebaseCrashlytics.recordException(e)
                            }
                        }

                        override fun onFinish() {
                            super.onFinish()
                            // Restarts the countdown so ticking never stops on its own.
                            start()
                        }
                    }
            }
            if (interstitialMngrTimer.paused) {
                interstitialMngrTimer.start()
                interstitialMngrTimer.paused = false
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    fun setBannerVisibility(visible: Boolean) {
        // Has no effect until resume() has created the banner provider.
        if (_bannerAdProvider != null) bannerAdProvider.setBannerVisibility(visible)
    }
}
