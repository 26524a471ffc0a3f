/*
 * Mutable holder for promotion package fields, with no logic of its own; numeric fields start at
 * 0, nullable strings start at null, and prVerNum starts at 1.
 */
package com.calbevik.vkactiveguests.model

import java.util.ArrayList

class PromoPackageInfo {
    var user_id = 0
    var creator_id = 0
    var mobServPromotionId = 0
    var showes_total = 0
    var showes_usual = 0
    var showes_bonus = 0
    var age_start = 0
    var age_end = 0
    var rubles = 0
    var starCount = 0
    var name: String? = null
    var discount: String? = null
    var showCount: String? = null
    var type: String? = null
    var purchaseToken: String? = null
    var geoIds: ArrayList<Int>? = null
    var user_sex: String? = null
    var user_age = 0
    var genderScope: String? = null
    var needReturnApprExpectedGuestCount: Boolean = false
    var prVerNum: Int = 1
    var iapId: String? = null
    /**
     * These three display flags are non-null strings rather than booleans, defaulting to "1", "0"
     * and "1".
     */
    var needShowLastName: String = "1"
    var needShowAge: String = "0"
    var needShowSubscribe: String = "1"
}
