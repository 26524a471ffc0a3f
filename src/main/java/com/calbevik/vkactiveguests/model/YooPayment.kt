/*
 * Mutable payment record whose fields default to null, except status, which starts as "pending",
 * and three flags, which start false.
 */
package com.calbevik.vkactiveguests.model

import org.json.JSONObject

class YooPayment {
    var id: String? = null
    var status: String = "pending"
    var amount: Amount? = null
    var description: String? = null
    var recipient: Recipient? = null
    var payment_method: PaymentMethod? = null
    var created_at: String? = null
    var confirmation: Confirmation? = null
    var test: Boolean = false
    var paid: Boolean = false
    var refundable: Boolean = false
    /**
     * Metadata stays a raw JSONObject, so callers read its keys themselves.
     */
    var metadata: JSONObject? = null
}
