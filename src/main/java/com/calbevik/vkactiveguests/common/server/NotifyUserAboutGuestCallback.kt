package com.calbevik.vkactiveguests.common.server

import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * guests.add has no result anyone waits for; only a failed call is recorded.
 */
class NotifyUserAboutGuestCallback : Callback<String> {

    override fun onResponse(call: Call<String>, response: Response<String>) {
        // An HTTP error status arrives here, not in onFailure, so it is recorded with its code,
        // e.g. "guests.add: HTTP 500".
        if (!response.isSuccessful) firebaseCrashlytics.recordException(Exception("guests.add: HTTP ${response.code()}"))
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        firebaseCrashlytics.recordException(t)
    }
}
