/*
 * Acts on a yes/no answer about the registration date: false does nothing, while true shows the
 * rewarded ad when one is loaded and otherwise calls calculateRegDate directly.
 */
package com.calbevik.vkactiveguests.profile

import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.interfaces.IBooleanCallback

class RegDateCallback : IBooleanCallback {
    override fun execute(status: Boolean) {
        if (status) {
            if (PrepareActivity.mainActivity.appMethods.hasRewardedLoadedItem()) {
                PrepareActivity.mainActivity.showRewardedAd("registration_date")
            } else {
                PrepareActivity.mainActivity.appMethods.calculateRegDate()
            }
        }
    }
}
