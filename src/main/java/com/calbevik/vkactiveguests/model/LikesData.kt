/*
 * Fixes a photo id and offset at construction and holds a replaceable JSON response.
 */
package com.calbevik.vkactiveguests.model

import org.json.JSONObject

open class LikesData(forPhotoId: Int, currOffset: Int) {
    val photoId: Int = forPhotoId
    val offset: Int = currOffset
    var response: JSONObject = JSONObject()
}
