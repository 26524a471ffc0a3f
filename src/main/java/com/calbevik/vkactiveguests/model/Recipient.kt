/*
 * Holds two nullable string identifiers, both null until assigned.
 */
package com.calbevik.vkactiveguests.model

class Recipient {
    var account_id: String? = null
    var gateway_id: String? = null
}
