/*
 * Gson TypeToken describing ArrayList<AppUserInfo>, used to parse likes pages.
 */
package com.calbevik.vkactiveguests.common.server

import com.calbevik.vkactiveguests.model.AppUserInfo
import com.google.gson.reflect.TypeToken

internal class PhotoNextUserListType : TypeToken<ArrayList<AppUserInfo>>()
