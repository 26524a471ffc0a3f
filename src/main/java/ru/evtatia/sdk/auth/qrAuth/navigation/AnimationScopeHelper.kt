package ru.evtatia.sdk.auth.qrAuth.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavBackStackEntry
import kotlin.jvm.internal.Intrinsics

internal object AnimationScopeHelper {
    /** Checks that the scope and the entry are not null and returns the number as an Int. */
    fun resolveIntValue(
        number: Number,
        scope: AnimatedContentScope,
        scopeName: String,
        entry: NavBackStackEntry,
        entryName: String,
    ): Int {
        // The number is converted before the null checks, so toInt runs even if a check then
        // throws.
        val value = number.toInt()
        // Each check throws with its given name when the argument is null.
        Intrinsics.checkNotNullParameter(scope, scopeName)
        Intrinsics.checkNotNullParameter(entry, entryName)
        return value
    }
}
