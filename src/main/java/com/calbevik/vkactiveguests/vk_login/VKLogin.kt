/*
 * Drives the login screen. Each time a view is created, it fetches a remote tester configuration
 * once and then decides what to do. It either restores a saved VK OAuth record and refreshes its
 * token, or starts a VK ID login, which may be a direct authorization or the one-tap button. The
 * successful paths end in loginUtils.getUserInfo() once appUserInfo holds an id and access token.
 * State is shared through companion objects, and login() and showInputDialog() read
 * testerEnabledInfo.platformTesterInfo with !!. For that reason checkForPlayTesterEnabled falls
 * back to PlatformTesterInfo.defaultValue() when the configuration is missing. Token responses are
 * enriched with auth code data, given an absolute expiry, parsed into mainActivity.vkOAuthInfo and
 * persisted as JSON through cso, which checkForLoggedIn reads on the next start.
 */
package com.calbevik.vkactiveguests.vk_login

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.calbevik.vkactiveguests.Application.Companion.cso
import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.Application.Companion.gson
import com.calbevik.vkactiveguests.PrepareActivity.Companion.appUserInfo
import com.calbevik.vkactiveguests.PrepareActivity.Companion.appVersion
import com.calbevik.vkactiveguests.PrepareActivity.Companion.authScopes
import com.calbevik.vkactiveguests.PrepareActivity.Companion.loginUtils
import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.PrepareActivity.Companion.testerEnabledInfo
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.databinding.AuthLoginFrgBinding
import com.calbevik.vkactiveguests.interfaces.IBooleanCallback
import com.calbevik.vkactiveguests.interfaces.IRetrofitCallback
import com.calbevik.vkactiveguests.model.PlatformTesterInfo
import com.calbevik.vkactiveguests.model.VkOAuthInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.vk.api.sdk.auth.VKAccessToken
import com.vk.api.sdk.auth.VKAuthCallback
import com.vk.api.sdk.exceptions.VKAuthException
import com.vk.id.AccessToken
import com.vk.id.VKID
import com.vk.id.VKIDAuthFail
import com.vk.id.auth.AuthCodeData
import com.vk.id.auth.VKIDAuthCallback
import com.vk.id.auth.VKIDAuthParams
import com.vk.id.auth.VKIDAuthUiParams
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response

class VKLogin : Fragment() {
    /**
     * The !! means binding may only be read after onCreateView has set _binding; reading it
     * earlier throws NullPointerException.
     */
    val binding get() = _binding!!
    private var _binding: AuthLoginFrgBinding? = null
    /**
     * Makes checkForPlayTesterEnabled run once per created view rather than on every resume;
     * onCreateView resets it, so a recreated view runs the check again.
     */
    private var checkForPlayTesterEnabledDone = false
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        try {
            super.onCreate(savedInstanceState)
            _binding = AuthLoginFrgBinding.inflate(inflater)
            checkForPlayTesterEnabledDone = false
            // All login controls start hidden; the tester check or login() reveals only the ones
            // that apply, and the progress bar stays hidden until a request is under way.
            binding.playTesterLogin.visibility = View.INVISIBLE
            binding.oneTapLogin.visibility = View.INVISIBLE
            binding.progressBar.visibility = View.INVISIBLE
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        if (!checkForPlayTesterEnabledDone) {
            checkForPlayTesterEnabledDone = true
            // The result arrives asynchronously, and the check itself calls checkForLoggedIn, so
            // the whole login decision starts from here.
            checkForPlayTesterEnabled()
        }
    }

