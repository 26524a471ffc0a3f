/* Stand-in for Yandex Mobile Ads: the members this app calls, no network; not the real SDK. */
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;

/** Shown once: shown, impression, dismissed. A second show reports onAdFailedToShow. */
public class InterstitialAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private InterstitialAdEventListener listener;
    private boolean shown;

    InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdEventListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        final boolean again = shown;
        shown = true;
        mainHandler.post(() -> {
            InterstitialAdEventListener l = listener;
            if (l == null) {
                return;
            }
            if (again || activity == null) {
                l.onAdFailedToShow(new AdError(again ? "The ad has already been shown" : "No activity"));
                return;
            }
            l.onAdShown();
            l.onAdImpression(new ImpressionData(adUnitId));
            l.onAdDismissed();
        });
    }
}
