/*
 * Holds card details as nullable strings, each null until assigned; no field is parsed or checked
 * here.
 */
package com.calbevik.vkactiveguests.model

class Card {
    var first6: String? = null
    var last4: String? = null
    var expiry_year: String? = null
    var expiry_month: String? = null
    var card_type: String? = null
    var issuer_country: String? = null
    var issuer_name: String? = null
}
