package com.calbevik.vkactiveguests.model

/**
 * value is a decimal string such as "100.00".
 */
class Amount {
    var value: String? = null
    var currency: String? = null
}
