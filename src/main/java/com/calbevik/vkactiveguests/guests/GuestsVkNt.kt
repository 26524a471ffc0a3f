package com.calbevik.vkactiveguests.guests

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.common.QueueProcessor
import com.calbevik.vkactiveguests.model.Enums.AppTaskName
import com.calbevik.vkactiveguests.model.GuestPoorInfo
import com.calbevik.vkactiveguests.model.NotsGetData
import com.calbevik.vkactiveguests.vk_callbacks.NotsGetVkRequest
import com.vk.api.sdk.VKApiCallback

/**
 * Guests from VK notifications: everyone who liked, commented or otherwise reacted since
 * lastUpdatedNt becomes a "notes" guest at the time of the notification.
 */
class GuestsVkNt : LifecycleEventObserver {

    /** Lifecycle events are accepted and ignored; loading is driven by GuestProvider. */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    }

    fun start() {
        try {
            // The window runs from lastUpdatedNt up to now.
            val notsGetData = NotsGetData(
                Application.cso.lastUpdatedNt,
                PrepareActivity.mainActivity.appMethods.currentTimeSecoundsForNt()
            )
            PrepareActivity.mainActivity.dal.vko.notsGet(
                notsGetCompleted,
                NotsGetVkRequest(PrepareActivity.mainActivity, notsGetData)
            )
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    private val notsGetCompleted: VKApiCallback<NotsGetData> = object : VKApiCallback<NotsGetData> {
        override fun success(result: NotsGetData) {
            try {
                // With no items array, lastUpdatedNt stays as it was and the same window is asked
                // again.
                val items = result.response.optJSONObject("response")?.optJSONArray("items") ?: return
                val guests = mutableListOf<GuestPoorInfo>()
                // Starts at the window's start, so with no later item, lastUpdatedNt is written
                // back unchanged.
                var lastDate = result.start_time
                for (i in 0 until items.length()) {
                    val item = items.getJSONObject(i)
                    val date = item.optLong("date")
                    // The newest date counts even for items whose feedback is skipped.
                    if (date > lastDate) lastDate = date
                    val feedback = item.optJSONObject("feedback")?.optJSONArray("items") ?: continue
                    for (j in 0 until feedback.length()) {
                        // Groups have negative ids and are no guests.
                        val fromId = feedback.optJSONObject(j)?.optLong("from_id") ?: 0L
                        if (fromId <= 0L) continue
                        // Several reactions from one user in a pass make one entry at the latest
                        // date, with visits left at 1.
                        val guestPoorInfo = PrepareActivity.mainActivity.guestsMethods.poorInfoForId(guests, fromId)
                        if (guestPoorInfo == null) {
                            val guest = GuestPoorInfo(fromId.toString(), date, 1, "notes")
                            guest.isNew = true
                            guests.add(guest)
                        } else if (guestPoorInfo.visited < date) {
                            guestPoorInfo.visited = date
                        }
                    }
                }
                // The next request starts at the newest notification seen; a repeat of it is
                // not counted again, because only a later visit counts.
                Application.cso.lastUpdatedNt = lastDate
                if (guests.isNotEmpty()) {
                    PrepareActivity.guestPoorInfos.addAll(guests)
                    QueueProcessor.onTickCounter = 11
                }
                // Scheduled even when nothing is new; the count may then be 0.
                PrepareActivity.mainActivity.scheduleTask(AppTaskName.GuestsFromVkNotes, guests.size)
            } catch (e: Exception) {
                Application.firebaseCrashlytics.recordException(e)
            }
        }

        override fun fail(error: Exception) {
            Application.firebaseCrashlytics.recordException(error)
        }
    }
}
