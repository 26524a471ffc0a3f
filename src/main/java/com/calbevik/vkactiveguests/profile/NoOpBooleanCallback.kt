/*
 * Boolean callback that ignores the reported status and does nothing.
 */
package com.calbevik.vkactiveguests.profile

import com.calbevik.vkactiveguests.interfaces.IBooleanCallback

class NoOpBooleanCallback : IBooleanCallback {
    override fun execute(status: Boolean) {
    }
}
