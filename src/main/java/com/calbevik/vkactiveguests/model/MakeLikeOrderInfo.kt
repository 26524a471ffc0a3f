/*
 * Holds like-order parameters, all nullable. Every field is marked @Transient, so serializers that
 * honour the transient modifier skip all of them.
 */
package com.calbevik.vkactiveguests.model

class MakeLikeOrderInfo {
    @Transient var orderType: Enums.OrderType?=null
    @Transient var objectId: String?=null
    @Transient var amount: Int?=null
    @Transient var count: String?=null
    @Transient var ageStart:Int?=null
    @Transient var ageEnd:Int?=null
    @Transient var genderScope:String?=null
}
