package com.calbevik.vkactiveguests.model

/**
 * id is a String so Gson reads the numeric VK photo id into it.
 */
class PhotoInfo {
    var id: String? = null
    var url: String? = null
    /**
     * isPhotoPublic and itemClicked both start false until set.
     */
    var isPhotoPublic: Boolean = false
    var itemClicked: Boolean = false
}
