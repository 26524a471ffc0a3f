/*
 * Runs an app task chosen by its name; only SetProAccountVisibility is acted on, and it passes the
 * task's Boolean data to context.dal.gsw.setProAccountVisibility. A null task, any other name or
 * non-Boolean data returns without effect, and exceptions are recorded to Crashlytics.
 */
package com.calbevik.vkactiveguests.profile

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.model.AppTaskInfo
import com.calbevik.vkactiveguests.model.Enums

class ProfileScheduler(private val context: PrepareActivity) {

    fun doTask(appTaskInfo: AppTaskInfo?) {
        if (appTaskInfo == null) return
        try {
            when (appTaskInfo.getAppTaskName()) {
                Enums.AppTaskName.SetProAccountVisibility -> {
                    if (appTaskInfo.data !is Boolean) return
                    context.dal.gsw.setProAccountVisibility(appTaskInfo.data as Boolean)
                }
                else -> return
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }
}
