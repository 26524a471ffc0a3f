package com.calbevik.vkactiveguests.model

class PostInfo {
    var id: String? = null
    var type: String? = null
    var text: String? = null
    var url: String? = null
    /**
     * Unlike LikeItemInfo, isPrivate here starts false.
     */
    var isPrivate: Boolean = false
    var itemClicked: Boolean = false
}
