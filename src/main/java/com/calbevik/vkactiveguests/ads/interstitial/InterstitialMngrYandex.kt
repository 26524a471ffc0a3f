package com.calbevik.vkactiveguests.ads.interstitial

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.interfaces.IIntersMngr
import com.calbevik.vkactiveguests.model.Enums
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class InterstitialMngrYandex(private var activity: PrepareActivity) : LifecycleEventObserver,
    IIntersMngr {


    private var interstitialAdLoader: InterstitialAdLoader? = null
    var interstitialAd: InterstitialAd? = null


    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                try {
                    if (interstitialAd == null) {
                        loadInterstitialAd()
                    }
                } catch (e: Exception) {
                    Application.firebaseCrashlytics.recordException(e)
                }
            }

            Lifecycle.Event.ON_DESTROY -> {
                try {
                    interstitialAd = null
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


    private fun loadInterstitialAd() {
        try {
            interstitialAdLoader = InterstitialAdLoader(PrepareActivity.mainActivity)
            interstitialAdLoader?.setAdLoadListener(object : InterstitialAdLoadListener {
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                    PrepareActivity.interstitialAdsPrioritized[Enums.AdType.Yandex]!!.loaded =
                        true

                    interstitialAd?.setAdEventListener(object : InterstitialAdEventListener {
                        override fun onAdShown() {}
                        override fun onAdDismissed() {
                            Application.videoBusy = false
                            Application.cso.interStartedTime = PrepareActivity.mainActivity.appMethods.currentTimeMillis()
                            interstitialAd = null
                            PrepareActivity.interstitialAdsPrioritized[Enums.AdType.Yandex]!!.loaded =
                                false

                        }

                        override fun onAdFailedToShow(adError: AdError) {
                            Application.videoBusy = false
                            Application.cso.interStartedTime = PrepareActivity.mainActivity.appMethods.currentTimeMillis()
                            interstitialAd = null
                            PrepareActivity.interstitialAdsPrioritized[Enums.AdType.Yandex]!!.loaded =
                                false
                        }

                        override fun onAdImpression(impressionData: ImpressionData?) {}
                        override fun onAdClicked() {}
                    })
                }

                override fun onAdFailedToLoad(error: AdRequestError) {
                    Application.videoBusy = false
                    interstitialAd = null
                    PrepareActivity.interstitialAdsPrioritized[Enums.AdType.Yandex]!!.loaded =
                        false

                    // retry loading after a delay
                    runOnMainAfter(10000) {
                        val configuration = AdRequestConfiguration.Builder("YOUR_YANDEX_AD_UNIT_ID").build()
                        interstitialAdLoader?.loadAd(configuration)
                    }
                }
            })

            val configuration = AdRequestConfiguration.Builder("YOUR_YANDEX_AD_UNIT_ID").build()
            interstitialAdLoader?.loadAd(configuration)
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    override fun showInter() {
        try {
            if (!PrepareActivity.appUserInfo.hasPro) interstitialAd?.let { it.show(activity) }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }
}
