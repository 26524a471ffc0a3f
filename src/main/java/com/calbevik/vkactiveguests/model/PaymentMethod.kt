package com.calbevik.vkactiveguests.model

/**
 * A payment method; card and the strings start null, and saved starts false.
 */
class PaymentMethod {
    var id: String? = null
    var type: String? = null
    var saved: Boolean = false
    var title: String? = null
    var card: Card? = null
}