    /**
     * Fetches the tester configuration and stores it in testerEnabledInfo.platformTesterInfo
     * before any login decision, because later code dereferences it with !!.
     */
    private fun checkForPlayTesterEnabled() {
        mainActivity.dal.gsm.playTesterEnabled(object: IRetrofitCallback {
            override fun execute(call: Call<String>?, response: Response<String>?) {
                try {
                    var error = false
                    // A missing response or body skips parsing entirely: the default tester info
                    // is stored and control goes straight to checkForLoggedIn.
                    if (response == null || response.body() == null) {
                        firebaseCrashlytics.recordException(Exception("Ошибка данных. Пожалуйста, перезапустите приложение\n(Play tester)"))
                        testerEnabledInfo.platformTesterInfo = PlatformTesterInfo.defaultValue()
                        error = true
                    }
                    if (!error) {
                        val jsonData = response!!.body()
                        val jsonResponse = JSONObject(jsonData).optJSONObject("response")
                        // The payload must sit under "response". Without it the default is stored,
                        // but the tester condition below still runs against that default.
                        if (jsonResponse == null) {
                            firebaseCrashlytics.recordException(Exception("Ошибка данных. Пожалуйста, перезапустите приложение\n(Play tester)"))
                            testerEnabledInfo.platformTesterInfo = PlatformTesterInfo.defaultValue()
                            error = true
                        }
                        if (!error) {
                            val type = object : TypeToken<PlatformTesterInfo>() {}.type
                            // The tester settings are kept per platform. One key is read by
                            // default and replaced by the other when the platform check in
                            // appMethods is true.
                            var params: JSONObject? = jsonResponse?.optJSONObject("samsung")
                            if (mainActivity.appMethods.isHuawei()) {
                                params = jsonResponse?.optJSONObject("huawei")
                            }
                            // If the chosen object is absent, platformTesterInfo keeps whatever it
                            // held before. When that is null, the !! in the next condition throws
                            // and the catch block supplies the default.
                            if (params != null) {
                                testerEnabledInfo.platformTesterInfo = Gson().fromJson(params.toString(), type)
                            }
                        }
                        // Tester mode needs playTesterEnabled == 1 and an exact string match of
                        // the version; for example, a configured "12" matches only when
                        // appVersion.toString() is "12". It preloads appUserInfo with the tester
                        // id and token so that a correct password can go straight to getUserInfo.
                        if (testerEnabledInfo.platformTesterInfo!!.playTesterEnabled == 1 && testerEnabledInfo.platformTesterInfo!!.appVersion == appVersion.toString()) {
                            appUserInfo.id = testerEnabledInfo.platformTesterInfo!!.testerId
                            appUserInfo.accessToken = testerEnabledInfo.platformTesterInfo!!.accessToken
                            binding.playTesterLogin.visibility = View.VISIBLE
                            binding.oneTapLogin.visibility = View.VISIBLE
                            binding.txtTitle.visibility = View.VISIBLE
                            binding.imgLogo.visibility = View.VISIBLE
                            binding.progressBar.visibility = View.INVISIBLE
                            binding.playTesterLogin.setOnClickListener {
                                showInputDialog()
                            }
                        }
                    }
                    // Runs on every path that does not throw, whether or not tester mode was
                    // enabled.
                    checkForLoggedIn()
                } catch (e: Exception) {
                    firebaseCrashlytics.recordException(e)
                    // Recovery makes sure later !! reads of platformTesterInfo see at least the
                    // default, then continues the normal login check; a second failure is only
                    // recorded.
                    try {
                        if (testerEnabledInfo.platformTesterInfo == null) {
                            testerEnabledInfo.platformTesterInfo = PlatformTesterInfo.defaultValue()
                        }
                        checkForLoggedIn()
                    } catch (ex: Exception) {
                        firebaseCrashlytics.recordException(ex)
                    }
                }
            }
        })
    }

    /**
     * Chooses between a fresh login and a token refresh. A blank stored string means no saved
     * OAuth record, so login() runs. Otherwise the saved JSON becomes mainActivity.vkOAuthInfo,
     * which refreshAccessToken reads with !!.
     */
    private fun checkForLoggedIn() {
        val co = cso.getVkOAuthInfo()
        if (co.isBlank()) {
            login()
        } else {
            val type = object : TypeToken<VkOAuthInfo>() {}.type
            mainActivity.vkOAuthInfo = gson.fromJson<VkOAuthInfo>(co, type)
            // Only a parsed record leads to a refresh; if Gson yields null, nothing further
            // happens here.
            if (mainActivity.vkOAuthInfo != null) {
                binding.progressBar.visibility = View.VISIBLE
                binding.playTesterLogin.visibility = View.INVISIBLE
                binding.oneTapLogin.visibility = View.INVISIBLE
                refreshAccessToken()
            }
        }
    }

