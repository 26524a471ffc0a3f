package com.calbevik.vkactiveguests.model

import java.util.SortedMap
import java.util.TreeMap

/**
 * act maps an action code to its time in seconds; actTime is display text.
 */
class FriendHistoryInfo(var id: Long = 0) {
    var firstName: String? = null
    var lastName: String? = null
    var avatarUrl: String? = null
    var sex: String? = null
    /**
     * TreeMap keeps act sorted by action code, so iteration runs from the lowest code up.
     */
    var act: SortedMap<Int, Long> = TreeMap()
    var actTime: String? = null
    var subscribed: Boolean = false
    var isDeleted: Boolean = false
    var isBanned: Boolean = false
}
