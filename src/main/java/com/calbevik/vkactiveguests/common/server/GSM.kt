package com.calbevik.vkactiveguests.common.server

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calbevik.vkactiveguests.Application.Companion.fibCrashlytics
import com.calbevik.vkactiveguests.PrepareActivity.Companion.appStoreToken
import com.calbevik.vkactiveguests.PrepareActivity.Companion.appUserInfo
import com.calbevik.vkactiveguests.PrepareActivity.Companion.appVersion
import com.calbevik.vkactiveguests.PrepareActivity.Companion.ask
import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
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
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

class GSM : ViewModel() {

    private val baseUrl = "https://m.server.example/api/"
    private val yooBaseUrl = "https://m.server.example/api/"

    /* Main Retrofit */
    private val clientSetup = OkHttpClient.Builder()
        .connectTimeout(1, TimeUnit.MINUTES)
        .writeTimeout(1, TimeUnit.MINUTES)
        .readTimeout(1, TimeUnit.MINUTES)
        .build()

    private val retrofit = Retrofit.Builder()
        .addConverterFactory(ScalarsConverterFactory.create())
        .baseUrl(baseUrl).client(clientSetup)
        .build()

    private val retrofitService: GSWApi by lazy { retrofit.create(GSWApi::class.java) }
    /* Main Retrofit */

    /* Evtatia Retrofit */
    private val yooClientSetup = OkHttpClient.Builder()
        .connectTimeout(1, TimeUnit.MINUTES)
        .writeTimeout(1, TimeUnit.MINUTES)
        .readTimeout(1, TimeUnit.MINUTES)
        .build()

    private val yooRetrofit = Retrofit.Builder()
        .addConverterFactory(ScalarsConverterFactory.create())
        .baseUrl(baseUrl).client(yooClientSetup)
        .build()

    private val yooRetrofitService: YooMethods by lazy { yooRetrofit.create(YooMethods::class.java) }
    /* Evtatia Retrofit */

    fun checkProTrialByEvtaTia(callBack: IRetrofitCallback) {
        try {
            if (appUserInfo.id.isNullOrBlank()) return

            val apiMethodName = "users.evtaTiaSubscribed"
            val signStr =
                "${apiMethodName}_${mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)}_${ask}_${appUserInfo.id}_android"

            val sig = mainActivity.appMethods.md5(signStr)

            viewModelScope.launch {
                yooRetrofitService.evtaTiaSubscribed(
                    app_id = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    userSign = appUserInfo.userSign!!,
                    userFrStat = appUserInfo.friendStatus!!,
                    userId = appUserInfo.id!!,
                    device = "android", md5_sig = sig
                )
                    .enqueue(ProTrialCallback(callBack))
            }
        } catch (e: Exception) {
            fibCrashlytics.recordException(e)
            callBack.execute(null, null)
        }
    }

    fun evtaTiaSubscribed(mutableLiveData: MutableLiveData<AppTaskInfo>) {
        try {
            if (appUserInfo.id.isNullOrBlank()) return

            val apiMethodName = "users.evtaTiaSubscribed"
            val signStr =
                "${apiMethodName}_${mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)}_${ask}_${appUserInfo.id}_android"

            val sig = mainActivity.appMethods.md5(signStr)

            viewModelScope.launch {
                yooRetrofitService.evtaTiaSubscribed(
                    app_id = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    userSign = appUserInfo.userSign!!,
                    userFrStat = appUserInfo.friendStatus!!,
                    userId = appUserInfo.id!!,
                    device = "android", md5_sig = sig
                )
                    .enqueue(
                        EvtaTiaSubscribedCallback(mutableLiveData)
                    )
            }
        } catch (e: Exception) {
            fibCrashlytics.recordException(e)
            mutableLiveData.postValue(
                AppTaskInfo(
                    taskName = AppTaskName.EvtaTiaSubscribedCompleted,
                    data = "error: ${e.message}"
                )
            )
        }
    }

    fun playTesterEnabled(callBack: IRetrofitCallback) {
        try {
            viewModelScope.launch {
                retrofitService.playTesterEnabled(
                    app_id = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString()
                )
                    .enqueue(PlayTesterEnabledCallback(callBack))
            }
        } catch (e: Exception) {
            fibCrashlytics.recordException(e)
            callBack.execute(null, null)
        }
    }

