package com.calbevik.vkactiveguests.model

/**
 * A guest row. Defaults match GuestPoorInfo: one visit and type photos; the flags start false.
 */
class GuestFullInfo {
    var id: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var avatarUrl: String? = null
    var sex: String? = null
    var age: String? = null
    var cityId: String? = null
    var countryId: String? = null

    var visited: Long = 0
    var visits: Short = 1
    var lastSeen: Long = 0
    var online: Boolean = false
    var guestType: String = "photos"      // photos, messages, notes, pr
    var userType: String? = null
    /**
     * orderId and guestType are non-null with defaults, so readers need no null check. Every other
     * string field, id included, can stay null.
     */
    var orderId: String = ""

    var hasPro: Boolean = false
    var isInvisible: Boolean = false
    var isNew: Boolean = false
    var isNotified: Boolean = false
}
