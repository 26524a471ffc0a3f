package com.calbevik.vkactiveguests.model

/**
 * A fan row; visits starts at 1, lastSeen and position at 0.
 */
class FanInfo {
    var id: Long = 0
    var firstName: String? = null
    var avatarUrl: String? = null
    var sex: String? = null
    var lastSeen: Long = 0
    var online: Boolean = false
    var visits: Short = 1
    var position: Int = 0
}
