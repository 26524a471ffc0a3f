/* Stand-in for HUAWEI Ads Kit (ads-lite): the members this app calls, no network; not the real SDK. */
package com.huawei.hms.ads;

import android.content.Context;

public final class HwAds {
    private HwAds() {
    }

    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
    }
}
