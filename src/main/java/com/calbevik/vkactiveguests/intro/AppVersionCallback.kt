package com.calbevik.vkactiveguests.intro

import android.os.Handler
import android.os.Looper
import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.interfaces.IRetrofitCallback
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response

/**
 * Keeps the newest app version in PrepareActivity.appVersionFound, then the scan screen goes on
 * to its timed steps whatever the answer was.
 */
class AppVersionCallback(private val frg: IntroScanFrg) : IRetrofitCallback {

    override fun execute(call: Call<String>?, response: Response<String>?) {
        try {
            val body = response?.body()
            // A null body leaves appVersionFound as it was; a body that is not JSON throws and is
            // only recorded.
            val responseJson = if (body == null) null else JSONObject(body).optJSONObject("response")
            if (responseJson != null && responseJson.has("app_version"))
                PrepareActivity.appVersionFound = responseJson.getInt("app_version")
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
        // This is outside the try, so the scan goes on even with no body or bad JSON. It always
        // runs on the main thread.
        Handler(Looper.getMainLooper()).post { frg.startHistoryAnim() }
    }
}
