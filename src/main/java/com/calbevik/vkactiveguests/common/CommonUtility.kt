/*
 * Collects the helpers that a PrepareActivity relies on: checks on its ad queues and its preloaded
 * ad maps, Unix-time arithmetic in seconds, lookups of guests by numeric id, and builders for the
 * app's dialogs. Every dialog builder follows the same recipe: create a Dialog on the activity,
 * drop the title bar, inflate a layout, usually stretch the window to screen width, wire close
 * buttons to dismiss, then show. Each of these builders catches any Exception and records it to
 * Crashlytics instead of letting it propagate. The callback dialogs report the user's choice
 * through a dismiss listener. The share, promotion and guest dialogs hand further work back to the
 * activity through scheduleTask, commitFragment and prepareToOpenUserProfile. The progress dialog
 * is the only mutable state kept between calls.
 */
package com.calbevik.vkactiveguests.common

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.interfaces.IBooleanCallback
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.GuestFullInfo
import com.calbevik.vkactiveguests.model.GuestPoorInfo
import com.calbevik.vkactiveguests.model.SelectedUserInfo

/**
 * The activity is the Context for every Dialog, Toast, Glide load and Intent here, and it also
 * owns the video queue, fragments, task scheduler and profile opener that these helpers call into.
 */
class CommonUtility(private val context: PrepareActivity) {

    /**
     * Holds the last dialog created by showProgressDialog so that dismissProgressDialog can find
     * it. It is null until the first show and is replaced whenever the previous instance is no
     * longer showing.
     */
    private var progressDialog: Dialog? = null
    /**
     * Used only by prepareMail in this class, to obtain the device name for the support mail body.
     */
    private val methods = Methods(context)

