/* Stand-in for HUAWEI Analytics Kit: the members this app calls, records nothing; not the real SDK. */
package com.huawei.hms.analytics;

import android.content.Context;

/** Bound to one context; no events are sent anywhere. */
public class HiAnalyticsInstance {
    private final Context context;

    HiAnalyticsInstance(Context context) {
        this.context = context;
    }

    @Override
    public String toString() {
        return "HiAnalyticsInstance{" + context.getPackageName() + "}";
    }
}
