/*
 * Holds the ArrayList<AppUserInfo> generic type so Gson can deserialize that list.
 */
package com.calbevik.vkactiveguests.common.server

import com.calbevik.vkactiveguests.model.AppUserInfo
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class PhotoLikesTypeToken : TypeToken<ArrayList<AppUserInfo>>() {
}
