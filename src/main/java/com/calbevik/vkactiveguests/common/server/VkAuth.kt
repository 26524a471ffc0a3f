package com.calbevik.vkactiveguests.common.server

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.interfaces.IRetrofitCallback
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

/**
 * VK ID's OAuth 2.1 token endpoint: the auth code from OneTap (with the PKCE verifier) is exchanged
 * for tokens, and a stored refresh token for new ones. The JSON answer goes to the callback as it
 * is, an error answer too; a failed call gives a null response.
 */
class VkAuth : ViewModel() {

    internal interface VkAuthApi {
        @FormUrlEncoded
        @POST("oauth2/auth")
        fun authorizationCode(@Field("grant_type") grant_type: String,
                              @Field("code_verifier") code_verifier: String,
                              @Field("redirect_uri") redirect_uri: String,
                              @Field("code") code: String,
                              @Field("client_id") client_id: String,
                              @Field("device_id") device_id: String,
                              @Field("state") state: String): Call<String>

        @FormUrlEncoded
        @POST("oauth2/auth")
        fun refreshToken(@Field("grant_type") grant_type: String,
                         @Field("refresh_token") refresh_token: String,
                         @Field("client_id") client_id: String,
                         @Field("device_id") device_id: String,
                         @Field("state") state: String): Call<String>
    }

    /**
     * The system property "vkauth.url" overrides the host. Retrofit rejects a base URL without the
     * trailing "/", and "oauth2/auth" resolves against it.
     */
    private val baseUrl = System.getProperty("vkauth.url", "https://id.vk.com/")

    private val clientSetup = OkHttpClient.Builder()
        .connectTimeout(1, TimeUnit.MINUTES)
        .writeTimeout(1, TimeUnit.MINUTES)
        .readTimeout(1, TimeUnit.MINUTES)
        .build()

    private val retrofit = Retrofit.Builder()
        .addConverterFactory(ScalarsConverterFactory.create())
        .baseUrl(baseUrl).client(clientSetup)
        .callbackExecutor(Executor { Handler(Looper.getMainLooper()).post(it) })
        .build()

    private val retrofitService: VkAuthApi by lazy { retrofit.create(VkAuthApi::class.java) }

    /**
     * This is read from the resources on each use and sent as text, because it is a form field.
     */
    private val clientId get() = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId).toString()

    fun getAuthData(callBack: IRetrofitCallback) {
        try {
            val authCodeData = mainActivity.authCodeDataInfo!!
            send(retrofitService.authorizationCode("authorization_code", mainActivity.authCodeVerifier,
                "vk$clientId://vk.com/blank.html", authCodeData.code, clientId, authCodeData.deviceId,
                mainActivity.authState), callBack)
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            // A missing authCodeDataInfo throws here. A null call together with a null response
            // means the request was never built.
            callBack.execute(null, null)
        }
    }

    fun refreshAccessToken(callBack: IRetrofitCallback) {
        try {
            val oAuthInfo = mainActivity.vkOAuthInfo!!
            send(retrofitService.refreshToken("refresh_token", oAuthInfo.refresh_token, clientId,
                oAuthInfo.deviceId, oAuthInfo.authState), callBack)
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            callBack.execute(null, null)
        }
    }

    private fun send(call: Call<String>, callBack: IRetrofitCallback) {
        // enqueue does not block. Once the ViewModel is cleared, the launch body no longer runs,
        // so nothing is sent.
        viewModelScope.launch {
            call.enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    // An error status keeps its JSON ({"error": ...}) as the body, so callers can
                    // tell a refused code or token from a failed call.
                    val errorBody = if (response.isSuccessful) null else response.errorBody()?.string()
                    // The wrapped error JSON arrives as a 200 success, so callers must look for
                    // "error" in the body. The error body can be read only once.
                    callBack.execute(call, if (errorBody == null) response else Response.success(errorBody))
                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                    firebaseCrashlytics.recordException(t)
                    // A non-null call with a null response means the request was sent but failed.
                    callBack.execute(call, null)
                }
            })
        }
    }
}
