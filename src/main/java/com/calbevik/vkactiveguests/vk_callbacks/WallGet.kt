package com.calbevik.vkactiveguests.vk_callbacks

import com.calbevik.vkactiveguests.PrepareActivity
import com.vk.api.sdk.requests.VKRequest
import org.json.JSONObject

class WallGet(
    context: PrepareActivity,
    offset: Int) : VKRequest<JSONObject>("wall.get") {

	init {
		addParam("owner_id", PrepareActivity.appUserInfo.id)
		// Pages hold 200 posts, and filter "owner" keeps only posts by the wall owner. Raise
		// offset by 200 for the next page.
		addParam("count", 200)
		addParam("offset", offset)
		addParam("filter", "owner")
		addParam("access_token", PrepareActivity.appUserInfo.accessToken)
	}

	override fun parse(r: JSONObject) = r
}
