package com.calbevik.vkactiveguests.model

/**
 * showDelete starts true and is only ever cleared. lastSeen is the display text for
 * lastSeenSeconds.
 */
class FriendInfo {
    var id: Long = 0
    var firstName: String? = null
    var lastName: String? = null
    var avatarUrl: String? = null
    var sex: String? = null
    var bdate: String? = null
    var online: Boolean = false
    var lastSeen: String? = null
    /**
     * Holds the seconds behind the lastSeen text; both stay unset (0 and null) until filled.
     */
    var lastSeenSeconds: Long = 0
    var showDelete: Boolean = true
    var isDeleted: Boolean = false
    var isBanned: Boolean = false
}
