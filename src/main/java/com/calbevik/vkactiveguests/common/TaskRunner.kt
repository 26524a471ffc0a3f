package com.calbevik.vkactiveguests.common

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class TaskRunner {

    /**
     * A single worker thread runs submitted callables one at a time, in submission order.
     */
    private val executor: Executor = Executors.newSingleThreadExecutor()
    private val handler = Handler(Looper.getMainLooper())

    interface Callback<T> {
        fun onComplete(result: Any)
    }

    // Runs the callable on a background thread and delivers its result on the main thread.
    fun <T> executeAsync(callable: Callable<T>, callback: Callback<Boolean>) {
        executor.execute {
            val result = callable.call()
            handler.post {
                // A null result throws here on the main thread, so the callback is not called.
                callback.onComplete(result!!)
            }
        }
    }
}
