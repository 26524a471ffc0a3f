package com.calbevik.vkactiveguests.common.server

import android.os.Handler
import android.os.Looper
import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.interfaces.IRetrofitCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Hands the answer of server.getAppVersion to the caller as it is, on the main thread,
 * because the callers update views. A failed call gives a null response.
 */
class AppVersionCallback(private val callBack: IRetrofitCallback) : Callback<String> {

    override fun onResponse(call: Call<String>, response: Response<String>) {
        // Non-2xx responses are passed on too, so the callback must check them itself.
        Handler(Looper.getMainLooper()).post { callBack.execute(call, response) }
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        firebaseCrashlytics.recordException(t)
        // A null response is how the callback learns that the call failed.
        Handler(Looper.getMainLooper()).post { callBack.execute(call, null) }
    }
}
