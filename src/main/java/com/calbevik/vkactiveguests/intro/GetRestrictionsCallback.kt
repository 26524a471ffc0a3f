package com.calbevik.vkactiveguests.intro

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
 * As vk_login.RestrictionsCallback, for the intro scan: fills PrepareActivity.restrictInfo, then
 * the scan screen goes on to its next step on the main thread.
 */
class GetRestrictionsCallback(private val frg: IntroScanFrg) : IJsonCallback {

    override fun execute(response: JSONObject?) {
        Handler(Looper.getMainLooper()).post {
            try {
                // The config may be flat or wrapped in "response". optJSONObject gives null for a
                // missing key, so the whole answer is used then.
                val data = response?.optJSONObject("response") ?: response
                PrepareActivity.restrictInfo = if (data == null) RestrictInfo()
                    else Application.gson.fromJson(data.toString(), RestrictInfo::class.java)
            } catch (e: Exception) {
                Application.firebaseCrashlytics.recordException(e)
                PrepareActivity.restrictInfo = RestrictInfo()
            }
            // This is outside the try, so after a failed parse the task still gets the default
            // RestrictInfo and the scan goes on.
            mainActivity.scheduleTask(Enums.AppTaskName.RestrictInfoInitialized, PrepareActivity.restrictInfo)
            frg.startPostAnim()
        }
    }
}
