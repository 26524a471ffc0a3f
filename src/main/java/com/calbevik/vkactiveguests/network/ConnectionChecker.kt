/*
 * Resolves the host name held in url and compares the outcome with the state stored in
 * mainActivity.connectedPreviousValue, so that call returns true only when the name resolves and
 * the stored state was null or false. When the result repeats the stored state, call returns
 * false, and a repeated failure also shows a no-connection toast.
 */
package com.calbevik.vkactiveguests.network

import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.R
import java.net.InetAddress
import java.util.concurrent.Callable

open class ConnectionChecker(val url: String) : Callable<Boolean> {

    override fun call(): Boolean {
        var result = false
        try {
            val address: InetAddress = InetAddress.getByName(url)
            result = address.toString() != ""
            // A null stored state means no earlier check, so it never counts as a repeat. For
            // example, stored true and result true returns false without a toast.
            if (
                mainActivity.connectedPreviousValue != null
                && mainActivity.connectedPreviousValue == result
            ) {
                if (!result) mainActivity.appMethods.showToast(
                    mainActivity.getString(R.string.no_internet_connection)
                )
                return false
            }
            mainActivity.connectedPreviousValue = result
        } catch (e: Exception) {
            // Any failure to resolve counts as disconnected, and the finally block then stores
            // false.
            firebaseCrashlytics.recordException(e)
            result = false
        } finally {
            // Runs on every path, including the early return, so the stored previous value is this
            // check's state (false when the host did not resolve).
            mainActivity.connectedPreviousValue = result
        }

        return result
    }

}
