package com.calbevik.vkactiveguests.common.server

import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.model.VkUserGetData
import com.calbevik.vkactiveguests.vk_callbacks.FriendsGetSuggestions

/**
 * Adapts FriendsGetSuggestions to take the user data first and the activity second, passing both
 * through unchanged.
 */
internal class VkSuggestedFriendsRequest(data: VkUserGetData, activity: PrepareActivity) : FriendsGetSuggestions(activity, data)
