/*
 * Mutable record of one purchase and the user it concerns: visit count, online state, display
 * fields, offer and transaction ids, currency amounts, receipt and verification status.
 */
package com.calbevik.vkactiveguests.model

class ProPurchaseInfo {
	var id: Long = 0
	/**
	 * A Short, so the visit count cannot go above 32767.
	 */
	var visits: Short = 0
	var position = 0
	var online = false
	var lastSeen: Long = 0
	var sex: String? = null
	var proDescr: String = ""
	var proAmountDescr: String = ""
	var offer_id: String? = null
	var transaction_id: String? = null
	var gold: String? = null
	var silver: String? = null
	var rubles: String? = null
	var time: String? = null
	var expiry_time: String? = null
	var avatarUrl: String? = null
	var firstName: String? = null
	var receipt_xml: String? = null
	var user_id: String? = null
	var purchase_service: String? = null
	var mob_serv_add_pro_id: String? = null
	var verify_status: String? = null
	var yoo_payment_id: String? = null
	var yoo_payment_method_id: String? = null
	var yoo_cancelled: String? = null
}
