package com.calbevik.vkactiveguests.model

/**
 * A follower order: the fields of LikeOrderInfo without postType, all starting null.
 */
class FollowerOrderInfo {
    var adId: String? = null
    var id: String? = null
    var ownerId: String? = null
    var orderType: String? = null
    var status: Enums.OrderStatus? = null
    var orderCount: String? = null
    var url: String? = null
    var text: String? = null
    var date: String? = null
    var genderScope: String? = null
    var ageStart: String? = null
    var ageEnd: String? = null
}
