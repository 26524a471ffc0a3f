/*
 * Gathers helpers that a PrepareActivity calls for date and age arithmetic, random strings and
 * digests, view capture to a PNG, ad-availability checks, guest lookups and a set of custom
 * dialogs. Most dialog builders follow one order: create a titleless Dialog, inflate a layout,
 * widen its window, wire listeners, then show it, logging any exception to Crashlytics instead of
 * rethrowing. State is shared through the activity: initDigest writes the activity's auth fields,
 * dialog actions navigate or schedule activity tasks, and one progressDialog field is what
 * showProgressDialog replaces and dismissProgressDialog closes. calculateRegDate feeds
 * showRegDateDialog, whose share action goes through takeScreenShoot, loadBitmapFromView and
 * saveImage.
 */
package com.calbevik.vkactiveguests.common

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Base64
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

import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.ads.model.InterstitialAdInfo
import com.calbevik.vkactiveguests.ads.model.RewardedAdInfo
import com.calbevik.vkactiveguests.interfaces.IBooleanCallback
import com.calbevik.vkactiveguests.interfaces.IStringCallback
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.GuestFullInfo
import com.calbevik.vkactiveguests.model.GuestPoorInfo
import com.google.android.material.snackbar.Snackbar

import java.io.File
import java.io.FileOutputStream
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.random.asKotlinRandom

/**
 * Holds the activity used for resources, the package manager, fragment navigation and task
 * scheduling; create it only once that activity exists, since the progressDialog field builds a
 * Dialog from it at construction.
 */
class AppMethods(val mainActivity: PrepareActivity) {

    /**
     * Starts as an unshown placeholder so dismissProgressDialog can test isShowing without a null
     * check; showProgressDialog swaps in a fresh Dialog whenever the current one is not showing.
     */
    private var progressDialog = Dialog(mainActivity)

