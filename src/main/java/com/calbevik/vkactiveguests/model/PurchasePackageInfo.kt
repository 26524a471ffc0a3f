/*
 * Holds the fields of one purchase package as a mutable data class with no logic of its own. Every
 * property has a default, so an instance can be built empty and then filled in field by field.
 */
package com.calbevik.vkactiveguests.model

/**
 * As a data class, its equals, hashCode, toString and copy use all of these properties. The
 * needShow flags are Strings that default to "1" or "0", not Booleans.
 */
data class PurchasePackageInfo(
    var currencyCode: String = "RUB",
    var rubles: Int = 0,
    var iapId: String = "",
    var genderScope: String = "",
    var prVerNum: Int = 1,
    var showes_bonus: Int = 0,
    var showes_total: Int = 0,
    var showes_usual: Int = 0,
    var user_sex: String = "",
    var user_age: Int = 0,
    var geoIds: ArrayList<Int> = arrayListOf(),
    var needReturnApprExpectedGuestCount: Boolean = false,
    var age_start: Int = 0,
    var age_end: Int = 0,
    var type: String = "",
    var user_id: Int = 0,
    var creator_id: Int = 0,
    var time: Long = 0,
    var save_payment_method: Boolean = false,
    var yooReturnUrl: String = "",
    var yooToken: String = "",
    var yooProductDesr: String = "",
    var yooAmount: Long = 0,
    var yooIsTrial: Int = 0,
    var name: String = "",
    var starCount: Int = 0,
    var showCount: String = "",
    var discount: String = "",
    var mobServUniqueId: Int = 0,
    var purchaseToken: String = "",
    var needShowLastName: String = "1",
    var needShowAge: String = "0",
    var needShowSubscribe: String = "1"
)
