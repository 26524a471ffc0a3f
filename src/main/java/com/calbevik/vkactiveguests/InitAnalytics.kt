/*
 * Turns on HMS Analytics logging, then gets the analytics instance for the given activity.
 */
package com.calbevik.vkactiveguests

import android.app.Activity
import com.huawei.hms.analytics.HiAnalytics
import com.huawei.hms.analytics.HiAnalyticsTools

object InitAnalytics {
    fun init(prepareActivity: PrepareActivity) {
        HiAnalyticsTools.enableLog()
        // Throws ClassCastException if the passed object is not an Activity.
        HiAnalytics.getInstance(prepareActivity as Activity)
    }
}
