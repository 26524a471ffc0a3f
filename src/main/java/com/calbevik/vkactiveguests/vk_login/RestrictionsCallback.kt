package com.calbevik.vkactiveguests.vk_login

import android.os.Handler
import android.os.Looper
import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.interfaces.IJsonCallback
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.RestrictInfo
import org.json.JSONObject

/**
 * Fills PrepareActivity.restrictInfo from the ad config (flat, or under "response"); without an
 * answer the defaults stay. Then the chain goes on to the PRO info on the main thread.
 */
class RestrictionsCallback(private val loginUtils: LoginUtils) : IJsonCallback {

    override fun execute(response: JSONObject?) {
        // All of this, the fallback included, runs on the main thread.
        Handler(Looper.getMainLooper()).post {
            try {
                // Takes the "response" object when present, else the whole answer.
                val data = response?.optJSONObject("response") ?: response
                PrepareActivity.restrictInfo = if (data == null) RestrictInfo()
                    else Application.gson.fromJson(data.toString(), RestrictInfo::class.java)
            } catch (e: Exception) {
                Application.firebaseCrashlytics.recordException(e)
                PrepareActivity.restrictInfo = RestrictInfo()
            }
            // This is outside the try, so a failed parse still schedules the task with defaults
            // and the chain goes on.
            mainActivity.scheduleTask(Enums.AppTaskName.RestrictInfoInitialized, PrepareActivity.restrictInfo)
            loginUtils.startPostAnim()
        }
    }
}
