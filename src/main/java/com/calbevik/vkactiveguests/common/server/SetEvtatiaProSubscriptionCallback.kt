package com.calbevik.vkactiveguests.common.server

import androidx.lifecycle.MutableLiveData
import com.calbevik.vkactiveguests.model.AppTaskInfo
import com.calbevik.vkactiveguests.model.Enums.AppTaskName
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Posts SetEvtatiaProSubscriptionDone with the value that was sent (0 resume, 1 cancel) when the
 * server's status is 0, and with null otherwise.
 */
class SetEvtatiaProSubscriptionCallback(
    private val mutableLiveData: MutableLiveData<AppTaskInfo>,
    private val subToProValue: Int
) : Callback<String> {

    /**
     * subToProValue is echoed back unchanged on success, so the observer learns which state now
     * holds without asking again.
     */
    override fun onResponse(call: Call<String>, response: Response<String>) {
        val body: String? = response.body()
        if (body != null) {
            val json = JSONObject(body)

            if (json.has("response")) {
                val responseJson = json.getJSONObject("response")

                if(responseJson.has("status") && responseJson.getInt("status") == 0) {
                    // postValue works from any thread; if several values are posted before the
                    // main thread runs, observers see only the last.
                    mutableLiveData.postValue(AppTaskInfo(AppTaskName.SetEvtatiaProSubscriptionDone, subToProValue))
                    return
                }
            }
        }
        // A null body, a missing "response" or "status" field, or a nonzero status all land here.
        mutableLiveData.postValue(AppTaskInfo(AppTaskName.SetEvtatiaProSubscriptionDone, null))
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        mutableLiveData.postValue(AppTaskInfo(AppTaskName.SetEvtatiaProSubscriptionDone, null))
    }

}