    /**
     * Returns true at the first queued entry whose type is Inter; null entries are skipped by the
     * safe call, and an empty queue gives false. The scan holds the queue's monitor, so code that
     * also synchronizes on the queue cannot change it mid-loop.
     */
    fun hasInterQueueItem(): Boolean {
        synchronized(context.videoQueue) {
            context.videoQueue.forEach { videoWatchInfo ->
                if(videoWatchInfo?.videoType == Enums.VideoType.Inter) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * Walks the entries of the shared interstitial map and returns true on the first one whose
     * loaded flag is set; an empty map gives false. Only whether any entry is loaded matters, not
     * its key or its position.
     */
    fun hasInterLoadedItem(): Boolean {
        PrepareActivity.interstitialAdsPrioritized.forEach { map ->
            if(map.value.loaded) {
                return true
            }
        }

        return false
    }

    /**
     * Same first-match test as hasInterQueueItem, but for RewVideo entries. Null entries never
     * match, and an empty or all-null queue gives false.
     */
    fun hasRewardedQueueItem(): Boolean {
        context.videoQueue.forEach { videoWatchInfo ->
            if(videoWatchInfo?.videoType == Enums.VideoType.RewVideo) {
                return true
            }
        }

        return false
    }

    /**
     * Rewarded counterpart of hasInterLoadedItem. showKnowGuestDialog calls it to decide between
     * starting a rewarded ad and showing a toast.
     */
    fun hasRewardedLoadedItem(): Boolean {
        PrepareActivity.rewardedAdsPrioritized.forEach { map ->
            if(map.value.loaded) {
                return true
            }
        }

        return false
    }

    /**
     * Subtracts whole days of 86400 seconds from the current Unix time in seconds. Multiplying by
     * 86400L widens dayCount to Long before the product is formed, so large counts cannot overflow
     * Int. Example: dayCount 7 subtracts 604800 seconds. A negative count gives a time in the
     * future.
     */
    fun dayCountAgoUnixTimeSecounds(dayCount: Int): Long {
        return currentTimeSecounds() - dayCount * 86400L
    }

    /**
     * Wall-clock milliseconds since the Unix epoch, so the value jumps if the device clock is
     * changed.
     */
    fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    /**
     * Current Unix time in seconds plus one day. Example: a clock reading of 5,000 ms gives 5 +
     * 86,400 = 86,405.
     */
    fun currentTimeSecoundsForNt(): Long {
        return System.currentTimeMillis() / 1000 + 86400
    }

    /**
     * Integer division truncates toward zero, so a reading of 1,999 ms gives 1 second.
     */
    fun currentTimeSecounds(): Long {
        return System.currentTimeMillis() / 1000
    }

    /**
     * Gives the same value as dayCountAgoUnixTimeSecounds, but as a decimal string and computed
     * from the clock directly rather than through currentTimeSecounds.
     */
    fun dayCountAgoUnixTime(dayCount: Int): String {
        return ((System.currentTimeMillis() / 1000) - (dayCount * 86400L)).toString()
    }

    /**
     * Linear search that returns the first guest whose id, parsed as a Long, equals longId, or
     * null when none does. Every id visited before a match must be non-null and numeric. A null id
     * throws NullPointerException at !!, and a non-numeric one throws NumberFormatException;
     * neither is caught here. With duplicate ids the earliest in list order wins.
     */
    fun poorInfoForId(guestsInfo: List<GuestPoorInfo>, longId: Long): GuestPoorInfo? {
        guestsInfo.forEach {
            if(it.id!!.toLong() == longId) {
                return it
            }
        }

        return null
    }

    /**
     * Same search as the List overload. Kotlin chooses this one when the argument's static type is
     * ArrayList, because it is the more specific signature.
     */
    fun poorInfoForId(guestsInfo: ArrayList<GuestPoorInfo>, longId: Long): GuestPoorInfo? {
        guestsInfo.forEach {
            if(it.id!!.toLong() == longId) {
                return it
            }
        }

        return null
    }

    /**
     * Same first-match search over full guest records, with the same rule that every id checked
     * before a match must be a non-null numeric string.
     */
    fun fullInfoForId(guestsInfo: ArrayList<GuestFullInfo>, longId: Long): GuestFullInfo? {
        guestsInfo.forEach {
            if(it.id!!.toLong() == longId) {
                return it
            }
        }

        return null
    }

    /**
     * Shows a long toast on the activity. Any exception from building or showing it is recorded
     * rather than thrown, so callers need no try block of their own.
     */
    fun showToast(msg: String) {
        try {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
        }
        catch (ex: java.lang.Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
    }

    /**
     * Builds a new dialog only when none exists or the previous one is no longer on screen, so
     * repeated calls while one is visible do not stack dialogs. Because it is not cancelable, the
     * user cannot close it, and it stays until dismissProgressDialog runs.
     */
    fun showProgressDialog() {
        try {
            var dialog = progressDialog
            if(dialog == null || !dialog.isShowing) {
                dialog = Dialog(context)
                progressDialog = dialog
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                // A transparent window background leaves only the layout's own content visible;
                // the !! assumes the dialog has a window at this point.
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.setCancelable(false)
                dialog.setContentView(R.layout.dialog_progress)
                dialog.show()
            }
        }
        catch (ex: java.lang.Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
    }

    /**
     * Dismisses only when a dialog exists and is showing; with no earlier show this does nothing.
     * The reference is kept, and the next showProgressDialog replaces it because isShowing is then
     * false.
     */
    fun dismissProgressDialog() {
        try {
            val dialog = progressDialog
            if(dialog != null && dialog.isShowing) {
                dialog.dismiss()
            }
        }
        catch (ex: java.lang.Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
    }

    /**
     * Message dialog whose close icon and OK area both just dismiss. It is cancelable, so a back
     * press or an outside touch also closes it.
     */
    fun showMessageDialog(title: String, message: String) {
        try {
            val dialog = Dialog(context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.dialog_message)
            // Copies the window's current attributes and overrides only width and height, so the
            // dialog spans the screen width and wraps its content height. Most dialogs below
            // repeat this step.
            val lp = WindowManager.LayoutParams()
            val window = dialog.window
            lp.copyFrom(window?.attributes)

            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog.window?.attributes = lp

            val dlgMsgTitleTxt: TextView = dialog.findViewById(R.id.dlgMsgTitleTxt)
            dlgMsgTitleTxt.text = title

            val dlgMsgTxt = dialog.findViewById<TextView>(R.id.dlgMsgText)

            // Exactly three inputs are rendered as HTML and left-aligned: one fixed title and two
            // fixed escaped messages that contain <br> and <b> tags. The test is exact string
            // equality, so any other text takes the plain branch, where such tags would appear
            // literally.
            if(title == "Все о друзьях" ||
                message == "\u0421 \u043f\u043e\u043c\u043e\u0449\u044c\u044e \u044d\u0442\u043e\u0433\u043e \u0440\u0430\u0437\u0434\u0435\u043b\u0430 \u0412\u044b \u043c\u043e\u0436\u0435\u0442\u0435 \u0443\u043a\u0430\u0437\u0430\u0442\u044c \u043f\u0430\u0440\u0430\u043c\u0435\u0442\u0440\u044b \u0437\u0430\u043a\u0430\u0437\u0430 \u043d\u0430 \u043b\u0430\u0439\u043a\u043e\u0432 \u0441\u043e \u0441\u0442\u043e\u0440\u043e\u043d\u044b \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u0435\u0439 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f.<br><br><b>\u0427\u0438\u0441\u043b\u043e \u043b\u0430\u0439\u043a\u043e\u0432 - </b>\u044d\u0442\u043e \u043a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e \u043b\u0430\u0439\u043a\u043e\u0432, \u043a\u043e\u0442\u043e\u0440\u044b\u0435 \u0432\u044b \u043f\u043e\u043b\u0443\u0447\u0438\u0442\u0435 \u043f\u043e \u0437\u0430\u0432\u0435\u0440\u0435\u0448\u0435\u043d\u0438\u044e \u0437\u0430\u043a\u0430\u0437\u0430.<br><br><b>\u041f\u043e\u043b - </b>\u043f\u0440\u0435\u0434\u043f\u043e\u0447\u0442\u0438\u0442\u0435\u043b\u044c\u043d\u044b\u0439 \u043f\u043e\u043b \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u0435\u0439, \u043a\u043e\u0442\u043e\u0440\u044b\u0435 \u0441\u0434\u0435\u043b\u0430\u044e\u0442 \u043b\u0430\u0439\u043a\u0438 \u043d\u0430 \u0432\u0430\u0448\u0438 \u0437\u0430\u043a\u0430\u0437\u044b.<br><br><b>\u0412\u043e\u0437\u0440\u0430\u0441\u0442 - </b>\u043f\u0440\u0435\u0434\u043f\u043e\u0447\u0442\u0438\u0442\u0435\u043b\u044c\u043d\u044b\u0439 \u0432\u043e\u0437\u0440\u0430\u0441\u0442 \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u0435\u0439, \u043a\u043e\u0442\u043e\u0440\u044b\u0435 \u0441\u0434\u0435\u043b\u0430\u044e\u0442 \u043b\u0430\u0439\u043a\u0438 \u043d\u0430 \u0432\u0430\u0448\u0438 \u0437\u0430\u043a\u0430\u0437\u044b.<br><br>\u0421\u043a\u043e\u0440\u043e\u0441\u0442\u044c \u0432\u044b\u043f\u043e\u043b\u043d\u0435\u043d\u0438\u044f \u0437\u0430\u043a\u0430\u0437\u0430 \u0437\u0430\u0432\u0438\u0441\u0438\u0442\u044c \u043e\u0442 \u0443\u0440\u043e\u0432\u043d\u044f \u0430\u043a\u0442\u0438\u0432\u043d\u043e\u0441\u0442\u0438 \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u0435\u0439 \u044d\u0442\u043e\u0433\u043e \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f, \u0430 \u0442\u0430\u043a \u0436\u0435 \u043e\u0442 \u0441\u0430\u043c\u043e\u0433\u043e \u0444\u043e\u0442\u043e \u0438\u043b\u0438 \u043f\u043e\u0441\u0442\u0430." ||
                message == "\u0421 \u043f\u043e\u043c\u043e\u0449\u044c\u044e \u044d\u0442\u043e\u0433\u043e \u0440\u0430\u0437\u0434\u0435\u043b\u0430 \u0412\u044b \u043c\u043e\u0436\u0435\u0442\u0435 \u0432\u044b\u0431\u0440\u0430\u0442\u044c \u043f\u0430\u0440\u0430\u043c\u0435\u0442\u0440\u044b \u043f\u043e\u0434\u043f\u0438\u0441\u0447\u0438\u043a\u043e\u0432, \u043a\u043e\u0442\u043e\u0440\u044b\u0445 \u0445\u043e\u0442\u0435\u043b\u0438 \u0431\u044b \u043f\u043e\u043b\u0443\u0447\u0438\u0442\u044c.<br><br><b>\u0427\u0438\u0441\u043b\u043e \u043f\u043e\u0434\u043f\u0438\u0441\u0447\u0438\u043a\u043e\u0432 - </b>\u044d\u0442\u043e \u043a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e \u043f\u043e\u0434\u043f\u0438\u0441\u0447\u0438\u043a\u043e\u0432, \u043a\u043e\u0442\u043e\u0440\u044b\u0435 \u043f\u043e\u0434\u043f\u0438\u0448\u0443\u0442\u0441\u044f \u043d\u0430 \u0432\u0430\u0441 \u043f\u043e\u0441\u043b\u0435 \u0437\u0430\u0432\u0435\u0440\u0448\u0435\u043d\u0438\u044f \u0437\u0430\u043a\u0430\u0437\u0430.<br><br><b>\u041f\u043e\u043b - </b>\u043f\u0440\u0435\u0434\u043f\u043e\u0447\u0442\u0438\u0442\u0435\u043b\u044c\u043d\u044b\u0439 \u043f\u043e\u043b \u0412\u0430\u0448\u0438\u0445 \u043f\u043e\u0434\u043f\u0438\u0441\u0447\u0438\u043a\u043e\u0432. <br><br><b>\u0412\u043e\u0437\u0440\u0430\u0441\u0442 - </b>\u043f\u0440\u0435\u0434\u043f\u043e\u0447\u0442\u0438\u0442\u0435\u043b\u044c\u043d\u044b\u0439 \u0432\u043e\u0437\u0440\u0430\u0441\u0442 \u0412\u0430\u0448\u0438\u0445 \u043f\u043e\u0434\u043f\u0438\u0441\u0447\u0438\u043a\u043e\u0432.<br><br>\u0421\u043a\u043e\u0440\u043e\u0441\u0442\u044c \u0432\u044b\u043f\u043e\u043b\u043d\u0435\u043d\u0438\u044f \u0437\u0430\u043a\u0430\u0437\u0430 \u0437\u0430\u0432\u0438\u0441\u0438\u0442\u044c \u043e\u0442 \u0443\u0440\u043e\u0432\u043d\u044f \u0430\u043a\u0442\u0438\u0432\u043d\u043e\u0441\u0442\u0438 \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u0435\u0439 \u044d\u0442\u043e\u0433\u043e \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f.") {
                dlgMsgTxt.gravity = Gravity.LEFT
                dlgMsgTxt.text = Html.fromHtml(message)
            }
            else {
                // The plain path keeps the gravity set in the layout.
                dlgMsgTxt.text = message
            }

            val dlgCloseBtn = dialog.findViewById<LinearLayout>(R.id.dlgMsgCloseImgLyt)
            dlgCloseBtn.setOnClickListener {
                dialog.dismiss()
            }

            val dlgOkBtn = dialog.findViewById<LinearLayout>(R.id.dlgMsgOkLyt)
            dlgOkBtn.setOnClickListener {
                dialog.dismiss()
            }

            dialog.show()
        }
        catch (ex: java.lang.Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
    }

    /**
     * Two-button confirmation that reports the answer once, from the dismiss listener. OK yields
     * true; the close icon and the cancel button yield false. A dismissal without any button, such
     * as a back press or an outside touch (the dialog is cancelable), leaves status null, which is
     * also reported as false. The callback therefore runs after the dialog is gone, on every way
     * of closing it.
     */
    fun showMessageDialogWithCallback(title: String, message: String, okBtnText: String, cancelBtnText: String, iBooleanCallback: IBooleanCallback) {
        try {
            // Captured and changed by the click lambdas. Each lambda must set it before calling
            // dismiss(), because the dismiss listener reads it at that moment.
            var status: Boolean? = null
            val dialog = Dialog(context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.dialog_message_with_callback)
            val lp = WindowManager.LayoutParams()
            val window = dialog.window
            lp.copyFrom(window?.attributes)

            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog.window?.attributes = lp

            dialog.setOnDismissListener {
                if (status == null) {
                    iBooleanCallback.execute(false)
                } else {
                    iBooleanCallback.execute(status!!)
                }
            }

            val dlgMsgTitleTxt: TextView = dialog.findViewById(R.id.dlgMsgWithCallbackTitle)
            dlgMsgTitleTxt.text = title

            val dlgMsgTxt = dialog.findViewById<TextView>(R.id.dlgMsgWithCallbackText)
            dlgMsgTxt.text = message

            val dlgCloseBtn = dialog.findViewById<LinearLayout>(R.id.dlgMsgWithCallbackCloseImgLyt)
            dlgCloseBtn.setOnClickListener {
                status = false
                dialog.dismiss()
            }

            val dlgOkBtn = dialog.findViewById<LinearLayout>(R.id.dlgMsgWithCallbackOkLyt)
            val dlgOkBtnTxt = dialog.findViewById<Button>(R.id.dlgMsgWithCallbackOkBtn)
            dlgOkBtnTxt.text = okBtnText
            dlgOkBtn.setOnClickListener {
                // true must be stored before dismiss() fires the listener; otherwise the callback
                // would see null and receive false.
                status = true
                dialog.dismiss()
            }

            val dlgCancelBtn = dialog.findViewById<LinearLayout>(R.id.dlgMsgWithCallbackCancelLyt)
            val dlgCancelBtnTxt = dialog.findViewById<Button>(R.id.dlgMsgWithCallbackCancelBtn)
            dlgCancelBtnTxt.text = cancelBtnText
            dlgCancelBtn.setOnClickListener {
                status = false
                dialog.dismiss()
            }

            dialog.show()
        }
        catch (ex: java.lang.Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
    }

    /**
     * One-button variant with the same reporting rules. Here the OK Button itself carries the
     * listener, whereas the two-button version attaches it to the surrounding layout.
     */
    fun showMessageDialogWithCallback(title: String, message: String, okBtnText: String, iBooleanCallback: IBooleanCallback) {
        try {
            var status: Boolean? = null
            val dialog = Dialog(context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.dialog_message_with_callback_one_button)
            val lp = WindowManager.LayoutParams()
            val window = dialog.window
            lp.copyFrom(window?.attributes)

            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog.window?.attributes = lp

            dialog.setOnDismissListener {
                if (status == null) {
                    iBooleanCallback.execute(false)
                } else {
                    iBooleanCallback.execute(status!!)
                }
            }

            val dlgMsgTitleTxt: TextView = dialog.findViewById(R.id.dlgMsgWithCallbackOneBtnTitle)
            dlgMsgTitleTxt.text = title

            val dlgMsgTxt = dialog.findViewById<TextView>(R.id.dlgMsgWithCallbackOneBtnText)
            dlgMsgTxt.text = message

            val dlgCloseBtn = dialog.findViewById<LinearLayout>(R.id.dlgMsgWithCallbackOneBtnCloseImgLyt)
            dlgCloseBtn.setOnClickListener {
                status = false
                dialog.dismiss()
            }

            val dlgOkBtn = dialog.findViewById<Button>(R.id.dlgMsgWithCallbackOneBtnOkBtn)
            dlgOkBtn.text = okBtnText
            dlgOkBtn.setOnClickListener {
                status = true
                dialog.dismiss()
            }

            dialog.show()
        }
        catch (ex: java.lang.Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
    }

    /**
     * Upsell dialog. The close icon only dismisses, while the know-more area dismisses and then
     * calls commitFragment with "activateProFrg", the same argument used by the pro buttons in
     * showKnowGuestDialog and showGuestDialog.
     */
    fun showMessageDialogForInvisibleUser() {
        try {
            val dialog = Dialog(context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.dialog_message_for_invisible_user)
            val lp = WindowManager.LayoutParams()
            val window = dialog.window
            lp.copyFrom(window?.attributes)

            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog.window?.attributes = lp

            val closeBtn = dialog.findViewById<LinearLayout>(R.id.dlgMsgForInvisibleUserCloseImgLyt)
            closeBtn.setOnClickListener {
                dialog.dismiss()
            }

            val knowMoreBtn = dialog.findViewById<LinearLayout>(R.id.dlgMsgForInvisibleUserKnowLyt)
            knowMoreBtn.setOnClickListener {
                dialog.dismiss()
                context.commitFragment("activateProFrg")
            }

            dialog.show()
        }
        catch (ex: java.lang.Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
    }

    /**
     * License dialog in which both the close area and the quit area only dismiss.
     */
    fun showThirdPartLicenseDialog() {
        try {
            val dialog = Dialog(context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.dialog_third_part_license)
            val lp = WindowManager.LayoutParams()
            val window = dialog.window
            lp.copyFrom(window?.attributes)

            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog.window?.attributes = lp

            val closeLyt = dialog.findViewById<LinearLayout>(R.id.thirdPartLicenseCloseLyt)
            closeLyt.setOnClickListener {
                dialog.dismiss()
            }

            val quitLyt = dialog.findViewById<LinearLayout>(R.id.thirdPartLicenseQuitLyt)
            quitLyt.setOnClickListener {
                dialog.dismiss()
            }

            dialog.show()
        }
        catch (ex: java.lang.Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
    }

    /**
     * Loads url into an embedded WebView in a dialog that fills the screen in both dimensions,
     * unlike the dialogs that wrap their height. JavaScript, zoom controls and wide-viewport
     * overview mode are set before loadUrl, so the first page load already uses them.
     */
    fun showTermsAndPrivacyDialog(titleTxt: String, url: String) {
        try {
            val dialog = Dialog(context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.dialog_terms_and_privacy)
            val lp = WindowManager.LayoutParams()
            val window = dialog.window
            lp.copyFrom(window?.attributes)

            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            dialog.window?.attributes = lp

            val titleView = dialog.findViewById<TextView>(R.id.termsAndPrivacyTitle)
            titleView.text = titleTxt

            val webView = dialog.findViewById<WebView>(R.id.termsAndPrivacyWebView)
            webView.settings.loadsImagesAutomatically = true
            webView.settings.javaScriptEnabled = true
            webView.settings.builtInZoomControls = true
            webView.settings.setLoadWithOverviewMode(true)
            webView.settings.setUseWideViewPort(true)
            webView.loadUrl(url)

            val closeLyt = dialog.findViewById<LinearLayout>(R.id.termsAndPrivacyCloseLyt)
            closeLyt.setOnClickListener {
                dialog.dismiss()
            }

            val quitLyt = dialog.findViewById<LinearLayout>(R.id.termsAndPrivacyQuitLyt)
            quitLyt.setOnClickListener {
                dialog.dismiss()
            }

            dialog.show()
        }
        catch (ex: java.lang.Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
    }

    /**
     * Promo policy dialog in which part of the layout text of two TextViews becomes a link that
     * opens an external page through ACTION_VIEW. The link ranges are character offsets into the
     * layout strings, so editing those strings means the offsets must be checked again.
     */
    fun showPromotionPolicy() {
        try {
            val dialog = Dialog(context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.dialog_promo_policy)
            val lp = WindowManager.LayoutParams()
            val window = dialog.window
            lp.copyFrom(window?.attributes)

            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog.window?.attributes = lp

            val closeLyt = dialog.findViewById<LinearLayout>(R.id.promoPolicyCloseLyt)
            closeLyt.setOnClickListener {
                dialog.dismiss()
            }

            val quitLyt = dialog.findViewById<LinearLayout>(R.id.promoPolicyQuitLyt)
            quitLyt.setOnClickListener {
                dialog.dismiss()
            }

            // we need to set a link to the vk policy on a text
            val vkPolicyTxt = dialog.findViewById<TextView>(R.id.msgDialogForPromoPolicyVkPolicy)
            // The spannable copy is built from the text already set by the layout, and spans are
            // attached to the copy before it is put back.
            val spannableText = SpannableString(vkPolicyTxt.text)
            val myClickableSpan = object : ClickableSpan() {
                override fun onClick(textView: View) {
                    val i = Intent(Intent.ACTION_VIEW, Uri.parse("https://vk.com/terms"))
                    context.startActivity(i)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                    ds.color = context.resources.getColor(R.color.blue)
                }
            }
            // Links characters 9 through 26, because the end index 27 is exclusive, giving 18
            // characters. A text shorter than 27 characters makes setSpan throw; the outer catch
            // records that, and the dialog is not shown.
            spannableText.setSpan(myClickableSpan, 9, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            vkPolicyTxt.text = spannableText
            vkPolicyTxt.movementMethod =
                LinkMovementMethod.getInstance() // without this link to policy doesn't work
            // A transparent highlight stops the tapped link from flashing a background color.
            vkPolicyTxt.highlightColor = Color.TRANSPARENT

            // we need to set a link to the vk ads on a text
            val adsTxt = dialog.findViewById<TextView>(R.id.msgDialogForPromoPolicyNotAllowedAds)
            val spannableText1 = SpannableString(adsTxt.text)
            val adsClickableSpan = object : ClickableSpan() {
                override fun onClick(textView: View) {
                    val i = Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            "https://vk.com/ads?act=office_help&terms=1"
                        )
                    )
                    context.startActivity(i)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                    ds.color = context.resources.getColor(R.color.blue)
                }
            }
            // The link runs from index 21 up to, but not including, the last character, so the
            // final character stays plain. Example: a 40-character text links indices 21 to 38.
            // adsTxt.length() measures the same text that spannableText1 copied.
            spannableText1.setSpan(adsClickableSpan, 21, adsTxt.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            adsTxt.text = spannableText1
            adsTxt.movementMethod =
                LinkMovementMethod.getInstance() // without this link to policy doesn't work
            adsTxt.highlightColor = Color.TRANSPARENT

            dialog.show()
        }
        catch (ex: java.lang.Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
    }

    /**
     * Shows the account age split into years, months and days with Russian word forms, plus the
     * registration date, and offers to share a screenshot of the card. spleted must hold at least
     * three parts, which are shown in reverse order. A shorter array throws inside the try; the
     * handler records it and calls the activity's dismissProgressDialog.
     */
    fun showRegDateDialog(
        diffYear: Int,
        diffMonth: Int,
        diffDays: Int,
        spleted: Array<String>
    ) {
        try {
            val dialog = Dialog(context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.dialog_registration_date)

            // Each stays empty when its difference is zero or negative and is passed unchanged
            // into the share task. The matching TextView then keeps its layout text.
            var regDateYear: String = ""
            var regDateMonth: String = ""
            var regDateDay: String = ""

            val regDateShareLayout = dialog.findViewById<RelativeLayout>(R.id.registerDateShareView)

            val registeredTitleTxt = dialog.findViewById<TextView>(R.id.registerDateUserName)
            // appUserInfo is read from a static on PrepareActivity, and a fixed suffix is appended
            // to the first name.
            registeredTitleTxt.text = PrepareActivity.appUserInfo.firstName + " Вконтакте:"

            val userPhotoImg = dialog.findViewById<ImageView>(R.id.registerDateUserPhoto)
            Glide.with(context).load(PrepareActivity.appUserInfo.avatarUrl).into(userPhotoImg)

            val yearTxt = dialog.findViewById<TextView>(R.id.registerDateYear)
            val monthTxt = dialog.findViewById<TextView>(R.id.registerDateMonth)
            val daysTxt = dialog.findViewById<TextView>(R.id.registerDateDay)
            val registerDateTxt = dialog.findViewById<TextView>(R.id.registerDateRegistered)

            // the Russian word form is chosen by the number and its last digit
            if (diffYear > 0) {
                var yearTxtStr = ""
                val diffInYearsStr = diffYear.toString()
                // The last digit is taken as a one-character string. For a positive Int it is
                // always a digit, so toIntOrNull returns non-null here.
                val yearsEndStr = diffInYearsStr.substring(diffInYearsStr.length - 1)
                val yearsEndInt: Int? = yearsEndStr.toIntOrNull()
                // Traced results: 1 and 21 give "год" (last digit 1 and outside 5..20); 3 and 22
                // give "года" (below 5, or above 20 with a last digit under 5); 11 and 25 give
                // "лет". The !! below is reached only after diffYear > 20 has passed, because &&
                // short-circuits.
                yearTxtStr = if (yearsEndInt != null && yearsEndInt == 1 &&
                        (diffYear < 5 || diffYear > 20)
                ) {
                    "$diffInYearsStr год"
                } else {
                    if (diffYear >= 5 &&
                        !(diffYear > 20 && yearsEndInt!! < 5)
                    ) {
                        "$diffInYearsStr лет"
                    } else {
                        "$diffInYearsStr года"
                    }
                }

                yearTxt.text = yearTxtStr
                regDateYear = diffInYearsStr
            }

            if (diffMonth > 0) {
                var monthTxtStr = ""
                val diffInMonthsStr = diffMonth.toString()
                val monthsEndStr = diffInMonthsStr.substring(diffInMonthsStr.length - 1)
                val monthsEndInt: Int? = monthsEndStr.toIntOrNull()
                // The same rules applied to months: 1 and 21 give "месяц", 2 to 4 and 22 to 24
                // give "месяца", 5 to 20 give "месяцев".
                monthTxtStr = if (monthsEndInt != null && monthsEndInt == 1 &&
                        (diffMonth < 5 || diffMonth > 20)
                ) {
                    "$diffInMonthsStr месяц"
                } else {
                    if (diffMonth >= 5 &&
                        !(diffMonth > 20 && monthsEndInt!! < 5)
                    ) {
                        "$diffInMonthsStr месяцев"
                    } else {
                        "$diffInMonthsStr месяца"
                    }
                }

                monthTxt.text = monthTxtStr
                regDateMonth = diffInMonthsStr
            }

            if (diffDays > 0) {
                var daysTxtStr = ""
                val diffInDaysStr = diffDays.toString()
                val daysEndStr = diffInDaysStr.substring(diffInDaysStr.length - 1)
                val daysEndInt: Int? = daysEndStr.toIntOrNull()
                // The same rules applied to days: 1 and 21 give "день", 2 to 4 and 22 to 24 give
                // "дня", 5 to 20 and 25 to 29 give "дней".
                daysTxtStr = if (daysEndInt != null && daysEndInt == 1 &&
                        (diffDays < 5 || diffDays > 20)
                ) {
                    "$diffInDaysStr день"
                } else {
                    if (diffDays >= 5 &&
                        !(diffDays > 20 && daysEndInt!! < 5)
                    ) {
                        "$diffInDaysStr дней"
                    } else {
                        "$diffInDaysStr дня"
                    }
                }

                daysTxt.text = daysTxtStr
                regDateDay = diffInDaysStr
            }

            // trimIndent strips the common leading indent and the blank first and last lines,
            // leaving two lines: the label, then third.second.first. For example, parts
            // ["a","b","c"] become "c.b.a".
            val registerDatePlainTxt = """
                Дата регистрации:
                ${spleted[2]}.${spleted[1]}.${spleted[0]}
                """.trimIndent()
            registerDateTxt.text = registerDatePlainTxt

            val closeLyt = dialog.findViewById<LinearLayout>(R.id.registerDateClose)
            closeLyt.setOnClickListener {
                dialog.dismiss()
            }

            val shareLyt = dialog.findViewById<LinearLayout>(R.id.registerDateShare)
            // Closes the dialog, shows the activity's progress indicator and takes a bitmap of the
            // share card layout. If a bitmap is produced, it is scheduled for the
            // GetWallUploadServer task in an array ordered image, share type, years, months, days,
            // with empty strings for missing parts. Otherwise the progress indicator is hidden and
            // a toast task is scheduled instead.
            shareLyt.setOnClickListener {
                dialog.dismiss()

                context.appMethods.showProgressDialog()

                val dummyImg = context.appMethods.takeScreenShoot(regDateShareLayout)
                if (dummyImg != null) {
                    val argumentArray: Array<Any> =
                        arrayOf(
                            dummyImg,
                            Enums.ShareTypes.RegistrationDate,
                            regDateYear,
                            regDateMonth,
                            regDateDay
                        )
                    context.scheduleTask(Enums.AppTaskName.GetWallUploadServer, argumentArray)
                } else {
                    context.appMethods.dismissProgressDialog()

                    context.scheduleTask(
                        Enums.AppTaskName.ShowToastMsg,
                        "Пожалуйста попробуйте снова. Что то пошло не так."
                    )
                }
            }

            dialog.show()
        }
        catch (ex: java.lang.Exception) {
            Application.firebaseCrashlytics.recordException(ex)
            context.appMethods.dismissProgressDialog()
        }
    }

    /**
     * Confirmation dialog whose continue area only dismisses.
     */
    fun showProActivatedDialog() {
        try {
            val dialog = Dialog(context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.dialog_pro_activated)
            val lp = WindowManager.LayoutParams()
            val window = dialog.window
            lp.copyFrom(window?.attributes)

            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog.window?.attributes = lp

            val continueLyt = dialog.findViewById<LinearLayout>(R.id.proActivatedContinueLyt)
            continueLyt.setOnClickListener {
                dialog.dismiss()
            }

            dialog.show()
        }
        catch (ex: java.lang.Exception){
            Application.firebaseCrashlytics.recordException(ex)
        }
    }

    /**
     * Explains that the selected user appears in the guest list as promoted. Tapping the name
     * opens the profile. The learn-more area and the linked word in the message both dismiss and
     * call commitFragment with the same numeric argument. The avatar loads only when its URL is
     * non-null, and the message and its spans are built only when firstName is non-null; otherwise
     * the layout text stays.
     */
    fun showPromotionUserInfoDialog(selectedUserInfo: SelectedUserInfo) {
        try {
            val dialog = Dialog(context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.dialog_promotion_user)
            val lp = WindowManager.LayoutParams()
            val window = dialog.window
            lp.copyFrom(window?.attributes)

            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog.window?.attributes = lp

            val photo: ImageView = dialog.findViewById(R.id.promotionUserDlgPhoto)
            val userNameTxt = dialog.findViewById<TextView>(R.id.promotionUserDlgName)
            val msgText = dialog.findViewById<TextView>(R.id.promotionUserMsgTxt)
            val closeLyt = dialog.findViewById<LinearLayout>(R.id.promotionUserDlgClose)
            val learnMoreLyt = dialog.findViewById<LinearLayout>(R.id.promotionUserLearnMoreLyt)

            if(selectedUserInfo.avatarUrl != null) {
                Glide.with(context).load(selectedUserInfo.avatarUrl).into(photo)
            }

            // Plain string concatenation, so a null name part appears as the text "null".
            userNameTxt.text = selectedUserInfo.firstName + " " + selectedUserInfo.lastName

            // make firstName(all text before promotion service name) as not clickable
            if(selectedUserInfo.firstName != null) {
                // The message begins with the name, which is why the name span below runs from 0
                // to firstName.length.
                msgText.text = "${selectedUserInfo.firstName!!} воспользовалась услугой \"Продвижение\", поэтому она отображается у Вас в списке гостей с особой отметкой."
                val spannableStrWelcome = SpannableString(msgText.text)
                val spannableWelcome: ClickableSpan = object : ClickableSpan() {
                    override fun onClick(p0: View) {

                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                        ds.color = context.resources.getColor(R.color.black)
                    }
                }
                spannableStrWelcome.setSpan(
                    spannableWelcome,
                    0,
                    selectedUserInfo.firstName!!.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                msgText.text = spannableStrWelcome
                msgText.movementMethod =
                    LinkMovementMethod.getInstance() // without it link doesn't work
                msgText.highlightColor = Color.TRANSPARENT

                // make "promotion" word as clickable
                val txt: String = msgText.text.toString()
                // serviceIndex is the first double quote, and the span covers the 11 characters
                // after it, the length of the quoted service word. Example: a quote at index 20
                // links indices 21 to 31. If the name itself contains a quote, indexOf finds that
                // quote instead.
                val serviceIndex: Int = txt.indexOf('"')
                // Built from msgText.text, which already carries the name span, so the text ends
                // up with both spans.
                val spannableStringService = SpannableString(msgText.text)
                val spannableService: ClickableSpan = object : ClickableSpan() {
                    override fun onClick(p0: View) {
                        dialog.dismiss()
                        context.commitFragment(2131231528)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                        ds.color = context.resources.getColor(R.color.blue)
                    }
                }
                spannableStringService.setSpan(
                    spannableService,
                    serviceIndex + 1,
                    serviceIndex + 12,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                msgText.text = spannableStringService
                msgText.movementMethod =
                    LinkMovementMethod.getInstance() // without it link doesn't work
                msgText.highlightColor = Color.TRANSPARENT
            }

            userNameTxt.setOnClickListener {
                dialog.dismiss()
                // The numeric id is passed to the activity's profile opener as a string.
                context.prepareToOpenUserProfile(selectedUserInfo.id.toString())
            }

            closeLyt.setOnClickListener {
                dialog.dismiss()
            }

            learnMoreLyt.setOnClickListener {
                dialog.dismiss()
                context.commitFragment(2131231528)
            }

            dialog.show()
        }
        catch (ex: java.lang.Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
    }

    /**
     * Shows the guest's avatar, with the pro badge only when hasPro is set, and offers either the
     * pro screen or a rewarded video. The video is started only when some rewarded ad is loaded;
     * the activity then receives a GuestFullInfo built from the selected user together with the
     * still-open dialog. Otherwise a toast is shown and the dialog stays open.
     */
    fun showKnowGuestDialog(selectedUserInfo: SelectedUserInfo) {
        try {
            val dialog = Dialog(context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.dialog_know_guest)
            val lp = WindowManager.LayoutParams()
            val window = dialog.window
            lp.copyFrom(window?.attributes)

            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog.window?.attributes = lp

            val photo: ImageView = dialog.findViewById(R.id.dlgKnowGuestPhotoImg)
            val moonImg: ImageView = dialog.findViewById(R.id.dlgKnowGuestProImg)

            Glide.with(context).load(selectedUserInfo.avatarUrl).into(photo)

            if (selectedUserInfo.hasPro) {
                moonImg.visibility = View.VISIBLE
            } else {
                // GONE rather than INVISIBLE, so the hidden badge takes no layout space.
                moonImg.visibility = View.GONE
            }

            val closeLyt = dialog.findViewById<LinearLayout>(R.id.dlgKnowGuestCloseLyt)
            closeLyt.setOnClickListener {
                dialog.dismiss()
            }

            val getProLyt = dialog.findViewById<LinearLayout>(R.id.dlgKnowGuestGetProLyt)
            getProLyt.setOnClickListener {
                dialog.dismiss()
                context.commitFragment("activateProFrg")
            }

            val watchVideoLyt = dialog.findViewById<ConstraintLayout>(R.id.dlgKnowGuestWatchVideoLyt)
            watchVideoLyt.setOnClickListener {
                if (hasRewardedLoadedItem()) {
                    // Copies the id as a string, both names, the avatar URL and hasPro; any other
                    // GuestFullInfo fields keep their defaults.
                    context.showRewardedAdForGuest(GuestFullInfo().apply { id = selectedUserInfo.id.toString(); firstName = selectedUserInfo.firstName
                        lastName = selectedUserInfo.lastName; avatarUrl = selectedUserInfo.avatarUrl; hasPro = selectedUserInfo.hasPro }, dialog)
                } else {
                    showToast("На данный момент нет доступной рекламы. Попробуйте позже.")
                }
            }

            dialog.show()
        }
        catch (ex: java.lang.Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
    }

    /**
     * Same layout pattern as showKnowGuestDialog, but the main action dismisses and opens the
     * user's profile directly instead of offering a video.
     */
    fun showGuestDialog(selectedUserInfo: SelectedUserInfo) {
        try {
            val dialog = Dialog(context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.dialog_show_guest)
            val lp = WindowManager.LayoutParams()
            val window = dialog.window
            lp.copyFrom(window?.attributes)

            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog.window?.attributes = lp

            val photo: ImageView = dialog.findViewById(R.id.dlgShowGuestPhotoImg)
            val moonImg: ImageView = dialog.findViewById(R.id.dlgShowGuestProImg)

            Glide.with(context).load(selectedUserInfo.avatarUrl).into(photo)

            if (selectedUserInfo.hasPro) {
                moonImg.visibility = View.VISIBLE
            } else {
                moonImg.visibility = View.GONE
            }

            val closeLyt = dialog.findViewById<LinearLayout>(R.id.dlgShowGuestCloseLyt)
            closeLyt.setOnClickListener {
                dialog.dismiss()
            }

            val getProLyt = dialog.findViewById<LinearLayout>(R.id.dlgShowGuestGetProLyt)
            getProLyt.setOnClickListener {
                dialog.dismiss()
                context.commitFragment("activateProFrg")
            }

            val openProfileLyt = dialog.findViewById<ConstraintLayout>(R.id.dlgShowGuestOpenProfileLyt)
            openProfileLyt.setOnClickListener {
                dialog.dismiss()
                context.prepareToOpenUserProfile(selectedUserInfo.id.toString())
            }

            dialog.show()
        }
        catch (ex: java.lang.Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
    }

    /**
     * Opens a mail chooser prefilled with diagnostic lines: app version and build, Android
     * version, device model and the app user's id, followed by two line breaks that leave room for
     * the user's text.
     */
    fun prepareMail() {
        try {
            // The regex keeps only the leading major.minor pair: "10.0.1" becomes "10.0", which
            // parses to 10.0. A release without a dot, such as "11", does not match, stays "11"
            // and parses to 11.0. A release that is still not a number throws
            // NumberFormatException; the outer handler records it and no mail screen opens.
            val android_version = Build.VERSION.RELEASE.replace("(\\d+[.]\\d+)(.*)".toRegex(), "$1").toDouble()
            val device_model = methods.getDeviceName()

            // The version and build values are fixed literals, not read from the package, so they
            // change only when edited here.
            var bodyText = "App Version: 3.1.287\n" +
                    "App Build Number: 287\n"

            bodyText += "Android Version: $android_version\n"

            bodyText += "Device Model: $device_model\n"

            bodyText += "User ID: ${PrepareActivity.appUserInfo.id}"

            bodyText += "\n\n"

            // ACTION_SENDTO with a mailto: URI asks the system for apps that handle mail links;
            // the recipient, subject and body travel as extras.
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                type = "message/rfc822"
                setData(Uri.parse("mailto:"))
                putExtra(Intent.EXTRA_EMAIL, arrayOf("support@app.example"))
                putExtra(Intent.EXTRA_SUBJECT, "Android Support")
                putExtra(Intent.EXTRA_TEXT, bodyText)
            }

            // This inner catch covers only the case where no activity can handle the chooser. It
            // shows a toast instead of recording anything, while any other failure falls through
            // to the outer handler.
            try {
                context.startActivity(Intent.createChooser(intent, "Send mail..."))
            }
            catch (ex: ActivityNotFoundException) {
                showToast("Пожалуйста, установите почтовый клиент и попробуйте снова.")
            }
        }
        catch (ex: java.lang.Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
    }
}
