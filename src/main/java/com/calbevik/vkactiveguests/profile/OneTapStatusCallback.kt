/*
 * Acts on a boolean status for the profile screen: true shows its one-tap bottom sheet, false
 * closes the whole app.
 */
package com.calbevik.vkactiveguests.profile

import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.interfaces.IBooleanCallback

class OneTapStatusCallback(private val profileFrg: ProfileFrg) : IBooleanCallback {
    override fun execute(status: Boolean) {
        if (status) {
            profileFrg.binding.oneTapBottomSheet.show()
        } else {
            PrepareActivity.mainActivity.closeApp()
        }
    }
}
