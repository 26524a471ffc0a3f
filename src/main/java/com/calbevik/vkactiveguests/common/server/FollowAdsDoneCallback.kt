package com.calbevik.vkactiveguests.common.server

import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.model.Enums.AppTaskName
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * As LikeAdsDoneCallback, for followed users: success sends [silverNew, goldNew, doNext] to
 * SetFollowAdsDoneDone, every other outcome sends doNext alone.
 */
class FollowAdsDoneCallback(private val doNext : Boolean) : Callback<String> {

    override fun onResponse(call: Call<String>, response: Response<String>) {
        val body: String? = response.body()
        if (body != null) {
            val json = JSONObject(body)

            if (json.has("response")) {
                val responseJson = json.getJSONObject("response")

                // Both fields are required; an answer with only one of them falls through to the
                // doNext-only task.
                if(responseJson.has("silver_new") && responseJson.has("gold_new")) {
                    // The payload is an untyped array read by position, so keep the order silver,
                    // gold, doNext.
                    val obj = arrayOf<Any?>(responseJson.getInt("silver_new"), responseJson.getInt("gold_new"), doNext)
                    mainActivity.scheduleTask(AppTaskName.SetFollowAdsDoneDone, obj)
                    return
                }
            }
        }
        // On this path the payload is a Boolean, not an array, so the task's handler must tell the
        // two apart by type.
        mainActivity.scheduleTask(AppTaskName.SetFollowAdsDoneDone, doNext)
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        mainActivity.scheduleTask(AppTaskName.SetFollowAdsDoneDone, doNext)
    }

}