    fun getRestrictions(callBack: IJsonCallback) {
        try {
            if (appUserInfo.id.isNullOrBlank()) return

            val httpClient = okhttp3.OkHttpClient()

            val request = okhttp3.Request.Builder()
                .url("https://ma.server.example/ad_config.json")
                .build()

            Thread {
                try {
                    httpClient.newCall(request).execute().apply {
                        val jsonObj = this.body?.string()

                        if (!isSuccessful || jsonObj == null) {
                            callBack.execute(null)
                            return@Thread
                        }

                        org.json.JSONObject(jsonObj)
                        callBack.execute(org.json.JSONObject(jsonObj))

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }.start()

        } catch (e: Exception) {
            fibCrashlytics.recordException(e)
            callBack.execute(null)
        }
    }

    fun getPromotionNotifyState() {
        try {
            if (appUserInfo.id.isNullOrBlank()) return

            viewModelScope.launch {
                retrofitService.getPromotionNotifyState(
                    app_id = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    userId = appUserInfo.id!!,
                    userSign = appUserInfo.userSign!!,
                    userFrStat = appUserInfo.friendStatus!!
                )
                    .enqueue(PromotionNotifyStateCallback())
            }
        } catch (e: Exception) {
            fibCrashlytics.recordException(e)
            mainActivity.scheduleTask(AppTaskName.GetPromotionNotifyStateDone, null)
        }
    }

    fun setPromotionNotifyState(state: Int) {
        try {
            if (appUserInfo.id.isNullOrBlank()) return

            viewModelScope.launch {
                retrofitService.setPromotionNotifyState(
                    app_id = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    userId = appUserInfo.id!!,
                    userSign = appUserInfo.userSign!!,
                    userFrStat = appUserInfo.friendStatus!!,
                    sendNotification = state
                )
                    .enqueue(SetPromotionNotifyStateCallback())
            }
        } catch (e: Exception) {
            fibCrashlytics.recordException(e)
            mainActivity.scheduleTask(AppTaskName.SetPromotionNotifyStateDone, null)
        }
    }

    fun notifyUserAboutGuest(userId: Long) {
        if (appUserInfo.id.isNullOrBlank()) return

        try {
            viewModelScope.launch {
                retrofitService.notifyUserAboutGuest(
                    app_id = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    userId = appUserInfo.id!!,
                    userSign = appUserInfo.userSign!!,
                    userFrStat = appUserInfo.friendStatus!!,
                    guestId = userId
                )
                    .enqueue(NotifyUserAboutGuestCallback())
            }
        } catch (e: Exception) {
            fibCrashlytics.recordException(e)
        }
    }

    fun getAppVersion(callBack: IRetrofitCallback) {
        if (appUserInfo.id.isNullOrBlank()) return

        try {
            viewModelScope.launch {
                retrofitService.getAppVersion(
                    app_id = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    userId = appUserInfo.id!!,
                    userSign = appUserInfo.userSign!!,
                    userFrStat = appUserInfo.friendStatus!!
                )
                    .enqueue(AppVersionCallback(callBack))
            }
        } catch (e: Exception) {
            fibCrashlytics.recordException(e)
            callBack.execute(null, null)
        }
    }

    fun loginGuestsServer(callBack: IRetrofitCallback) {
        try {
            if (appUserInfo.id.isNullOrBlank()) return

            viewModelScope.launch {
                retrofitService.loginGuestsServer(
                    app_id = "VK_APP_ID",
                    userId = appUserInfo.id!!,
                    userSign = appUserInfo.userSign!!,
                    userFrStat = appUserInfo.friendStatus!!,
                    access_token = appUserInfo.accessToken!!,
                    deviceId = mainActivity.vkOAuthInfo!!.deviceId,
                    authState = mainActivity.vkOAuthInfo!!.authState,
                    refresh_token = mainActivity.vkOAuthInfo!!.refresh_token,
                    token = appStoreToken
                )
                    .enqueue(LoginGuestsServerCallback(callBack))
            }
        } catch (e: Exception) {
            fibCrashlytics.recordException(e)
            callBack.execute(null, null)
        }
    }

    fun userInit(callBack: IRetrofitCallback) {
        try {
            if (appUserInfo.id.isNullOrBlank()) return

            viewModelScope.launch {
                retrofitService.userInit(
                    app_id = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    userId = appUserInfo.id!!,
                    userSign = appUserInfo.userSign!!,
                    userFrStat = appUserInfo.friendStatus!!,
                    token = appStoreToken
                )
                    .enqueue(UserInitCallback(callBack))
            }
        } catch (e: Exception) {
            fibCrashlytics.recordException(e)
            callBack.execute(null, null)
        }
    }


    fun setAppVersion() {
        try {
            if (appUserInfo.id.isNullOrBlank()) return

            viewModelScope.launch {
                retrofitService.setAppVersion(
                    app_id = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    userId = appUserInfo.id!!,
                    userSign = appUserInfo.userSign!!,
                    userFrStat = appUserInfo.friendStatus!!,
                    version = appVersion
                )
                    .enqueue(SetAppVersionCallback())
            }
        } catch (e: Exception) {
            fibCrashlytics.recordException(e)
            mainActivity.scheduleTask(AppTaskName.SetAppVersionDone, null)
        }
    }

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
                    app_id = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    userSign = appUserInfo.userSign!!,
                    userFrStat = appUserInfo.friendStatus!!,
                    userId = appUserInfo.id!!,
                    is_subscribed = subToProValue,
                    md5_sig = sig
                )
                    .enqueue(SetEvtatiaProSubscriptionCallback(mutableLiveData, subToProValue))
            }
        } catch (e: Exception) {
            fibCrashlytics.recordException(e)
            mainActivity.scheduleTask(AppTaskName.SetEvtatiaProSubscriptionDone, null)
        }
    }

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
            for (i in 0 until purchasePackageInfo.geoIds.size) {
                if (i == purchasePackageInfo.geoIds.size-1) geos += "${purchasePackageInfo.geoIds[i]}"
                else geos += "${purchasePackageInfo.geoIds[i]},"
            }

            if (appUserInfo.id.isNullOrBlank()) return

            viewModelScope.launch {
                yooRetrofitService.createPayment(
                    app_id = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    userSign = appUserInfo.userSign!!,
                    userFrStat = appUserInfo.friendStatus!!,
                    userId = appUserInfo.id!!,

                    /* Parameters */
                    all_promotion = purchasePackageInfo.rubles,
                    add_premium_id = purchasePackageInfo.iapId,
                    age_start = purchasePackageInfo.age_start,
                    age_end = purchasePackageInfo.age_end,
                    user_id = appUserInfo.id!!,
                    gender_scope = purchasePackageInfo.genderScope,
                    geo_list = geos,
                    need_less_view_key = "allowLessShowes",
                    pr_ver_num = purchasePackageInfo.prVerNum,
                    rublesPrice = purchasePackageInfo.rubles,
                    showes_bonus = purchasePackageInfo.showes_bonus,
                    showes_count_all = purchasePackageInfo.showes_total,
                    showes_count_bussy = purchasePackageInfo.showes_usual,
                    type = purchasePackageInfo.type,
                    store = "android",
                    user_age = purchasePackageInfo.user_age,
                    user_sex = purchasePackageInfo.user_sex,
                    token = purchasePackageInfo.yooToken,
                    fib_token = purchasePackageInfo.yooToken,
                    needShowLastName = purchasePackageInfo.needShowLastName,
                    needShowUserAge = purchasePackageInfo.needShowAge,
                    needShowUsersSubTime = purchasePackageInfo.needShowSubscribe,
                    video_description = "",
                    description = purchasePackageInfo.yooProductDesr,
                    confirmation_token = purchasePackageInfo.yooToken,
                    currency = "RUB",
                    return_url = purchasePackageInfo.yooReturnUrl,
                    email = appUserInfo.userEmail,
                    fabric_id = "",
                    ab_v_ver = "1",
                    ab_s_ver = "1",
                    save_payment_method = true,
                    base_store = "evtatia",
                    device_model = mainActivity.appMethods.deviceManufacturer,
                    saved_payment_method_id = purchasePackageInfo.save_payment_method,
                    app_ver_name = appVersion,
                    is_trial = purchasePackageInfo.yooIsTrial,
                    md5_sig = sig
                )
                    .enqueue(EvtatiaConfirmationUrlCallback())
            }
        } catch (e: Exception) {
            fibCrashlytics.recordException(e)
            mainActivity.scheduleTask(AppTaskName.EvtatiaConfirmationUrlReady, null)
        }
    }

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
            for (i in 0 until purchasePackageInfo.geoIds.size) {
                if (i == purchasePackageInfo.geoIds.size-1) geos += "${purchasePackageInfo.geoIds[i]}"
                else geos += "${purchasePackageInfo.geoIds[i]},"
            }

            if (appUserInfo.id.isNullOrBlank()) return

            viewModelScope.launch {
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
            fibCrashlytics.recordException(e)
            mainActivity.scheduleTask(AppTaskName.AddPromotionContinueDone, null)
        }
    }

    fun getLikesOrders() {
        try {
            if (appUserInfo.id.isNullOrBlank()) return

            viewModelScope.launch {
                retrofitService.getLikesOrders(
                    app_id = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    userId = appUserInfo.id!!,
                    userSign = appUserInfo.userSign!!,
                    userFrStat = appUserInfo.friendStatus!!,
                    from = 0,
                    app_ver_name = appVersion
                )
                    .enqueue(LikesOrdersCallback())
            }
        } catch (e: Exception) {
            fibCrashlytics.recordException(e)
            mainActivity.scheduleTask(AppTaskName.GetLikesOrdersDone, null)
        }
    }

    fun orderLikes(
        frg: String, makeLikeOrderInfo: MakeLikeOrderInfo
    ) {
        try {
            if (appUserInfo.id.isNullOrBlank()) return

            val token = if (appUserInfo.accessToken == null) {
                VKAccessToken.toString()
            } else {
                appUserInfo.accessToken
            }

            viewModelScope.launch {
                retrofitService.orderLikes(
                    app_id = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    userId = appUserInfo.id!!,
                    userSign = appUserInfo.userSign!!,
                    userFrStat = appUserInfo.friendStatus!!,
                    accessToken = token!!,
                    apkVerNum = appVersion,
                    ownerId = appUserInfo.id!!,
                    orderType = makeLikeOrderInfo.orderType.toString(),
                    orderShowId = makeLikeOrderInfo.objectId!!,
                    age_scope = makeLikeOrderInfo.genderScope!!,
                    ageStart = makeLikeOrderInfo.ageStart!!,
                    ageEnd = makeLikeOrderInfo.ageEnd!!,
                    likesCount = makeLikeOrderInfo.count!!
                )
                    .enqueue(OrderLikesCallback(frg, makeLikeOrderInfo))
            }
        } catch (e: Exception) {
            fibCrashlytics.recordException(e)
            mainActivity.scheduleTask(AppTaskName.MakeLikeOrderDone, null)
        }
    }

    fun likeOrderDelete(likeOrderInfo: LikeOrderInfo) {
        try {
            if (appUserInfo.id.isNullOrBlank()) return

            viewModelScope.launch {
                retrofitService.orderDelete(
                    app_id = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    userId = appUserInfo.id!!,
                    userSign = appUserInfo.userSign!!,
                    userFrStat = appUserInfo.friendStatus!!,
                    app_ver_name = appVersion,
                    orderId = likeOrderInfo.adId!!
                )
                    .enqueue(LikeOrderDeleteCallback())
            }
        } catch (e: Exception) {
            fibCrashlytics.recordException(e)
            mainActivity.scheduleTask(AppTaskName.DeleteOrderLikeDone, null)
        }
    }

    fun followerOrderDelete(followerOrderInfo: FollowerOrderInfo) {
        try {
            if (appUserInfo.id.isNullOrBlank()) return

            viewModelScope.launch {
                retrofitService.orderDelete(
                    app_id = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    userId = appUserInfo.id!!,
                    userSign = appUserInfo.userSign!!,
                    userFrStat = appUserInfo.friendStatus!!,
                    app_ver_name = appVersion,
                    orderId = followerOrderInfo.adId!!
                )
                    .enqueue(FollowerOrderDeleteCallback())
            }
        } catch (e: Exception) {
            fibCrashlytics.recordException(e)
            mainActivity.scheduleTask(AppTaskName.DeleteOrderFollowerDone, null)
        }
    }

    fun likeOrderPause(likeOrderInfo: LikeOrderInfo) {
        try {
            if (appUserInfo.id.isNullOrBlank()) return

            viewModelScope.launch {
                retrofitService.orderPause(
                    app_id = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    userId = appUserInfo.id!!,
                    userSign = appUserInfo.userSign!!,
                    userFrStat = appUserInfo.friendStatus!!,
                    app_ver_name = appVersion,
                    orderId = likeOrderInfo.adId!!
                )
                    .enqueue(LikeOrderPauseCallback())
            }
        } catch (e: Exception) {
            fibCrashlytics.recordException(e)
            mainActivity.scheduleTask(AppTaskName.PauseLikeOrderDone, null)
        }
    }

    fun followerOrderPause(followerOrderInfo: FollowerOrderInfo) {
        try {
            if (appUserInfo.id.isNullOrBlank()) return

            viewModelScope.launch {
                retrofitService.orderPause(
                    app_id = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    userId = appUserInfo.id!!,
                    userSign = appUserInfo.userSign!!,
                    userFrStat = appUserInfo.friendStatus!!,
                    app_ver_name = appVersion,
                    orderId = followerOrderInfo.adId!!
                )
                    .enqueue(FollowerOrderPauseCallback())
            }
        } catch (e: Exception) {
            fibCrashlytics.recordException(e)
            mainActivity.scheduleTask(AppTaskName.PauseFollowerOrderDone, null)
        }
    }

    fun likeOrderResume(likeOrderInfo: LikeOrderInfo) {
        try {
            if (appUserInfo.id.isNullOrBlank()) return

            viewModelScope.launch {
                retrofitService.orderResume(
                    app_id = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    userId = appUserInfo.id!!,
                    userSign = appUserInfo.userSign!!,
                    userFrStat = appUserInfo.friendStatus!!,
                    app_ver_name = appVersion,
                    orderId = likeOrderInfo.adId!!
                )
                    .enqueue(LikeOrderResumeCallback())
            }
        } catch (e: Exception) {
            fibCrashlytics.recordException(e)
            mainActivity.scheduleTask(AppTaskName.ResumeLikeOrderDone, null)
        }
    }

    fun followerOrderResume(followerOrderInfo: FollowerOrderInfo) {
        try {
            if (appUserInfo.accessToken == null || appUserInfo.accessToken!!.isBlank() || appUserInfo.userSign == null || appUserInfo.userSign!!.isBlank()) {
                mainActivity.appMethods.showToast("Ошибка данных. Пожалуйста, перезапустите приложение")
                return
            }

            if (appUserInfo.id.isNullOrBlank()) return

            viewModelScope.launch {
                retrofitService.orderResume(
                    app_id = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    userId = appUserInfo.id!!,
                    userSign = appUserInfo.userSign!!,
                    userFrStat = appUserInfo.friendStatus!!,
                    app_ver_name = appVersion,
                    orderId = followerOrderInfo.adId!!
                )
                    .enqueue(FollowerOrderResumeCallback())
            }
        } catch (e: Exception) {
            fibCrashlytics.recordException(e)
            mainActivity.scheduleTask(AppTaskName.ResumeFollowerOrderDone, null)
        }
    }

    fun getFollowersOrders() {
        try {
            if (appUserInfo.accessToken == null || appUserInfo.accessToken!!.isBlank() || appUserInfo.userSign == null || appUserInfo.userSign!!.isBlank()) {
                mainActivity.appMethods.showToast("Ошибка данных. Пожалуйста, перезапустите приложение")
                return
            }

            if (appUserInfo.id.isNullOrBlank()) return

            viewModelScope.launch {
                retrofitService.getLikesOrders(
                    app_id = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    userId = appUserInfo.id!!,
                    userSign = appUserInfo.userSign!!,
                    userFrStat = appUserInfo.friendStatus!!,
                    from = 0,
                    app_ver_name = appVersion
                )
                    .enqueue(FollowersOrdersCallback())
            }
        } catch (e: Exception) {
            fibCrashlytics.recordException(e)
            mainActivity.scheduleTask(AppTaskName.GetFollowersOrdersDone, null)
        }
    }

    fun getListToFollow(sex: String, age: String) {
        try {
            if (appUserInfo.id.isNullOrBlank()) return

            viewModelScope.launch {
                retrofitService.listToFollow(
                    app_id = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    userId = appUserInfo.id!!,
                    userSign = appUserInfo.userSign!!,
                    userFrStat = appUserInfo.friendStatus!!,
                    app_ver_name = appVersion,
                    gender = sex,
                    age = age
                )
                    .enqueue(ListToFollowCallback())
            }
        } catch (e: Exception) {
            fibCrashlytics.recordException(e)
            mainActivity.scheduleTask(AppTaskName.GetListToFollowDone, null)
        }
    }

    fun getListToLike(sex: String, age: String) {
        try {
            if (appUserInfo.id.isNullOrBlank()) return

            viewModelScope.launch {
                retrofitService.listToLike(
                    app_id = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    userId = appUserInfo.id!!,
                    userSign = appUserInfo.userSign!!,
                    userFrStat = appUserInfo.friendStatus!!,
                    app_ver_name = appVersion,
                    gender = sex,
                    age = age
                )
                .enqueue(ListToLikeCallback())
            }
        } catch (e: Exception) {
            fibCrashlytics.recordException(e)
            mainActivity.scheduleTask(AppTaskName.GetListToLikeDone, null)
        }
    }

    fun followAdsDone(sessionId: String, adIds: String, doNext: Boolean) {
        try {
            if (appUserInfo.id.isNullOrBlank()) return

            viewModelScope.launch {
                retrofitService.adsDone(
                    app_id = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    userId = appUserInfo.id!!,
                    userSign = appUserInfo.userSign!!,
                    userFrStat = appUserInfo.friendStatus!!,
                    sessionId = sessionId,
                    opratedOrders = adIds
                )
                    .enqueue(FollowAdsDoneCallback(doNext))
            }
        } catch (e: Exception) {
            fibCrashlytics.recordException(e)
            mainActivity.scheduleTask(AppTaskName.SetFollowAdsDoneDone, doNext)
        }
    }

    fun likeAdsDone(sessionId: String, adIds: String, doNext: Boolean) {
        try {
            if (appUserInfo.id.isNullOrBlank()) return

            viewModelScope.launch {
                retrofitService.adsDone(
                    app_id = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    userId = appUserInfo.id!!,
                    userSign = appUserInfo.userSign!!,
                    userFrStat = appUserInfo.friendStatus!!,
                    sessionId = sessionId,
                    opratedOrders = adIds
                )
                    .enqueue(LikeAdsDoneCallback(doNext))
            }
        } catch (e: Exception) {
            fibCrashlytics.recordException(e)
            mainActivity.scheduleTask(AppTaskName.SetLikeAdsDoneDone, doNext)
        }
    }

    fun giveGoldBonus(goldCount: Int) {
        try {
            if (appUserInfo.id.isNullOrBlank()) return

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
                    .enqueue(GoldBonusCallback(goldCount))
            }
        } catch (e: Exception) {
            fibCrashlytics.recordException(e)
            mainActivity.scheduleTask(AppTaskName.GiveGoldBonusDone, null)
        }
    }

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
                    .enqueue(SilverBonusCallback(silverCount))
            }
        } catch (e: Exception) {
            fibCrashlytics.recordException(e)
            mainActivity.scheduleTask(AppTaskName.GiveSilverBonusDone, null)
        }
    }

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
            fibCrashlytics.recordException(e)
            mainActivity.scheduleTask(AppTaskName.RewardForVideoWatchDone, null)
        }
    }

    fun statShowInter(interType: String, showed: Int) {
        try {
            viewModelScope.launch {
                retrofitService.statShowInter(
                    app_id = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    interType = interType,
                    showed = showed
                )
                    .enqueue(StatShowInterCallback())
            }
        } catch (e: Exception) {
            fibCrashlytics.recordException(e)
        }
    }

}
