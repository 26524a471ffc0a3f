/*
 * Requests users.get profiles for the ids string, adds blacklisted_by_me to the fields and returns
 * the raw response JSON; the class is open for subclassing.
 */
package com.calbevik.vkactiveguests.vk_callbacks

import com.calbevik.vkactiveguests.PrepareActivity
import com.vk.api.sdk.requests.VKRequest
import org.json.JSONObject

open class UsersGet(ids: String) : VKRequest<JSONObject>("users.get") {

	init {
		addParam("user_ids", ids)
		addParam("fields", "photo_id, photo_max, online, bdate, last_seen, sex, friend_status, city, blacklisted_by_me")
		addParam("access_token", PrepareActivity.appUserInfo.accessToken)
	}

	override fun parse(responseJson: JSONObject) = responseJson
}
