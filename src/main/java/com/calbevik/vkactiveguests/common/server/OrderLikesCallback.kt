package com.calbevik.vkactiveguests.common.server

import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.model.Enums.AppTaskName
import com.calbevik.vkactiveguests.model.MakeLikeOrderInfo
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Success sends [frg, ordered count, silverNew, goldNew] to MakeLikeOrderDone, so each screen
 * picks out its own order by frg and takes the balance it pays with. Anything else sends null.
 */
class OrderLikesCallback(private val frg: String, private val makeLikeOrderInfo: MakeLikeOrderInfo) : Callback<String> {

    override fun onResponse(call: Call<String>, response: Response<String>) {
        val body: String? = response.body()
        if (body != null) {
            val json = JSONObject(body)

            if (json.has("response")) {
                val responseJson = json.getJSONObject("response")

                // Both new balances must be present; with one missing the order counts as failed.
                if(responseJson.has("silver_new") && responseJson.has("gold_new")) {
                    // The count comes from the order that was sent, not from the answer; frg lets
                    // each screen pick out its own order.
                    val obj = arrayOf<Any?>(frg, makeLikeOrderInfo.count, responseJson.getInt("silver_new"), responseJson.getInt("gold_new"))
                    mainActivity.scheduleTask(AppTaskName.MakeLikeOrderDone, obj)
                    return
                }
            }
        }
        // Reached on a null body, no "response" object or a missing balance.
        mainActivity.scheduleTask(AppTaskName.MakeLikeOrderDone, null)
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        // A failed call gives the same null as a rejected order.
        mainActivity.scheduleTask(AppTaskName.MakeLikeOrderDone, null)
    }

}
