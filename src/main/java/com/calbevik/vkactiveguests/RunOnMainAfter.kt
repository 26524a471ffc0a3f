/*
 * Suspends for interval milliseconds, then runs runnable on whichever dispatcher the calling
 * coroutine uses.
 */
package com.calbevik.vkactiveguests

import kotlinx.coroutines.delay

suspend fun runOnMainAfter(interval: Long, runnable: () -> Unit) {
    delay(interval)
    runnable()
}
