package com.calbevik.vkactiveguests.vk_login

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.interfaces.IRetrofitCallback
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response

/**
 * Keeps the newest app version the server knows ({"response": {"app_version": N}}) in
 * PrepareActivity.appVersionFound; without one it stays as it was. Then a newer one is offered.
 */
class AppVersionCallback : IRetrofitCallback {

    override fun execute(call: Call<String>?, response: Response<String>?) {
        try {
            // With no body or no "response" object, checkAppUpToDate is not called.
            val body = response?.body() ?: return
            val responseJson = JSONObject(body).optJSONObject("response") ?: return
            if (responseJson.has("app_version"))
                PrepareActivity.appVersionFound = responseJson.getInt("app_version")
            // This is called even without app_version, with the value kept from before.
            PrepareActivity.mainActivity.checkAppUpToDate(PrepareActivity.appVersionFound)
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }
}