    /**
     * Styles a short Snackbar over the content root of the static PrepareActivity.mainActivity,
     * not the constructor's activity, with background and text colours from resources and centred
     * text; any failure, such as a missing view, is logged and no snackbar appears.
     */
    fun showSnackbar(msg: String) {
        try {
            val snackBar = Snackbar.make(PrepareActivity.mainActivity.findViewById(android.R.id.content), msg, Snackbar.LENGTH_SHORT)
            val snackBarView = snackBar.view
            snackBarView.setBackgroundColor(PrepareActivity.mainActivity.resources.getColor(R.color.snack_bar_bck, PrepareActivity.mainActivity.theme))

            // Looks up the Material library's internal text view so its colour and alignment can
            // be changed directly.
            val txtSnackBar = snackBarView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            txtSnackBar.setTextColor(PrepareActivity.mainActivity.resources.getColor(R.color.snack_bar_txt, PrepareActivity.mainActivity.theme))
            txtSnackBar.textAlignment = View.TEXT_ALIGNMENT_CENTER

            snackBar.show()

        } catch (ex: Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
    }

    /**
     * Draws each of length characters independently from a 64-symbol pool (26 lowercase, 26
     * uppercase, 10 digits, underscore, hyphen) with a SecureRandom source, so each character
     * carries 6 bits; a length of 0 or less yields an empty string because the range 1..length is
     * then empty.
     */
    fun generateRandomString(length: Int): String {
        val charPool = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789_-"
        val random = SecureRandom().asKotlinRandom()
        return (1..length).map { charPool.random(random) }.joinToString("")
    }

    /**
     * Sets three activity fields in order: a 64-character verifier, a challenge derived from it,
     * and a 32-character state value. The verifier must be stored first because the challenge
     * hashes it; calling this again replaces all three, so a challenge already handed out no
     * longer matches the stored verifier.
     */
    @Throws(NoSuchAlgorithmException::class)
    fun initDigest(){
        mainActivity.authCodeVerifier = generateRandomString(64)

        val bytes = MessageDigest.getInstance("SHA-256").run {
            // Every pool character is ASCII, so ISO_8859_1 encodes each as one byte and the 64
            // characters hash as exactly 64 bytes.
            update(mainActivity.authCodeVerifier.toByteArray(Charset.forName("ISO_8859_1")))
            digest()
        }

        // The 32-byte SHA-256 result becomes 43 URL-safe Base64 characters, since the flags drop
        // the trailing '=' and line breaks and use '-' and '_' in place of '+' and '/'.
        mainActivity.authCodeChallenge = Base64.encodeToString(bytes, Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE)
        mainActivity.authState = generateRandomString(32)
    }

    /**
     * Expects dd.mm.yyyy text and subtracts only the year part from the current year, ignoring
     * whether the birthday has passed: with current year Y, a year part of Y-30 gives "30" either
     * way. Empty text or text without exactly three dot-separated parts, such as day and month
     * only, returns "0"; a non-numeric year is logged and also returns "0".
     */
    fun getAge(bdate : String) : String {
        var result : String = "0"
        try {

            if (bdate.length > 0) {
                val listDateParts: List<String> = bdate.split(".")

                if (listDateParts.size == 3) { // we have year
                    val currentYear = Calendar.getInstance().get(Calendar.YEAR)
                    val yearPart = listDateParts[2].toInt()
                    result = (currentYear - yearPart).toString()
                }
            }

        } catch (e: Exception){
            Application.firebaseCrashlytics.recordException(e)
        }

        return result
    }

    /**
     * Same year-only arithmetic as getAge, but null or a date without a year returns an empty
     * string, and nothing is caught here, so a non-numeric year part throws NumberFormatException
     * to the caller.
     */
    fun ageFromBdate(bdate: String?): String {
        if (bdate == null) return ""

        // Splitting on the escaped regex matches a literal dot, the same separator getAge splits
        // on as plain text.
        val listDateParts: List<String> = bdate.split(Regex("\\."))

        if (listDateParts.size == 3) { // we have year
            val currentYear = Calendar.getInstance().get(Calendar.YEAR)
            val yearPart = listDateParts[2].toInt()
            return (currentYear - yearPart).toString()
        }

        return ""
    }

    /**
     * Works out how long ago the account registration time was as whole years, months and days,
     * then opens showRegDateDialog with them. Both calendars use the device time zone, and months
     * are shifted to 1..12 to match how they are displayed. The finally block closes the progress
     * dialog on every path, including after a successful dialog build.
     */
    fun calculateRegDate() {
        try {
            val currentTime = unixToCalendar(currentTimeMillis())
            val curYear = currentTime.get(Calendar.YEAR)
            val curMonth = currentTime.get(Calendar.MONTH) + 1
            val curDay = currentTime.get(Calendar.DAY_OF_MONTH)

            // vkRegTime is read as Unix seconds, hence the factor of 1000 for Calendar's
            // milliseconds.
            val registrationTime = unixToCalendar(PrepareActivity.appUserInfo.vkRegTime * 1000)
            val regYear = registrationTime.get(Calendar.YEAR)
            val regMonth = registrationTime.get(Calendar.MONTH) + 1
            val regDay = registrationTime.get(Calendar.DAY_OF_MONTH)

            var diffYear = curYear - regYear
            var diffMonth = curMonth - regMonth
            var diffDays = curDay - regDay

            // The shortfall is borrowed from the month before this one (from its last day when the
            // registration day is later). For example, day 10 against day 25 after a 29-day month
            // gives -15 + 29 = 14, and one month is taken off.
            if (diffDays < 0) {
                currentTime.add(Calendar.MONTH, -1)
                diffDays += maxOf(currentTime.getActualMaximum(Calendar.DAY_OF_MONTH), regDay)
                diffMonth--
            }
            // A month underflow borrows a year: current month 2 against registration month 7 gives
            // -5 + 12 = 7 months and one year fewer.
            if (diffMonth < 0) {
                diffMonth += 12
                diffYear--
            }

            // Formats the registration date as year-month-day and splits it back, so dateParts
            // holds [year, month, day] without zero padding, e.g. month 3 stays "3";
            // showRegDateDialog prints them reversed as day.month.year.
            val dateParts = (registrationTime.get(Calendar.YEAR).toString() + "-" + (registrationTime.get(Calendar.MONTH) + 1).toString() + "-" + registrationTime.get(Calendar.DAY_OF_MONTH).toString())
                .split("-").toTypedArray()

            mainActivity.appMethods.showRegDateDialog(diffYear, diffMonth, diffDays, dateParts)
        } catch (ex: Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        } finally {
            mainActivity.appMethods.dismissProgressDialog()
        }
    }

    /**
     * Builds a Calendar in the default time zone and locale set to the given epoch milliseconds.
     */
    private fun unixToCalendar(unixTime: Long): Calendar {
        return Calendar.getInstance().apply { timeInMillis = unixTime }
    }

    //#region TIME

    fun dayCountAgoUnixTimeSeconds(dayCount: Int): Long {
        // The 86400L literal makes the product Long, so large day counts do not overflow Int; 7
        // days gives now minus 604800 seconds, and a negative count yields a time in the future.
        return currentTimeSeconds() - (dayCount * 86400L)
    }

    fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    fun currentTimeSeconds(): Long {
        return System.currentTimeMillis() / 1000L
    }

    /**
     * Returns a Russian "N units ago" phrase for a Unix-seconds timestamp, picking the largest
     * unit that is at least 1 among 365-day years, days, hours, minutes and seconds; division
     * truncates, so 90000 seconds gives 1 day rather than 25 hours. Zero means no timestamp and
     * yields an empty string; a future timestamp makes diff negative and falls through to the
     * seconds branch.
     */
    fun timeDiffFromNow(lastSeen: Long): String {
        if (lastSeen == 0L) return ""

        val diff = (currentTimeMillis() / 1000) - lastSeen

        // seconds in a year
        val year = diff / 31536000

        // Years, days and hours choose among three word forms by the whole count only: exactly 1,
        // 2 to 4, or 5 and above.
        if (year >= 1) {

            if (year == 1L) {
                return "$year год назад"

            } else {
                if (year < 5) return "$year года назад"
                else return "$year лет назад"
            }

        } else {
            // seconds in a day
            val days = diff / 86400

            if (days >= 1) {
                if (days == 1L) {
                    return "$days день назад"

                } else {
                    if (days < 5) return "$days дня назад"
                    else return "$days дней назад"
                }

            } else {
                // seconds in an hour
                val hours = diff / 3600

                if (hours >= 1) {
                    if (hours == 1L) {
                        return "$hours час назад"

                    } else {
                        if (hours < 5) return "$hours часа назад"
                        else return "$hours часов назад"
                    }

                } else {
                    // seconds in a minute
                    val minutes = diff / 60

                    if (minutes >= 1) {
                        // Minutes also look at the last digit: 21 or 31 take the singular form, 2
                        // to 4 and any count ending in 2 to 4 take the second form, and 11 (last
                        // digit 1 but not above 20) falls to the third form.
                        val declOfNum = minutes % 10
                        return "$minutes ${if (minutes == 1L || (minutes > 20 && declOfNum == 1L)) "минуту" else if (minutes < 5L || (2 <= declOfNum && declOfNum < 5)) "минуты" else "минут"} назад"

                    } else {
                        // Seconds apply the same last-digit rule with diff itself as the count; a
                        // diff of 0 or less also lands here and, being below 5, takes the second
                        // form.
                        val declOfNum = diff % 10
                        return "$diff ${if (diff == 1L || (diff > 20 && declOfNum == 1L)) "секунду" else if (diff < 5L || (2 <= declOfNum && declOfNum < 5)) "секунды" else "секунд"} назад"
                    }
                }
            }
        }
    }

    /**
     * Returns the signed number of seconds, not days, from now until the given Unix-seconds time,
     * negative once that time has passed.
     */
    fun daysTillUtimeSeconds(time: Long): Long {
        return try {
            time - currentTimeSeconds()
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
            -1L
        }
    }

    /**
     * Formats Unix seconds as two-digit day, month, hour and minute with a four-digit year, using
     * the device's default locale and time zone; returns an empty string if formatting throws.
     */
    fun uTimeSecondsToDateString(time: Long): String {
        return try {
            val date = Date(time * 1000L)
            val pattern = "dd.MM.yyyy HH:mm"
            SimpleDateFormat(pattern).format(date).toString()
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
            ""
        }
    }

    //#endregion

    //#region ImageCreationAndSave

    fun takeScreenShoot(view: View): File? {
        // Renders the view at its current laid-out size into a PNG under the app's data directory
        // and returns that file, or null if no bitmap was made or an exception escaped. The view
        // needs a non-zero size first: zero width or height makes createBitmap throw inside
        // loadBitmapFromView, which then yields null.
        var resImage: File? = null

        try {
            val h = view.height

            val bitmap = loadBitmapFromView(view, view.width, h)
            // loadBitmapFromView assigned a temporary background for the capture; clearing it here
            // leaves the view with no background at all, not with the one it had before.
            view.background = null

            if (bitmap != null)
                resImage = saveImage(bitmap)

        } catch (ex: Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }

        return resImage
    }

    /**
     * Creates an ARGB_8888 bitmap of the given size, forces an exact measure to that size, gives
     * the view a fixed drawable background and copies its drawing cache onto the bitmap's canvas.
     * If a step after createBitmap fails, such as the cache being unavailable, the exception is
     * logged and the still blank bitmap is returned rather than null.
     */
    private fun loadBitmapFromView(v: View, width: Int, h: Int): Bitmap? {
        var bmp: Bitmap? = null

        try {
            bmp = Bitmap.createBitmap(width, h, Bitmap.Config.ARGB_8888)
            val c = Canvas(bmp)

            v.isDrawingCacheEnabled = true
            v.measure(
                View.MeasureSpec.makeMeasureSpec(c.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(c.height, View.MeasureSpec.EXACTLY))
            v.isDuplicateParentStateEnabled = true

            // Setting the background before the cache is read is what makes it appear in the
            // captured image.
            v.background = mainActivity.resources.getDrawable(R.drawable.box_profile_statistic)

            c.drawBitmap(v.drawingCache, 0.0f, 0.0f, Paint())

            return bmp
        } catch (ex: Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }

        return bmp
    }

    /**
     * Writes the bitmap as PNG to req_images/vk_guests_reg_date.png inside the app's data
     * directory, creating the folder when absent and deleting any earlier file, so every capture
     * overwrites the last one. imgFile is set before writing, so a failed write still returns the
     * File object; only a failure before that point returns null.
     */
    private fun saveImage(bitmap: Bitmap): File? {
        var imgFile : File? = null

        try {
            val dataDir = mainActivity.applicationInfo.dataDir
            val reqImages = File("$dataDir/req_images")

            if (!reqImages.exists())
                reqImages.mkdirs()
            val file = File(reqImages, "vk_guests_reg_date.png")

            imgFile = file

            if (file.exists())
                file.delete()
            try {
                val out = FileOutputStream(file)
                // The quality value of 100 is ignored by the PNG encoder, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                out.flush()
                out.close()

            } catch (e: Exception) {
                Application.firebaseCrashlytics.recordException(e)
            }

        } catch (ex: Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }

        return imgFile
    }

    //#endregion

    //#region OTHER

    fun appInstalled(uri: String): Boolean {
        // The argument is a package name; getPackageInfo throws NameNotFoundException for a
        // package the package manager cannot see, which maps to false, while other exceptions are
        // not caught here.
        val packageManager = mainActivity.packageManager
        return try {
            packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Hashes the UTF-8 bytes with MD5 and returns 32 lowercase hex digits, two per byte; an empty
     * string comes back only when the MD5 algorithm is unavailable.
     */
    fun md5(original: String): String {
        try {
            val md = MessageDigest.getInstance("MD5")
            md.update(original.toByteArray(Charsets.UTF_8))
            val digest = md.digest()
            val result = StringBuilder()

            for (element in digest) {
                val thisByte = element

                // Masking with 0xFF turns negative bytes into 0..255; values below 0x10 print as
                // one hex digit, so a 0 is prefixed, e.g. 0x0a gives "0a" instead of "a".
                if (Integer.toHexString(thisByte.toInt() and 0xFF).length == 1) {
                    result.append("0").append(Integer.toHexString(thisByte.toInt() and 0xFF)) // lead 0
                } else {
                    result.append(Integer.toHexString(thisByte.toInt() and 0xFF))
                }
            }

            return result.toString()

        } catch (ex: NoSuchAlgorithmException) {
            Application.firebaseCrashlytics.recordException(ex)
        }

        return ""
    }

    fun isHuawei(): Boolean {
        // Lowercasing with Locale.ROOT keeps the comparison independent of the device language,
        // such as the Turkish dotted and dotless i.
        return Build.MANUFACTURER.lowercase(Locale.ROOT).contains("huawei")
    }

    fun getDeviceManufacturer(): String {
        return Build.MANUFACTURER + " " + Build.MODEL
    }

    /**
     * Treats time as Unix seconds (hence the factor 1000) and returns a two-element array: day and
     * abbreviated month name in the default locale, then 24-hour hours:minutes.
     */
    fun millisecondToDateAnother(time: Long): Array<String> {
        val params = mutableListOf<String>()

        val date = Date(time * 1000L)
        val patternDate = "dd MMM"
        val patternTime = "HH:mm"

        val dateStr = SimpleDateFormat(patternDate).format(date)
        val timeStr = SimpleDateFormat(patternTime).format(date)

        params.add(dateStr)
        params.add(timeStr)

        return params.toTypedArray()
    }

    /**
     * Launches on a new main-thread CoroutineScope that nothing cancels automatically, so the
     * block still runs after the delay, given in milliseconds, even if the activity has finished;
     * keep the returned Job to cancel it.
     */
    fun runOnMainAfter(interval: Long, runnable: () -> Unit): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            delay(interval)
            runnable()
        }
    }

    fun createPromCalc(){
        try {
            // Exceptions thrown by this call itself are logged and swallowed; the request is
            // handed a new PromCalcCallback instance.
            PrepareActivity.mainActivity.dal.gsw.getPromCalc(PromCalcCallback())
        }
        catch(e : Exception){
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    //#endregion

    //#region RemoveAds

    fun hasInterQueueItem(): Boolean {
        // Holds the queue's monitor while scanning so other code synchronising on the same queue
        // cannot change it mid-iteration; null slots are skipped and the first Inter item returns
        // true.
        synchronized(mainActivity.videoQueue) {
            for (item in mainActivity.videoQueue){
                if (item == null) continue
                if (item.videoType == Enums.VideoType.Inter) return true
            }
        }

        return false
    }

    fun hasInterLoadedItem(): Boolean {
        // Each entry's value is cast to InterstitialAdInfo; the result is true as soon as any one
        // reports loaded, and false for an empty collection.
        for (item in PrepareActivity.interstitialAdsPrioritized) {
            if ((item.value as InterstitialAdInfo).loaded) return true
        }

        return false
    }

    fun hasRewardedQueueItem(): Boolean {
        // Scans videoQueue for any RewVideo item, skipping null slots, and returns true on the
        // first one found.
        for (item in mainActivity.videoQueue) {
            if (item == null) continue

            if (item.videoType == Enums.VideoType.RewVideo) {
                return true
            }
        }

        return false
    }

    fun hasRewardedLoadedItem(): Boolean {
        // Same check as hasInterLoadedItem over the rewarded collection, casting each value to
        // RewardedAdInfo.
        for (item in PrepareActivity.rewardedAdsPrioritized) {
            if ((item.value as RewardedAdInfo).loaded) return true
        }

        return false
    }

    //#endregion

    //#region TIME

    fun dayCountAgoUnixTimeSecounds(dayCount: Int): Long {
        // Same result as dayCountAgoUnixTimeSeconds, computed through currentTimeSecounds.
        return currentTimeSecounds() - (dayCount * 86400L)
    }

    fun currentTimeSecoundsForNt(): Long {
        // Current Unix seconds plus 86400, exactly one day ahead of now.
        return (System.currentTimeMillis() / 1000L + 86400)
    }

    fun currentTimeSecounds(): Long {
        return System.currentTimeMillis() / 1000L
    }

    fun dayCountAgoUnixTime(dayCount: Int): String {
        // Same arithmetic as dayCountAgoUnixTimeSecounds, returned as a decimal string; 1 day
        // gives now minus 86400 seconds.
        return (System.currentTimeMillis() / 1000L - (dayCount * 86400L)).toString()
    }

    //#endregion

    //#region GuestHelpers

    fun poorInfoForId(guestsInfo: List<GuestPoorInfo>, longId: Long): GuestPoorInfo? {
        // Linear search returning the first guest whose id converts to longId, or null; a guest
        // with a null id met before any match throws NullPointerException through the !! operator.
        guestsInfo.forEach {
            if (it.id!!.toLong() == longId) return it
        }

        return null
    }

    /**
     * An ArrayList argument binds to this overload as the more specific type; its behaviour
     * matches the List version.
     */
    fun poorInfoForId(guestsInfo: ArrayList<GuestPoorInfo>, longId: Long): GuestPoorInfo? {
        guestsInfo.forEach {
            if (it.id!!.toLong() == longId) return it
        }

        return null
    }

    fun fullInfoForId(guestsInfo: ArrayList<GuestFullInfo>, longId: Long): GuestFullInfo? {
        // Same first-match search over full guest records, with the same null-id rule.
        guestsInfo.forEach {
            if (it.id!!.toLong() == longId) return it
        }

        return null
    }

    //#endregion

    //#region MsgDialogs

    fun showToast(msg: String) {
        // Uses the constructor's activity and logs failures; the resource-id overload below uses
        // the static activity and lets exceptions reach the caller.
        try {
            val toast = Toast.makeText(mainActivity, msg, Toast.LENGTH_LONG)
            toast.show()

        } catch (ex: Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
    }

    fun showToast(@StringRes stringResId: Int) {
        // An id that does not exist makes getString throw Resources.NotFoundException, which
        // propagates since nothing here catches it.
        val toast = Toast.makeText(PrepareActivity.mainActivity, PrepareActivity.mainActivity.getString(stringResId), Toast.LENGTH_LONG)
        toast.show()
    }

    fun showProgressDialog() {
        try {
            // Returns early while a progress dialog is visible, so repeated calls never stack two
            // spinners.
            if (progressDialog.isShowing) return

            // A new Dialog each time is needed because requestWindowFeature is only allowed before
            // content is set, which a reused dialog already has.
            progressDialog = Dialog(mainActivity)
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // A transparent window background lets only the layout's own progress view show.
            progressDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            progressDialog.setCancelable(false)
            progressDialog.setContentView(R.layout.dialog_progress)
            progressDialog.show()

            // Auto-closes after two seconds whether or not the work finished; the timer calls
            // dismissProgressDialog, which closes whatever dialog the field holds at that moment,
            // possibly a later one.
            runOnMainAfter(2000L) {
                dismissProgressDialog()
            }

        } catch (ex: Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
    }

    /**
     * Does nothing when no dialog is showing, including the initial placeholder, so callers can
     * invoke it on every path.
     */
    fun dismissProgressDialog() {
        try {
            if (progressDialog.isShowing)
                progressDialog.dismiss()

        } catch (ex: Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
    }

    /**
     * Not cancelable, so back presses do not close it; only the close icon or the OK area dismiss
     * it, and OK first starts prepareMail's email chooser.
     */
    fun showEmailDialog(message: String) {
        try {
            val dialog = Dialog(mainActivity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.dialog_message_email)

            // Copying the window's attributes keeps its defaults while forcing full screen width
            // and content height; the same block recurs in most dialogs below.
            var lp = WindowManager.LayoutParams()
            lp.copyFrom(dialog.window?.attributes)
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog.window?.attributes = lp

            dialog.findViewById<TextView>(R.id.dlgMsgTitleTxt).text = "Мои гости"
            dialog.findViewById<TextView>(R.id.dlgMsgText).text = message

            dialog.findViewById<LinearLayout>(R.id.emailCloseImgLyt).setOnClickListener {
                dialog.dismiss()
            }

            dialog.findViewById<LinearLayout>(R.id.dlgMsgOkLyt).setOnClickListener {
                mainActivity.appMethods.prepareMail()
                dialog.dismiss()
            }

            dialog.show()

        } catch (ex: Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
    }

    /**
     * Shows a title and message with close and OK controls that both only dismiss; cancelable by
     * back press or outside touch.
     */
    @SuppressLint("SetTextI18n")
    fun showMessageDialog(title: String, message: String) {
        try {
            val dialog = Dialog(mainActivity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.dialog_message)

            var lp = WindowManager.LayoutParams()
            lp.copyFrom(dialog.window?.attributes)
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog.window?.attributes = lp

            dialog.findViewById<TextView>(R.id.dlgMsgTitleTxt).text = title
            val txtMsg = dialog.findViewById<TextView>(R.id.dlgMsgText)

            // Only these exact title or message strings are rendered as HTML and left-aligned; any
            // other message is set verbatim, so markup in it would show as literal tags. Changing
            // one of these texts at its source without updating it here switches that dialog back
            // to plain text.
            if (title == "Все о друзьях" || message == "С помощью этого раздела Вы можете указать параметры заказа на лайков со стороны пользователей приложения.<br><br><b>Число лайков - </b>это количество лайков, которые вы получите по заверешению заказа.<br><br><b>Пол - </b>предпочтительный пол пользователей, которые сделают лайки на ваши заказы.<br><br><b>Возраст - </b>предпочтительный возраст пользователей, которые сделают лайки на ваши заказы.<br><br>Скорость выполнения заказа зависить от уровня активности пользователей этого приложения, а так же от самого фото или поста."
                || message == "С помощью этого раздела Вы можете выбрать параметры подписчиков, которых хотели бы получить.<br><br><b>Число подписчиков - </b>это количество подписчиков, которые подпишутся на вас после завершения заказа.<br><br><b>Пол - </b>предпочтительный пол Ваших подписчиков. <br><br><b>Возраст - </b>предпочтительный возраст Ваших подписчиков.<br><br>Скорость выполнения заказа зависить от уровня активности пользователей этого приложения.") {
                txtMsg.gravity = Gravity.LEFT
                // The one-argument Html.fromHtml interprets the <br> and <b> tags in those texts.
                txtMsg.text = Html.fromHtml(message)

            } else {
                txtMsg.text = message
            }

            dialog.findViewById<LinearLayout>(R.id.dlgMsgCloseImgLyt).setOnClickListener {
                dialog.dismiss()
            }

            dialog.findViewById<LinearLayout>(R.id.dlgMsgOkLyt).setOnClickListener {
                dialog.dismiss()
            }

            dialog.show()

        } catch (ex: Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
    }

    /**
     * Reports the choice as a string: "cancel" for the close icon, otherwise the exact title of
     * the pressed button, so the caller must compare against the same titles it passed in. Not
     * cancelable, so a back press produces no callback.
     */
    fun showSelectPaymentGateway(title: String, message: String, goOrHiBtnTitle: String, yooBtnTitle: String, iStringCallback: IStringCallback) {
        try {
            val dialog = Dialog(mainActivity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.dialog_message_with_callback)

            var lp = WindowManager.LayoutParams()
            lp.copyFrom(dialog.window?.attributes)
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog.window?.attributes = lp

            // Every dismiss runs this listener, including those that follow a button press, so it
            // reports nothing itself: the buttons and the close icon do.
            dialog.setOnDismissListener { _ ->
                dialog.dismiss()
            }

            dialog.findViewById<TextView>(R.id.dlgMsgWithCallbackTitle).text = title
            dialog.findViewById<TextView>(R.id.dlgMsgWithCallbackText).text = message

            dialog.findViewById<LinearLayout>(R.id.dlgMsgWithCallbackCloseImgLyt).setOnClickListener {
                iStringCallback.execute("cancel")
                dialog.dismiss()
            }

            val layoutGoOrHi = dialog.findViewById<LinearLayout>(R.id.dlgMsgWithCallbackOkLyt)
            // The first button's label and reported value are both goOrHiBtnTitle; the second
            // button below uses yooBtnTitle the same way.
            dialog.findViewById<Button>(R.id.dlgMsgWithCallbackOkBtn).text = goOrHiBtnTitle
            layoutGoOrHi.setOnClickListener {
                iStringCallback.execute(goOrHiBtnTitle)
                dialog.dismiss()
            }

            val layoutEvtaTia = dialog.findViewById<LinearLayout>(R.id.dlgMsgWithCallbackCancelLyt)
            dialog.findViewById<Button>(R.id.dlgMsgWithCallbackCancelBtn).text = yooBtnTitle
            layoutEvtaTia.setOnClickListener {
                iStringCallback.execute(yooBtnTitle)
                dialog.dismiss()
            }

            dialog.show()

        } catch (ex: Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
    }

    /**
     * Reports one Boolean through the dismiss listener rather than from each button: buttons only
     * record ref and dismiss, and the listener sends ref, or false when no button set it. Not
     * cancelable, so dismissal comes only from these controls, each producing exactly one
     * callback.
     */
    fun showMessageDialogWithCallback(title: String, message: String, okBtnText: String, cancelBtnText: String?, iBooleanCallback: IBooleanCallback) {
        try {
            val dialog = Dialog(mainActivity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.dialog_message_with_callback)

            var lp = WindowManager.LayoutParams()
            lp.copyFrom(dialog.window?.attributes)
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog.window?.attributes = lp

            // null means no button decided; the listener maps it to false.
            var ref: Boolean? = null

            dialog.setOnDismissListener { _ ->
                if (ref == null) {
                    iBooleanCallback.execute(false)
                } else {
                    iBooleanCallback.execute(ref!!)
                }
            }

            dialog.findViewById<TextView>(R.id.dlgMsgWithCallbackTitle).text = title
            dialog.findViewById<TextView>(R.id.dlgMsgWithCallbackText).text = message

            dialog.findViewById<LinearLayout>(R.id.dlgMsgWithCallbackCloseImgLyt).setOnClickListener {
                ref = false
                dialog.dismiss()
            }

            val layoutOk = dialog.findViewById<LinearLayout>(R.id.dlgMsgWithCallbackOkLyt)
            // A blank label falls back to "Ok".
            dialog.findViewById<Button>(R.id.dlgMsgWithCallbackOkBtn).text = if (okBtnText.isBlank()) "Ok" else okBtnText
            layoutOk.setOnClickListener {
                ref = true
                dialog.dismiss()
            }

            val layoutCancel = dialog.findViewById<LinearLayout>(R.id.dlgMsgWithCallbackCancelLyt)
            val btnCancel = dialog.findViewById<Button>(R.id.dlgMsgWithCallbackCancelBtn)

            // null hides the cancel slot entirely, leaving OK and the close icon; a blank non-null
            // text gets the default Russian "Cancel" label.
            if (cancelBtnText == null) {
                layoutCancel.visibility = View.GONE

            } else {
                btnCancel.text = if (cancelBtnText.isBlank()) "Отменить" else cancelBtnText
                layoutCancel.setOnClickListener {
                    ref = false
                    dialog.dismiss()
                }
            }

            dialog.show()

        } catch (ex: Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
    }

    /**
     * Single-button variant on its own layout; unlike the five-argument overload it is cancelable,
     * so a back press or outside touch dismisses with ref still null and reports false. The click
     * listener sits on the Button itself rather than a wrapping layout, and okBtnText is used as
     * given even when blank.
     */
    fun showMessageDialogWithCallback(title: String, message: String, okBtnText: String, iBooleanCallback: IBooleanCallback) {
        try {
            val dialog = Dialog(mainActivity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.dialog_message_with_callback_one_button)

            var lp = WindowManager.LayoutParams()
            lp.copyFrom(dialog.window?.attributes)
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog.window?.attributes = lp

            var ref: Boolean? = null

            dialog.setOnDismissListener { _ ->
                if (ref == null) {
                    iBooleanCallback.execute(false)
                } else {
                    iBooleanCallback.execute(ref!!)
                }
            }

            dialog.findViewById<TextView>(R.id.dlgMsgWithCallbackOneBtnTitle).text = title
            dialog.findViewById<TextView>(R.id.dlgMsgWithCallbackOneBtnText).text = message

            dialog.findViewById<LinearLayout>(R.id.dlgMsgWithCallbackOneBtnCloseImgLyt).setOnClickListener {
                ref = false
                dialog.dismiss()
            }

            val btnOneBtnDlgOk = dialog.findViewById<Button>(R.id.dlgMsgWithCallbackOneBtnOkBtn)
            btnOneBtnDlgOk.text = okBtnText

            btnOneBtnDlgOk.setOnClickListener {
                ref = true
                dialog.dismiss()
            }

            dialog.show()

        } catch (ex: Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
    }

    /**
     * Both controls dismiss; the second then asks the activity to commit the fragment named
     * "activateProFrg".
     */
    fun showMessageDialogForInvisibleUser() {
        try {
            val dialog = Dialog(mainActivity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.dialog_message_for_invisible_user)

            var lp = WindowManager.LayoutParams()
            lp.copyFrom(dialog.window?.attributes)
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog.window?.attributes = lp

            dialog.findViewById<LinearLayout>(R.id.dlgMsgForInvisibleUserCloseImgLyt).setOnClickListener {
                dialog.dismiss()
            }

            dialog.findViewById<LinearLayout>(R.id.dlgMsgForInvisibleUserKnowLyt).setOnClickListener {
                dialog.dismiss()
                mainActivity.commitFragment("activateProFrg")
            }

            dialog.show()

        } catch (ex: Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
    }

    /**
     * Static licence layout with two controls that both only dismiss.
     */
    fun showThirdPartLicenseDialog() {
        try {
            val dialog = Dialog(mainActivity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.dialog_third_part_license)

            var lp = WindowManager.LayoutParams()
            lp.copyFrom(dialog.window?.attributes)
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog.window?.attributes = lp

            dialog.findViewById<LinearLayout>(R.id.thirdPartLicenseCloseLyt).setOnClickListener {
                dialog.dismiss()
            }

            dialog.findViewById<LinearLayout>(R.id.thirdPartLicenseQuitLyt).setOnClickListener {
                dialog.dismiss()
            }

            dialog.show()

        } catch (ex: Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
    }

    /**
     * Fills the whole screen in both directions and loads url into a WebView with JavaScript,
     * built-in zoom, wide viewport and overview mode turned on.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun showTermsAndPrivacyDialog(titleTxt: String, url: String) {
        try {
            val dialog = Dialog(mainActivity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.dialog_terms_and_privacy)

            dialog.window?.also {
                val lp = WindowManager.LayoutParams().apply {
                    copyFrom(it.attributes)
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    height = WindowManager.LayoutParams.MATCH_PARENT
                }
                dialog.window?.attributes = lp
            }

            dialog.findViewById<TextView>(R.id.termsAndPrivacyTitle).text = titleTxt

            dialog.findViewById<WebView>(R.id.termsAndPrivacyWebView).also {
                it.settings.loadsImagesAutomatically = true
                it.settings.javaScriptEnabled = true
                it.settings.builtInZoomControls = true
                it.settings.setLoadWithOverviewMode(true)
                it.settings.useWideViewPort = true
                it.loadUrl(url)
            }

            dialog.findViewById<LinearLayout>(R.id.termsAndPrivacyCloseLyt).setOnClickListener {
                dialog.dismiss()
            }

            dialog.findViewById<LinearLayout>(R.id.termsAndPrivacyQuitLyt).setOnClickListener {
                dialog.dismiss()
            }

            dialog.show()

        } catch (ex: Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
    }

    /**
     * Makes part of two layout texts tappable, each opening a fixed web page through an
     * ACTION_VIEW intent, drawn blue without underline.
     */
    fun showPromotionPolicy() {
        try {
            val dialog = Dialog(mainActivity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.dialog_promo_policy)

            var lp = WindowManager.LayoutParams()
            lp.copyFrom(dialog.window?.attributes)
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog.window?.attributes = lp

            dialog.findViewById<LinearLayout>(R.id.promoPolicyCloseLyt).setOnClickListener {
                dialog.dismiss()
            }

            dialog.findViewById<LinearLayout>(R.id.promoPolicyQuitLyt).setOnClickListener {
                dialog.dismiss()
            }

            val msgVkPolicy = dialog.findViewById(R.id.msgDialogForPromoPolicyVkPolicy) as TextView
            val msgVkPolicySpannable = SpannableString(msgVkPolicy.text)
            // The span bounds are fixed character offsets into the layout's text, so rewording
            // that string means moving them; bounds past the text length make setSpan throw, which
            // is logged and leaves the dialog unshown.
            msgVkPolicySpannable.setSpan(object: ClickableSpan(){
                override fun onClick(widget: View) {
                    mainActivity.startActivity(Intent(Intent.ACTION_VIEW, "https://vk.ru/terms".toUri()))
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                    ds.color = mainActivity.resources.getColor(R.color.blue, PrepareActivity.mainActivity.theme)
                }

            }, 9, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            msgVkPolicy.text = msgVkPolicySpannable
            msgVkPolicy.movementMethod = LinkMovementMethod.getInstance()
            // A zero highlight colour is fully transparent, so tapping the link shows no selection
            // flash.
            msgVkPolicy.highlightColor = 0

            val msgProhibitedContent = dialog.findViewById(R.id.msgDialogForPromoPolicyNotAllowedAds) as TextView
            val msgProhibitedContentSpannable = SpannableString(msgProhibitedContent.text)
            // This span starts at offset 21 and stops one character before the end of the text,
            // leaving the final character outside the link.
            msgProhibitedContentSpannable.setSpan(object: ClickableSpan(){
                override fun onClick(widget: View) {
                    mainActivity.startActivity(Intent(Intent.ACTION_VIEW, "https://vk.ru/ads?act=office_help&terms=1".toUri()))
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                    ds.color = mainActivity.resources.getColor(R.color.blue, PrepareActivity.mainActivity.theme)
                }

            }, 21, msgProhibitedContent.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            msgProhibitedContent.text = msgProhibitedContentSpannable
            msgProhibitedContent.movementMethod = LinkMovementMethod.getInstance()
            msgProhibitedContent.highlightColor = 0

            dialog.show()

        } catch (ex: Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
    }

    /**
     * Shows the year, month and day counts from calculateRegDate with Russian word forms, the
     * user's name and avatar and the registration date, and offers a share action that captures
     * part of the dialog as an image. Components equal to 0 leave their label at the layout's
     * default text.
     */
    fun showRegDateDialog(diffYear: Int, diffMonth: Int, diffDays: Int, dateParts: Array<String>) {
        try {
            val dialog = Dialog(mainActivity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.dialog_registration_date)

            // Hold the bare numbers for the share task; they stay empty for zero components.
            var strYear = ""
            var strMont = ""
            var strDays = ""

            val shareView = dialog.findViewById(R.id.registerDateShareView) as RelativeLayout
            dialog.findViewById<TextView>(R.id.registerDateUserName).text = "${PrepareActivity.appUserInfo.firstName} Вконтакте:"

            val imgUserProfile = dialog.findViewById(R.id.registerDateUserPhoto) as ImageView
            PrepareActivity.mainActivity.picasso.load(PrepareActivity.appUserInfo.avatarUrl).into(imgUserProfile)

            val lblYear = dialog.findViewById(R.id.registerDateYear) as TextView
            val lblMonth = dialog.findViewById(R.id.registerDateMonth) as TextView
            val lblDays = dialog.findViewById(R.id.registerDateDay) as TextView
            val lblRegDate = dialog.findViewById(R.id.registerDateRegistered) as TextView

            if (diffYear > 0) {
                var strYears = diffYear.toString()
                val lastNum = strYears.substring(strYears.length - 1).toInt()
                // && binds tighter than ||, so the second test reads n<5 or (n>20 and last
                // digit<5). Traces: 1 and 21 give the singular, 2 to 4 and 22 give the second
                // form, 11, 12 and 25 give the third.
                strYears += if (lastNum == 1 && (diffYear < 5 || diffYear > 20)) {
                    " год"
                } else if (diffYear < 5 || diffYear > 20 && lastNum < 5) {
                    " года"
                } else {
                    " лет"
                }

                lblYear.text = strYears
                strYear = diffYear.toString()
            }

            if (diffMonth > 0) {
                var strMonth = diffMonth.toString()
                val lastNum = strMonth.substring(strMonth.length - 1).toInt()
                // Months use the same rule; with months kept in 0..11 by calculateRegDate, only 1
                // takes the singular, 2 to 4 the second form and 5 to 11 the third.
                strMonth += if (lastNum == 1 && (diffMonth < 5 || diffMonth > 20)) {
                    " месяц"
                } else if (diffMonth < 5 || diffMonth > 20 && lastNum < 5) {
                    " месяца"
                } else {
                    " месяцев"
                }
                lblMonth.text = strMonth
                strMont = diffMonth.toString()
            }

            if (diffDays > 0) {
                var daysText = diffDays.toString()
                val lastNum = daysText.substring(daysText.length - 1).toInt()
                // Days follow the same rule, e.g. 21 days gives the singular form and 14 days the
                // third.
                daysText += if (lastNum == 1 && (diffDays < 5 || diffDays > 20)) {
                    " день"
                } else if (diffDays < 5 || diffDays > 20 && lastNum < 5) {
                    " дня"
                } else {
                    " дней"
                }

                lblDays.text = daysText
                strDays = diffDays.toString()
            }


            // trimIndent drops the leading and trailing blank lines and the shared indentation,
            // leaving two lines: the label, then day.month.year from dateParts reversed, e.g. day
            // 7 and month 3 print as "7.3." before the year.
            lblRegDate.text = ("\n                Дата регистрации:\n                " + dateParts[2] + "." + dateParts[1] + "." + dateParts[0] + "\n                ").trimIndent()
            
            dialog.findViewById<LinearLayout>(R.id.registerDateClose).setOnClickListener { 
                dialog.dismiss()
            }
            
            // Closes the dialog, shows the spinner and captures shareView; with a file it
            // schedules the wall-upload task with the file, the share type and the three count
            // strings, otherwise it closes the spinner and schedules an error toast. The spinner
            // also closes itself after two seconds through showProgressDialog's timer.
            dialog.findViewById<LinearLayout>(R.id.registerDateShare).setOnClickListener {
                dialog.dismiss()

                mainActivity.appMethods.showProgressDialog()

                val imgFile = takeScreenShoot(shareView)
                if (imgFile != null) {
                    val params = arrayOf(
                        imgFile,
                        Enums.ShareTypes.RegistrationDate,
                        strYear, strMont, strDays
                    )

                    mainActivity.scheduleTask(Enums.AppTaskName.GetWallUploadServer, params)

                } else {
                    mainActivity.appMethods.dismissProgressDialog()
                    mainActivity.scheduleTask(Enums.AppTaskName.ShowToastMsg, "Пожалуйста попробуйте снова. Что то пошло не так.")
                }
            }

            dialog.show()

        } catch (ex: Exception) {
            // Closes any progress dialog so a failure here does not leave the spinner up.
            Application.firebaseCrashlytics.recordException(ex)
            mainActivity.appMethods.dismissProgressDialog()
        }
    }

    /**
     * Shows a guest's avatar and name with a message about the promotion service; tapping the name
     * opens the profile, and the quoted service name or the learn-more area opens the promotion
     * screen.
     */
    fun showPromotionUserInfoDialog(selectedUserInfo: GuestFullInfo) {
        try {
            val dialog = Dialog(mainActivity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.dialog_promotion_user)

            var lp = WindowManager.LayoutParams()
            lp.copyFrom(dialog.window?.attributes)
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog.window?.attributes = lp

            val imgUser = dialog.findViewById(R.id.promotionUserDlgPhoto) as ImageView
            val lblUserName = dialog.findViewById(R.id.promotionUserDlgName) as TextView
            val msgUser = dialog.findViewById(R.id.promotionUserMsgTxt) as TextView
            val closeDialog = dialog.findViewById(R.id.promotionUserDlgClose) as LinearLayout
            val navMenuPromo = dialog.findViewById(R.id.promotionUserLearnMoreLyt) as LinearLayout

            // Picasso is asked to load only when an avatar URL is present; otherwise the layout's
            // own image stays.
            if (selectedUserInfo.avatarUrl != null)
                PrepareActivity.mainActivity.picasso.load(selectedUserInfo.avatarUrl).into(imgUser)

            lblUserName.text = "${selectedUserInfo.firstName} ${selectedUserInfo.lastName}"

            if (selectedUserInfo.firstName != null) {
                msgUser.text = "${selectedUserInfo.firstName} воспользовалась услугой \"Продвижение\", поэтому она отображается у Вас в списке гостей с особой отметкой."
                val wordColor = SpannableString(msgUser.text)
                val clickSpan = object: ClickableSpan(){
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                        ds.color = mainActivity.resources.getColor(R.color.black, PrepareActivity.mainActivity.theme)
                    }

                    override fun onClick(widget: View) {}
                }
                // Covers the first name from offset 0 with a span whose click does nothing, only
                // to draw the name in black without underline.
                wordColor.setSpan(clickSpan, 0, selectedUserInfo.firstName!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                msgUser.text = wordColor
                msgUser.movementMethod = LinkMovementMethod.getInstance()
                msgUser.highlightColor = 0

                val indexOfFrom = msgUser.text.indexOf("\"")
                // Copying from the already spanned text keeps the first span, so both styles
                // survive in wordColor2.
                val wordColor2 = SpannableString(msgUser.text)
                // the quoted service name leads to the promotion screen
                val clickableSpanPromo = object: ClickableSpan(){
                    override fun onClick(widget: View) {
                        dialog.dismiss()
                        mainActivity.commitFragment(R.id.navMenuPromoLyt)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                        ds.color = mainActivity.resources.getColor(R.color.blue, PrepareActivity.mainActivity.theme)
                    }
                }
                // indexOfFrom finds the opening quote; the span covers the 11 characters after it,
                // exactly the quoted service name in this message.
                wordColor2.setSpan(clickableSpanPromo, indexOfFrom + 1, indexOfFrom + 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                msgUser.text = wordColor2
                msgUser.movementMethod = LinkMovementMethod.getInstance()
                msgUser.highlightColor = 0
            }

            lblUserName.setOnClickListener {
                dialog.dismiss()
                mainActivity.prepareToOpenUserProfile(selectedUserInfo)
            }

            closeDialog.setOnClickListener {
                dialog.dismiss()
            }

            navMenuPromo.setOnClickListener {
                dialog.dismiss()
                mainActivity.commitFragment(R.id.navMenuPromoLyt)
            }

            dialog.show()

        } catch (ex: Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
    }

    /**
     * Shows a guest's avatar, a pro badge when hasPro is set, and three actions: close, open the
     * pro screen, or watch a rewarded ad. The ad action runs only when hasRewardedLoadedItem finds
     * a loaded ad and hands the dialog to the activity without dismissing it here; otherwise it
     * shows a toast.
     */
    fun showKnowGuestDialog(selectedUserInfo: GuestFullInfo) {
        try {
            val dialog = Dialog(mainActivity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

            dialog.setCancelable(true)
            dialog.setContentView(R.layout.dialog_know_guest)

            var lp = WindowManager.LayoutParams()
            lp.copyFrom(dialog.window?.attributes)
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.horizontalMargin = 44f
            lp.verticalWeight = 0.8f
            dialog.window?.attributes = lp

            val imgUserProfile = dialog.findViewById(R.id.dlgKnowGuestPhotoImg) as ImageView
            val imgUserCharm = dialog.findViewById(R.id.dlgKnowGuestProImg) as ImageView

            PrepareActivity.mainActivity.picasso.load(selectedUserInfo.avatarUrl).into(imgUserProfile)

            if (selectedUserInfo.hasPro) {
                imgUserCharm.visibility = View.VISIBLE
            } else {
                imgUserCharm.visibility = View.GONE
            }

            dialog.findViewById<LinearLayout>(R.id.dlgKnowGuestCloseLyt).setOnClickListener {
                dialog.dismiss()
            }

            dialog.findViewById<LinearLayout>(R.id.dlgKnowGuestGetProLyt).setOnClickListener {
                dialog.dismiss()
                mainActivity.commitFragment("activateProFrg")
            }

            dialog.findViewById<ConstraintLayout>(R.id.dlgKnowGuestWatchVideoLyt).setOnClickListener {
                if (hasRewardedLoadedItem()) {
                    mainActivity.showRewardedAdForGuest(selectedUserInfo, dialog)

                } else {
                    showToast("На данный момент нет доступной рекламы. Попробуйте позже.")
                }
            }

            // Overrides the earlier setCancelable(true), so the dialog ends up closable only
            // through its controls.
            dialog.setCancelable(false)
            dialog.show()

        } catch (ex: Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
    }

    /**
     * Same layout pattern as showKnowGuestDialog, but the main action dismisses and opens the
     * guest's profile by id converted to text instead of offering an ad.
     */
    fun showGuestDialog(selectedUserInfo: GuestFullInfo) {
        try {
            val dialog = Dialog(mainActivity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

            dialog.setCancelable(true)
            dialog.setContentView(R.layout.dialog_show_guest)

            var lp = WindowManager.LayoutParams()
            lp.copyFrom(dialog.window?.attributes)
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog.window?.attributes = lp

            val imgUserProfile = dialog.findViewById(R.id.dlgShowGuestPhotoImg) as ImageView
            val imgUserCharm = dialog.findViewById(R.id.dlgShowGuestProImg) as ImageView

            PrepareActivity.mainActivity.picasso.load(selectedUserInfo.avatarUrl).into(imgUserProfile)

            if (selectedUserInfo.hasPro) {
                imgUserCharm.visibility = View.VISIBLE

            } else {
                imgUserCharm.visibility = View.GONE
            }

            dialog.findViewById<LinearLayout>(R.id.dlgShowGuestCloseLyt).setOnClickListener {
                dialog.dismiss()
            }

            dialog.findViewById<LinearLayout>(R.id.dlgShowGuestGetProLyt).setOnClickListener {
                dialog.dismiss()
                mainActivity.commitFragment("activateProFrg")
            }

            dialog.findViewById<ConstraintLayout>(R.id.dlgShowGuestOpenProfileLyt).setOnClickListener {
                dialog.dismiss()
                mainActivity.prepareToOpenUserProfile(selectedUserInfo.id.toString())
            }

            // As in showKnowGuestDialog, this final call leaves the dialog non-cancelable.
            dialog.setCancelable(false)
            dialog.show()

        } catch (ex: Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
    }

    /**
     * Builds a support email pre-filled with app version, build number, Android version, device
     * manufacturer and model and user id, then opens a chooser for it; a missing mail app shows a
     * toast, and any other failure is logged with no chooser shown.
     */
    fun prepareMail() {
        try {
            val osVersion = Build.VERSION.RELEASE.replace("(\\d+[.]\\d+)(.*)".toRegex(), "$1").toDouble()
            val appVersionName = PrepareActivity.appVersionName
            val appVersionNumber = PrepareActivity.appVersion
            val vendor = getDeviceManufacturer()

            var mailBody = "App Version: $appVersionName\n"
                    .plus("App Build Number: $appVersionNumber\n")
                    .plus("Android Version: $osVersion\n")
                    .plus("Device Model: $vendor\n")
                    .plus("User ID: ${PrepareActivity.appUserInfo.id}")
                    .plus("\n\n")

            // ACTION_SENDTO with a mailto: URI limits handlers to apps that send email; recipient,
            // subject and body travel as extras.
            val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                type = "message/rfc822"
                data = "mailto:".toUri()
                putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
                putExtra(Intent.EXTRA_SUBJECT, "Android Support")
                putExtra(Intent.EXTRA_TEXT, mailBody)
            }

            try {
                mainActivity.startActivity(Intent.createChooser(emailIntent, "Send mail..."))

            } catch (ex: ActivityNotFoundException) {
                showToast("Пожалуйста, установите почтовый клиент и попробуйте снова.")
            }

        } catch (ex: Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
    }

    /**
     * Simple confirmation with one continue control that only dismisses; also cancelable by back
     * press.
     */
    fun showProActivatedDialog() {
        try {
            val dialog = Dialog(mainActivity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.dialog_pro_activated)
            dialog.findViewById<LinearLayout>(R.id.proActivatedContinueLyt).setOnClickListener { dialog.dismiss() }
            dialog.show()
        } catch (ex: Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
    }

    //#endregion
}
