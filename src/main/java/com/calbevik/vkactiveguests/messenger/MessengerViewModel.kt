package com.calbevik.vkactiveguests.messenger

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.model.MessengerInfo

/**
 * Holds the loaded conversations and the part of them that matches the search text.
 */
class MessengerViewModel(app: Application) : AndroidViewModel(app) {

    private var allConversations = ArrayList<MessengerInfo>()
    private var query = ""

    private val _conversationsList = MutableLiveData<ArrayList<MessengerInfo>>()
    val conversationsList: LiveData<ArrayList<MessengerInfo>>
        get() = _conversationsList

    private val _unreadCount = MutableLiveData<Int>()
    val unreadCount: LiveData<Int>
        get() = _unreadCount

    fun setConversations(conversations: ArrayList<MessengerInfo>) {
        try {
            allConversations = ArrayList(conversations)
            // A conversation counts once, whether it has unread messages or is marked unread.
            _unreadCount.value = allConversations.count { it.unreadCount > 0 || it.isMarkedUnread }
            search(query)
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Filters the loaded list by name or last message text, ignoring case; an empty text shows
     * everything.
     */
    fun search(text: String?) {
        try {
            query = text?.trim() ?: ""
            val found = ArrayList<MessengerInfo>()
            for (info in allConversations) {
                if (query.isEmpty()
                    || "${info.firstName} ${info.lastName}".contains(query, true)
                    || info.text?.contains(query, true) == true
                ) found.add(info)
            }
            _conversationsList.value = found
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }
}
