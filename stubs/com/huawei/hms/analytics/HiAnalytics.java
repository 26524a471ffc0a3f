/* Stand-in for HUAWEI Analytics Kit: the members this app calls, records nothing; not the real SDK. */
package com.huawei.hms.analytics;

import android.content.Context;
import android.util.Log;

/** One instance per process, bound to the application context. */
public final class HiAnalytics {
    private static HiAnalyticsInstance instance;

    private HiAnalytics() {
    }

    public static synchronized HiAnalyticsInstance getInstance(Context context) {
        if (instance == null) {
            instance = new HiAnalyticsInstance(context.getApplicationContext());
            if (HiAnalyticsTools.logEnabled) {
                Log.d("HiAnalytics", "instance created for " + context.getPackageName());
            }
        }
        return instance;
    }
}
