package com.calbevik.vkactiveguests.model

/**
 * isPrivate starts true: only a matched photos.getById result clears it.
 */
class LikeItemInfo {
    var adId: String? = null
    var ownerId: String? = null
    var objectId: String? = null
    var orderType: String? = null
    var userName: String? = null
    var photoUrl: String? = null
    var photoMax: String? = null
    /**
     * postText starts empty rather than null; width and height stay 0 until a size is known.
     */
    var postText: String = ""
    var width: Int = 0
    var height: Int = 0
    var isPrivate: Boolean = true
    var canAccessClosed: Boolean = false
}
