/*
 * Carries the server, photo and hash strings as read-only constructor values.
 */
package com.calbevik.vkactiveguests.model

class VKFileUploadInfo (
    val server: String,
    val photo: String,
    val hash: String
)
