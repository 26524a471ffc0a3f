package com.calbevik.vkactiveguests.common.server

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.model.Enums.AppTaskName
import com.calbevik.vkactiveguests.model.PurchasePackageInfo
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * On status 0 the package is no longer incomplete: it leaves the saved list and goes to
 * AddPromotionContinueDone. Any other answer sends null and keeps it saved for a later try.
 */
class AddPromotionContinueCallback(private val purchasePackageInfo: PurchasePackageInfo) : Callback<String> {

    override fun onResponse(call: Call<String>, response: Response<String>) {
        val body: String? = response.body()
        if (body != null) {
            val json = JSONObject(body)

            if (json.has("response")) {
                val responseJson = json.getJSONObject("response")

                if(responseJson.has("status") && responseJson.getInt("status") == 0) {
                    // Deleted before scheduling, so the Done task already sees a saved list
                    // without this package.
                    Application.cso.deletePromoPackageInfo(purchasePackageInfo)
                    mainActivity.scheduleTask(AppTaskName.AddPromotionContinueDone, purchasePackageInfo)
                    return
                }
            }
        }
        // The payload is null, not the package, so the Done task cannot tell which package failed.
        mainActivity.scheduleTask(AppTaskName.AddPromotionContinueDone, null)
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        mainActivity.scheduleTask(AppTaskName.AddPromotionContinueDone, null)
    }

}
