package com.calbevik.vkactiveguests.common.server

import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.model.Enums.AppTaskName
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The rewarded amount goes to RewardForVideoWatchDone when the server's status is 0; any other
 * answer or a failed call sends null.
 */
class AddAdsMoneyCallback(private val amount: Int) : Callback<String> {

    override fun onResponse(call: Call<String>, response: Response<String>) {
        val body: String? = response.body()
        if (body != null) {
            // A body that isn't JSON counts as a failure, not a crash.
            val json = try { JSONObject(body) } catch (e: JSONException) { null }

            if (json != null && json.has("response")) {
                val responseJson = json.optJSONObject("response")

                if(responseJson != null && responseJson.has("status") && responseJson.getInt("status") == 0) {
                    // The return keeps the null task below from also being scheduled.
                    mainActivity.scheduleTask(AppTaskName.RewardForVideoWatchDone, amount)
                    return
                }
            }
        }
        // Every answer ends in exactly one RewardForVideoWatchDone. Retrofit gives a null body for
        // non-2xx responses, so those land here too.
        mainActivity.scheduleTask(AppTaskName.RewardForVideoWatchDone, null)
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        mainActivity.scheduleTask(AppTaskName.RewardForVideoWatchDone, null)
    }

}
