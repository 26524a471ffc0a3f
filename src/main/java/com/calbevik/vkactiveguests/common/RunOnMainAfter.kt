package com.calbevik.vkactiveguests.common

import kotlinx.coroutines.delay

/**
 * Runs runnable in the caller's context after the pause; it does not switch to the main thread
 * itself.
 */
suspend fun runOnMainAfter(interval: Long, runnable: () -> Unit) {
    delay(interval)
    runnable()
}
