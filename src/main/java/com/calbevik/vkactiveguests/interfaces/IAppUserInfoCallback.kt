/*
 * A single-method callback that receives an AppUserInfo, which may be null.
 */
package com.calbevik.vkactiveguests.interfaces

import com.calbevik.vkactiveguests.model.AppUserInfo

interface IAppUserInfoCallback
{
    fun execute(appUserInfo: AppUserInfo?)
}
