/*
 * Picks one banner ad from several ad networks and shows it in the prepare screen's layout. The
 * init block seeds the shared PrepareActivity.bannerAdsPrioritized map with a priority for each
 * network, all marked unloaded. The load methods request banners from Yandex, AdMob, LevelPlay and
 * AppLovin, and each success callback marks its entry loaded and passes it to showBanner.
 * showBanner keeps the entry with the lowest priority number so far, and showBannerFound makes
 * only that network's container visible. Failed AppLovin, AdMob and Yandex loads are retried on
 * the main thread after a delay, and setBannerVisibility lets the screen re-pick the best loaded
 * banner or hide them all.
 */
package com.calbevik.vkactiveguests.ads

import android.view.View
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.ads.model.BannerAdInfo
import com.calbevik.vkactiveguests.databinding.ActivityPrepareBinding
import com.calbevik.vkactiveguests.model.Enums.AdType
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.LevelPlayAdSize
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BannerAdProvider(
    val binding: ActivityPrepareBinding
) {

    /**
     * A lower priority number wins in showBanner. AppLovin and Yandex share 1, so whichever of
     * them loads later takes the slot, and AdMob at 5 only shows while no other loaded network is
     * chosen. Assigning here replaces any entries an earlier instance left in the shared map,
     * which resets every loaded flag to false.
     */
    init {
        PrepareActivity.bannerAdsPrioritized[AdType.Huawei] = BannerAdInfo(4, AdType.Huawei, false)
        PrepareActivity.bannerAdsPrioritized[AdType.IronSourceType] =
            BannerAdInfo(3, AdType.IronSourceType, false)
        PrepareActivity.bannerAdsPrioritized[AdType.Unity] = BannerAdInfo(2, AdType.Unity, false)
        PrepareActivity.bannerAdsPrioritized[AdType.AdMob] = BannerAdInfo(5, AdType.AdMob, false)
        PrepareActivity.bannerAdsPrioritized[AdType.AppLovin] = BannerAdInfo(1, AdType.AppLovin, false)
        PrepareActivity.bannerAdsPrioritized[AdType.Yandex] = BannerAdInfo(1, AdType.Yandex, false)
    }

    /**
     * loadIronAd creates this on its first call and keeps it afterwards. The non-null getter below
     * throws if it is read before then, so it is only read after that assignment.
     */
    private var _ironBannerView: LevelPlayBannerAdView? = null
    private val ironBannerView: LevelPlayBannerAdView
        get() = _ironBannerView!!

    /**
     * loadAppLovinAd creates this on its first call. As with the LevelPlay view, the getter throws
     * if it is read before that.
     */
    private var _maxAdView: MaxAdView? = null
    private val maxAdView: MaxAdView
        get() = _maxAdView!!

    /**
     * Holds the last AppLovin ad reported as loaded and is set back to null when a load fails.
     */
    var bannerAd: MaxAd? = null
    /**
     * Holds the network currently chosen for display. Nothing here resets it to null, so it
     * survives hideBannerAds and later showBanner calls compare against it.
     */
    private var bannerAdInfoShown: BannerAdInfo? = null

    /**
     * loadAppLovinAd registers this listener once, when it first creates the AppLovin view.
     */
    private val bannerListenerAppLovin = object : MaxAdViewAdListener {
        override fun onAdLoaded(ad: MaxAd) {
            bannerAd = ad
            PrepareActivity.bannerAdsPrioritized[AdType.AppLovin]?.loaded = true
            PrepareActivity.bannerAdsPrioritized[AdType.AppLovin]?.let {
                showBanner(it)
            }
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            bannerAd = null
            // Retries after 5 seconds. If the screen's root view has left the window by then,
            // runOnMainAfter skips the reload, which also ends this retry loop.
            runOnMainAfter(5000L) {
                loadAppLovinAd()
            }
        }

        override fun onAdClicked(ad: MaxAd) {}
        override fun onAdExpanded(ad: MaxAd) {}
        override fun onAdCollapsed(ad: MaxAd) {}
        override fun onAdDisplayed(ad: MaxAd) {}
        override fun onAdHidden(ad: MaxAd) {}
        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}
    }

    /**
     * AdMob
     */
    private val bannerListenerAdMob = object : AdListener() {
        override fun onAdClicked() {}

        override fun onAdClosed() {}

        override fun onAdFailedToLoad(adError: LoadAdError) {
            try {
                // The try only covers scheduling the retry. An exception thrown later inside
                // loadAdMobAd is caught by that method's own handler.
                runOnMainAfter(5000L) {
                    loadAdMobAd()
                }
            } catch (e: Exception) {
                firebaseCrashlytics.recordException(e)
            }
        }

        override fun onAdLoaded() {
            try {
                // The flag is set before showBanner so that a later setBannerVisibility(true) can
                // still find AdMob as loaded.
                PrepareActivity.bannerAdsPrioritized[AdType.AdMob]?.loaded = true
                PrepareActivity.bannerAdsPrioritized[AdType.AdMob]?.let {
                    showBanner(it)
                }
            } catch (e: Exception) {
                firebaseCrashlytics.recordException(e)
            }
        }

        override fun onAdOpened() {}
    }

    /**
     * Each call starts a new main-dispatcher coroutine, waits interval milliseconds, then runs the
     * block only if the binding's root view is still attached to a window. For example, a failure
     * at t=0 with 5000 reloads at about t=5s, or not at all if the view was detached by then. The
     * returned Job is the only handle for cancelling the pending call.
     */
    fun runOnMainAfter(interval: Long, runnable: () -> Unit): Job = CoroutineScope(
        Dispatchers.Main
    ).launch {
        delay(interval)
        if (binding.root.isAttachedToWindow) runnable()
    }

    fun loadYandexAd() {
        bannerAdMngrYandex(binding)
    }

    /**
     * Every call sets up the layout's Yandex view again, including a new listener, and requests an
     * ad. Pro users get no request, so no retry starts for them either.
     */
    fun bannerAdMngrYandex(binding: ActivityPrepareBinding) {
        try {
            if (!PrepareActivity.appUserInfo.hasPro) {
                val adView: BannerAdView = binding.bannerYandexAd
                adView.setAdUnitId("YOUR_YANDEX_BANNER_AD_UNIT_ID")
                // Requires PrepareActivity.mainActivity to be set; otherwise reading it throws and
                // the catch below records it. 320 is the sticky banner width.
                adView.setAdSize(
                    BannerAdSize.stickySize(
                        PrepareActivity.mainActivity,
                        320
                    )
                )
                val adRequest = AdRequest.Builder().build()
                adView.setBannerAdEventListener(object : BannerAdEventListener {
                    override fun onAdClicked() {}
                    override fun onImpression(impressionData: ImpressionData?) {}
                    override fun onAdFailedToLoad(error: AdRequestError) {
                        // Yandex waits 15 seconds before retrying, three times the AppLovin and
                        // AdMob delay. The retry reuses the binding passed to this call.
                        runOnMainAfter(15000L) {
                            bannerAdMngrYandex(binding)
                        }
                    }

                    override fun onAdLoaded() {
                        try {
                            PrepareActivity.bannerAdsPrioritized[AdType.Yandex]?.loaded = true
                            PrepareActivity.bannerAdsPrioritized[AdType.Yandex]?.let {
                                showBanner(it)
                            }
                        } catch (e: Exception) {
                            firebaseCrashlytics.recordException(e)
                        }
                    }

                    override fun onLeftApplication() {}
                    override fun onReturnedToApplication() {}
                })
                adView.loadAd(adRequest)
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * The AdMob view comes from the layout, so only the listener and a fresh request are set here.
     * A pro user gets no request, and because retries start from the failure callback, none are
     * scheduled.
     */
    fun loadAdMobAd() {
        try {
            if (!PrepareActivity.appUserInfo.hasPro) {
                binding.bannerAdmobAd.adListener = bannerListenerAdMob
                val adRequestAdMob = com.google.android.gms.ads.AdRequest.Builder().build()
                binding.bannerAdmobAd.loadAd(adRequestAdMob)
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * The LevelPlay view and its listener are created and added to the container only on the first
     * call, even for pro users; later calls just request another ad. A failed load schedules no
     * retry, so it stays failed until this method is called again.
     */
    fun loadIronAd() {
        try {
            val ironBannerAdSize =
                LevelPlayAdSize.BANNER
            val config: LevelPlayBannerAdView.Config =
                LevelPlayBannerAdView.Config.Builder()
                    .setAdSize(ironBannerAdSize)
                    .setPlacementName("placementName")
                    .build()

            if (_ironBannerView == null) {
                _ironBannerView =
                    LevelPlayBannerAdView(PrepareActivity.mainActivity, "YOUR_LEVELPLAY_AD_UNIT_ID", config)
                binding.bannerIronSourceAd.addView(ironBannerView)
                var ironBannerAd: LevelPlayAdInfo? = null
                _ironBannerView?.setBannerListener(object : LevelPlayBannerAdViewListener {
                    override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
                        ironBannerAd = adInfo
                        PrepareActivity.bannerAdsPrioritized[AdType.IronSourceType]?.loaded = true
                        PrepareActivity.bannerAdsPrioritized[AdType.IronSourceType]?.let {
                            showBanner(it)
                        }
                    }

                    override fun onAdLoadFailed(error: LevelPlayAdError) {
                        ironBannerAd = null
                    }

                    override fun onAdClicked(adInfo: LevelPlayAdInfo) {}
                    override fun onAdLeftApplication(adInfo: LevelPlayAdInfo) {}
                    override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {}
                    override fun onAdCollapsed(adInfo: LevelPlayAdInfo) {}
                    override fun onAdExpanded(adInfo: LevelPlayAdInfo) {}
                    override fun onAdDisplayFailed(adInfo: LevelPlayAdInfo, error: LevelPlayAdError) {}
                })
            }
            if (!PrepareActivity.appUserInfo.hasPro) {
                _ironBannerView?.loadAd()
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }


    fun loadAppLovinAd() {
        try {
            // The null check means the view is built, given the shared listener and added to its
            // container only once, so repeated calls never add a second view. The view is created
            // for pro users too, but only non-pro users trigger a load.
            if (_maxAdView == null) {
                _maxAdView = MaxAdView(
                    "YOUR_APPLOVIN_AD_UNIT_ID",
                    PrepareActivity.mainActivity
                )
                maxAdView.setListener(bannerListenerAppLovin)
                binding.bannerAppLovinAd.addView(maxAdView)
            }
            if (!PrepareActivity.appUserInfo.hasPro) {
                maxAdView.loadAd()
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * The candidate replaces the current choice when nothing is chosen yet or when the current
     * priority number is greater than or equal to the candidate's. For example, with Unity (2)
     * shown, a Yandex (1) load switches to Yandex, but with AppLovin (1) shown, an AdMob (5) load
     * keeps AppLovin. Visibility is applied again in both cases.
     */
    private fun showBanner(bannerAdInfo: BannerAdInfo) {
        try {
            if (bannerAdInfoShown != null && bannerAdInfoShown!!.priority >= bannerAdInfo.priority) {
                bannerAdInfoShown = bannerAdInfo
            } else if (bannerAdInfoShown == null) {
                bannerAdInfoShown = bannerAdInfo
            }
            showBannerFound(bannerAdInfoShown)
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    private fun showBannerFound(bannerAdInfoShown: BannerAdInfo?) {
        try {
            // Nothing is shown for pro users or while PrepareActivity.canShowBanner is false. The
            // caller has already updated bannerAdInfoShown, so that choice is applied on a later
            // call.
            if (PrepareActivity.appUserInfo.hasPro || !PrepareActivity.canShowBanner || bannerAdInfoShown == null) return

            // Each branch makes at most one container visible and hides the other four. Huawei has
            // no container, so its case hides all of them.
            when (bannerAdInfoShown.adType) {
                AdType.AdMob -> {
                    binding.bannerYandexAd.visibility = View.GONE
                    binding.bannerAdmobAd.visibility = View.VISIBLE
                    binding.bannerUnityAd.visibility = View.GONE
                    binding.bannerIronSourceAd.visibility = View.GONE
                    binding.bannerAppLovinAd.visibility = View.GONE
                }

                AdType.Unity -> {
                    binding.bannerYandexAd.visibility = View.GONE
                    binding.bannerAdmobAd.visibility = View.GONE
                    binding.bannerUnityAd.visibility = View.VISIBLE
                    binding.bannerIronSourceAd.visibility = View.GONE
                    binding.bannerAppLovinAd.visibility = View.GONE
                }

                AdType.IronSourceType -> {
                    binding.bannerYandexAd.visibility = View.GONE
                    binding.bannerAdmobAd.visibility = View.GONE
                    binding.bannerUnityAd.visibility = View.GONE
                    binding.bannerIronSourceAd.visibility = View.VISIBLE
                    binding.bannerAppLovinAd.visibility = View.GONE
                }

                AdType.Huawei -> {
                    binding.bannerYandexAd.visibility = View.GONE
                    binding.bannerAdmobAd.visibility = View.GONE
                    binding.bannerUnityAd.visibility = View.GONE
                    binding.bannerIronSourceAd.visibility = View.GONE
                    binding.bannerAppLovinAd.visibility = View.GONE

                }

                AdType.AppLovin -> {
                    binding.bannerYandexAd.visibility = View.GONE
                    binding.bannerAdmobAd.visibility = View.GONE
                    binding.bannerUnityAd.visibility = View.GONE
                    binding.bannerIronSourceAd.visibility = View.GONE
                    binding.bannerAppLovinAd.visibility = View.VISIBLE
                }

                AdType.Yandex -> {
                    binding.bannerYandexAd.visibility = View.VISIBLE
                    binding.bannerAdmobAd.visibility = View.GONE
                    binding.bannerUnityAd.visibility = View.GONE
                    binding.bannerIronSourceAd.visibility = View.GONE
                    binding.bannerAppLovinAd.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }


    /**
     * Scans the shared map for loaded entries and keeps the one with the smallest priority number.
     * The comparison is strict, so on a tie such as AppLovin and Yandex at 1, the first one in the
     * map's iteration order wins. The current choice was itself loaded, so its number is at least
     * this minimum, and showBanner(info) adopts the result.
     */
    private fun showBanner() {
        try {
            var minPriorityValue: BannerAdInfo? = null
            PrepareActivity.bannerAdsPrioritized.forEach {
                if (it.value.loaded && (minPriorityValue == null || minPriorityValue!!.priority > it.value.priority)) {
                    minPriorityValue = it.value
                }
            }
            minPriorityValue?.let {
                showBanner(it)
            }

        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }


    /**
     * Hides all five containers but clears neither bannerAdInfoShown nor any loaded flag. A later
     * showBanner can therefore bring a banner back without a new load.
     */
    private fun hideBannerAds() {
        try {
            binding.bannerYandexAd.visibility = View.GONE
            binding.bannerAdmobAd.visibility = View.GONE
            binding.bannerUnityAd.visibility = View.GONE
            binding.bannerIronSourceAd.visibility = View.GONE
            binding.bannerAppLovinAd.visibility = View.GONE

        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * This is the screen's switch. Passing true re-picks the best loaded banner for non-pro users,
     * and any other case hides every container.
     */
    fun setBannerVisibility(visible: Boolean) {
        if (visible && !PrepareActivity.appUserInfo.hasPro) {
            showBanner()
        } else {
            hideBannerAds()
        }
    }
}
