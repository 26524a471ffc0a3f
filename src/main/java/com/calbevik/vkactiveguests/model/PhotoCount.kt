package com.calbevik.vkactiveguests.model

/**
 * Likes total of one photo.
 */
class PhotoCount(val id: Long, val total: Int)
