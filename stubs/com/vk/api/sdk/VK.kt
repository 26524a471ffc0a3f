// Stand-in for VK SDK (com.vk:android-sdk-core): runs API commands off the main thread and holds the saved token; not the real SDK.
package com.vk.api.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.vk.api.sdk.internal.ApiCommand
import com.vk.dto.common.id.UserId
import java.util.concurrent.Executors

object VK {
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "vk-api").apply { isDaemon = true } }
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @Volatile private var apiManager = VKApiManager(VKApiConfig())
    @Volatile private var accessToken: String? = null
    @Volatile private var userId: UserId? = null

    /** Gives the API manager a context, needed to read content:// files for uploads. */
    @JvmStatic
    fun initialize(context: Context) {
        apiManager = VKApiManager(VKApiConfig(context.applicationContext, apiManager.config.version, apiManager.config.baseUrl))
    }

    /** Keeps the token (sent as access_token when a call has none) and the user id for getUserId(). */
    @JvmStatic
    fun saveAccessToken(context: Context, userId: UserId, accessToken: String, secret: String?) {
        // Held only in memory here, so a restart loses it; the real SDK persists the token.
        this.userId = userId
        this.accessToken = accessToken
    }

    @JvmStatic
    fun isLoggedIn(): Boolean = accessToken != null

    /** The saved user's id, or id 0 when none is saved. */
    @JvmStatic
    fun getUserId(): UserId = userId ?: UserId(0)

    @JvmStatic
    fun logout() {
        accessToken = null
        userId = null
    }

    @JvmStatic
    fun getApiManager(): VKApiManager = apiManager

    internal fun savedAccessToken(): String? = accessToken

    /** Runs the command on a background thread; the result or error reaches the callback on the main thread. */
    @JvmStatic
    @JvmOverloads
    fun <T> execute(request: ApiCommand<T>, callback: VKApiCallback<T>? = null) {
        val manager = apiManager
        executor.execute {
            try {
                val result = request.execute(manager)
                mainHandler.post { callback?.success(result) }
            } catch (ex: Exception) {
                mainHandler.post { callback?.fail(ex) }
            }
        }
    }
}
