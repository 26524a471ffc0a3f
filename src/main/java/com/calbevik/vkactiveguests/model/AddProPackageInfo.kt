/*
 * Mutable holder for purchase package fields, with no logic of its own; every field starts at
 * zero, null or false, except prVerNum, which starts at 1.
 */
package com.calbevik.vkactiveguests.model

import java.util.ArrayList

class AddProPackageInfo {
    var time: Long = 0
    var user_id = 0
    var creator_id = 0
    var mobServAddProId = 0
    var mobServAddProUuid: String? = null
    var showes_total = 0
    var showes_usual = 0
    var showes_bonus = 0
    var age_start = 0
    var age_end = 0
    var rubles = 0
    var iapId: String? = null
    var type: String? = null
    var purchaseToken: String? = null
    var orderId: String? = null
    /**
     * geoIds stays null until it is assigned, so readers must handle null rather than an empty
     * list.
     */
    var geoIds: ArrayList<Int>? = null
    var user_sex: String? = null
    var user_age = 0
    var paymentState = 0
    var trialFlag = 0
    var genderScope: String? = null
    var needReturnApprExpectedGuestCount: Boolean = false
    var prVerNum: Int = 1
}
