/*
 * Suspends in acquirePermit before building a LikesData for the photo and offset. It then queues
 * that request, paired with a PhotoNextLikesCallback, on vk.queueLikes. Exceptions are logged, not
 * rethrown.
 */
package com.calbevik.vkactiveguests.common.server

import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.PrepareActivity.Companion.acquirePermit
import com.calbevik.vkactiveguests.model.LikesData
import com.calbevik.vkactiveguests.model.RequestData

internal suspend fun photoNextLikesWork(photoId: Int, offset: Int, vk: Vk) {
	acquirePermit()
	try {
		val likesData = LikesData(photoId, offset)
		vk.queueLikes.add(RequestData(PhotoNextLikesRequest(likesData), PhotoNextLikesCallback(vk)))
	} catch (e: Exception) {
		firebaseCrashlytics.recordException(e)
	}
}
