/*
 * Fetches specific posts by their ids string through wall.getById with extended=1, which adds
 * profile and group data, and returns the raw JSON.
 */
package com.calbevik.vkactiveguests.vk_callbacks

import com.calbevik.vkactiveguests.PrepareActivity
import com.vk.api.sdk.requests.VKRequest
import org.json.JSONObject

class WallGetById(
    context: PrepareActivity,
    ids: String) : VKRequest<JSONObject>("wall.getById") {

	init {
		addParam("posts", ids)
		addParam("extended", "1")
		addParam("access_token", PrepareActivity.appUserInfo.accessToken)
	}

	override fun parse(r: JSONObject) = r
}
