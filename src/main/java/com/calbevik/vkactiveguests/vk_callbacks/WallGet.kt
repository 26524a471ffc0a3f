package com.calbevik.vkactiveguests.vk_callbacks

import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.common.Consts
import com.vk.api.sdk.requests.VKRequest
import org.json.JSONObject

class WallGet(
    context: PrepareActivity,
    offset: Int) : VKRequest<JSONObject>("wall.get") {

	init {
		addParam("owner_id", PrepareActivity.appUserInfo.id)
		// Pages hold 100 posts, and filter "owner" keeps only posts by the wall owner. Raise
		// offset by 100 for the next page.
		addParam("count", Consts.VK_POSTS_GET_COUNT)
		addParam("offset", offset)
		addParam("filter", "owner")
		addParam("access_token", PrepareActivity.appUserInfo.accessToken)
	}

	override fun parse(r: JSONObject) = r
}
