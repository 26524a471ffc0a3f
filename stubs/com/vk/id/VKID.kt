// Stand-in for VK ID (com.vk.id:vkid 2.x): a plain sign-in that issues an auth code for the VK user named by the
// system property "vkid.user" (default "1"), or cancels when "vkid.cancel" is "true"; not the real SDK.
package com.vk.id

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.vk.id.auth.AuthCodeData
import com.vk.id.auth.VKIDAuthCallback
import com.vk.id.auth.VKIDAuthParams
import com.vk.id.logout.VKIDLogoutCallback

class VKID private constructor() {
    companion object {
        val instance: VKID by lazy { VKID() }

        fun init(context: Context) {
            instance.context = context.applicationContext
        }
    }

    private var context: Context? = null
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** Stays null in the code flow: the app exchanges the auth code for its token itself. */
    var accessToken: AccessToken? = null
        private set

    fun authorize(lifecycleOwner: LifecycleOwner, authCallback: VKIDAuthCallback, params: VKIDAuthParams = VKIDAuthParams {}) {
        mainHandler.post {
            if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) return@post
            signIn(params.state, { data, done -> authCallback.onAuthCode(data, done) }, authCallback::onFail)
        }
    }

    fun logout(callback: VKIDLogoutCallback, lifecycleOwner: LifecycleOwner? = null) {
        // Success is reported even when no one is signed in; VK ID itself fails then with
        // NotAuthenticated.
        accessToken = null
        callback.onSuccess()
    }

    /** Calls onAuthCode with code "code-<user>-<state>", or onFail when cancelled or the user id is not a number. */
    internal fun signIn(state: String?, onAuthCode: (AuthCodeData, Boolean) -> Unit, onFail: (VKIDAuthFail) -> Unit) {
        val user = System.getProperty("vkid.user", "1")!!
        when {
            System.getProperty("vkid.cancel") == "true" -> onFail(VKIDAuthFail.Canceled("Sign-in cancelled"))
            user.toLongOrNull() == null -> onFail(VKIDAuthFail.FailedApiCall("Bad VK user id: $user"))
            else -> onAuthCode(AuthCodeData(code = "code-$user-${state.orEmpty()}", deviceId = "stand-in"), true)
        }
    }
}
