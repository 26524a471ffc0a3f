/* Stand-in for Yandex Mobile Ads: the members this app calls, no network; not the real SDK. */
package com.yandex.mobile.ads.rewarded;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;

/** Shown once: shown, impression, rewarded (amount 1), dismissed. A second show fails. */
public class RewardedAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private RewardedAdEventListener listener;
    private boolean shown;

    RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdEventListener(RewardedAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        final boolean again = shown;
        shown = true;
        mainHandler.post(() -> {
            RewardedAdEventListener l = listener;
            if (l == null) {
                return;
            }
            if (again || activity == null) {
                l.onAdFailedToShow(new AdError(again ? "The ad has already been shown" : "No activity"));
                return;
            }
            l.onAdShown();
            l.onAdImpression(new ImpressionData(adUnitId));
            // Fixed reward here; the SDK gives the ad unit's configured amount and type.
            l.onRewarded(new Reward(1, "reward"));
            l.onAdDismissed();
        });
    }
}
