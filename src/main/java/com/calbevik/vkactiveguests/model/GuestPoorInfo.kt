/*
 * Describes one guest visit record. By default the id is "0", there is one visit, the type is
 * photos, and isNew is false.
 */
package com.calbevik.vkactiveguests.model

class GuestPoorInfo(
    var id: String = "0",
    var visited: Long = 0, var visits: Short = 1, var guestType: String = "photos"      // photos, messages, notes
    , var orderId: String = "", var labelMask: Long = 0
) {
    var isNew: Boolean = false
}
