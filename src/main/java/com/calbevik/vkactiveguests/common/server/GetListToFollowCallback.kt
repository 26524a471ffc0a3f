/*
 * Parses the server's list of accounts to follow into FollowItemInfo objects and posts the result
 * to mainActivity.scheduleTask under GetListToFollowDone. On success the payload is an array of
 * the session id and the filtered list. When the list is missing or empty, the payload is an empty
 * string and an empty list. A null body, a missing "response" or a network failure produces null.
 */
package com.calbevik.vkactiveguests.common.server

import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.PrepareActivity.Companion.skippedFollowers
import com.calbevik.vkactiveguests.model.Enums.AppTaskName
import com.calbevik.vkactiveguests.model.FollowItemInfo
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetListToFollowCallback : Callback<String> {

    /**
     * Three outcomes reach the receiver: [sessionId, items], ["", emptyList], or null. The
     * receiver must check for null before casting to an array.
     */
    override fun onResponse(call: Call<String>, response: Response<String>) {
        val body: String? = response.body()
        if (body != null) {
            val json = JSONObject(body)

            if (json.has("response")) {
                val infos = ArrayList<FollowItemInfo>()
                var idSession = ""
                val responseJson = json.getJSONObject("response")
                // The session id is read only when the list has entries, so an empty list always
                // pairs with "".
                if (responseJson.has("list") && (responseJson.getJSONArray("list").length() > 0)) {

                    val toFollowArray = responseJson.getJSONArray("list")
                    if (responseJson.has("session_id")) {
                        idSession = responseJson.getString("session_id")
                    }

                    for (i in 0 until toFollowArray.length()) {
                        val info = FollowItemInfo()

                        val itemObj = toFollowArray.optJSONObject(i)
                        // Each field is copied only if present, so an absent owner_id leaves
                        // ownerId at whatever FollowItemInfo starts with.
                        if (itemObj.has("ad_id")) info.adId = itemObj.getString("ad_id")
                        if (itemObj.has("object_id")) info.objectId = itemObj.getString("object_id")
                        if (itemObj.has("owner_id")) info.ownerId = itemObj.getString("owner_id")
                        if (itemObj.has("order_type")) info.orderType = itemObj.getString("order_type")

                        // Owners already in skippedFollowers are left out, so the returned list
                        // can be empty even though the server sent entries.
                        if (!skippedFollowers.contains(info.ownerId)) infos.add(info)
                    }

                    val obj = arrayOf<Any?>(idSession, infos)
                    mainActivity.scheduleTask(AppTaskName.GetListToFollowDone, obj)
                } else {
                    val obj = arrayOf<Any?>("", infos)
                    mainActivity.scheduleTask(AppTaskName.GetListToFollowDone, obj)
                }
                return
            }
        }
        mainActivity.scheduleTask(AppTaskName.GetListToFollowDone, null)
    }

    /**
     * A transport failure sends null, the same as a body without "response".
     */
    override fun onFailure(call: Call<String>, t: Throwable) {
        mainActivity.scheduleTask(AppTaskName.GetListToFollowDone, null)
    }
}
