/*
 * Holds a saved photo's ids and formats them into an attachment string.
 */
package com.calbevik.vkactiveguests.model

class VKSaveInfo (
    val id: Int,
    val albumId: Int,
    val ownerId: Int,
) {
    fun getAttachment(): String {
        // ownerId 5 and id 7 give "photo5_7"; albumId is not used.
        return "photo${ownerId}_${id}"
    }
}
