package com.calbevik.vkactiveguests.model

/**
 * A promoted user's profile; GetPromotionHistoryFriendInfoDone delivers a list of these.
 */
class PromoteFriendInfo {
    var id: Long = 0
    var firstName: String? = null
    var lastName: String? = null
    var avatarUrl: String? = null
    var sex: String? = null
    var bdate: String? = null
    var isDeleted: Boolean = false
    var isBanned: Boolean = false
}
