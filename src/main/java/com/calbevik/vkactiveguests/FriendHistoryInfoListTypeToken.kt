/*
 * Subclassing TypeToken keeps ArrayList<FriendHistoryInfo> past type erasure, so Gson can rebuild
 * that list type.
 */
package com.calbevik.vkactiveguests

import com.calbevik.vkactiveguests.model.FriendHistoryInfo
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class FriendHistoryInfoListTypeToken : TypeToken<ArrayList<FriendHistoryInfo>>()
