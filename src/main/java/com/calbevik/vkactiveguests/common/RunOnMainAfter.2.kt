/*
 * Runs runnable on the main dispatcher after interval milliseconds, in a new scope that is never
 * kept or cancelled.
 */
package com.calbevik.vkactiveguests.common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun runOnMainAfter(interval:Long, runnable: () -> Unit) {
    CoroutineScope(Dispatchers.Main).launch {
        delay(interval);
        runnable();
    }
}