    /**
     * The tester button wires this dialog up only when tester mode is active, so
     * platformTesterInfo is set by the time it opens.
     */
    fun showInputDialog() {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_tester_password, null)
        val editText = dialogView.findViewById<EditText>(R.id.txtPassword)
        val cancelButton = dialogView.findViewById<Button>(R.id.btnCancel)
        val okButton = dialogView.findViewById<Button>(R.id.btnOk)
        val dialog = AlertDialog.Builder(context)
            .setView(dialogView)
            .create()
        cancelButton.setOnClickListener {
            dialog.hide()
        }
        okButton.setOnClickListener {
            val passwordText = editText.text.toString()
            // The entered text must equal the configured secret exactly, with no trimming. On a
            // match, appUserInfo already holds the tester id and token, so getUserInfo proceeds
            // without any VK login, and vkOAuthInfo receives an empty record.
            if (passwordText == testerEnabledInfo.platformTesterInfo!!.secret) {
                binding.playTesterLogin.visibility = View.INVISIBLE
                binding.oneTapLogin.visibility = View.INVISIBLE
                dialog.hide()
                dialog.dismiss()
                binding.playTesterLogin.visibility = View.INVISIBLE
                binding.progressBar.visibility = View.VISIBLE
                loginUtils.getUserInfo()
                mainActivity.vkOAuthInfo = VkOAuthInfo()
            } else {
                mainActivity.appMethods.showToast("Sorry! The password is incorrect.")
            }
        }
        // A transparent window background lets only the inflated layout's own background show.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        object : VKAuthCallback {
            override fun onLogin(token: VKAccessToken) {
                val accessToken = token.accessToken
                val userId = token.userId
                // Пользователь успешно авторизовался

            }

