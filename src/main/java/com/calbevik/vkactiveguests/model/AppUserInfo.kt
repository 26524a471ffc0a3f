package com.calbevik.vkactiveguests.model

/**
 * The signed-in VK user plus the PRO state from the guests server. Ids and tokens start null and
 * flags false; cityId/countryId use "0" like UserGet does when VK sends none.
 */
class AppUserInfo {
    var id: String? = null
    var accessToken: String? = null
    var userSign: String? = null
    var friendStatus: String? = null
    var userEmail: String = ""

    var firstName: String? = null
    var lastName: String? = null
    var avatarUrl: String? = null
    var sex: String? = null
    var age: String? = null
    var isClosed: Boolean = false
    var cityId: String = "0"
    var cityTitle: String = ""
    var countryId: String = "0"
    var countryTitle: String = ""
    var vkRegTime: Long = 0 // seconds

    var hasPro: Boolean = false
    var proEndTime: Long = 0 // seconds
    var hasInvPossibility: Boolean = false
    var invPossibilityEndTime: Long = 0 // seconds
    var isInvChecked: Boolean = false
    var isInv: Boolean = false
}
