/*
 * Calls friends.areFriends with need_sign set and turns the reply into a two-entry map holding the
 * friend status and signature taken from the first element of the response array.
 */
package com.calbevik.vkactiveguests.vk_callbacks

import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.PrepareActivity.Companion.appUserInfo
import com.vk.api.sdk.requests.VKRequest
import org.json.JSONObject

class FriendsAreFriends(context: PrepareActivity) :
    VKRequest<HashMap<String, String>>("friends.areFriends") {

    init {
        addParam("user_ids", 1)
        addParam("need_sign", 1)
        addParam("access_token", appUserInfo.accessToken)
    }

    override fun parse(r: JSONObject): HashMap<String, String> {

        // parse throws JSONException if "response" is missing, the array is empty or either field
        // is absent; any element after index 0 is ignored.
        val responseArray = r.getJSONArray("response")
        val responseObject = responseArray.getJSONObject(0)
        val friendStatus = responseObject.getString("friend_status")
        val userSign = responseObject.getString("sign")

        // Callers must look up the exact keys "friendStatus" and "userSign".
        val res = object : HashMap<String, String>() {
            init {
                put("friendStatus", friendStatus)
                put("userSign", userSign)
            }
        }

        return res
    }
}
