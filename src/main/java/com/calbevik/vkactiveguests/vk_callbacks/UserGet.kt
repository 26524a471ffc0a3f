/*
 * Fetches the signed-in user's own profile through users.get and writes it into the shared
 * PrepareActivity.appUserInfo object. That object is both the source of the id and token the
 * request sends and the object that parse fills and returns. Because of this, appUserInfo.id and
 * accessToken must be set before the request is built. Other holders of appUserInfo see the new
 * fields even if they ignore the return value.
 */
package com.calbevik.vkactiveguests.vk_callbacks

import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.model.AppUserInfo
import com.vk.api.sdk.requests.VKRequest
import org.json.JSONObject

class UserGet : VKRequest<AppUserInfo>("users.get") {

	init {
		addParam("user_ids", PrepareActivity.appUserInfo.id)
		addParam("fields", "photo_id, photo_max, online, bdate, last_seen, sex, friend_status, city, country")
		addParam("access_token", PrepareActivity.appUserInfo.accessToken)
	}

	override fun parse(responseJson: JSONObject): AppUserInfo {

		// Only one id is requested, so the reply is a one-element array, and index 0 throws
		// JSONException if that array comes back empty.
		val jsonAppUserInfo = responseJson.getJSONArray("response").getJSONObject(0)

		// These getString and getBoolean calls throw JSONException when a key is absent. Only bdate
		// (a hidden birth date gives age "0"), city and country are treated as optional.
		PrepareActivity.appUserInfo.firstName = jsonAppUserInfo.getString("first_name")
		PrepareActivity.appUserInfo.lastName = jsonAppUserInfo.getString("last_name")
		PrepareActivity.appUserInfo.isClosed = jsonAppUserInfo.getBoolean("is_closed")
		PrepareActivity.appUserInfo.sex = jsonAppUserInfo.getString("sex")
		PrepareActivity.appUserInfo.age = PrepareActivity.mainActivity.appMethods.getAge(jsonAppUserInfo.optString("bdate"))

		if (jsonAppUserInfo.has("city")) {
			val city = jsonAppUserInfo.getJSONObject("city")
			PrepareActivity.appUserInfo.cityId = city.getString("id")
			PrepareActivity.appUserInfo.cityTitle = city.getString("title")
		}
		else {
			// A missing city is stored as id "0" with an empty title, and country below follows
			// the same rule.
			PrepareActivity.appUserInfo.cityId = "0"
			PrepareActivity.appUserInfo.cityTitle = ""
		}

		if (jsonAppUserInfo.has("country")) {
			val country = jsonAppUserInfo.getJSONObject("country")
			PrepareActivity.appUserInfo.countryId = country.getString("id")
			PrepareActivity.appUserInfo.countryTitle = country.getString("title")
		}
		else {
			PrepareActivity.appUserInfo.countryId = "0"
			PrepareActivity.appUserInfo.countryTitle = ""
		}

		PrepareActivity.appUserInfo.avatarUrl = jsonAppUserInfo.getString("photo_max")

		return PrepareActivity.appUserInfo
	}
}
