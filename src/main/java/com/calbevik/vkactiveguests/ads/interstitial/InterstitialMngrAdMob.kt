package com.calbevik.vkactiveguests.ads.interstitial

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.Application.Companion.cso
import com.calbevik.vkactiveguests.Application.Companion.videoBusy
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.PrepareActivity.Companion.appUserInfo
import com.calbevik.vkactiveguests.PrepareActivity.Companion.interstitialAdsPrioritized
import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.interfaces.IIntersMngr
import com.calbevik.vkactiveguests.model.Enums.AdType
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class InterstitialMngrAdMob(private val activity: PrepareActivity): LifecycleEventObserver, IIntersMngr {
	var interstitialAd: InterstitialAd? = null

	override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
		when (event) {
			Lifecycle.Event.ON_RESUME -> {
				try {
					// Requests an ad only when none is held, so returning to the foreground with
					// an unshown ad keeps that ad.
					if(interstitialAd == null) {
						loadInterstitialAd()
					}
				} catch (e: Exception) {
					Application.firebaseCrashlytics.recordException(e)
				}
			}
			Lifecycle.Event.ON_DESTROY -> {
				try {
					// The next ON_RESUME sees null and loads a fresh ad.
					interstitialAd = null
				} catch (e: Exception) {
					Application.firebaseCrashlytics.recordException(e)
				}
			}
			else -> {}
		}
	}

	/**
	 * Each call starts a new scope that no lifecycle cancels, so the delayed runnable still fires
	 * after ON_DESTROY unless the returned Job is cancelled.
	 */
	fun runOnMainAfter(interval: Long, runnable: () -> Unit): Job =
		CoroutineScope(Dispatchers.Main).launch {
			delay(interval)
			runnable()
		}

	private fun loadInterstitialAd() {
		try {
			val adRequest = AdRequest.Builder().build()

			InterstitialAd.load(activity, "ca-app-pub-0000000000000000/0000000000",
				adRequest, object : InterstitialAdLoadCallback() {
					override fun onAdFailedToLoad(adError: LoadAdError) {
						// The !! throws if the shared priority map has no AdMob entry, and the
						// catch below records it.
						interstitialAdsPrioritized[AdType.AdMob]!!.loaded = false
						interstitialAd = null

						// Retry loading after a pause
						runOnMainAfter(10000) {
							// Runs 10000 ms later on the main thread, and retries repeat with no
							// cap until a load succeeds.
							loadInterstitialAd()
						}
					}

					override fun onAdLoaded(interAd: InterstitialAd) {
						interstitialAd = interAd
						interstitialAdsPrioritized[AdType.AdMob]!!.loaded = true

						interstitialAd?.fullScreenContentCallback =
							object : FullScreenContentCallback() {
								override fun onAdDismissedFullScreenContent() {
									interstitialAd = null
									videoBusy = false

									cso.interStartedTime = mainActivity.appMethods.currentTimeMillis()
									interstitialAdsPrioritized[AdType.AdMob]!!.loaded = false
								}

								override fun onAdFailedToShowFullScreenContent(adError: AdError) {
									videoBusy = false
								}

								override fun onAdShowedFullScreenContent() {
								}
							}
					}
				})
		} catch (e: Exception) {
			Application.firebaseCrashlytics.recordException(e)
		}
	}

	override fun showInter() {
		try {
			// Pro users are never shown an interstitial.
			if(!appUserInfo.hasPro) {
				if(interstitialAd != null) {
					// This replaces the callback set in onAdLoaded, so only these handlers run for
					// this show.
					interstitialAd?.fullScreenContentCallback = object: FullScreenContentCallback() {
						override fun onAdClicked() {}

						override fun onAdDismissedFullScreenContent() {
							videoBusy = false
							cso.interStartedTime = mainActivity.appMethods.currentTimeMillis()
							interstitialAd = null
							interstitialAdsPrioritized[AdType.AdMob]!!.loaded = false
							loadInterstitialAd()
						}

						override fun onAdFailedToShowFullScreenContent(adError: AdError) {
							videoBusy = false
							cso.interStartedTime = mainActivity.appMethods.currentTimeMillis()
							interstitialAd = null
							interstitialAdsPrioritized[AdType.AdMob]!!.loaded = false
							loadInterstitialAd()
						}

						override fun onAdImpression() {}

						override fun onAdShowedFullScreenContent() {
						}
					}

					// Only reached when interstitialAd is non-null, and the callback above clears
					// it after dismissal or a show failure, so a loaded ad is shown at most once.
					interstitialAd!!.show(activity)
				}
			}
		} catch (e: Exception) {
			Application.firebaseCrashlytics.recordException(e)
		}
	}
}
