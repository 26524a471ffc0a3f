package com.calbevik.vkactiveguests.ads.interstitial

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.Application.Companion.cso
import com.calbevik.vkactiveguests.Application.Companion.videoBusy
import com.calbevik.vkactiveguests.PrepareActivity.Companion.appUserInfo
import com.calbevik.vkactiveguests.PrepareActivity.Companion.interstitialAdsPrioritized
import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.interfaces.IIntersMngr
import com.calbevik.vkactiveguests.model.Enums.AdType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class InterstitialMngrAppLovin: LifecycleEventObserver, IIntersMngr {
	private var _interstitialAd: MaxInterstitialAd? = null

	/**
	 * Throws if read before loadInterstitialAd has created the ad, so every use below is guarded
	 * by that creation or by a null check.
	 */
	private val interstitialAd
		get() = _interstitialAd!!

	override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
		when (event) {
			Lifecycle.Event.ON_RESUME -> {
				try {
					loadInterstitialAd()
				} catch (e: Exception) {
					Application.firebaseCrashlytics.recordException(e)
				}
			}
			else -> {}
		}
	}

	fun runOnMainAfter(interval: Long, runnable: () -> Unit): Job =
		CoroutineScope(Dispatchers.Main).launch {
			delay(interval)
			runnable()
		}

	//AppLovin interstitial ad listener----------------
	private val appLovinInterstitialListener = object: MaxAdListener {
		override fun onAdLoaded(ad: MaxAd) {
			interstitialAdsPrioritized[AdType.AppLovin]!!.loaded = true
		}

		// The timestamp and the busy flag are updated before the reload is scheduled, and a new ad
		// is requested 10 s after the previous one closes.
		override fun onAdHidden(ad: MaxAd) {
			interstitialAdsPrioritized[AdType.AppLovin]!!.loaded = false
			videoBusy = false
			cso.interStartedTime = mainActivity.appMethods.currentTimeMillis()

			reloadInterstitialAd()
		}

		override fun onAdClicked(ad: MaxAd) {
		}

		override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
			interstitialAdsPrioritized[AdType.AppLovin]!!.loaded = false
			videoBusy = false

			reloadInterstitialAd()
		}

		override fun onAdDisplayed(ad: MaxAd) {
		}

		override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
			interstitialAdsPrioritized[AdType.AppLovin]!!.loaded = false
			videoBusy = false

			reloadInterstitialAd()
		}
	}

	private fun loadInterstitialAd() {
		try {
			// Created once and reused, so later calls only request a new load.
			if(_interstitialAd == null) {
				_interstitialAd = MaxInterstitialAd("YOUR_APPLOVIN_AD_UNIT_ID", mainActivity)
				interstitialAd.setListener(appLovinInterstitialListener)
			}

			// Skips the request when an ad is already ready, so ON_RESUME and delayed reloads
			// never replace a loaded ad.
			if(!interstitialAd.isReady) {
				interstitialAd.loadAd()
			}
		} catch (e: Exception) {
			Application.firebaseCrashlytics.recordException(e)
		}
	}

	private fun reloadInterstitialAd() {
		// Every hide, load failure or display failure lands here, so failing loads are retried
		// every 10 s with no cap.
		runOnMainAfter(10000) {
			loadInterstitialAd()
		}
	}

	override fun showInter() {
		try {
			if(!appUserInfo.hasPro) {
				if(_interstitialAd != null) {
					interstitialAd.showAd(mainActivity)
				}
			}
		} catch (e: Exception) {
			Application.firebaseCrashlytics.recordException(e)
		}
	}
}
