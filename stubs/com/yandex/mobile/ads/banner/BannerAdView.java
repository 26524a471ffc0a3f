/* Stand-in for Yandex Mobile Ads: the members this app calls, no network; not the real SDK. */
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

/** A banner: loadAd needs an ad unit id and a size, then reports onAdLoaded and onImpression. */
public class BannerAdView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private BannerAdSize adSize;
    private BannerAdEventListener listener;

    public BannerAdView(Context context) {
        super(context);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(BannerAdSize adSize) {
        this.adSize = adSize;
        setMinimumHeight(Math.round(adSize.getHeight() * getResources().getDisplayMetrics().density));
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        mainHandler.post(() -> {
            BannerAdEventListener l = listener;
            if (l == null) {
                return;
            }
            if (request == null || adUnitId == null || adUnitId.isEmpty() || adSize == null) {
                l.onAdFailedToLoad(new AdRequestError(AdRequestError.INVALID_REQUEST,
                        "Ad unit id, size and request are required"));
                return;
            }
            l.onAdLoaded();
            l.onImpression(new ImpressionData(adUnitId));
        });
    }
}
