package com.calbevik.vkactiveguests.common.server

import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.model.Enums.AppTaskName
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sends status 0 to PauseLikeOrderDone on success. A nonzero status, a missing field or a failed call
 * sends null.
 */
class LikeOrderPauseCallback : Callback<String> {

    override fun onResponse(call: Call<String>, response: Response<String>) {
        val body: String? = response.body()
        if (body != null) {
            val json = JSONObject(body)

            if (json.has("response")) {
                val responseJson = json.getJSONObject("response")

                if(responseJson.has("status") && responseJson.getInt("status") == 0) {
                    mainActivity.scheduleTask(AppTaskName.PauseLikeOrderDone, 0)
                    return
                }
            }
        }
        mainActivity.scheduleTask(AppTaskName.PauseLikeOrderDone, null)
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        mainActivity.scheduleTask(AppTaskName.PauseLikeOrderDone, null)
    }

}
