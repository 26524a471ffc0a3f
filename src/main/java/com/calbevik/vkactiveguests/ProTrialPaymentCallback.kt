/*
 * Ignores the reported status and, whether it is true or false, starts payment tokenization for
 * the pro account purchase task.
 */
package com.calbevik.vkactiveguests

import com.calbevik.vkactiveguests.interfaces.IBooleanCallback
import com.calbevik.vkactiveguests.model.Enums

class ProTrialPaymentCallback(private val activity: PrepareActivity) : IBooleanCallback {

    override fun execute(status: Boolean) {
        activity.tokenizePayment(Enums.AppTaskName.DoProAccountPurchase)
    }
}
