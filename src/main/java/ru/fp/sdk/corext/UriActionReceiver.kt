/*
 * A broadcast receiver that passes the scheme-specific part of an intent's data URI to the
 * callback. This happens only when the intent's action equals a string rebuilt from a byte table
 * on each receive. Intents that lack an action, a data URI or a scheme-specific part are ignored
 * before any rebuilding is done.
 */
package ru.fp.sdk.corext

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class UriActionReceiver(
    private val callback: SchemePartCallback
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action ?: return
        val uri = intent.data ?: return
        val schemeSpecificPart = uri.schemeSpecificPart ?: return
        // The expected action is rebuilt from its byte table, skipping the listed number of filler bytes after each kept one.
        val actionBytes = byteArrayOf(
            97, -22, -116, 28, 110, 46, 80, 111, 44, 100, -126, -3, 0, 114, -70, 56, 111, -88,
            23, 105, -48, -124, -37, 100, -51, -58, 18, 46, -48, -3, -88, 105, -43, -118, 110, 11,
            -1, 116, -71, 20, -15, 101, -115, -11, 63, 110, -74, -21, 68, -28, 116, -104, 59, 126,
            46, 103, 74, 94, 97, 40, 81, -21, 99, 38, -21, -32, 116, -93, -50, 105, -30, 42, -74,
            111, -124, -117, 110, 77, -9, -90, 46, 47, 75, 106, 80, -68, 109, -1, -108, 65, 75, 59,
            1, 45, 67, 5, 53, 75, 60, 31, 103, 65, -120, 105, 30, 71, 33, -88, 69, 55, 100, -55, 95,
            15, -53, -128, 82, 16, -26, 33, 78, 69, -86, 48, 91, 77, 116, 64, -80, 79, -49, -117,
            74, 91, 86, -73, -2, 2, 69, 87, 7, 114, 68, 18, 54, -29, -47
        )
        // There are 37 skip counts; after they are used up, the index moves only by what
        // appendByte returns.
        val actionSkips = listOf(
            3, 4, 3, 2, 2, 3, 3, 3, 2, 2, 3, 3, 4, 3, 3, 3, 3, 2, 3, 2, 3, 3, 4, 4, 2, 3, 3, 2, 3, 3, 4, 3, 3, 4,
            3, 3, 4
        )
        val actionDecoded = ArrayList<Byte>()
        var i = 0
        var skipIndex = 0
        // The bound 147 is actionBytes' length.
        while (i < 147) {
            i = ByteDecoder.appendByte(actionBytes[i], actionDecoded, i, 1)
            if (skipIndex < actionSkips.size) {
                i += actionSkips[skipIndex]
                skipIndex++
            }
        }
        // The comparison is exact and case-sensitive, so any other action returns without calling
        // back.
        if (action != String(actionDecoded.toByteArray(), Charsets.UTF_8)) return
        // Only the scheme-specific part is passed on; the scheme and any fragment of the URI are
        // not included.
        callback(schemeSpecificPart)
    }

}
