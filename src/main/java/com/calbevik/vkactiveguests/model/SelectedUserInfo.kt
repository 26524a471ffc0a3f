package com.calbevik.vkactiveguests.model

/**
 * A chosen user; id is 0 and hasPro is false until set.
 */
class SelectedUserInfo {
    var id: Long = 0
    var firstName: String? = null
    var lastName: String? = null
    var avatarUrl: String? = null
    var hasPro: Boolean = false
}
