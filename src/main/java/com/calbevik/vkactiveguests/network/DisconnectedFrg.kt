/*
 * Shows a full-screen, white, cancelable dialog for a lost connection, with a button that starts
 * an error-report mail through mainActivity.appMethods.prepareMail. The dialog is built on
 * mainActivity rather than on the fragment's own context. The view inflated in onCreateView shows
 * the default page and hides the premium page. Exceptions in view creation and in clicks are
 * recorded to Firebase Crashlytics instead of being thrown, and a failed inflation returns null. A
 * clicked view is disabled and re-enabled one second later to block repeated taps.
 */
package com.calbevik.vkactiveguests.network

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.DialogFragment

import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.R

class DisconnectedFrg : DialogFragment(), View.OnClickListener {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(mainActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.fragment_disconnected)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))

        // set width height of the dialog
        val layoutParams = WindowManager.LayoutParams()
        // Copying the current attributes first keeps the window's other settings while only width
        // and height are set to fill the screen.
        layoutParams.copyFrom(dialog.window?.attributes)
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog.window?.attributes = layoutParams
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        try {
            val view = inflater.inflate(R.layout.fragment_disconnected, container, false)

            val defaultPage = view.findViewById<View>(R.id.disconnectedDefault)
            defaultPage.visibility = View.VISIBLE

            val premiumPage = view.findViewById<View>(R.id.disconnectedPro)
            premiumPage.visibility = View.GONE

            defaultPage.findViewById<View>(R.id.disconnectedReportError).setOnClickListener(this)

            return view
        } catch (e: java.lang.Exception) {
            firebaseCrashlytics.recordException(e)
        }
        return null
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onClick(v: View) {
        try {
            // Disabling first means taps in the next second are ignored; the finally block
            // re-enables the view whether or not prepareMail throws.
            v.isEnabled = false
            try {
                when (v.id) {
                    R.id.disconnectedReportError -> mainActivity.appMethods.prepareMail()
                }
            } catch (e: java.lang.Exception) {
                firebaseCrashlytics.recordException(e)
            } catch (th: Throwable) {
                firebaseCrashlytics.recordException(th)
            }
        } catch (e: java.lang.Exception) {
            firebaseCrashlytics.recordException(e)
        } finally {
            // The 1000 ms delay is the tap lock window; the posted action re-enables the same view
            // that was clicked.
            Handler(Looper.myLooper()!!).postDelayed({
                try {
                    v.isEnabled = true
                } catch (e: Exception) {
                    firebaseCrashlytics.recordException(e)
                }
            }, 1000)
        }
    }
}
