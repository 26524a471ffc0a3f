package com.calbevik.vkactiveguests.common.server

import com.calbevik.vkactiveguests.PrepareActivity.Companion.appUserInfo
import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.Enums.AppTaskName
import com.calbevik.vkactiveguests.model.FollowerOrderInfo
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The same orders.list answer as GetLikesOrdersCallback reads, keeping only the "followers"
 * orders: GetFollowersOrdersDone gets them as an ArrayList, or null when the list is missing.
 */
class FollowersOrdersCallback : Callback<String> {

    override fun onResponse(call: Call<String>, response: Response<String>) {
        val body: String? = response.body()
        if (body != null) {
            val json = JSONObject(body)

            if (json.has("response")) {
                val responseJson = json.getJSONObject("response")

                if (responseJson.has("items")) {
                    // An empty items array still yields an empty list, not null; null means the
                    // list itself was missing.
                    val followersOrders = ArrayList<FollowerOrderInfo>()
                    val ordersArray = responseJson.getJSONArray("items")
                    for (i in 0 until ordersArray.length()) {
                        val orderObj = ordersArray.optJSONObject(i)
                        // Orders of every other type share this list and are skipped.
                        if ("followers" != orderObj.getString("order_type"))
                            continue

                        val orderInfo = FollowerOrderInfo()
                        orderInfo.adId = orderObj.getString("ad_id")
                        orderInfo.orderType = orderObj.getString("order_type")
                        orderInfo.ownerId = orderObj.getString("owner_id")
                        orderInfo.id = orderObj.getString("object_id")
                        orderInfo.ageStart = orderObj.getString("age_start")
                        orderInfo.ageEnd = orderObj.getString("age_end")
                        // The ordered count stays the server's string, as the text below shows it.
                        orderInfo.orderCount = orderObj.getString("all")
                        orderInfo.genderScope = orderObj.getString("gender_scope")
                        orderInfo.status = Enums.OrderStatus.fromInteger(orderObj.getInt("status"))
                        // For "all" 100 and "cur_completely" 40 this gives "100
                        // подписчиков\nПолучено 40 подписчиков".
                        orderInfo.text = "${orderInfo.orderCount} подписчиков\nПолучено ${orderObj.getString("cur_completely")} подписчиков"
                        // A followers order is always for the user's own page.
                        orderInfo.url = appUserInfo.avatarUrl
                        // "time" is seconds since the epoch, sent as a string; Date needs
                        // milliseconds, hence the factor 1000.
                        val date = Date(orderObj.getString("time").toLong() * 1000L)
                        // SimpleDateFormat uses the device's default time zone and locale.
                        orderInfo.date = SimpleDateFormat("dd-MM-yyyy HH:mm").format(date)
                        followersOrders.add(orderInfo)
                    }
                    mainActivity.scheduleTask(AppTaskName.GetFollowersOrdersDone, followersOrders)
                    return
                }
            }
        }
        mainActivity.scheduleTask(AppTaskName.GetFollowersOrdersDone, null)
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        mainActivity.scheduleTask(AppTaskName.GetFollowersOrdersDone, null)
    }

}
