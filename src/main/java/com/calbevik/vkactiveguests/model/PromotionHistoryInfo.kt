/*
 * Holds one promotion order record as plain mutable properties: order identity, payment and
 * status, display and click counters, the user it concerns, and targeting settings. Every property
 * has a default, so an instance can be created empty and filled one field at a time.
 */
package com.calbevik.vkactiveguests.model

import java.util.HashMap

class PromotionHistoryInfo {
    var orderId: Long = 0
    var rubles: Int = 0 // заплачено
    var orderCreateTime: Long = 0
    var orderDate: String? = null
    var orderStatus : Enums.PromoOrderStatus = Enums.PromoOrderStatus.PurchaseUndef // статус
    var showes_total: Int = 0 // показов
    var showesCur: Int = 0 // показов
    var clickes: Int = 0 // кликов

    var userId: Long = 0
    var userAvatar: String? = null
    var firstName: String? = null
    var purchaseToken: String? = null
    var isDeleted: Boolean = false
    var lastName: String? = null
    var isBanned: Boolean = false

    var genderScope: String? = null
    var ageStart: Int = 0
    var ageEnd: Int = 0
    var bdate: String? = null
    var user_sex: String? = null
    var cities: String? = null
    var needShowAge: Boolean = false
    var needShowSubscribe: Boolean = false
    var needShowLastName: Boolean = false
    var mobServPromotionId : Int = 0
    var mobServPromotionUuid : String? = null
    /**
     * Nullable, so it has three states, and null stays distinct from false.
     */
    var isProductAvailable : Boolean? = null

    /**
     * Each instance starts with its own empty map, never null.
     */
    var citiesList: HashMap<Int, java.util.ArrayList<Int>> = HashMap()
    var citiesInfo: HashMap<Int, HashMap<String,String>> = HashMap()

    var countries: String = ""
}
