package com.calbevik.vkactiveguests.model

/**
 * All fields are server strings and start null; id is the liked object's id.
 */
class LikeOrderInfo {
    var adId: String? = null
    var id: String? = null
    var ownerId: String? = null
    var orderType: String? = null
    /**
     * postType is the one field FollowerOrderInfo lacks; status is an Enums.OrderStatus, not a
     * string.
     */
    var postType: String? = null
    var status: Enums.OrderStatus? = null
    var orderCount: String? = null
    var url: String? = null
    var text: String? = null
    var date: String? = null
    var genderScope: String? = null
    var ageStart: String? = null
    var ageEnd: String? = null
}
