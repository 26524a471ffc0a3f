/* Stand-in for HUAWEI Ads Kit (ads-lite): the members this app calls, no network; not the real SDK. */
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** loadAd needs an ad id; a loaded ad is shown once (opened, then closed). */
public class InterstitialAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdParam adParam) {
        mainHandler.post(() -> {
            boolean valid = adParam != null && adId != null && !adId.isEmpty();
            loaded = valid;
            AdListener l = adListener;
            if (l == null) {
                return;
            }
            if (valid) {
                l.onAdLoaded();
            } else {
                l.onAdFailed(AdParam.ErrorCode.INVALID_REQUEST);
            }
        });
    }

    public void show(Activity activity) {
        if (!loaded || activity == null) {
            return;
        }
        loaded = false;
        mainHandler.post(() -> {
            AdListener l = adListener;
            if (l != null) {
                l.onAdOpened();
                // Closed at once; a real ad closes only when the user dismisses it.
                l.onAdClosed();
            }
        });
    }
}
