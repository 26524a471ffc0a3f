/*
 * Handles the likes pages after the first: it parses and de-duplicates each page into
 * guestPoorInfos and usersQueried, the same way the first-page callback does. It does not touch
 * totalGuestsIdsMap, totalGuestsIdsArray or photoCountList. Paging continues through
 * vk.photoNextLikes until the shared usersQueried counter passes 1200 or the count no longer
 * exceeds the next offset.
 */
package com.calbevik.vkactiveguests.common.server

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.PrepareActivity.Companion.guestPoorInfos
import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.PrepareActivity.Companion.queryTotalCount
import com.calbevik.vkactiveguests.PrepareActivity.Companion.usersQueried
import com.calbevik.vkactiveguests.model.AppUserInfo
import com.calbevik.vkactiveguests.model.GuestPoorInfo
import com.calbevik.vkactiveguests.model.LikesData
import com.vk.api.sdk.VKApiCallback

class PhotoNextLikesCallback(private val vk: Vk) : VKApiCallback<LikesData> {

	override fun success(result: LikesData) {
		if (mainActivity.stopQuery) return
		try {
			result.response.optJSONObject("response")?.run {
				if (!has("items")) return
				val total = optInt("count")
				// An empty result adds nothing and ends paging.
				if (total == 0) return
				val items = optString("items")

				val jsType = PhotoNextUserListType().type
				val userList = Application.gson.fromJson<ArrayList<AppUserInfo>>(items, jsType)

				val ll = ArrayList<GuestPoorInfo>()
				for (user in userList) {
					if (ll.any{ it.id == user.id }) continue
					ll.add(GuestPoorInfo(user.id.toString(), 0))
				}

				guestPoorInfos.addAll(ll)
				usersQueried += ll.size

				// stop paging once enough users have been collected
				if (usersQueried > 1200) return
				// With a count of 2000, offset 700 leads to a request at 1400. At 1400 the next
				// offset, 2100, is not below 2000, so paging stops. usersQueried is shared across
				// all photos, so the 1200 limit can end paging early.
				val offset = result.offset + 700
				if (total > offset) vk.photoNextLikes(offset, result.photoId)
			}
		} catch (e: Exception) {
			firebaseCrashlytics.recordException(e)
		}
	}

	override fun fail(error: Exception) {
		if (error.message?.lowercase()?.run { contains("flood") || contains("too many") } == true) {
			firebaseCrashlytics.recordException(Exception("flood control(likes.getList: photoNextLikes), queryTotalCount: $queryTotalCount", error))
			mainActivity.appMethods.showEmailDialog(
				"Исчерпан дневной лимит запросов. Для корректной работы приложения зайдите через несколько часов, или Войдите с другого акаунта.\nqueryTotalCount: $queryTotalCount"
			)
		} else {
			// Unlike the first-page callback, this one shows the dialog for every error that is
			// not flood-related.
			firebaseCrashlytics.recordException(Exception("Error likes.getList: photoNextLikes", error))
			mainActivity.appMethods.showEmailDialog(
				"Ошибка данных. Пожалуйста, перезапустите приложение\n(likes.getList: photoNextLikes),\nqueryTotalCount: $queryTotalCount"
			)
		}
	}
}
