/*
 * Builds a photos.saveWallPhoto request from an upload's server, photo and hash, plus the user id
 * and token held in PrepareActivity.appUserInfo, and returns the response JSON unparsed.
 */
package com.calbevik.vkactiveguests.vk_callbacks

import com.calbevik.vkactiveguests.PrepareActivity
import com.vk.api.sdk.requests.VKRequest
import org.json.JSONObject

class PhotosSaveWallPhoto(
	context: PrepareActivity,
	server: Int,
	photo: String,
	hash: String) : VKRequest<JSONObject>("photos.saveWallPhoto") {

	init {
		addParam("user_id", PrepareActivity.appUserInfo.id)
		addParam("server", server)
		addParam("photo", photo)
		addParam("hash", hash)
		addParam("access_token", PrepareActivity.appUserInfo.accessToken)
	}

	override fun parse(r: JSONObject) = r
}
