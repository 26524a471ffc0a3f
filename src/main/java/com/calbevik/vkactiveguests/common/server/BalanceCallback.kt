package com.calbevik.vkactiveguests.common.server

import android.os.Handler
import android.os.Looper
import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The server's silver and gold balances become the app's and the action bar shows them.
 */
class BalanceCallback : Callback<String> {

    override fun onResponse(call: Call<String>, response: Response<String>) {
        try {
            // A missing body or "response" object leaves both balances unchanged.
            val responseJson = JSONObject(response.body() ?: return).optJSONObject("response") ?: return
            // The counts and the action bar are changed together on the main thread.
            Handler(Looper.getMainLooper()).post {
                // A missing key keeps the current count.
                PrepareActivity.silversCount = responseJson.optInt("silver", PrepareActivity.silversCount)
                PrepareActivity.goldsCount = responseJson.optInt("gold", PrepareActivity.goldsCount)
                mainActivity.refreshBalanceLocaly()
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        // A failure is only recorded, and the balances stay as they were.
        firebaseCrashlytics.recordException(Exception("users.balance", t))
    }
}
