/*
 * Mutable holder for one conversation entry: sender name and photo, last message text and date,
 * unread, online and last-seen state.
 */
package com.calbevik.vkactiveguests.model

class MessengerInfo {
	var photo: String? = null
	var text: String? = null
	var isMarkedUnread = false
	var date
			: Long? = null
	var messageTime: String? = null
	var firstName: String? = null
	var lastName: String? = null
	var unreadCount = 0
	var out
			= false
	var online = false
	var lastSeenSeconds: Long = 0
	var lastSeen: String? = null
	var id: Long = 0 //user's id
	var peerId: Long = 0 //conversation's id
	var important = false
	var dummyConversation: Boolean = false
}
