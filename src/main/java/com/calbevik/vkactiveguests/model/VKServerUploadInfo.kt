/*
 * Holds an upload URL with album and user ids, all read-only.
 */
package com.calbevik.vkactiveguests.model

class VKServerUploadInfo (
    val uploadUrl: String,
    val albumId: Int,
    val userId: Int,
)
