/* Stand-in for Google Mobile Ads (AdMob): the members this app calls, no network; not the real SDK. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner: loadAd reports onAdLoaded and then onAdImpression on the main thread. */
public class AdView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        mainHandler.post(() -> {
            AdListener listener = adListener;
            if (listener == null) {
                return;
            }
            if (request == null) {
                listener.onAdFailedToLoad(new LoadAdError(1, "Invalid request: null", "com.google.android.gms.ads"));
                return;
            }
            // Reports loaded for any non-null request with no network, unlike the SDK.
            listener.onAdLoaded();
            listener.onAdImpression();
        });
    }
}
