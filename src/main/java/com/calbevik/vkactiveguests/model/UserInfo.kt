package com.calbevik.vkactiveguests.model

/**
 * A follow candidate. friendStatus is VK's code (0 none, 1 request sent, 2 incoming, 3 friends).
 */
class UserInfo {
    var firstName: String? = null
    var lastName: String? = null
    var avatarUrl: String? = null
    var photoId: String? = null
    /**
     * The default 0 means no friend relation until VK reports another code.
     */
    var friendStatus: Int = 0
    var isBanned: Boolean = false
    var isDeleted: Boolean = false
}
