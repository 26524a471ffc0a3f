/*
 * Reports a completed like task to mainActivity.scheduleTask under SetLikeAdsDoneDone, passing
 * along the doNext flag given to the constructor. When the reply carries both new balances, the
 * payload is [silverNew, goldNew, doNext]. Otherwise the payload is the bare Boolean.
 */
package com.calbevik.vkactiveguests.common.server

import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.model.Enums.AppTaskName
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LikeAdsDoneCallback(private val doNext : Boolean) : Callback<String> {

    override fun onResponse(call: Call<String>, response: Response<String>) {
        val body: String? = response.body()
        if (body != null) {
            val json = JSONObject(body)

            if (json.has("response")) {
                val responseJson = json.getJSONObject("response")

                // Both balances must be present. A reply with only one of them is treated like a
                // failed call.
                if(responseJson.has("silver_new") && responseJson.has("gold_new")) {

                    val silverNew = responseJson.getInt("silver_new")
                    val goldNew = responseJson.getInt("gold_new")

                    // doNext is kept in both payload shapes, so the receiver can decide whether to
                    // continue whatever happened.
                    val obj = arrayOf<Any?>(silverNew, goldNew, doNext)
                    mainActivity.scheduleTask(AppTaskName.SetLikeAdsDoneDone, obj)
                    return
                }
            }
        }
        // Here the payload is a Boolean, not an array, so the receiver must check the type before
        // unpacking balances.
        mainActivity.scheduleTask(AppTaskName.SetLikeAdsDoneDone, doNext)
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        mainActivity.scheduleTask(AppTaskName.SetLikeAdsDoneDone, doNext)
    }

}
