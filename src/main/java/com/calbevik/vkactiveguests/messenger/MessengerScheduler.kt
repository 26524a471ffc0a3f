package com.calbevik.vkactiveguests.messenger

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.interfaces.IJsonCallback
import com.calbevik.vkactiveguests.model.AppTaskInfo
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.MessengerInfo
import org.json.JSONObject

/**
 * Loads the conversations page by page (200 each) and reports them, newest first, with
 * GetConversationsDone. A null payload means the first page failed.
 */
class MessengerScheduler(private val context: PrepareActivity) {

    private val conversations = ArrayList<MessengerInfo>()

    fun doTask(appTaskInfo: AppTaskInfo?) {
        try {
            if (appTaskInfo != null) {
                when (appTaskInfo.appTaskName) {
                    Enums.AppTaskName.GetConversations -> {
                        conversations.clear()
                        getConversations((appTaskInfo.data as? Int) ?: 0)
                    }
                    else -> {}
                }
            }
        } catch (ex: Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
    }

    private fun getConversations(offset: Int) {
        try {
            context.dal.vko.getConversations(offset, object : IJsonCallback {
                override fun execute(response: JSONObject?) {
                    try {
                        val responseObject = response?.optJSONObject("response")
                        if (responseObject == null) {
                            // A failed later page still delivers what was loaded so far.
                            done(if (conversations.isEmpty()) null else conversations)
                            return
                        }
                        val items = responseObject.optJSONArray("items")
                        val count = responseObject.optInt("count")
                        val itemCount = items?.length() ?: 0
                        for (i in 0 until itemCount) {
                            val info = conversationInfo(items!!.getJSONObject(i), responseObject)
                            if (info != null) conversations.add(info)
                        }
                        if (itemCount == 200 && offset + 200 < count) getConversations(offset + 200)
                        else done(conversations)
                    } catch (ex: Exception) {
                        Application.firebaseCrashlytics.recordException(ex)
                        done(null)
                    }
                }
            })
        } catch (ex: Exception) {
            Application.firebaseCrashlytics.recordException(ex)
            done(null)
        }
    }

    private fun done(list: ArrayList<MessengerInfo>?) {
        if (list == null) {
            context.scheduleTask(Enums.AppTaskName.GetConversationsDone, null)
            return
        }
        val sorted = ArrayList(list)
        sorted.sortByDescending { it.date ?: 0L }
        context.scheduleTask(Enums.AppTaskName.GetConversationsDone, sorted)
    }

    /**
     * One item of messages.getConversations (extended): the peer's name and photo come from the
     * profiles, groups or the chat settings.
     */
    private fun conversationInfo(item: JSONObject, responseObject: JSONObject): MessengerInfo? {
        val conversation = item.optJSONObject("conversation") ?: return null
        val peer = conversation.optJSONObject("peer") ?: return null
        val info = MessengerInfo()
        info.peerId = peer.optLong("id")
        info.id = info.peerId
        info.unreadCount = conversation.optInt("unread_count")
        info.isMarkedUnread = conversation.optBoolean("is_marked_unread")
        info.important = conversation.optBoolean("important")

        val lastMessage = item.optJSONObject("last_message")
        if (lastMessage != null) {
            info.date = lastMessage.optLong("date")
            info.messageTime = context.appMethods.timeDiffFromNow(info.date!!)
            info.text = lastMessage.optString("text")
            info.out = lastMessage.optInt("out") == 1
        }

        when (peer.optString("type")) {
            "user" -> {
                val profile = findById(responseObject.optJSONArray("profiles"), info.peerId)
                if (profile != null) {
                    info.firstName = profile.optString("first_name")
                    info.lastName = profile.optString("last_name")
                    info.photo = profile.optString("photo_max")
                    info.online = profile.optInt("online") == 1
                    info.lastSeenSeconds = profile.optJSONObject("last_seen")?.optLong("time") ?: 0L
                    info.lastSeen = context.appMethods.timeDiffFromNow(info.lastSeenSeconds)
                }
            }
            "group" -> {
                val group = findById(responseObject.optJSONArray("groups"), -info.peerId)
                if (group != null) {
                    info.firstName = group.optString("name")
                    info.lastName = ""
                    info.photo = group.optString("photo_200")
                }
            }
            else -> {
                val settings = conversation.optJSONObject("chat_settings")
                info.firstName = settings?.optString("title") ?: ""
                info.lastName = ""
                info.photo = settings?.optJSONObject("photo")?.optString("photo_200")
            }
        }
        return info
    }

    private fun findById(array: org.json.JSONArray?, id: Long): JSONObject? {
        if (array == null) return null
        for (i in 0 until array.length()) {
            val obj = array.getJSONObject(i)
            if (obj.optLong("id") == id) return obj
        }
        return null
    }
}
