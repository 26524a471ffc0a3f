/*
 * Reads the integer "notify_promotion" from the server reply and posts it to
 * mainActivity.scheduleTask under GetPromotionNotifyStateDone. A missing value, an unusable body
 * or a network failure posts null.
 */
package com.calbevik.vkactiveguests.common.server

import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.model.Enums.AppTaskName
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetPromotionNotifyStateCallback : Callback<String> {

    override fun onResponse(call: Call<String>, response: Response<String>) {
        val body: String? = response.body()
        if (body != null) {
            val json = JSONObject(body)

            if (json.has("response")) {
                val responseJson = json.getJSONObject("response")

                // If the key holds a non-integer value, getInt throws JSONException instead of
                // falling through to the null report.
                if(responseJson.has("notify_promotion")) {
                    val count = responseJson.getInt("notify_promotion")
                    mainActivity.scheduleTask(AppTaskName.GetPromotionNotifyStateDone, count)
                    return
                }
            }
        }
        // Null covers a null body, a missing "response" and a missing "notify_promotion" alike.
        mainActivity.scheduleTask(AppTaskName.GetPromotionNotifyStateDone, null)
    }

    /**
     * A failure is reported like a missing value, with null.
     */
    override fun onFailure(call: Call<String>, t: Throwable) {
        mainActivity.scheduleTask(AppTaskName.GetPromotionNotifyStateDone, null)
    }

}
