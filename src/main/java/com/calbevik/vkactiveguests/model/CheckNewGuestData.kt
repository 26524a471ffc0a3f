/*
 * Carries an ids string and an optional guest list in through the constructor, plus a response
 * JSON object that starts empty and can be replaced.
 */
package com.calbevik.vkactiveguests.model

import org.json.JSONObject

open class CheckNewGuestData(ids: String, guestPoorInfos: List<GuestPoorInfo>?) {
    open var guestPoorInfos: List<GuestPoorInfo>? = null
    var ids: String = ids
    var response: JSONObject = JSONObject()

    init {
        this.guestPoorInfos = guestPoorInfos
    }

}
