/* Stand-in for HUAWEI Ads Kit (ads-lite): the members this app calls, no network; not the real SDK. */
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.AdParam;

/**
 * loadAd needs an ad id; a loaded ad is shown once: opened, rewarded (amount 1), closed. Showing
 * an ad that is not loaded reports onRewardAdFailedToShow.
 */
public class RewardAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String adId;
    private boolean loaded;

    public RewardAd(Context context, String adId) {
        this.adId = adId;
    }

    public void loadAd(AdParam adParam, RewardAdLoadListener listener) {
        mainHandler.post(() -> {
            loaded = adParam != null && adId != null && !adId.isEmpty();
            if (listener == null) {
                return;
            }
            if (loaded) {
                listener.onRewardedLoaded();
            } else {
                listener.onRewardAdFailedToLoad(AdParam.ErrorCode.INVALID_REQUEST);
            }
        });
    }

    public void show(Activity activity, RewardAdStatusListener listener) {
        final boolean ready = loaded && activity != null;
        if (ready) {
            loaded = false;
        }
        mainHandler.post(() -> {
            if (listener == null) {
                return;
            }
            if (!ready) {
                listener.onRewardAdFailedToShow(AdParam.ErrorCode.INNER);
                return;
            }
            listener.onRewardAdOpened();
            // Rewards and closes at once, unlike a real ad, which waits for the user.
            listener.onRewarded(new Reward("reward", 1));
            listener.onRewardAdClosed();
        });
    }
}
