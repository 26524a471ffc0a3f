/*
 * Suspends for interval milliseconds via delay, then runs runnable in the caller's context.
 */
package com.calbevik.vkactiveguests.profile

import kotlinx.coroutines.delay

suspend fun runOnMainAfter(interval: Long, runnable: () -> Unit) {
    delay(interval)
    runnable()
}
