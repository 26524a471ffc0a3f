package com.calbevik.vkactiveguests.ads.interstitial

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.interfaces.IIntersMngr
import com.calbevik.vkactiveguests.model.Enums
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener

class InterstitialMngrIron : LifecycleEventObserver, IIntersMngr {

        val ironInterstitialAd = LevelPlayInterstitialAd("YOUR_LEVELPLAY_AD_UNIT_ID")

        var setListener = true

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {

                Lifecycle.Event.ON_RESUME -> {
                    try {
                     val adReady = ironInterstitialAd.isAdReady()
                     if (PrepareActivity.initSuccessIronSource && !setListener && !adReady) ironInterstitialAd.loadAd()

                        if (PrepareActivity.initSuccessIronSource && setListener) {
                            ironInterstitialAd.setListener(object : LevelPlayInterstitialAdListener {
                                override fun onAdLoadFailed(error: LevelPlayAdError) {
                                    PrepareActivity.interstitialAdsPrioritized[Enums.AdType.IronSourceType]!!.loaded =
                                        false
                                    // retry loading after a minute
                                    Handler(Looper.getMainLooper()).postDelayed({
                                        ironInterstitialAd.loadAd()
                                    }, 60000)

                                }

                                override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
                                    PrepareActivity.interstitialAdsPrioritized[Enums.AdType.IronSourceType]!!.loaded =
                                        true
                                }

                                override fun onAdDisplayFailed(
                                    levelPlayAdError: LevelPlayAdError,
                                    levelPlayAdInfo: LevelPlayAdInfo
                                ) {
                                    Application.videoBusy = false
                                    PrepareActivity.interstitialAdsPrioritized[Enums.AdType.IronSourceType]!!.loaded =
                                        false
                                }

                                override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
                                }

                                override fun onAdClicked(levelPlayAdInfo: LevelPlayAdInfo) {
                                }

                                override fun onAdClosed(levelPlayAdInfo: LevelPlayAdInfo) {
                                    Application.videoBusy = false
                                    Application.cso.interStartedTime = PrepareActivity.mainActivity.appMethods.currentTimeMillis()
                                    PrepareActivity.interstitialAdsPrioritized[Enums.AdType.IronSourceType]!!.loaded =
                                        false

                                }

                                override fun onAdInfoChanged(levelPlayAdInfo: LevelPlayAdInfo) {
                                }
                            })

                            setListener = false
                            Handler(Looper.getMainLooper()).postDelayed({
                                ironInterstitialAd.loadAd()
                            }, 5000)
                        }
                    } catch (e: Exception) {
                        Application.firebaseCrashlytics.recordException(e)
                    }
                }

                else -> {}

        }
    }

    override fun showInter() {
            try {
                if (!PrepareActivity.appUserInfo.hasPro && ironInterstitialAd.isAdReady()) {
                    ironInterstitialAd.showAd(PrepareActivity.mainActivity)
                }
            }catch (e: Exception){
                Application.firebaseCrashlytics.recordException(e)
            }
        }

    }