            override fun onLoginFailed(authException: VKAuthException) {
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Public entry point, also re-entered from vkAuthCallback.onFail when the user chooses to
     * retry after cancelling.
     */
    fun login() {
        try {
            // Runs before mainActivity.authState and authCodeChallenge are read into the auth
            // parameters below.
            mainActivity.appMethods.initDigest()
            // Direct authorization runs only when this is not the first login and tester mode is
            // off for this version. On a first launch, firstTimeLogin() is true, so the one-tap
            // branch runs and clears the flag. A later launch without tester mode goes straight to
            // VKID.authorize. Short-circuiting means platformTesterInfo is not dereferenced in
            // this condition on a first login.
            if (!cso.firstTimeLogin() && (testerEnabledInfo.platformTesterInfo!!.playTesterEnabled != 1 || testerEnabledInfo.platformTesterInfo!!.appVersion != appVersion.toString())) {
                binding.progressBar.visibility = View.VISIBLE
                // Results come back through vkAuthCallback, not through the one-tap callbacks set
                // up in the other branch.
                VKID.instance.authorize(
                    mainActivity,
                    vkAuthCallback,
                    VKIDAuthParams {
                        state = mainActivity.authState
                        codeChallenge = mainActivity.authCodeChallenge
                        scopes = authScopes
                    },
                )
            } else {
                // Cleared at once, so later calls take the one-tap branch only while tester mode
                // is active for this version.
                cso.setFirstTimeLogin(false)
                binding.oneTapLogin.visibility = View.VISIBLE
                binding.txtTitle.visibility = View.VISIBLE
                binding.imgLogo.visibility = View.VISIBLE
                binding.progressBar.visibility = View.INVISIBLE
                // The tester button appears beside the one-tap button only under the same
                // version-matched condition used in checkForPlayTesterEnabled.
                if (testerEnabledInfo.platformTesterInfo!!.playTesterEnabled == 1 && testerEnabledInfo.platformTesterInfo!!.appVersion == appVersion.toString()) {
                    binding.playTesterLogin.visibility = View.VISIBLE
                }
                // Uses the same state, challenge and scopes as the direct path, so both routes
                // authorize with the same values.
                binding.oneTapLogin.authParams =
                    VKIDAuthUiParams {
                        state = mainActivity.authState
                        codeChallenge = mainActivity.authCodeChallenge
                        scopes = authScopes
                    }
                binding.oneTapLogin.setCallbacks(
                    onAuth = { oAuth, token ->

                    },
                    onFail = { oAuth, fail ->
                        if (fail is VKIDAuthFail.Canceled) {
                            // Cancelling asks whether to log in. Accepting only hides the progress
                            // bar and leaves the one-tap button visible for another try; declining
                            // closes the app.
                            mainActivity.appMethods.showMessageDialogWithCallback(
                                "Мои Гости",
                                "Для полноценного функционирования необходимо войти в Вконтакте",
                                "Войти",
                                "Отменить",
                                object : IBooleanCallback {
                                    override fun execute(status: Boolean) {
                                        if (status) {
                                            binding.progressBar.visibility = View.INVISIBLE
                                        } else {
                                            mainActivity.closeApp()
                                        }
                                    }
                                }
                            )
                        } else {
                            // Any other failure shows an error dialog whose callback does nothing,
                            // so the screen stays as it is.
                            mainActivity.appMethods.showMessageDialogWithCallback("Мои Гости", "Произошла ошибка. Пожалуйста перезапустите приложение.",
                                "ОК",
                                null, object : IBooleanCallback {
                                    override fun execute(status: Boolean) {

                                    }

                                }
                            )

                        }
                    },
                    onAuthCode = { authCodeData: AuthCodeData, _ ->
                        binding.playTesterLogin.visibility = View.INVISIBLE
                        binding.oneTapLogin.visibility = View.INVISIBLE
                        binding.progressBar.visibility = View.VISIBLE

                        mainActivity.authCodeDataInfo = authCodeData
                        mainActivity.dal.vkAuth.getAuthData(object : IRetrofitCallback {
                            // Handles the auth-data response for the one-tap path. A null response
                            // or body, an "error" key, or a failed parse each end in an error
                            // dialog.
                            override fun execute(call: Call<String>?, response: Response<String>?) {
                                if (response != null && response.body() != null) {
                                    val jsonData = response.body()
                                    val json = JSONObject(jsonData)
                                    if (json.has("error")) {
                                        mainActivity.appMethods.showMessageDialogWithCallback("Мои Гости", "Произошла ошибка при входе в аккаунт. Пожалуйста перезапустите приложение и/ или повторите еще раз позже.",
                                            "ОК",
                                            null, object : IBooleanCallback {
                                                override fun execute(status: Boolean) {
                                                }
                                            }
                                        )
                                        // Returns before anything is stored, so a failed exchange
                                        // leaves appUserInfo and the saved record in cso
                                        // unchanged.
                                        return
                                    }
                                    // Adds to the response the code data stored on mainActivity
                                    // before the request, plus the code challenge and state, so
                                    // the saved record carries everything refreshAccessToken
                                    // copies forward.
                                    json.put("deviceId", mainActivity.authCodeDataInfo!!.deviceId)
                                    json.put("authCode", mainActivity.authCodeDataInfo!!.code)
                                    json.put("authCodeChallenge", mainActivity.authCodeChallenge)
                                    json.put("authState", mainActivity.authState)
                                    // expires_in is treated as a duration and stored as an
                                    // absolute second count. With currentTimeSeconds() = 1000 and
                                    // expires_in = 3600, the saved value is 4600. optInt gives 0
                                    // when the key is missing, so the expiry then equals the
                                    // current time.
                                    val expiresIn = json.optInt("expires_in")
                                    json.remove("expires_in")
                                    json.put("expires_in", mainActivity.appMethods.currentTimeSeconds() + expiresIn)
                                    val jsonString = json.toString()
                                    val type = object : TypeToken<VkOAuthInfo>() {}.type

                                    mainActivity.vkOAuthInfo = gson.fromJson<VkOAuthInfo>(jsonString, type)
                                    // A null result from Gson ends in the same error dialog as an
                                    // "error" response.
                                    if (mainActivity.vkOAuthInfo != null) {
                                        appUserInfo.accessToken = mainActivity.vkOAuthInfo!!.access_token
                                        appUserInfo.id = mainActivity.vkOAuthInfo!!.user_id.toString()
                                        // Persisting the enriched JSON lets checkForLoggedIn skip
                                        // login on the next start and refresh the token instead.
                                        cso.setVkOAuthInfo(jsonString)
                                        // Re-enables queries and restarts the queue timer.
                                        // queueProcessor is touched only after
                                        // queueProcessorInitialized() reports it ready.
                                        mainActivity.stopQuery = false
                                        if (mainActivity.queueProcessorInitialized()) {
                                            mainActivity.queueProcessor.startQueueProcessorTimer()
                                        }
                                        loginUtils.getUserInfo()
                                    } else {
                                        mainActivity.appMethods.showMessageDialogWithCallback("Мои Гости", "Произошла ошибка при входе в аккаунт. Пожалуйста перезапустите приложение и/ или повторите еще раз позже.",
                                            "ОК",
                                            null, object : IBooleanCallback {
                                                override fun execute(status: Boolean) {
                                                }
                                            }
                                        )
                                    }
                                } else {
                                    mainActivity.appMethods.showMessageDialogWithCallback("Мои Гости", "Произошла ошибка при входе в аккаунт. Пожалуйста перезапустите приложение.",
                                        "ОК",
                                        null, object : IBooleanCallback {
                                            override fun execute(status: Boolean) {
                                            }
                                        }
                                    )
                                }
                            }

                        })
                    },
                )
            }
        } catch (e: Exception) {
            mainActivity.appMethods.showEmailDialog("Ошибка данных. Пожалуйста, перезапустите приложение\n(Exception Play tester)")
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Callback for the direct VKID.authorize call in login().
     */
    private val vkAuthCallback = object : VKIDAuthCallback {
        // Access-token result: copies the token and user id straight into appUserInfo and loads
        // the user. Nothing is persisted through cso on this path.
        override fun onAuth(accessToken: AccessToken) {
            try {
                mainActivity.stopQuery = false
                appUserInfo.accessToken = accessToken.token
                appUserInfo.id = accessToken.userID.toString()
                loginUtils.getUserInfo()
            } catch (e: Exception) {
                firebaseCrashlytics.recordException(e)
            }
        }

        // Code result: follows the one-tap onAuthCode handling, but stores no code challenge and
        // leaves stopQuery and the queue timer unchanged.
        override fun onAuthCode(data: AuthCodeData, isCompletion: Boolean) {
            super.onAuthCode(data, isCompletion)
            // Stored before the request, because the response callback reads it back with !!.
            mainActivity.authCodeDataInfo = data
            mainActivity.dal.vkAuth.getAuthData(object : IRetrofitCallback {
                override fun execute(call: Call<String>?, response: Response<String>?) {
                    if (response != null && response.body() != null) {
                        val jsonData = response.body()
                        val json = JSONObject(jsonData)
                        if (json.has("error")) {
                            mainActivity.appMethods.showMessageDialogWithCallback("Мои Гости", "Произошла ошибка при входе в аккаунт. Пожалуйста перезапустите приложение и/ или повторите еще раз позже.",
                                "ОК",
                                null, object : IBooleanCallback {
                                    override fun execute(status: Boolean) {
                                    }
                                }
                            )
                            return
                        }
                        json.put("deviceId", mainActivity.authCodeDataInfo!!.deviceId)
                        json.put("authCode", mainActivity.authCodeDataInfo!!.code)
                        val expiresIn = json.optInt("expires_in")
                        json.remove("expires_in")
                        json.put("expires_in", mainActivity.appMethods.currentTimeSeconds() + expiresIn)
                        json.put("authState", mainActivity.authState)
                        val jsonString = json.toString()
                        val type = object : TypeToken<VkOAuthInfo>() {}.type

                        mainActivity.vkOAuthInfo = gson.fromJson<VkOAuthInfo>(jsonString, type)
                        // Here a null parse ends silently, with no dialog.
                        if (mainActivity.vkOAuthInfo != null) {
                            appUserInfo.accessToken = mainActivity.vkOAuthInfo!!.access_token
                            appUserInfo.id = mainActivity.vkOAuthInfo!!.user_id.toString()
                            cso.setVkOAuthInfo(jsonString)
                            loginUtils.getUserInfo()
                        }
                    } else {
                        mainActivity.appMethods.showMessageDialogWithCallback("Мои Гости", "Произошла ошибка при входе в аккаунт. Пожалуйста перезапустите приложение.",
                            "ОК",
                            null, object : IBooleanCallback {
                                override fun execute(status: Boolean) {
                                }
                            }
                        )

                    }
                }

            })
        }

        // Only cancellation gets a dialog: accepting calls login() again and repeats the whole
        // decision, while declining closes the app. Every other failure is only recorded to
        // Crashlytics.
        override fun onFail(fail: VKIDAuthFail) {
            try {
                when (fail) {
                    is VKIDAuthFail.Canceled -> {
                        // Пользователь отменил авторизацию
                        mainActivity.appMethods.showMessageDialogWithCallback(
                            "Мои Гости",
                            "Для полноценного функционирования необходимо войти в Вконтакте",
                            "Войти",
                            "Отменить",
                            object : IBooleanCallback {
                                override fun execute(status: Boolean) {
                                    if (status) {
                                        login()
                                    } else {
                                        mainActivity.closeApp()
                                    }
                                }
                            }
                        )
                    }

                    else -> {
                        firebaseCrashlytics.recordException(Exception("Error code 2. Unknown error"))
                    }
                }
            } catch (e: Exception) {
                firebaseCrashlytics.recordException(e)
            }
        }
    }

    /**
     * Exchanges the saved record for a fresh token. It relies on mainActivity.vkOAuthInfo having
     * been parsed by checkForLoggedIn.
     */
    private fun refreshAccessToken() {
        mainActivity.dal.vkAuth.refreshAccessToken(object: IRetrofitCallback {
            override fun execute(call: Call<String>?, response: Response<String>?) {
                if (response != null && response.body() != null) {
                    val jsonData = response.body()
                    val json = JSONObject(jsonData)
                    // A rejected refresh clears the saved record, so the next checkForLoggedIn
                    // sees a blank string, and then falls back to a fresh login().
                    if (json.has("error")) {
                        cso.setVkOAuthInfo("")
                        login()
                        return
                    }
                    // The new token response receives the device id, auth code, challenge and
                    // state from the previous record, so each refresh carries them on to the next.
                    json.put("deviceId", mainActivity.vkOAuthInfo!!.deviceId)
                    json.put("authCode", mainActivity.vkOAuthInfo!!.authCode)
                    json.put("authCodeChallenge", mainActivity.vkOAuthInfo!!.authCodeChallenge)
                    json.put("authState", mainActivity.vkOAuthInfo!!.authState)
                    val expiresIn = json.optInt("expires_in")
                    json.remove("expires_in")
                    json.put("expires_in", mainActivity.appMethods.currentTimeSeconds() + expiresIn)
                    val jsonString = json.toString()
                    val type = object : TypeToken<VkOAuthInfo>() {}.type
                    mainActivity.vkOAuthInfo = gson.fromJson<VkOAuthInfo>(jsonString, type)
                    if (mainActivity.vkOAuthInfo != null) {
                        mainActivity.stopQuery = false
                        appUserInfo.accessToken = mainActivity.vkOAuthInfo!!.access_token
                        appUserInfo.id = mainActivity.vkOAuthInfo!!.user_id.toString()
                        cso.setVkOAuthInfo(jsonString)
                        // getUserInfo is posted to the main thread's looper rather than called
                        // inline.
                        Handler(Looper.getMainLooper()).postDelayed({
                            loginUtils.getUserInfo()
                        }, 3)
                    }
                } else {
                    // With no response or body, the user only gets a restart message. The saved
                    // record is kept, so the next start tries the refresh again.
                    mainActivity.appMethods.showMessageDialogWithCallback("Мои Гости", "Произошла ошибка при входе в аккаунт. Пожалуйста перезапустите приложение.",
                        "ОК",
                        null, object : IBooleanCallback {
                            override fun execute(status: Boolean) {
                            }
                        }
                    )
                }
            }

        })
    }
}
