/*
 * Sends a wall.post with the given attachments string and message, with no owner_id set, and
 * returns the raw response JSON.
 */
package com.calbevik.vkactiveguests.vk_callbacks

import com.calbevik.vkactiveguests.PrepareActivity
import com.vk.api.sdk.requests.VKRequest
import org.json.JSONObject

class WallPost(
	context: PrepareActivity,
	attachments: String,
	message: String) : VKRequest<JSONObject>("wall.post") {

	init {
		addParam("attachments", attachments)
		addParam("message", message)
		addParam("access_token", PrepareActivity.appUserInfo.accessToken)
	}

	override fun parse(r: JSONObject) = r
}
