/*
 * Pairs an album id with its privacy setting, held as a nullable string.
 */
package com.calbevik.vkactiveguests.model

class AlbumPrivacyInfo {
    var albumId: Long = 0
    var albumPrivacy: String? = null
}
