package com.calbevik.vkactiveguests.model

/**
 * Payment confirmation data; every field starts null and may stay unset.
 */
class Confirmation {
    var type: String? = null
    var confirmation_url: String? = null
    var confirmation_token: String? = null
    var return_url: String? = null
}
