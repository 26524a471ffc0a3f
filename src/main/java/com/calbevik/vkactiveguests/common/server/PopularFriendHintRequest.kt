package com.calbevik.vkactiveguests.common.server

import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.model.VkUserGetData
import com.calbevik.vkactiveguests.vk_callbacks.FriendsGetHint

// Запрос подсказки для самого популярного друга

internal class PopularFriendHintRequest(data: VkUserGetData, activity: PrepareActivity) :
    FriendsGetHint(activity, data)
