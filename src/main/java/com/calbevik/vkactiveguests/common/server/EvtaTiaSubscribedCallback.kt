package com.calbevik.vkactiveguests.common.server

import androidx.lifecycle.MutableLiveData
import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.model.AppTaskInfo
import com.calbevik.vkactiveguests.model.Enums.AppTaskName
import com.calbevik.vkactiveguests.model.ProPurchaseInfo
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Posts EvtaTiaSubscribedCompleted with the subscription read from "response" as a
 * ProPurchaseInfo, or with an "error: ..." text when there is none.
 */
class EvtaTiaSubscribedCallback(private val mutableLiveData: MutableLiveData<AppTaskInfo>) : Callback<String> {

    override fun onResponse(call: Call<String>, response: Response<String>) {
        val body: String? = response.body()
        if (body != null) {
            val json = JSONObject(body)

            if (json.has("response")) {
                // Any "response" object becomes a ProPurchaseInfo, even one without fields; no
                // status is checked.
                val purchase = Application.gson.fromJson(json.getJSONObject("response").toString(), ProPurchaseInfo::class.java)
                // postValue allows calling from a background thread; if several values are posted
                // before the main thread runs, observers see only the last.
                mutableLiveData.postValue(AppTaskInfo(AppTaskName.EvtaTiaSubscribedCompleted, purchase))
                return
            }
        }
        // The same task name carries either a ProPurchaseInfo or a String, so observers must check
        // the payload type.
        mutableLiveData.postValue(AppTaskInfo(AppTaskName.EvtaTiaSubscribedCompleted, "error: HTTP ${response.code()}"))
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        mutableLiveData.postValue(AppTaskInfo(AppTaskName.EvtaTiaSubscribedCompleted, "error: ${t.message}"))
    }

}
