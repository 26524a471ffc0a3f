/*
 * Fetches one page of followers through users.getFollowers, with the page size from
 * Consts.VK_USERS_GET_FOLLOWERS_COUNT and the caller's offset, and returns the raw JSON; callers
 * page by advancing offset.
 */
package com.calbevik.vkactiveguests.vk_callbacks

import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.common.Consts
import com.vk.api.sdk.requests.VKRequest
import org.json.JSONObject

class UsersGetFollowers(
    context: PrepareActivity,
    offset: Int) : VKRequest<JSONObject>("users.getFollowers") {

	init {
		addParam("user_ids", PrepareActivity.appUserInfo.id)
		addParam("count", Consts.VK_USERS_GET_FOLLOWERS_COUNT)
		addParam("fields", "sex")
		addParam("offset", offset)
		addParam("access_token", PrepareActivity.appUserInfo.accessToken)
	}

	override fun parse(responseJson: JSONObject) = responseJson
}
