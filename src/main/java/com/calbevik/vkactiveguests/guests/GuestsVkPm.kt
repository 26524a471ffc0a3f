package com.calbevik.vkactiveguests.guests

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.common.Consts
import com.calbevik.vkactiveguests.common.QueueProcessor
import com.calbevik.vkactiveguests.model.ConvsGetData
import com.calbevik.vkactiveguests.model.Enums.AppTaskName
import com.calbevik.vkactiveguests.model.GuestPoorInfo
import com.calbevik.vkactiveguests.model.MessagesGetHistoryData
import com.calbevik.vkactiveguests.model.RequestData
import com.calbevik.vkactiveguests.vk_callbacks.ConvsGetVkRequest
import com.calbevik.vkactiveguests.vk_callbacks.MessagesGetHistory
import com.vk.api.sdk.VKApiCallback
import java.util.Queue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Guests from VK private messages: whoever wrote to the user since lastUpdatedPm becomes a
 * "messages" guest at the time of the message. Conversations are paged newest first until one is
 * older than that time; in a group chat the senders of the new messages count.
 */
class GuestsVkPm : LifecycleEventObserver {

    /** Lifecycle events are accepted and ignored; loading is driven by GuestProvider. */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    }

    fun init() {
        try {
            // start() compares against this copy. The lastUpdatedPm a pass writes takes effect
            // only after the next init().
            lastUpdatedCache = Application.cso.lastUpdatedPm
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun start() {
        try {
            // newestMessage starts at the cutoff, so a pass with no newer message writes back the
            // same time.
            newestMessage = lastUpdatedCache
            convsGet(0)
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /** Copied from lastUpdatedPm by init(); messages up to this time are already counted. */
    private var lastUpdatedCache: Long = 0

    /** The newest message seen in this pass; stored as lastUpdatedPm after the last page. */
    private var newestMessage: Long = 0

    private fun convsGet(offset: Int) {
        val vko = PrepareActivity.mainActivity.dal.vko
        enqueue(vko.queueConvs, RequestData(ConvsGetVkRequest(PrepareActivity.mainActivity, ConvsGetData(offset)), convsGetCompleted))
    }

    private fun messagesGetHistory(chatId: Int) {
        val vko = PrepareActivity.mainActivity.dal.vko
        enqueue(vko.queueMsgHistory, RequestData(MessagesGetHistory(PrepareActivity.mainActivity, MessagesGetHistoryData(0, chatId)), msgHistoryCompleted))
    }

    /** Like the Vk request methods: the request waits for a permit, then QueueProcessor sends it. */
    private fun <T> enqueue(queue: Queue<RequestData<T>>, requestData: RequestData<T>) {
        // The permit is waited for on an IO thread, not on the caller's thread.
        CoroutineScope(Dispatchers.IO).launch {
            PrepareActivity.acquirePermit()
            try {
                // The queue is shared with QueueProcessor, so it is changed only under its lock.
                synchronized(queue) { queue.add(requestData) }
            } catch (e: Exception) {
                Application.firebaseCrashlytics.recordException(e)
            }
        }
    }

    private val convsGetCompleted: VKApiCallback<ConvsGetData> = object : VKApiCallback<ConvsGetData> {
        override fun success(result: ConvsGetData) {
            try {
                val items = result.response.optJSONObject("response")?.optJSONArray("items") ?: return
                val guests = mutableListOf<GuestPoorInfo>()
                var reachedOld = false
                for (i in 0 until items.length()) {
                    val item = items.getJSONObject(i)
                    val lastMessage = item.optJSONObject("last_message") ?: continue
                    val date = lastMessage.optLong("date")
                    // An old conversation does not stop this page: the rest is still read, but no
                    // further page is requested.
                    if (date <= lastUpdatedCache) {
                        reachedOld = true
                        continue
                    }
                    if (date > newestMessage) newestMessage = date
                    val peer = item.optJSONObject("conversation")?.optJSONObject("peer") ?: continue
                    when (peer.optString("type")) {
                        // Only an incoming last message counts: the user's own message is no visit.
                        "user" -> if (lastMessage.optInt("out") == 0) addGuest(guests, peer.optLong("id"), date)
                        "chat" -> messagesGetHistory(peer.optInt("local_id"))
                    }
                }
                addGuests(guests)
                // Only a full page with nothing old on it asks for more. The next offset follows
                // the items already read, so a page of N items from offset 0 leads to offset N.
                if (!reachedOld && items.length() >= Consts.VK_PRIVATE_MSG_GET_COUNT) {
                    convsGet(result.offset + items.length())
                } else {
                    // lastUpdatedPm moves only after the last page, so a pass cut short by a
                    // failure is read again from the old time.
                    Application.cso.lastUpdatedPm = newestMessage
                }
            } catch (e: Exception) {
                Application.firebaseCrashlytics.recordException(e)
            }
        }

        override fun fail(error: Exception) {
            Application.firebaseCrashlytics.recordException(error)
        }
    }

    private val msgHistoryCompleted: VKApiCallback<MessagesGetHistoryData> = object : VKApiCallback<MessagesGetHistoryData> {
        override fun success(result: MessagesGetHistoryData) {
            try {
                val items = result.response.optJSONObject("response")?.optJSONArray("items") ?: return
                val guests = mutableListOf<GuestPoorInfo>()
                for (i in 0 until items.length()) {
                    val message = items.getJSONObject(i)
                    val date = message.optLong("date")
                    // Only incoming messages newer than the cutoff count; the user's own messages
                    // are no visits.
                    if (date > lastUpdatedCache && message.optInt("out") == 0)
                        addGuest(guests, message.optLong("from_id"), date)
                }
                addGuests(guests)
            } catch (e: Exception) {
                Application.firebaseCrashlytics.recordException(e)
            }
        }

        override fun fail(error: Exception) {
            Application.firebaseCrashlytics.recordException(error)
        }
    }

    /** One entry per sender, at the sender's latest message; groups (negative ids) are skipped. */
    private fun addGuest(guests: MutableList<GuestPoorInfo>, id: Long, date: Long) {
        if (id <= 0L) return
        val guestPoorInfo = PrepareActivity.mainActivity.guestsMethods.poorInfoForId(guests, id)
        if (guestPoorInfo == null) {
            val guest = GuestPoorInfo(id.toString(), date, 1, "messages")
            guest.isNew = true
            guests.add(guest)
        } else if (guestPoorInfo.visited < date) {
            guestPoorInfo.visited = date
        }
    }

    private fun addGuests(guests: List<GuestPoorInfo>) {
        // Nothing is added or scheduled for an empty batch; each page and each chat history
        // reports its own batch.
        if (guests.isEmpty()) return
        PrepareActivity.guestPoorInfos.addAll(guests)
        QueueProcessor.onTickCounter = 11
        PrepareActivity.mainActivity.scheduleTask(AppTaskName.GuestsFromVkPrivMsgs, guests.size)
    }
}
