package com.calbevik.vkactiveguests.common.server

import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * server.statShowInter has no result anyone waits for; only a failed call is recorded.
 */
class StatShowInterCallback : Callback<String> {

    /**
     * An HTTP error status arrives here, not in onFailure, so it is recorded with its code, e.g.
     * "server.statShowInter: HTTP 500".
     */
    override fun onResponse(call: Call<String>, response: Response<String>) {
        if (!response.isSuccessful) firebaseCrashlytics.recordException(Exception("server.statShowInter: HTTP ${response.code()}"))
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        firebaseCrashlytics.recordException(t)
    }
}
