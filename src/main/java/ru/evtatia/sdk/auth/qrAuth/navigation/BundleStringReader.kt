package ru.evtatia.sdk.auth.qrAuth.navigation

import android.os.Bundle
import kotlin.jvm.internal.Intrinsics

internal object BundleStringReader {
    /** Checks the bundle and the value by their names, then reads the string stored under the key. */
    fun readBundleString(bundle: Bundle, bundleName: String, value: String, valueName: String, key: String): String? {
        Intrinsics.checkNotNullParameter(bundle, bundleName)
        Intrinsics.checkNotNullParameter(value, valueName)
        // Returns null when the key is absent or not a string; both name checks run first.
        return bundle.getString(key)
    }
}
