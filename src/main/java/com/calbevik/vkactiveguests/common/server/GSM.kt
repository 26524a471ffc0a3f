/*
 * Wraps the app's calls to its backend server in one ViewModel. Each public method reads the
 * signed-in user from appUserInfo, builds the request parameters and enqueues a Retrofit call
 * inside viewModelScope, and a dedicated callback object receives the response. Two Retrofit
 * instances return raw String bodies for the GSWApi and YooMethods interfaces. Some requests add a
 * sig, the md5 of an underscore-joined string made of a method name, the VK app id, ask, the user
 * id and request values. Results and failures come back through an IRetrofitCallback or
 * IJsonCallback argument, a MutableLiveData, mainObserver, or mainActivity.scheduleTask with an
 * AppTaskName, and most methods do nothing until appUserInfo.id is set.
 */
package com.calbevik.vkactiveguests.common.server

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.PrepareActivity.Companion.appStoreToken
import com.calbevik.vkactiveguests.PrepareActivity.Companion.appUserInfo
import com.calbevik.vkactiveguests.PrepareActivity.Companion.appVersion
import com.calbevik.vkactiveguests.PrepareActivity.Companion.ask
import com.calbevik.vkactiveguests.PrepareActivity.Companion.inappSkuList
import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainObserver
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.interfaces.GSWApi
import com.calbevik.vkactiveguests.interfaces.IJsonCallback
import com.calbevik.vkactiveguests.interfaces.IRetrofitCallback
import com.calbevik.vkactiveguests.interfaces.YooMethods
import com.calbevik.vkactiveguests.model.AppTaskInfo
import com.calbevik.vkactiveguests.model.Enums.AppTaskName
import com.calbevik.vkactiveguests.model.FollowerOrderInfo
import com.calbevik.vkactiveguests.model.LikeOrderInfo
import com.calbevik.vkactiveguests.model.MakeLikeOrderInfo
import com.calbevik.vkactiveguests.model.PurchasePackageInfo
import com.vk.api.sdk.auth.VKAccessToken
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Holds no per-user state of its own: every user value comes from the PrepareActivity companion
 * properties, so a method sends whatever those hold at the moment it runs. Callers must therefore
 * load appUserInfo (id, userSign, friendStatus and, for some calls, accessToken) before invoking
 * anything here.
 */
class GSM : ViewModel() {

    /**
     * The server root is taken from the JVM system property gsm.url when it is set, otherwise from
     * the built-in address. Retrofit rejects a base URL whose path does not end in a slash, so any
     * override must keep the trailing slash that the default has.
     */
    private val baseUrl = System.getProperty("gsm.url") ?: "https://m.server.example/api/"
    private val yooBaseUrl = System.getProperty("gsm.url") ?: "https://m.server.example/api/"

    /* Main Retrofit */
    private val clientSetup = OkHttpClient.Builder()
        .connectTimeout(1, TimeUnit.MINUTES)
        .writeTimeout(1, TimeUnit.MINUTES)
        .readTimeout(1, TimeUnit.MINUTES)
        .build()

    /**
     * The scalars converter makes each Call<String> deliver the response body as plain text, with
     * no object mapping in between. The client gives connect, write and read one minute each, so a
     * stalled request reaches its callback's failure path after at most about a minute per phase.
     */
    private val retrofit = Retrofit.Builder()
        .addConverterFactory(ScalarsConverterFactory.create())
        .baseUrl(baseUrl).client(clientSetup)
        .build()

    /**
     * Lazy, so the GSWApi proxy is created on the first request rather than when the ViewModel is
     * constructed.
     */
    private val retrofitService: GSWApi by lazy { retrofit.create(GSWApi::class.java) }
    /* Main Retrofit */

    /* Evtatia Retrofit */
    private val yooClientSetup = OkHttpClient.Builder()
        .connectTimeout(1, TimeUnit.MINUTES)
        .writeTimeout(1, TimeUnit.MINUTES)
        .readTimeout(1, TimeUnit.MINUTES)
        .build()

    /**
     * Second Retrofit instance for the YooMethods interface. It is built on the same baseUrl as
     * retrofit but uses its own OkHttpClient, which has the same one-minute timeouts.
     */
    private val yooRetrofit = Retrofit.Builder()
        .addConverterFactory(ScalarsConverterFactory.create())
        .baseUrl(baseUrl).client(yooClientSetup)
        .build()

    /**
     * Lazy like retrofitService, so the YooMethods proxy is built on the first signed payment or
     * subscription request.
     */
    private val yooRetrofitService: YooMethods by lazy { yooRetrofit.create(YooMethods::class.java) }
    /* Evtatia Retrofit */

