/* Stand-in for HUAWEI Analytics Kit: the members this app calls, records nothing; not the real SDK. */
package com.huawei.hms.analytics;

public final class HiAnalyticsTools {
    static volatile boolean logEnabled;

    private HiAnalyticsTools() {
    }

    public static void enableLog() {
        logEnabled = true;
    }
}
