/*
 * Reports a like-order deletion to mainActivity.scheduleTask under DeleteOrderLikeDone. The
 * payload is 0 when the server returns status 0, and null for any other status, an unusable body
 * or a network failure.
 */
package com.calbevik.vkactiveguests.common.server

import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.model.Enums.AppTaskName
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LikeOrderDeleteCallback : Callback<String> {

    override fun onResponse(call: Call<String>, response: Response<String>) {
        val body: String? = response.body()
        if (body != null) {
            val json = JSONObject(body)

            if (json.has("response")) {
                val responseJson = json.getJSONObject("response")

                if(responseJson.has("status")) {
                    val status = responseJson.getInt("status")
                    // A nonzero status is not passed on. It produces the same null as a network
                    // failure, so the receiver sees only success or not.
                    if(status == 0) {
                        mainActivity.scheduleTask(AppTaskName.DeleteOrderLikeDone, status)
                        return
                    }
                }
            }
        }
        mainActivity.scheduleTask(AppTaskName.DeleteOrderLikeDone, null)
    }

    /**
     * A failure reports null, the same as a rejected deletion.
     */
    override fun onFailure(call: Call<String>, t: Throwable) {
        mainActivity.scheduleTask(AppTaskName.DeleteOrderLikeDone, null)
    }

}