    fun checkProTrialByEvtaTia(callBack: IRetrofitCallback) {
        try {
            // When there is no user id, the method returns before signing and callBack is never
            // invoked, so a caller waiting on it gets no answer at all.
            if (appUserInfo.id.isNullOrBlank()) return

            val apiMethodName = "users.evtaTiaSubscribed"
            // With app id 123 and user id 42 the signed text is
            // users.evtaTiaSubscribed_123_<ask>_42_android. Any change to the parts or their order
            // changes sig.
            val signStr =
                "${apiMethodName}_${mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)}_${ask}_${appUserInfo.id}_android"

            // Only the md5 digest is sent as sig. The string it was made from never leaves the
            // device.
            val sig = mainActivity.appMethods.md5(signStr)

            // enqueue runs the HTTP exchange asynchronously, and ProTrialCallback receives the
            // response together with callBack so that it can report the outcome.
            viewModelScope.launch {
                // The !! on userSign, friendStatus and id throws NullPointerException when any of
                // them is null, even though id has already passed the blank check.
                yooRetrofitService.evtaTiaSubscribed(
                    api_id = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    auth_key = appUserInfo.userSign!!,
                    friend_status = appUserInfo.friendStatus!!,
                    user_id = appUserInfo.id!!,
                    app_name = "android", sig = sig
                )
                    .enqueue(ProTrialCallback(callBack))
            }
        } catch (e: Exception) {
            // Exceptions are recorded to Crashlytics instead of being rethrown, so the UI keeps
            // running.
            firebaseCrashlytics.recordException(e)
            // execute(null, null) gives the caller a definite "no result" answer on this path,
            // instead of leaving it waiting.
            callBack.execute(null, null)
        }
    }

