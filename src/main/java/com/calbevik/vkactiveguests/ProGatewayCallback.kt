/*
 * Maps a status string to the next purchase step: subscription billing behind a progress dialog, a
 * pro trial check, or a snackbar telling the user the purchase was interrupted.
 */
package com.calbevik.vkactiveguests

import com.calbevik.vkactiveguests.interfaces.IStringCallback

import kotlin.jvm.internal.Ref

class ProGatewayCallback(private val paymentGateway: Ref.ObjectRef<String>, private val activity: PrepareActivity) : IStringCallback {

    override fun execute(status: String) {
        when (status) {
            // The box is read on every call and tested before the literal below, which it would
            // shadow if both held the same text.
            paymentGateway.element -> {
                activity.appMethods.showProgressDialog()
                BillingAdapter.startBillingConnectionSubscr()
            }
            "Yoo Money" -> {
                activity.checkForProTrial()
            }
            else -> {
                activity.appMethods.showSnackbar("Вы прервали процесс покупки!")
            }
        }
    }
}
