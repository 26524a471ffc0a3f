/*
 * Named LikesGet subclass carrying LikesData; it adds no behaviour.
 */
package com.calbevik.vkactiveguests.common.server

import com.calbevik.vkactiveguests.model.LikesData
import com.calbevik.vkactiveguests.vk_callbacks.LikesGet

class PhotoNextLikesRequest(data: LikesData) : LikesGet(data)