    /**
     * Sends the same signed request as checkProTrialByEvtaTia, with an identical signature string.
     * The only difference is that EvtaTiaSubscribedCallback writes the outcome to mutableLiveData
     * rather than to a callback interface.
     */
    fun evtaTiaSubscribed(mutableLiveData: MutableLiveData<AppTaskInfo>) {
        try {
            if (appUserInfo.id.isNullOrBlank()) return

            val apiMethodName = "users.evtaTiaSubscribed"
            val signStr =
                "${apiMethodName}_${mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)}_${ask}_${appUserInfo.id}_android"

            val sig = mainActivity.appMethods.md5(signStr)

            viewModelScope.launch {
                yooRetrofitService.evtaTiaSubscribed(
                    api_id = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    auth_key = appUserInfo.userSign!!,
                    friend_status = appUserInfo.friendStatus!!,
                    user_id = appUserInfo.id!!,
                    app_name = "android", sig = sig
                )
                    .enqueue(
                        EvtaTiaSubscribedCallback(mutableLiveData)
                    )
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            // Failure is still posted under the EvtaTiaSubscribedCompleted task name, with data
            // set to "error: " followed by the exception message. postValue also works when called
            // off the main thread.
            mutableLiveData.postValue(
                AppTaskInfo(
                    appTaskName = AppTaskName.EvtaTiaSubscribedCompleted,
                    data = "error: ${e.message}"
                )
            )
        }
    }

    /**
     * Needs no user data and has no id check, so it can run before login. Only the app id is sent,
     * and PlayTesterEnabledCallback passes the answer to callBack.
     */
    fun playTesterEnabled(callBack: IRetrofitCallback) {
        try {
            viewModelScope.launch {
                retrofitService.playTesterEnabled(
                    api_id = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString()
                )
                    .enqueue(PlayTesterEnabledCallback(callBack))
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            callBack.execute(null, null)
        }
    }

    /**
     * Fetches a JSON configuration straight through OkHttp instead of Retrofit. The address comes
     * from the adconfig.url system property or the built-in default, and the method requires a
     * non-blank user id even though no user data is sent.
     */
    fun getRestrictions(callBack: IJsonCallback) {
        try {
            if (appUserInfo.id.isNullOrBlank()) return

            // A fresh client is created for each call, using OkHttp's default timeouts rather than
            // the one-minute ones configured above.
            val httpClient = okhttp3.OkHttpClient()

            val request = okhttp3.Request.Builder()
                .url(System.getProperty("adconfig.url") ?: "https://ma.server.example/ad_config.json")
                .build()

            // A plain thread is needed because execute() blocks until the response arrives. As a
            // result, callBack runs on this background thread, not the main thread, and UI work
            // inside it must be posted back.
            Thread {
                try {
                    httpClient.newCall(request).execute().apply {
                        // The body can be read only once, so its text is kept in jsonObj. The body
                        // can also be null.
                        val jsonObj = this.body?.string()

                        // A non-2xx status or a missing body gives the caller execute(null).
                        if (!isSuccessful || jsonObj == null) {
                            callBack.execute(null)
                            return@Thread
                        }

                        org.json.JSONObject(jsonObj)
                        // When the text is not a JSON object, org.json throws JSONException, which
                        // is caught below. On that path, and on any network error, callBack is not
                        // called.
                        callBack.execute(org.json.JSONObject(jsonObj))

                    }
                } catch (e: Exception) {
                    // Errors on the worker thread are only printed, not sent to Crashlytics.
                    e.printStackTrace()
                }
            }.start()

        } catch (e: Exception) {
            // This outer catch only sees errors raised while building the request, before the
            // thread starts.
            firebaseCrashlytics.recordException(e)
            callBack.execute(null)
        }
    }

    /**
     * Reads the user's promotion notification setting. GetPromotionNotifyStateCallback handles the
     * reply, and a setup failure schedules GetPromotionNotifyStateDone with null data so waiting
     * code can continue.
     */
    fun getPromotionNotifyState() {
        try {
            if (appUserInfo.id.isNullOrBlank()) return

            viewModelScope.launch {
                retrofitService.getPromotionNotifyState(
                    api_id = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    viewer_id = appUserInfo.id!!,
                    auth_key = appUserInfo.userSign!!,
                    friend_status = appUserInfo.friendStatus!!
                )
                    .enqueue(GetPromotionNotifyStateCallback())
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            mainActivity.scheduleTask(AppTaskName.GetPromotionNotifyStateDone, null)
        }
    }

    /**
     * Sends state to the server unchanged as notifyPromotionVal. This method does no range check,
     * and a failure schedules SetPromotionNotifyStateDone with null data.
     */
    fun setPromotionNotifyState(state: Int) {
        try {
            if (appUserInfo.id.isNullOrBlank()) return

            viewModelScope.launch {
                retrofitService.setPromotionNotifyState(
                    api_id = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    viewer_id = appUserInfo.id!!,
                    auth_key = appUserInfo.userSign!!,
                    friend_status = appUserInfo.friendStatus!!,
                    notifyPromotionVal = state
                )
                    .enqueue(SetPromotionNotifyStateCallback())
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            mainActivity.scheduleTask(AppTaskName.SetPromotionNotifyStateDone, null)
        }
    }

    /** The full ids (prices) fill inappSkuList for General and Create; the static ones go to the Packages list. */
    fun getFullIapIds() = getIapIds(retrofitService::getFullIapIds) { inappSkuList = it }

    /**
     * The ids are posted on mainObserver as a GetPromStaticIapIds task. With LiveData, if several
     * values are posted before the observer runs, only the last one is delivered.
     */
    fun getStaticIapIds() = getIapIds(retrofitService::getStaticIapIds) {
        mainObserver.postValue(AppTaskInfo(AppTaskName.GetPromStaticIapIds, it))
    }

    /**
     * Shared body of getFullIapIds and getStaticIapIds. endpoint is a function reference called
     * positionally as app id, user id, userSign, friendStatus, then "android", and friendStatus is
     * the only nullable parameter, so no !! is applied to it. IapIdsCallback hands the parsed list
     * to onIds. On an exception, nothing reaches onIds.
     */
    private fun getIapIds(endpoint: (String, String, String, String?, String) -> Call<String>, onIds: (ArrayList<String>) -> Unit) {
        try {
            if (appUserInfo.id.isNullOrBlank()) return

            viewModelScope.launch {
                endpoint(
                    mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId).toString(),
                    appUserInfo.id!!,
                    appUserInfo.userSign!!,
                    appUserInfo.friendStatus,
                    "android"
                )
                    .enqueue(IapIdsCallback(onIds))
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * The blank-id check sits outside the try, unlike most methods here. userId is sent as user_id
     * next to the current user's viewer_id, and a failure is only logged, with no task scheduled.
     */
    fun notifyUserAboutGuest(userId: Long) {
        if (appUserInfo.id.isNullOrBlank()) return

        try {
            viewModelScope.launch {
                retrofitService.notifyUserAboutGuest(
                    api_id = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    viewer_id = appUserInfo.id!!,
                    auth_key = appUserInfo.userSign!!,
                    friend_status = appUserInfo.friendStatus!!,
                    user_id = userId
                )
                    .enqueue(NotifyUserAboutGuestCallback())
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * The id check comes before the try, so a missing id returns without calling callBack.
     * AppVersionCallback receives the server's answer for callBack.
     */
    fun getAppVersion(callBack: IRetrofitCallback) {
        if (appUserInfo.id.isNullOrBlank()) return

        try {
            viewModelScope.launch {
                retrofitService.getAppVersion(
                    api_id = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    viewer_id = appUserInfo.id!!,
                    auth_key = appUserInfo.userSign!!,
                    friend_status = appUserInfo.friendStatus!!
                )
                    .enqueue(AppVersionCallback(callBack))
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            callBack.execute(null, null)
        }
    }

    /**
     * Sends the VK login data: accessToken plus deviceId, authState and refresh_token from
     * mainActivity.vkOAuthInfo, and appStoreToken. vkOAuthInfo!! throws when that object has not
     * been set, and the exception then goes to Crashlytics and callBack.execute(null, null).
     */
    fun loginGuestsServer(callBack: IRetrofitCallback) {
        try {
            if (appUserInfo.id.isNullOrBlank()) return

            viewModelScope.launch {
                retrofitService.loginGuestsServer(
                    api_id = "VK_APP_ID",
                    viewer_id = appUserInfo.id!!,
                    auth_key = appUserInfo.userSign!!,
                    friend_status = appUserInfo.friendStatus!!,
                    access_token = appUserInfo.accessToken!!,
                    device_id = mainActivity.vkOAuthInfo!!.deviceId,
                    state = mainActivity.vkOAuthInfo!!.authState,
                    refresh_token = mainActivity.vkOAuthInfo!!.refresh_token,
                    app_store_token = appStoreToken
                )
                    .enqueue(LoginGuestsServerCallback(callBack))
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            callBack.execute(null, null)
        }
    }

    /**
     * Sends the user's identity and appStoreToken. UserInitCallback reports the reply to callBack,
     * and a failure here calls callBack.execute(null, null).
     */
    fun userInit(callBack: IRetrofitCallback) {
        try {
            if (appUserInfo.id.isNullOrBlank()) return

            viewModelScope.launch {
                retrofitService.userInit(
                    api_id = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    viewer_id = appUserInfo.id!!,
                    auth_key = appUserInfo.userSign!!,
                    friend_status = appUserInfo.friendStatus!!,
                    app_store_token = appStoreToken
                )
                    .enqueue(UserInitCallback(callBack))
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            callBack.execute(null, null)
        }
    }


    /**
     * Reports the installed appVersion for the current user. A failure schedules SetAppVersionDone
     * with null data.
     */
    fun setAppVersion() {
        try {
            if (appUserInfo.id.isNullOrBlank()) return

            viewModelScope.launch {
                retrofitService.setAppVersion(
                    api_id = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    viewer_id = appUserInfo.id!!,
                    auth_key = appUserInfo.userSign!!,
                    friend_status = appUserInfo.friendStatus!!,
                    app_version = appVersion
                )
                    .enqueue(SetAppVersionCallback())
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            mainActivity.scheduleTask(AppTaskName.SetAppVersionDone, null)
        }
    }

    /**
     * Switches the subscription state on the YooMethods server. The signature also covers
     * friendStatus and subToProValue, for example
     * users.setEvtatiaProSubscription_123_<ask>_42_<friendStatus>_1 for the value 1.
     */
    fun setEvtatiaProSubscription(
        mutableLiveData: MutableLiveData<AppTaskInfo>,
        subToProValue: Int
    ) {
        try {
            if (appUserInfo.id.isNullOrBlank()) return

            val signStr =
                "${"users.setEvtatiaProSubscription"}_${mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)}_${ask}_${appUserInfo.id}_${appUserInfo.friendStatus!!}_${subToProValue}"

            val sig = mainActivity.appMethods.md5(signStr)

            if (appUserInfo.id.isNullOrBlank()) return

            viewModelScope.launch {
                yooRetrofitService.setEvtatiaProSubscription(
                    appId = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    authKey = appUserInfo.userSign!!,
                    friendStatus = appUserInfo.friendStatus!!,
                    userId = appUserInfo.id!!,
                    subToProValue = subToProValue,
                    sig = sig
                )
                    .enqueue(SetEvtatiaProSubscriptionCallback(mutableLiveData, subToProValue))
            }
        } catch (e: Exception) {
            // On this path mutableLiveData receives nothing. Only the
            // SetEvtatiaProSubscriptionDone task is scheduled, with null data.
            firebaseCrashlytics.recordException(e)
            mainActivity.scheduleTask(AppTaskName.SetEvtatiaProSubscriptionDone, null)
        }
    }

    /**
     * Sends a payment request through YooMethods.createPayment. The signature covers rubles and
     * iapId, so it reads users.evtatiaConfirmationUrl_<appId>_<ask>_<id>_<rubles>_<iapId>.
     */
    fun evtatiaConfirmationUrl(
        purchasePackageInfo: PurchasePackageInfo
    ) {
        try {
            if (appUserInfo.id.isNullOrBlank()) return

            val signStr =
                "${"users.evtatiaConfirmationUrl"}_${mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)}_${ask}_${appUserInfo.id}_${purchasePackageInfo.rubles}_${purchasePackageInfo.iapId}"

            val sig = mainActivity.appMethods.md5(signStr)

            // Comma-separated list of geo ids
            var geos = ""
            // Joins geoIds with commas and no trailing comma: [1, 2, 3] gives "1,2,3", [7] gives
            // "7", and an empty list leaves geos as "".
            for (i in 0 until purchasePackageInfo.geoIds.size) {
                if (i == purchasePackageInfo.geoIds.size-1) geos += "${purchasePackageInfo.geoIds[i]}"
                else geos += "${purchasePackageInfo.geoIds[i]},"
            }

            if (appUserInfo.id.isNullOrBlank()) return

            viewModelScope.launch {
                // rubles is sent both as amount and as rubles, and yooToken fills transactionId,
                // receiptXml and payment_token. The current user is both userId and creatorId, and
                // the order is fixed as quantity 1, currency RUB, with capture true.
                yooRetrofitService.createPayment(
                    appId = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    authKey = appUserInfo.userSign!!,
                    friendStatus = appUserInfo.friendStatus!!,
                    userId = appUserInfo.id!!,

                    /* Parameters */
                    amount = purchasePackageInfo.rubles,
                    sku = purchasePackageInfo.iapId,
                    ageStart = purchasePackageInfo.age_start,
                    ageEnd = purchasePackageInfo.age_end,
                    creatorId = appUserInfo.id!!,
                    genderScope = purchasePackageInfo.genderScope,
                    geoIds = geos,
                    onBadVersion = "allowLessShowes",
                    prVerNum = purchasePackageInfo.prVerNum,
                    rubles = purchasePackageInfo.rubles,
                    showesBonus = purchasePackageInfo.showes_bonus,
                    showesTotal = purchasePackageInfo.showes_total,
                    showesUsual = purchasePackageInfo.showes_usual,
                    type = purchasePackageInfo.type,
                    appName = "android",
                    userAge = purchasePackageInfo.user_age,
                    userSex = purchasePackageInfo.user_sex,
                    transactionId = purchasePackageInfo.yooToken,
                    receiptXml = purchasePackageInfo.yooToken,
                    needShowLastName = purchasePackageInfo.needShowLastName,
                    needShowAge = purchasePackageInfo.needShowAge,
                    needShowSubscribe = purchasePackageInfo.needShowSubscribe,
                    huaweiVkAppId = "",
                    payment_description = purchasePackageInfo.yooProductDesr,
                    payment_token = purchasePackageInfo.yooToken,
                    amount_currency = "RUB",
                    return_url = purchasePackageInfo.yooReturnUrl,
                    customer_email = appUserInfo.userEmail,
                    customer_phone = "",
                    item_quantity = "1",
                    item_vat_code = "1",
                    capture = true,
                    purchase_service = "evtatia",
                    device_manufacturer = mainActivity.appMethods.getDeviceManufacturer(),
                    save_payment_method = purchasePackageInfo.save_payment_method,
                    app_version = appVersion,
                    yooIsTrial = purchasePackageInfo.yooIsTrial,
                    sig = sig
                )
                    .enqueue(EvtatiaConfirmationUrlCallback())
            }
        } catch (e: Exception) {
            // A failure schedules EvtatiaConfirmationUrlReady with null data, which is the same
            // task name used for the ready signal.
            firebaseCrashlytics.recordException(e)
            mainActivity.scheduleTask(AppTaskName.EvtatiaConfirmationUrlReady, null)
        }
    }

    /**
     * Sends the same package fields to GSWApi.addPromotion after a store purchase. The sig is
     * built on the method name server.addPromotionContinue, and the call takes purchaseToken
     * instead of yooToken.
     */
    fun addPromotionContinue(
        purchasePackageInfo: PurchasePackageInfo
    ) {
        try {
            if (appUserInfo.id.isNullOrBlank()) return

            val signStr =
                "${"server.addPromotionContinue"}_${mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)}_${ask}_${appUserInfo.id}_${purchasePackageInfo.rubles}_${purchasePackageInfo.iapId}"

            val sig = mainActivity.appMethods.md5(signStr)

            // Comma-separated list of geo ids
            var geos = ""
            // Same comma join as in evtatiaConfirmationUrl: [1, 2] becomes "1,2".
            for (i in 0 until purchasePackageInfo.geoIds.size) {
                if (i == purchasePackageInfo.geoIds.size-1) geos += "${purchasePackageInfo.geoIds[i]}"
                else geos += "${purchasePackageInfo.geoIds[i]},"
            }

            if (appUserInfo.id.isNullOrBlank()) return

            viewModelScope.launch {
                // Arguments are positional, so their order must match the parameter order of the
                // GSWApi.addPromotion declaration exactly. purchasePackageInfo.user_id leads the
                // parameters, appUserInfo.id fills the later slot, and purchaseToken is passed
                // twice in a row.
                retrofitService.addPromotion(
                    mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    appUserInfo.userSign!!,
                    appUserInfo.friendStatus!!,

                    /* Parameters */
                    purchasePackageInfo.user_id,
                    purchasePackageInfo.rubles,
                    purchasePackageInfo.iapId,
                    purchasePackageInfo.age_start,
                    purchasePackageInfo.age_end,
                    appUserInfo.id!!,
                    purchasePackageInfo.genderScope,
                    geos,
                    "allowLessShowes",
                    purchasePackageInfo.prVerNum,
                    purchasePackageInfo.rubles,
                    purchasePackageInfo.showes_bonus,
                    purchasePackageInfo.showes_total,
                    purchasePackageInfo.showes_usual,
                    purchasePackageInfo.type,
                    "android",
                    purchasePackageInfo.user_age,
                    purchasePackageInfo.user_sex,
                    purchasePackageInfo.purchaseToken,
                    purchasePackageInfo.purchaseToken,
                    purchasePackageInfo.needShowLastName,
                    purchasePackageInfo.needShowAge,
                    purchasePackageInfo.needShowSubscribe,
                    "",
                    sig
                )
                    .enqueue(AddPromotionContinueCallback(purchasePackageInfo))
            }
        } catch (e: Exception) {
            // A failure schedules AddPromotionContinueDone with null data. The purchasePackageInfo
            // that the callback would receive is not passed on this path.
            firebaseCrashlytics.recordException(e)
            mainActivity.scheduleTask(AppTaskName.AddPromotionContinueDone, null)
        }
    }

    /**
     * Always asks for the list starting at offset 0 (from = 0) and sends appVersion as
     * app_ver_name.
     */
    fun getLikesOrders() {
        try {
            if (appUserInfo.id.isNullOrBlank()) return

            viewModelScope.launch {
                retrofitService.getLikesOrders(
                    api_id = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    viewer_id = appUserInfo.id!!,
                    auth_key = appUserInfo.userSign!!,
                    friend_status = appUserInfo.friendStatus!!,
                    from = 0,
                    app_ver_name = appVersion
                )
                    .enqueue(GetLikesOrdersCallback())
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            mainActivity.scheduleTask(AppTaskName.GetLikesOrdersDone, null)
        }
    }

    /**
     * frg and makeLikeOrderInfo go to OrderLikesCallback together with the reply. The !! on
     * objectId, genderScope, ageStart, ageEnd and count throws when any of them is missing, which
     * leads to MakeLikeOrderDone with null data.
     */
    fun orderLikes(
        frg: String, makeLikeOrderInfo: MakeLikeOrderInfo
    ) {
        try {
            if (appUserInfo.id.isNullOrBlank()) return

            // When accessToken is null, token becomes the string form of VKAccessToken, so token!!
            // below cannot throw on that path.
            val token = if (appUserInfo.accessToken == null) {
                VKAccessToken.toString()
            } else {
                appUserInfo.accessToken
            }

            viewModelScope.launch {
                retrofitService.orderLikes(
                    api_id = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    viewer_id = appUserInfo.id!!,
                    auth_key = appUserInfo.userSign!!,
                    friend_status = appUserInfo.friendStatus!!,
                    access_token = token!!,
                    app_version = appVersion,
                    owner_id = appUserInfo.id!!,
                    order_type = makeLikeOrderInfo.orderType.toString(),
                    object_id = makeLikeOrderInfo.objectId!!,
                    gender_scope = makeLikeOrderInfo.genderScope!!,
                    age_start = makeLikeOrderInfo.ageStart!!,
                    age_end = makeLikeOrderInfo.ageEnd!!,
                    count = makeLikeOrderInfo.count!!
                )
                    .enqueue(OrderLikesCallback(frg, makeLikeOrderInfo))
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            mainActivity.scheduleTask(AppTaskName.MakeLikeOrderDone, null)
        }
    }

    /**
     * Deletes an order by its adId through orderDelete. followerOrderDelete uses the same endpoint
     * and differs only in its callback and its failure task.
     */
    fun likeOrderDelete(likeOrderInfo: LikeOrderInfo) {
        try {
            if (appUserInfo.id.isNullOrBlank()) return

            viewModelScope.launch {
                retrofitService.orderDelete(
                    api_id = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    viewer_id = appUserInfo.id!!,
                    auth_key = appUserInfo.userSign!!,
                    friend_status = appUserInfo.friendStatus!!,
                    app_ver_name = appVersion,
                    orderId = likeOrderInfo.adId!!
                )
                    .enqueue(LikeOrderDeleteCallback())
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            mainActivity.scheduleTask(AppTaskName.DeleteOrderLikeDone, null)
        }
    }

    /**
     * Same orderDelete request as likeOrderDelete, keyed by followerOrderInfo.adId. A failure
     * schedules DeleteOrderFollowerDone.
     */
    fun followerOrderDelete(followerOrderInfo: FollowerOrderInfo) {
        try {
            if (appUserInfo.id.isNullOrBlank()) return

            viewModelScope.launch {
                retrofitService.orderDelete(
                    api_id = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    viewer_id = appUserInfo.id!!,
                    auth_key = appUserInfo.userSign!!,
                    friend_status = appUserInfo.friendStatus!!,
                    app_ver_name = appVersion,
                    orderId = followerOrderInfo.adId!!
                )
                    .enqueue(FollowerOrderDeleteCallback())
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            mainActivity.scheduleTask(AppTaskName.DeleteOrderFollowerDone, null)
        }
    }

    /**
     * Pauses the order identified by adId. A failure schedules PauseLikeOrderDone with null data.
     */
    fun likeOrderPause(likeOrderInfo: LikeOrderInfo) {
        try {
            if (appUserInfo.id.isNullOrBlank()) return

            viewModelScope.launch {
                retrofitService.orderPause(
                    api_id = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    viewer_id = appUserInfo.id!!,
                    auth_key = appUserInfo.userSign!!,
                    friend_status = appUserInfo.friendStatus!!,
                    app_ver_name = appVersion,
                    orderId = likeOrderInfo.adId!!
                )
                    .enqueue(LikeOrderPauseCallback())
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            mainActivity.scheduleTask(AppTaskName.PauseLikeOrderDone, null)
        }
    }

    /**
     * Same orderPause request, with the result handled by FollowerOrderPauseCallback. A failure
     * schedules PauseFollowerOrderDone.
     */
    fun followerOrderPause(followerOrderInfo: FollowerOrderInfo) {
        try {
            if (appUserInfo.id.isNullOrBlank()) return

            viewModelScope.launch {
                retrofitService.orderPause(
                    api_id = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    viewer_id = appUserInfo.id!!,
                    auth_key = appUserInfo.userSign!!,
                    friend_status = appUserInfo.friendStatus!!,
                    app_ver_name = appVersion,
                    orderId = followerOrderInfo.adId!!
                )
                    .enqueue(FollowerOrderPauseCallback())
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            mainActivity.scheduleTask(AppTaskName.PauseFollowerOrderDone, null)
        }
    }

    /**
     * Resumes the order identified by adId through orderResume. A failure schedules
     * ResumeLikeOrderDone with null data.
     */
    fun likeOrderResume(likeOrderInfo: LikeOrderInfo) {
        try {
            if (appUserInfo.id.isNullOrBlank()) return

            viewModelScope.launch {
                retrofitService.orderResume(
                    api_id = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    viewer_id = appUserInfo.id!!,
                    auth_key = appUserInfo.userSign!!,
                    friend_status = appUserInfo.friendStatus!!,
                    app_ver_name = appVersion,
                    orderId = likeOrderInfo.adId!!
                )
                    .enqueue(LikeOrderResumeCallback())
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            mainActivity.scheduleTask(AppTaskName.ResumeLikeOrderDone, null)
        }
    }

    fun followerOrderResume(followerOrderInfo: FollowerOrderInfo) {
        try {
            // Unlike the like variant, this method first requires non-blank accessToken and
            // userSign, shows a toast and stops when either is missing. No task is scheduled on
            // that path.
            if (appUserInfo.accessToken == null || appUserInfo.accessToken!!.isBlank() || appUserInfo.userSign == null || appUserInfo.userSign!!.isBlank()) {
                mainActivity.appMethods.showToast("Ошибка данных. Пожалуйста, перезапустите приложение")
                return
            }

            if (appUserInfo.id.isNullOrBlank()) return

            viewModelScope.launch {
                retrofitService.orderResume(
                    api_id = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    viewer_id = appUserInfo.id!!,
                    auth_key = appUserInfo.userSign!!,
                    friend_status = appUserInfo.friendStatus!!,
                    app_ver_name = appVersion,
                    orderId = followerOrderInfo.adId!!
                )
                    .enqueue(FollowerOrderResumeCallback())
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            mainActivity.scheduleTask(AppTaskName.ResumeFollowerOrderDone, null)
        }
    }

    /**
     * Same token and userSign guard as followerOrderResume.
     */
    fun getFollowersOrders() {
        try {
            if (appUserInfo.accessToken == null || appUserInfo.accessToken!!.isBlank() || appUserInfo.userSign == null || appUserInfo.userSign!!.isBlank()) {
                mainActivity.appMethods.showToast("Ошибка данных. Пожалуйста, перезапустите приложение")
                return
            }

            if (appUserInfo.id.isNullOrBlank()) return

            viewModelScope.launch {
                // Calls the same getLikesOrders endpoint with from = 0. Only the
                // FollowersOrdersCallback handler differs from getLikesOrders.
                retrofitService.getLikesOrders(
                    api_id = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    viewer_id = appUserInfo.id!!,
                    auth_key = appUserInfo.userSign!!,
                    friend_status = appUserInfo.friendStatus!!,
                    from = 0,
                    app_ver_name = appVersion
                )
                    .enqueue(FollowersOrdersCallback())
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            mainActivity.scheduleTask(AppTaskName.GetFollowersOrdersDone, null)
        }
    }

    /**
     * sex and age are passed as strings unchanged. GetListToFollowCallback handles the reply, and
     * a failure schedules GetListToFollowDone.
     */
    fun getListToFollow(sex: String, age: String) {
        try {
            if (appUserInfo.id.isNullOrBlank()) return

            viewModelScope.launch {
                retrofitService.listToFollow(
                    api_id = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    viewer_id = appUserInfo.id!!,
                    auth_key = appUserInfo.userSign!!,
                    friend_status = appUserInfo.friendStatus!!,
                    app_version = appVersion,
                    sex = sex,
                    age = age
                )
                    .enqueue(GetListToFollowCallback())
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            mainActivity.scheduleTask(AppTaskName.GetListToFollowDone, null)
        }
    }

    /**
     * Same parameters as getListToFollow, sent to listToLike. A failure schedules
     * GetListToLikeDone with null data.
     */
    fun getListToLike(sex: String, age: String) {
        try {
            if (appUserInfo.id.isNullOrBlank()) return

            viewModelScope.launch {
                retrofitService.listToLike(
                    api_id = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    viewer_id = appUserInfo.id!!,
                    auth_key = appUserInfo.userSign!!,
                    friend_status = appUserInfo.friendStatus!!,
                    app_version = appVersion,
                    sex = sex,
                    age = age
                )
                .enqueue(GetListToLikeCallback())
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            mainActivity.scheduleTask(AppTaskName.GetListToLikeDone, null)
        }
    }

    /**
     * adIds is sent as opratedOrders under the given sessionId. doNext reaches
     * FollowAdsDoneCallback and also the SetFollowAdsDoneDone task on failure, so the caller
     * learns whether to continue in either case.
     */
    fun followAdsDone(sessionId: String, adIds: String, doNext: Boolean) {
        try {
            if (appUserInfo.id.isNullOrBlank()) return

            viewModelScope.launch {
                retrofitService.adsDone(
                    api_id = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    viewer_id = appUserInfo.id!!,
                    auth_key = appUserInfo.userSign!!,
                    friend_status = appUserInfo.friendStatus!!,
                    sessionId = sessionId,
                    opratedOrders = adIds
                )
                    .enqueue(FollowAdsDoneCallback(doNext))
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            mainActivity.scheduleTask(AppTaskName.SetFollowAdsDoneDone, doNext)
        }
    }

    /**
     * Same adsDone request as followAdsDone. LikeAdsDoneCallback and the SetLikeAdsDoneDone
     * failure task both carry doNext.
     */
    fun likeAdsDone(sessionId: String, adIds: String, doNext: Boolean) {
        try {
            if (appUserInfo.id.isNullOrBlank()) return

            viewModelScope.launch {
                retrofitService.adsDone(
                    api_id = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    viewer_id = appUserInfo.id!!,
                    auth_key = appUserInfo.userSign!!,
                    friend_status = appUserInfo.friendStatus!!,
                    sessionId = sessionId,
                    opratedOrders = adIds
                )
                    .enqueue(LikeAdsDoneCallback(doNext))
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            mainActivity.scheduleTask(AppTaskName.SetLikeAdsDoneDone, doNext)
        }
    }

    fun giveGoldBonus(goldCount: Int) {
        try {
            if (appUserInfo.id.isNullOrBlank()) return

            // Silver is fixed at 0 and sits before gold, so 5 gold signs
            // users.bonus_<appId>_<ask>_<id>_0_5. The values passed to giveBonus below must follow
            // the same order.
            val signStr =
                "${"users.bonus"}_${mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)}_${ask}_${appUserInfo.id}_0_${goldCount}"

            val sig = mainActivity.appMethods.md5(signStr)

            viewModelScope.launch {
                // Arguments: app id, sign, friend status, user id, silver, gold, signature
                retrofitService.giveBonus(
                    mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    appUserInfo.userSign!!,
                    appUserInfo.friendStatus!!,
                    appUserInfo.id!!,
                    0,
                    goldCount,
                    sig
                )
                    .enqueue(GiveGoldBonusCallback(goldCount))
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            mainActivity.scheduleTask(AppTaskName.GiveGoldBonusDone, null)
        }
    }

    /**
     * Mirror of giveGoldBonus: 10 silver signs users.bonus_<appId>_<ask>_<id>_10_0 and passes
     * silverCount in the silver slot.
     */
    fun giveSilverBonus(silverCount: Int) {
        try {
            if (appUserInfo.id.isNullOrBlank()) return

            val signStr =
                "${"users.bonus"}_${mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)}_${ask}_${appUserInfo.id}_${silverCount}_0"

            val sig = mainActivity.appMethods.md5(signStr)

            viewModelScope.launch {
                // Arguments: app id, sign, friend status, user id, silver, gold, signature
                retrofitService.giveBonus(
                    mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    appUserInfo.userSign!!,
                    appUserInfo.friendStatus!!,
                    appUserInfo.id!!,
                    silverCount,
                    0,
                    sig
                )
                    .enqueue(GiveSilverBonusCallback(silverCount))
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            mainActivity.scheduleTask(AppTaskName.GiveSilverBonusDone, null)
        }
    }

    /**
     * BalanceCallback handles the reply. A failure here is only logged, with no task scheduled, so
     * nothing is updated on that path.
     */
    fun getBalance() {
        try {
            if (appUserInfo.id.isNullOrBlank()) return

            viewModelScope.launch {
                retrofitService.getBalance(
                    mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId).toString(),
                    appUserInfo.id!!,
                    appUserInfo.userSign!!,
                    appUserInfo.friendStatus!!
                )
                    .enqueue(BalanceCallback())
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * There is no id check, so the !! on userSign, friendStatus or id throws when they are
     * missing. The credited source is sent as the literal "google_admob", and a failure schedules
     * RewardForVideoWatchDone with null data.
     */
    fun addAdsMoney(amount: Int) {
        try {
            viewModelScope.launch {
                retrofitService.addAdsMoney(
                    mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    appUserInfo.userSign!!,
                    appUserInfo.friendStatus!!,
                    appUserInfo.id!!,
                    amount,
                    "google_admob"
                )
                    .enqueue(AddAdsMoneyCallback(amount))
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            mainActivity.scheduleTask(AppTaskName.RewardForVideoWatchDone, null)
        }
    }

    /**
     * Sends only the app id with interType and showed, so it needs no user data. Failures are only
     * logged.
     */
    fun statShowInter(interType: String, showed: Int) {
        try {
            viewModelScope.launch {
                retrofitService.statShowInter(
                    api_id = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    interType = interType,
                    showed = showed
                )
                    .enqueue(StatShowInterCallback())
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

}
