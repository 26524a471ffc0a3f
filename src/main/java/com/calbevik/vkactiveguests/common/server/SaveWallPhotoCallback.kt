/*
 * Turns the result of a wall-photo save into a scheduled SaveWallPhotoDone task. A response whose
 * first array element has an "id" passes shareType and that id. Any other response, or a failure,
 * passes null.
 */
package com.calbevik.vkactiveguests.common.server

import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.model.Enums.AppTaskName
import com.calbevik.vkactiveguests.model.Enums.ShareTypes
import com.vk.api.sdk.VKApiCallback

import org.json.JSONObject

class SaveWallPhotoCallback(private val shareType: ShareTypes) : VKApiCallback<JSONObject> {
	override fun success(result: JSONObject) {
		// When stopQuery is set, a successful save schedules nothing. fail still schedules in that
		// case.
		if (mainActivity.stopQuery) return
		if (result.has("response")) {
			// getJSONArray and getJSONObject(0) throw if "response" is not a non-empty array, and
			// success does not catch that.
			val response: JSONObject = result.getJSONArray("response").getJSONObject(0)
			if (response.has("id")) {
				mainActivity.scheduleTask(AppTaskName.SaveWallPhotoDone, arrayOf(shareType, response.getInt("id")))
				return
			}
		}
		mainActivity.scheduleTask(AppTaskName.SaveWallPhotoDone, null)
	}

	override fun fail(error: Exception) {
		mainActivity.scheduleTask(AppTaskName.SaveWallPhotoDone, null)
	}
}
