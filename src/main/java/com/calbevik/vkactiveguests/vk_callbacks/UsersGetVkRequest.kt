/*
 * Looks up the users in a CheckNewGuestData's ids through users.get and stores the raw response
 * JSON back into that same object. Parse therefore returns the instance the caller passed in, now
 * carrying the response.
 */
package com.calbevik.vkactiveguests.vk_callbacks

import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.model.CheckNewGuestData
import com.vk.api.sdk.requests.VKRequest
import org.json.JSONObject

open class UsersGetVkRequest(private val context: PrepareActivity, var checkNewGuestData: CheckNewGuestData) : VKRequest<CheckNewGuestData>("users.get") {

	init {
		addParam("user_ids", checkNewGuestData.ids)
		addParam("fields", "photo_id, photo_max, online, bdate, last_seen, sex, friend_status, city")
		addParam("access_token", PrepareActivity.appUserInfo.accessToken)
	}

	override fun parse(r: JSONObject): CheckNewGuestData {
		checkNewGuestData.response = r
		return checkNewGuestData
	}
}
