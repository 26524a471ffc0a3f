/*
 * Adds nothing to UsersGetVkRequest and only takes the data before the activity in its
 * constructor.
 */
package com.calbevik.vkactiveguests.common.server

import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.model.CheckNewGuestData
import com.calbevik.vkactiveguests.vk_callbacks.UsersGetVkRequest

class UsersInfoForIdRequest(data: CheckNewGuestData, activity: PrepareActivity)
    : UsersGetVkRequest(activity, data){
}
