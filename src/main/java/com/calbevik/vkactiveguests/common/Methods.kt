/*
 * Helper methods bound to a PrepareActivity. They compute ages and account age from date strings,
 * build Russian "time ago" phrases, and format Unix-second timestamps. They also capture a view
 * into a PNG under the app data directory and answer device, package, screen and MD5 queries.
 * calculateRegDate parses the date, works out the elapsed years, months and days, and passes them
 * to context.appMethods to show a dialog. takeScreenShoot renders through loadBitmapFromView and
 * then saveImage. Most failures are recorded to Crashlytics and turned into fallback values such
 * as "0", "" or null instead of being thrown.
 */
package com.calbevik.vkactiveguests.common

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.R
import java.io.File
import java.io.FileOutputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class Methods(private val context: PrepareActivity) {
    /**
     * Expects "d.m.yyyy" and subtracts the year part from the current year, ignoring day and
     * month. For "5.3.1990" the result is the current year minus 1990, even before the birthday.
     * Input that is empty, does not have three parts, or has a non-numeric year yields "0".
     */
    fun getAge(bdate: String): String {
        try {
            if (bdate.isNotEmpty()) {
                val strs = bdate.split(".")
                if (strs.size == 3) {
                    val calendar = Calendar.getInstance()
                    val curYear = calendar[Calendar.YEAR]

                    return (curYear - strs[2].toInt()).toString()
                }
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }

        return "0"
    }

    /**
     * Same year subtraction as getAge, but null input or a part count other than three gives "".
     * There is no catch, so a non-numeric year throws NumberFormatException to the caller.
     */
    fun ageFromBdate(bdate: String?): String {
        bdate ?: return ""
        val p = Regex("\\.")
        val a = p.split(bdate).toTypedArray()
        if (a.size == 3) {
            val calendar = Calendar.getInstance()
            val curYear = calendar[Calendar.YEAR]
            return (curYear - a[2].toInt()).toString()
        }
        return ""
    }

    fun calculateRegDate(result: String) {
        try {
            var subResult: String
            // indexOf gives -1 when the marker is missing, and substring(-1) then throws. The
            // catch below records it and dismisses the progress dialog.
            subResult = result.substring(result.indexOf("created dc:date="))
            // yyyy-MM-dd right after the quoted attribute value start
            subResult = subResult.substring(17, 27)

            var yearsBetween: Int
            var monthsBetween: Int
            var daysBetween: Int

            val now = unixToCalendar(currentTimeMillis())
            val year = now.get(Calendar.YEAR)
            // Calendar.MONTH is zero-based, so 1 is added to compare with the 1-based month in the
            // parsed date.
            val month = now.get(Calendar.MONTH) + 1
            val day = now.get(Calendar.DAY_OF_MONTH)

            // toDay holds the year, month and day strings. It is also passed to the dialog
            // unchanged.
            val toDay = subResult.split("-").toTypedArray()

            yearsBetween = year - toDay[0].toInt()
            monthsBetween = month - toDay[1].toInt()

            daysBetween = day - toDay[2].toInt()
            // Borrow a month when the day difference is negative: the days left in the month before
            // this one. Day 3 minus day 20 gives -17, then -17 + 30 = 13 after a 30-day month; a
            // later day than that month has (the 31st after April) counts from its last day.
            if (daysBetween < 0) {
                now.add(Calendar.MONTH, -1)
                daysBetween += maxOf(now.getActualMaximum(Calendar.DAY_OF_MONTH), toDay[2].toInt())
                monthsBetween -= 1
            }

            // Borrow a year. With the current month 2 and the registration month 11, -9 becomes 3
            // months and the year difference drops by one.
            if (monthsBetween < 0) {
                monthsBetween += 12
                yearsBetween -= 1
            }

            context.appMethods.showRegDateDialog(yearsBetween, monthsBetween, daysBetween, toDay)
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
            context.appMethods.dismissProgressDialog()
        }
    }

    private fun unixToCalendar(unixTime: Long): Calendar {
        val cal: Calendar = Calendar.getInstance()
        cal.timeInMillis = unixTime
        return cal
    }

    /**
     * Multiplying the Int by a Long constant makes the product Long, so large day counts do not
     * overflow Int. For example, 7 days moves back 604800 seconds.
     */
    fun dayCountAgoUnixTimeSeconds(dayCount: Int): Long {
        val currentTime: Long = currentTimeSeconds()
        return currentTime - dayCount * (24 * 60 * 60L)
    }

    fun currentTimeMillis(): Long = System.currentTimeMillis()

    fun currentTimeSeconds(): Long = System.currentTimeMillis() / 1000

    /**
     * lastSeen is in Unix seconds, and 0 means unknown, giving "". The method picks the largest
     * whole unit reached, using truncating division and 365-day years: years, then days, hours,
     * minutes, seconds.
     */
    fun timeDiffFromNow(lastSeen: Long): String {
        if (lastSeen == 0L) {
            return ""
        }

        val secondsAgo: Long = currentTimeMillis() / 1000 - lastSeen
        val years: Long = secondsAgo / (60 * 60 * 24 * 365)

        var ago = ""

        if (years < 1) {
            val days: Long = secondsAgo / (60 * 60 * 24)
            if (days < 1) {
                val hours: Long = secondsAgo / (60 * 60)
                if (hours < 1) {
                    val minutes = secondsAgo / 60
                    if (minutes < 1) {
                        val modSec = secondsAgo % 10
                        // The Russian noun form is chosen from the count and its last digit. For
                        // example, 1 and 21 give "секунду", 11 and 15 give "секунд", and 22 gives
                        // "секунды".
                        val secondsTxt: String =
                            if (secondsAgo == 1L || (secondsAgo > 20 && modSec == 1L)) {
                                "секунду"
                            } else if ((secondsAgo > 1 && modSec < 2) || (secondsAgo >= 5 && modSec >= 5)) {
                                "секунд"
                            } else {
                                "секунды"
                            }

                        ago = "$secondsAgo $secondsTxt назад"
                    } else {
                        val modMin = minutes % 10
                        val minutesTxt: String =
                            if (minutes == 1L || (minutes > 20 && modMin == 1L)) {
                                "минуту"
                            } else if ((minutes > 1 && modMin < 2) || (minutes >= 5 && modMin >= 5)) {
                                "минут"
                            } else {
                                "минуты"
                            }

                        ago = "$minutes $minutesTxt назад"
                    }
                } else {
                    ago =
                        if (hours == 1L) {
                            "$hours час назад"
                        } else if (hours < 5) {
                            "$hours часа назад"
                        } else {
                            "$hours часов назад"
                        }
                }
            } else {
                // Days here range from 1 to 364. Only 1 takes "день", 2 to 4 take "дня", and
                // everything else takes "дней".
                ago =
                    if (days == 1L) {
                        "$days день назад"
                    } else if (days < 5) {
                        "$days дня назад"
                    } else {
                        "$days дней назад"
                    }
            }
        } else {
            ago =
                if (years == 1L) {
                    "$years год назад"
                } else if (years < 5) {
                    "$years года назад"
                } else {
                    "$years лет назад"
                }
        }
        return ago
    }

    /**
     * time is taken as Unix seconds and converted to milliseconds. The result is formatted in the
     * default locale and time zone.
     */
    fun millisecondToDate(time: Long): String {
        try {
            val date = Date(time * 1000L)
            val sdf =
                SimpleDateFormat("dd.MM.yyyy HH:mm")
            return sdf.format(date)
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
        return ""
    }

    /**
     * Captures the view at its current size. The background set while capturing is cleared
     * afterwards. Returns null if the bitmap could not be made; otherwise returns whatever
     * saveImage returned.
     */
    fun takeScreenShoot(view: View): File? {
        var result: File? = null

        try {
            val h = view.height
            val bitmap = loadBitmapFromView(view, view.width, h)
            view.background = null
            if (bitmap != null) {
                result = saveImage(bitmap)
            }
        } catch (ex: Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
        return result
    }

    private fun loadBitmapFromView(v: View, width: Int, height: Int): Bitmap? {
        var result: Bitmap? = null

        try {
            // createBitmap throws for a zero width or height, such as a view not yet laid out. The
            // catch then leaves result null.
            val b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

            result = b
            val c = Canvas(result)
            // The drawing cache supplies v.drawingCache for the drawBitmap call below. The view is
            // measured exactly to the bitmap size, and the background is set before the cache is
            // read so that it appears in the image.
            v.isDrawingCacheEnabled = true
            v.measure(
                View.MeasureSpec.makeMeasureSpec(c.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(c.height, View.MeasureSpec.EXACTLY)
            )
            v.isDuplicateParentStateEnabled = true
            v.background = context.resources.getDrawable(R.drawable.box_profile_statistic)
            c.drawBitmap(v.drawingCache, 0f, 0f, Paint())
        } catch (ex: Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
        return result
    }

    private fun saveImage(bitmap: Bitmap): File? {
        var file: File? = null
        try {
            val rootPath = context.applicationInfo.dataDir
            val tempRoot = File("$rootPath/req_images")
            if (!tempRoot.exists()) {
                tempRoot.mkdirs()
            }

            // A fixed name is used, so each capture replaces the previous image.
            file = File(tempRoot, "vk_guests_reg_date.png")
            if (file.exists()) {
                file.delete()
            }
            val out = FileOutputStream(file)
            // PNG is lossless, so the quality argument does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.flush()
            out.close()
        } catch (ex: Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
        return file
    }

    /**
     * uri is used as a package name. The result is true when PackageManager finds a package with
     * that name.
     */
    fun appInstalled(uri: String): Boolean {
        val pm: PackageManager = context.packageManager
        return try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Returns {width, height} in pixels of the default display.
     */
    fun getScreenSize(): IntArray {
        val windowManager = context.windowManager
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        val windowWidth = metrics.widthPixels

        return intArrayOf(
            windowWidth,
            metrics.heightPixels
        )
    }

    fun md5(s: String): String {
        try {
            // The result is 32 lowercase hex characters, because toHexString produces lowercase
            // and each byte is padded to two digits.
            val md = MessageDigest.getInstance("MD5")
            md.update(s.toByteArray(Charsets.UTF_8))
            val messageDigest = md.digest()
            val hexString = StringBuilder()
            for (b in messageDigest) {
                // two hex digits per byte, zero-padded
                var h = Integer.toHexString(b.toInt() and 0xff)
                while (h.length < 2) {
                    h = "0$h"
                }
                hexString.append(h)
            }
            return hexString.toString()
        } catch (e: NoSuchAlgorithmException) {
            Application.firebaseCrashlytics.recordException(e)
            return ""
        }
    }

    /**
     * The check is case-sensitive and looks for the exact text HUAWEI in the name built by
     * getDeviceName.
     */
    fun deviceIsHuawei(): Boolean {
        return getDeviceName().contains("HUAWEI")
    }

    fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL

        // Avoids repeating the maker. For example, maker "abc" with model "abc M1" gives "Abc M1",
        // and with model "M1" it gives "Abc M1".
        return if (model.startsWith(manufacturer)) {
            capitalize(model)
        } else {
            capitalize(manufacturer) + " " + model
        }
    }

    /**
     * Null or empty input gives "". Only the first character is upper-cased, and the rest is left
     * as is.
     */
    private fun capitalize(str: String?): String {
        if (str == null || str.isEmpty()) {
            return ""
        }

        val first = str[0]
        return if (Character.isUpperCase(first)) {
            str
        } else {
            Character.toUpperCase(first) + str.substring(1)
        }
    }

    /**
     * Returns {day with abbreviated month name, HH:mm} for Unix seconds. The month name follows
     * the default locale.
     */
    fun millisecondToDateAnother(time: Long): Array<String> {
        val date = Date(time * 1000L)
        val onlyDate = SimpleDateFormat("dd MMM")
        val onlyTime = SimpleDateFormat("HH:mm")

        return arrayOf(onlyDate.format(date), onlyTime.format(date))
    }
}
