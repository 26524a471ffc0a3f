/*
 * Handles the response of a VK sign-in request. A missing response or body, or a JSON body with an
 * error field, ends in a message dialog whose callback ignores the answer. Otherwise the body gets
 * the device ID, auth code, challenge and state held by the main activity, and its relative expiry
 * is made absolute. The result is parsed into VkOAuthInfo. On success the token and user ID go
 * into appUserInfo, the JSON is handed to cso, querying is re-enabled and user info is requested.
 */
package com.calbevik.vkactiveguests.profile

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.interfaces.IBooleanCallback
import com.calbevik.vkactiveguests.interfaces.IRetrofitCallback
import com.calbevik.vkactiveguests.model.VkOAuthInfo
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response

class VkAuthResponseCallback : IRetrofitCallback {
    override fun execute(call: Call<String>?, response: Response<String>?) {
        if (response == null || response.body() == null) {
            PrepareActivity.mainActivity.appMethods.showMessageDialogWithCallback(
                "Мои Гости",
                "Произошла ошибка при входе в аккаунт. Пожалуйста повторите еще раз позже.",
                "",
                "ОК",
                object : IBooleanCallback {
                    override fun execute(status: Boolean) {}
                })
            return
        }
        // JSONObject throws JSONException when the body is not a JSON object.
        val json = JSONObject(response.body())
        if (json.has("error")) {
            PrepareActivity.mainActivity.appMethods.showMessageDialogWithCallback(
                "Мои Гости",
                "Произошла ошибка при входе в аккаунт. Пожалуйста перезапустите приложение и/ или повторите еще раз позже.",
                "ОК",
                null,
                object : IBooleanCallback {
                    override fun execute(status: Boolean) {}
                })
            return
        }
        val authCodeData = PrepareActivity.mainActivity.authCodeDataInfo
        // authCodeDataInfo must already be set when this response arrives, or the !! throws.
        json.put("deviceId", authCodeData!!.deviceId)
        json.put("authCode", authCodeData.code)
        json.put("authCodeChallenge", PrepareActivity.mainActivity.authCodeChallenge)
        json.put("authState", PrepareActivity.mainActivity.authState)
        // Store the token expiry as an absolute time in seconds instead of a relative lifetime
        val expiresInSeconds = json.optInt("expires_in")
        json.remove("expires_in")
        // Example: expires_in 86400 at current time 1,000,000 s becomes 1,086,400; a missing key
        // gives optInt 0, leaving just the current time.
        json.put(
            "expires_in",
            expiresInSeconds + PrepareActivity.mainActivity.appMethods.currentTimeSeconds()
        )

        // The augmented JSON, not the raw body, is both parsed and stored, so the added auth
        // fields travel with the token.
        val dataStr = json.toString()
        val vkOAuthInfoType = object : TypeToken<VkOAuthInfo?>() {}.type
        PrepareActivity.mainActivity.vkOAuthInfo = Application.gson
            .fromJson(dataStr, vkOAuthInfoType)
        if (PrepareActivity.mainActivity.vkOAuthInfo != null) {
            PrepareActivity.appUserInfo.accessToken =
                PrepareActivity.mainActivity.vkOAuthInfo!!.access_token
            PrepareActivity.appUserInfo.id =
                PrepareActivity.mainActivity.vkOAuthInfo!!.user_id.toString()
            Application.cso.setVkOAuthInfo(dataStr)
            PrepareActivity.mainActivity.stopQuery = false
            // queueProcessor is touched only when queueProcessorInitialized reports it exists.
            if (PrepareActivity.mainActivity.queueProcessorInitialized()) {
                PrepareActivity.mainActivity.queueProcessor.startQueueProcessorTimer()
            }
            // Runs last, after accessToken and id have been set on appUserInfo.
            PrepareActivity.loginUtils.getUserInfo()
        } else {
            PrepareActivity.mainActivity.appMethods.showMessageDialogWithCallback(
                "Мои Гости",
                "Произошла ошибка при входе в аккаунт. Пожалуйста перезапустите приложение и/ или повторите еще раз позже.",
                "ОК",
                null,
                object : IBooleanCallback {
                    override fun execute(status: Boolean) {}
                })
        }
    }
}
