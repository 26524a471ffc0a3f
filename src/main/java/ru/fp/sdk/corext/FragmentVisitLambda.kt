/*
 * A two-argument callback for a fragment seen inside an activity. It rebuilds a log tag and a
 * message prefix from byte tables, logs the prefix followed by the fragment's class name, and then
 * hands the activity and fragment to the holder's listener if there is one. Both rebuild loops
 * follow the same pattern and run again on every call, since nothing is cached between calls.
 */
package ru.fp.sdk.corext

import android.app.Activity
import androidx.fragment.app.Fragment

class FragmentVisitLambda(
    private val host: ActivityTracker
) : Function2<Activity, Fragment, kotlin.Unit> {
    override fun invoke(activity: Activity, fragment: Fragment) {
        // Each string is rebuilt from its byte table, skipping the listed number of filler bytes after each kept one.
        val tagBytes = byteArrayOf(
            70, 76, 59, 85, 94, 114, 9, 30, 97, -16, 33, 5, 103, -1, -102, 109, -108, -17, 0, 101, 50, 48, -41,
            -49, 110, -50, -83, -122, 13, 116, 91, 9, 99, 76, 125, 102, -110, 105, 36, -57, -71, 102, -115, 58, -75,
            101, 44, 25, 99, -9, 32, -84, 121, -41, 118, -18, -29, 99, -7, -97, -45, 108, 17, 31, 56, 101, 45, 56,
            72, 121, 123, 5, -114, 97, -37, 42, -33, 110, 27, -85, -100, 5, 100, 108, 101, 114
        )
        // There is one skip count for each kept byte; once the list is used up, i advances only by
        // what appendByte returns.
        val tagSkips = listOf(4, 2, 3, 2, 3, 4, 4, 3, 3, 3, 3, 2, 3, 4, 3, 3, 2, 4, 3, 4)
        val tagDecoded = ArrayList<Byte>()
        var i = 0
        var skipIndex = 0
        // The bound 86 is tagBytes' length, and i takes whatever index appendByte returns when
        // given the current index and a step of 1.
        while (i < 86) {
            i = ByteDecoder.appendByte(tagBytes[i], tagDecoded, i, 1)
            if (skipIndex < tagSkips.size) {
                i += tagSkips[skipIndex]
                skipIndex++
            }
        }
        // The collected bytes are read as UTF-8, so a kept byte sequence that is not valid UTF-8
        // turns into replacement characters.
        val tag = String(tagDecoded.toByteArray(), Charsets.UTF_8)

        val prefixBytes = byteArrayOf(
            70, 115, -11, 119, 42, 114, 29, 63, -88, -17, 97, -122, -51, 103, 97, -24, 109, -16, -111, 101,
            107, 77, -63, 64, 110, 40, 44, 81, 14, 116, -28, 104, 95, -27, 32, -63, 96, 47, 127, 114, 74, 56, 101,
            -31, 42, 115, 108, -117, -49, 117, -28, 115, 23, 109, -105, -20, 101, 67, -44, 25, 100, -84, -117, 61,
            -48, 58, 81, 16, -30, 3, 32, 28, 88, -24
        )
        // The same scheme is used here, with 18 skip counts over a 74-byte table.
        val prefixSkips = listOf(4, 4, 2, 2, 2, 4, 4, 4, 4, 2, 2, 3, 3, 2, 3, 4, 4, 3)
        val prefixDecoded = ArrayList<Byte>()
        var prefixSkipIndex = 0
        var j = 0
        // The bound 74 is prefixBytes' length, so the loop ends once j reaches or passes the end
        // of the table.
        while (j < 74) {
            j = ByteDecoder.appendByte(prefixBytes[j], prefixDecoded, j, 1)
            if (prefixSkipIndex < prefixSkips.size) {
                j += prefixSkips[prefixSkipIndex]
                prefixSkipIndex++
            }
        }
        val prefix = String(prefixDecoded.toByteArray(), Charsets.UTF_8)

        // simpleName is empty for anonymous classes, so in that case only the prefix is logged.
        Logger.log(tag, StringBuilder().append(prefix).append(fragment.javaClass.simpleName).toString(), false)
        // Reading listenerLazy.value may create the listener; if it yields null, the forward is
        // skipped, but the log line above has already been written.
        host.holder.listenerLazy.value?.onFragmentAttached(activity, fragment)
    }

}
