/* Stand-in for HUAWEI IAP Kit: the members this app calls; no store, so nothing is ever paid; not the real SDK. */
package com.huawei.hms.iap;

import android.app.Activity;

public final class Iap {
    private Iap() {
    }

    public static IapClient getIapClient(Activity activity) {
        return new IapClient(activity);
    }
}
