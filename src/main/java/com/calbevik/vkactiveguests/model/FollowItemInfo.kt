package com.calbevik.vkactiveguests.model

/**
 * A follow item; every field is a nullable string that starts null.
 */
class FollowItemInfo {
    var adId: String? = null
    var ownerId: String? = null
    var objectId: String? = null
    var orderType: String? = null
    var userName: String? = null
    var photoUrl: String? = null
}
