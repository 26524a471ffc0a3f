/*
 * Handles the first page of likes for one photo: it reads the nested "response" object's "count"
 * and "items", parses the items into AppUserInfo records with Gson and adds each distinct id to
 * the shared PrepareActivity guest collections and the usersQueried counter. The photo's like
 * count goes into photoCountList once. If the count is higher than the offset plus 700, it asks vk
 * for the next page. Errors are sent to Crashlytics and can open a dialog.
 */
package com.calbevik.vkactiveguests.common.server

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.PrepareActivity.Companion.guestPoorInfos
import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.PrepareActivity.Companion.photoCountList
import com.calbevik.vkactiveguests.PrepareActivity.Companion.queryTotalCount
import com.calbevik.vkactiveguests.PrepareActivity.Companion.totalGuestsIdsArray
import com.calbevik.vkactiveguests.PrepareActivity.Companion.totalGuestsIdsMap
import com.calbevik.vkactiveguests.PrepareActivity.Companion.usersQueried
import com.calbevik.vkactiveguests.model.AppUserInfo
import com.calbevik.vkactiveguests.model.GuestPoorInfo
import com.calbevik.vkactiveguests.model.LikesData
import com.calbevik.vkactiveguests.model.PhotoCount
import com.calbevik.vkactiveguests.model.PhotoInfo
import com.google.gson.reflect.TypeToken
import com.vk.api.sdk.VKApiCallback

class PhotoLikesCallback(private val pi: PhotoInfo, private val vk: Vk)
	: VKApiCallback<LikesData> {

	override fun success(result: LikesData) {
		if (mainActivity.stopQuery) return
		try {
			// A return inside this inline run block leaves success itself. So when "items" is
			// missing, the photo gets no photoCountList entry. A missing "response" object also
			// ends the method, through the elvis return.
			val total: Int = result.response.optJSONObject("response")?.run {
				if (!has("items")) return
				val total = optInt("count")
				// A photo with no likes records a count of 0 and stops there, with no parsing and
				// no paging.
				if (total == 0) {
					photoCountList.add(PhotoCount(pi.id!!.toLong(), total))
					return
				}
				val items = optString("items")
				val jsType = object : TypeToken<ArrayList<AppUserInfo>>(){}.type
				val userList = Application.gson.fromJson<ArrayList<AppUserInfo>>(items, jsType)

				val ll = ArrayList<GuestPoorInfo>()
				for (user in userList) {
					// Duplicates are removed only within this page. totalGuestsIdsMap is assigned
					// by id, so a repeated id lands in the same slot, while totalGuestsIdsArray
					// still gets every id added here.
					if (ll.any{ it.id == user.id }) continue
					ll.add(GuestPoorInfo(user.id.toString(), 0))
					totalGuestsIdsMap[user.id!!] = user.id!!
					totalGuestsIdsArray.add(user.id!!)
				}

				guestPoorInfos.addAll(ll)
				usersQueried += ll.size

				// Pages are 700 apart. With offset 0 and count 1500, the next request is at 700,
				// and PhotoNextLikesCallback then continues at 1400.
				val offset = result.offset + 700
				if (total > offset) vk.photoNextLikes(offset, result.photoId)
				total
			} ?: return
			// Keeps one count entry per photo id, even if this callback runs again for the same
			// photo.
			if (photoCountList.any { it.id == pi.id!!.toLong()}) return
			photoCountList.add(PhotoCount(pi.id!!.toLong(), total))
		} catch (e: Exception) {
			firebaseCrashlytics.recordException(e)
		}
	}

	override fun fail(error: Exception) {
		// The lowercased message is checked for "flood" or "too many". A null message falls
		// through to the else branch.
		if (error.message?.lowercase()?.run { contains("flood") || contains("too many") } == true) {
			firebaseCrashlytics.recordException(Exception("flood control(likes.getList: photoLikes), queryTotalCount: $queryTotalCount", error))
			mainActivity.appMethods.showEmailDialog(
				"Исчерпан дневной лимит запросов. Для корректной работы приложения зайдите через несколько часов, или Войдите с другого акаунта.\nqueryTotalCount: $queryTotalCount"
			)
		} else {
			firebaseCrashlytics.recordException(Exception("Error likes.getList: photoLikes", error))
			// The dialog opens only when the message is non-null and does not contain
			// "likes.getList". A null message shows nothing.
			if (error.message?.contains("likes.getList") == false)
			mainActivity.appMethods.showEmailDialog(
				"Ошибка данных. Пожалуйста, перезапустите приложение\n(likes.getList: photoLikes),\nqueryTotalCount: $queryTotalCount"
			)
		}
	}
}
