/* Stand-in for HUAWEI Ads Kit (ads-lite): the members this app calls, no network; not the real SDK. */
package com.huawei.hms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailed(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
