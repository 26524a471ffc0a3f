/* Stand-in for HUAWEI Ads Kit (ads-lite): the members this app calls, no network; not the real SDK. */
package com.huawei.hms.ads.reward;

public class RewardAdLoadListener {
    public void onRewardedLoaded() {
    }

    public void onRewardAdFailedToLoad(int errorCode) {
    }
}
