/*
 * A contract with a plain show method and two showRewardedAd overloads, chosen at compile time by
 * argument types.
 */
package com.calbevik.vkactiveguests.interfaces

import android.app.Dialog
import com.calbevik.vkactiveguests.model.GuestFullInfo

interface IRewardedMngr
{
    fun show()
    fun showRewardedAd(reason: String)
    fun showRewardedAd(selectedUserInfo: GuestFullInfo, dialog: Dialog)
}
