package com.calbevik.vkactiveguests.common.server

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.YooPaymentTypeToken
import com.calbevik.vkactiveguests.model.Enums.AppTaskName
import com.calbevik.vkactiveguests.model.YooPayment
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sends the created payment (its confirmation holds the url to pay at) to
 * EvtatiaConfirmationUrlReady, or null when the server created none.
 */
class EvtatiaConfirmationUrlCallback : Callback<String> {

    override fun onResponse(call: Call<String>, response: Response<String>) {
        val body: String? = response.body()
        if (body != null) {
            val json = JSONObject(body)

            if (json.has("response")) {
                val payment: YooPayment? = Application.gson.fromJson(json.getJSONObject("response").toString(), YooPaymentTypeToken().type)
                // A payment without a confirmation holds no url to pay at, so it is treated like
                // no payment and sends null.
                if (payment?.confirmation != null) {
                    mainActivity.scheduleTask(AppTaskName.EvtatiaConfirmationUrlReady, payment)
                    return
                }
            }
        }
        mainActivity.scheduleTask(AppTaskName.EvtatiaConfirmationUrlReady, null)
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        // A network failure looks the same to the task as a server that created no payment.
        mainActivity.scheduleTask(AppTaskName.EvtatiaConfirmationUrlReady, null)
    }

}
