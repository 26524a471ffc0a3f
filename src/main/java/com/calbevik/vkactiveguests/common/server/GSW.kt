package com.calbevik.vkactiveguests.common.server

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.PrepareActivity.Companion.appUserInfo
import com.calbevik.vkactiveguests.PrepareActivity.Companion.appVersion
import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.interfaces.GSWApi
import com.calbevik.vkactiveguests.interfaces.IRetrofitCallback
import com.calbevik.vkactiveguests.interfaces.IStringCallback
import com.calbevik.vkactiveguests.model.AppTaskInfo
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.Enums.AppTaskName
import com.calbevik.vkactiveguests.model.PromoOrderEditPackageInfo
import com.calbevik.vkactiveguests.model.PromotionHistoryInfo
import com.calbevik.vkactiveguests.model.SelectedUserInfo
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

/**
 * The "web" part of the guests server (the api/ and node/ paths of GSWApi): PRO and invisibility
 * state, friends history, promotion orders and the promotion calculator script. Answers come back
 * on the main thread, as Retrofit does on a device.
 */
class GSW : ViewModel() {

    // The GSWApi paths start with api/ or node/, so the base is the server root.
    private val baseUrl = System.getProperty("gsw.url", "https://m.server.example/")

    /**
     * Each of connect, write and read may take up to one minute.
     */
    private val clientSetup = OkHttpClient.Builder()
        .connectTimeout(1, TimeUnit.MINUTES)
        .writeTimeout(1, TimeUnit.MINUTES)
        .readTimeout(1, TimeUnit.MINUTES)
        .build()

    /**
     * Bodies come back as raw Strings and are parsed by hand. The executor posts each callback to
     * the main looper, so onResult always runs on the main thread.
     */
    private val retrofit = Retrofit.Builder()
        .addConverterFactory(ScalarsConverterFactory.create())
        .baseUrl(baseUrl).client(clientSetup)
        .callbackExecutor(Executor { Handler(Looper.getMainLooper()).post(it) })
        .build()

    private val retrofitService: GSWApi by lazy { retrofit.create(GSWApi::class.java) }

    /**
     * appId is the com_vk_sdk_AppId integer resource, sent as text.
     */
    private val appId get() = mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId).toString()

    /**
     * With a callBack the raw answer goes to it and the caller fills appUserInfo. Without one the
     * answer fills appUserInfo here and GetProAccountInfoFromWebDone carries it (null on failure),
     * also posted to mutableLiveData.
     */
    fun getAppUserProAccountInfo(mutableLiveData: MutableLiveData<AppTaskInfo>?, callBack: IRetrofitCallback? = null) {
        try {
            // Without an id only a callback hears back, with (null, null). With no callback,
            // nothing is scheduled at all.
            if (appUserInfo.id.isNullOrBlank()) { callBack?.execute(null, null); return }

            // A null userSign throws here and takes the catch path below.
            val call = retrofitService.getAppUserProAccountInfo(appId, appUserInfo.id!!,
                appUserInfo.userSign!!, appUserInfo.friendStatus, "1")
            send(call) { c, response ->
                if (callBack != null) {
                    callBack.execute(c, response)
                    return@send
                }
                // info is null when the answer has no hasPro, and appUserInfo is then left as it
                // was.
                val info = if (fillProAccountInfo(response)) appUserInfo else null
                mainActivity.scheduleTask(AppTaskName.GetProAccountInfoFromWebDone, info)
                mutableLiveData?.postValue(AppTaskInfo(AppTaskName.GetProAccountInfoFromWebDone, info))
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            if (callBack != null) callBack.execute(null, null)
            else mainActivity.scheduleTask(AppTaskName.GetProAccountInfoFromWebDone, null)
        }
    }

    fun getProAccountInfoFromWeb() {
        getAppUserProAccountInfo(null)
    }

    /**
     * The script text goes to the callback, "" when it could not be fetched.
     */
    fun getPromCalc(callBack: IStringCallback) {
        try {
            // A null body, from a non-2xx answer or a failed call, becomes "".
            send(retrofitService.getPromCalc()) { _, response -> callBack.execute(response?.body() ?: "") }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            callBack.execute("")
        }
    }

    /**
     * Marks the checked guests that have PRO, then GetUserHasProDone hands the same ids on, on
     * failure too, so NewGuestChecker asks for their visibility next.
     */
    fun getUsersProAccountInfo(ids: String) {
        try {
            if (ids.isBlank() || appUserInfo.id.isNullOrBlank()) {
                // The server is skipped, but the ids still go on so the check chain doesn't stall.
                mainActivity.scheduleTask(AppTaskName.GetUserHasProDone, ids)
                return
            }
            val call = retrofitService.getUsersProAccountInfo(appId, appUserInfo.id!!,
                appUserInfo.userSign!!, appUserInfo.friendStatus, ids)
            // Ids found in neither guest map are ignored, and a missing hasPro reads as false.
            send(call) { _, response ->
                forEachItem(response) { id, item -> guestOf(id)?.hasPro = item.optBoolean("hasPro") }
                // The same ids go on whatever the answer held.
                mainActivity.scheduleTask(AppTaskName.GetUserHasProDone, ids)
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            mainActivity.scheduleTask(AppTaskName.GetUserHasProDone, ids)
        }
    }

    /**
     * Last step of a new-guest check: marks the invisible ones, then moves the checked batch from
     * newGuestsInfoMap into the guests list, which lets NewGuestChecker start the next batch.
     */
    fun getUsersVisibilitiesFromWeb(ids: String) {
        try {
            if (ids.isBlank() || appUserInfo.id.isNullOrBlank()) {
                // Still moves the batch on, so the next batch can start.
                addCheckedGuests()
                return
            }
            val call = retrofitService.getUsersVisibilitiesFromWeb(appId, appUserInfo.id!!,
                appUserInfo.userSign!!, appUserInfo.friendStatus, ids)
            send(call) { _, response ->
                forEachItem(response) { id, item -> guestOf(id)?.isInvisible = item.optBoolean("isInv") }
                addCheckedGuests()
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            addCheckedGuests()
        }
    }

    fun userWebGuestAdd(userId: Long) {
        try {
            // Fire and forget: the answer is ignored.
            if (appUserInfo.id.isNullOrBlank()) return
            send(retrofitService.userWebGuestAdd(appId, appUserInfo.id!!, appUserInfo.userSign!!,
                appUserInfo.friendStatus, userId)) { _, _ -> }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * SetProAccountVisibilityDone carries [status, invisible]; status 0 means saved. null on failure.
     */
    fun setProAccountVisibility(invisible: Boolean) {
        try {
            // There is no id check here, so a null id throws and gives a null
            // SetProAccountVisibilityDone.
            val call = retrofitService.setInvStatus(appId, appUserInfo.id!!, appUserInfo.userSign!!,
                appUserInfo.friendStatus, if (invisible) "1" else "0")
            send(call) { _, response ->
                val status = statusOf(response)
                // A non-zero status is still delivered, so the receiver must check it.
                mainActivity.scheduleTask(AppTaskName.SetProAccountVisibilityDone,
                    if (status == null) null else arrayOf<Any>(status, invisible))
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            mainActivity.scheduleTask(AppTaskName.SetProAccountVisibilityDone, null)
        }
    }

    /**
     * Sends the friend ids loaded so far; the raw answer goes to the callback. A failed call gives
     * an empty JSON object, which the callers read as "no history".
     */
    fun getFriendsHistory(callBack: IStringCallback) {
        try {
            val ids = PrepareActivity.friendsIds
            // split on "" yields one empty item, hence the blank check: "" gives 0 and "1,2,3"
            // gives 3.
            val count = if (ids.isBlank()) 0 else ids.split(",").size
            send(retrofitService.getFriendsHistory(appId, appUserInfo.id!!, appUserInfo.userSign!!,
                appUserInfo.friendStatus, ids, count)) { _, response -> callBack.execute(response?.body() ?: "{}") }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            callBack.execute("{}")
        }
    }

    fun getPromotionHistory() {
        promotionHistory(AppTaskName.GetPromotionHistoryDone)
    }

    fun getPromotionHistoryClosedAccount() {
        promotionHistory(AppTaskName.GetPromotionHistoryClosedAccountDone)
    }

    /**
     * The done task carries an ArrayList of PromotionHistoryInfo, null on failure.
     */
    private fun promotionHistory(doneTask: AppTaskName) {
        try {
            // parsePromotionHistory gives null when the answer has no items array, and an empty
            // list when it has no orders.
            send(retrofitService.getPromotionHistory(appId, appUserInfo.id!!, appUserInfo.userSign!!,
                appUserInfo.friendStatus)) { _, response ->
                mainActivity.scheduleTask(doneTask, parsePromotionHistory(response))
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            mainActivity.scheduleTask(doneTask, null)
        }
    }

    /**
     * PromotionOrderPaused carries [info, position] with the new status, null when not paused.
     */
    fun pausePromotionOrder(promoHistoryInfo: PromotionHistoryInfo, position: Int) {
        try {
            send(retrofitService.pausePromotionOrder(appId, appUserInfo.id!!, appUserInfo.userSign!!,
                appUserInfo.friendStatus, promoHistoryInfo.orderId, appVersion)) { _, response ->
                if (statusOf(response) == 0) {
                    // orderStatus changes in place only when the server answered status 0.
                    promoHistoryInfo.orderStatus = Enums.PromoOrderStatus.Paused
                    mainActivity.scheduleTask(AppTaskName.PromotionOrderPaused, arrayOf<Any>(promoHistoryInfo, position))
                } else mainActivity.scheduleTask(AppTaskName.PromotionOrderPaused, null)
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            mainActivity.scheduleTask(AppTaskName.PromotionOrderPaused, null)
        }
    }

    /**
     * PromotionOrderResumed carries [info, position] with the new status, null when not resumed.
     */
    fun resumePromotionOrder(promoHistoryInfo: PromotionHistoryInfo, position: Int) {
        try {
            send(retrofitService.resumePromotionOrder(appId, appUserInfo.id!!, appUserInfo.userSign!!,
                appUserInfo.friendStatus, promoHistoryInfo.orderId, appVersion)) { _, response ->
                if (statusOf(response) == 0) {
                    promoHistoryInfo.orderStatus = Enums.PromoOrderStatus.IsPlaying
                    mainActivity.scheduleTask(AppTaskName.PromotionOrderResumed, arrayOf<Any>(promoHistoryInfo, position))
                } else mainActivity.scheduleTask(AppTaskName.PromotionOrderResumed, null)
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            mainActivity.scheduleTask(AppTaskName.PromotionOrderResumed, null)
        }
    }

    /**
     * Counts a click on a promoted guest. The order id and the guest's own data come from the
     * guest row of that user, when there is one.
     */
    fun setPromotionClickUser(userInfo: SelectedUserInfo) {
        try {
            // guestsInfoMap is keyed by the id as text. With no row, or an order id that isn't a
            // number, the order id goes as 0 and the guest fields go as "0".
            val guest = PrepareActivity.guestsInfoMap[userInfo.id.toString()]
            send(retrofitService.setPromotionClickUser(appId, appUserInfo.id!!, appUserInfo.userSign!!,
                appUserInfo.friendStatus, "android", guest?.orderId?.toLongOrNull() ?: 0L,
                appUserInfo.sex ?: "0", appUserInfo.age ?: "0", appUserInfo.cityId, appUserInfo.countryId,
                userInfo.id.toString(), guest?.sex ?: "0", guest?.age ?: "0", guest?.cityId ?: "0",
                guest?.countryId ?: "0")) { _, _ -> }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * SetPromotionOrderEditDone carries the server status (0 means saved), null on failure.
     */
    fun setPromotionOrderEdit(info: PromoOrderEditPackageInfo) {
        try {
            // geoIds go as one text, e.g. [1, 2] as "1,2".
            send(retrofitService.setPromotionOrderEdit(appId, appUserInfo.id!!, appUserInfo.userSign!!,
                appUserInfo.friendStatus, info.orderId, info.ageStart, info.ageEnd, info.genderScope,
                info.geoIds.joinToString(","), info.prVerNum, info.showesBonus, info.showesTotal,
                info.showesUsual)) { _, response ->
                mainActivity.scheduleTask(AppTaskName.SetPromotionOrderEditDone, statusOf(response))
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            mainActivity.scheduleTask(AppTaskName.SetPromotionOrderEditDone, null)
        }
    }

    /**
     * A failed call reaches onResult with a null response.
     */
    private fun send(call: Call<String>, onResult: (Call<String>, Response<String>?) -> Unit) {
        viewModelScope.launch {
            call.enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    // An exception in onResult is recorded so it doesn't escape onto the main
                    // thread.
                    try { onResult(call, response) } catch (e: Exception) { firebaseCrashlytics.recordException(e) }
                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                    // onResult is called on failure too, with null, so every done task is still
                    // scheduled.
                    firebaseCrashlytics.recordException(t)
                    try { onResult(call, null) } catch (e: Exception) { firebaseCrashlytics.recordException(e) }
                }
            })
        }
    }

    private fun responseOf(response: Response<String>?): JSONObject? =
        try {
            // Null when the body is missing (non-2xx or failure), isn't JSON, or has no "response"
            // object.
            response?.body()?.let { JSONObject(it).optJSONObject("response") }
        } catch (e: JSONException) {
            firebaseCrashlytics.recordException(e)
            null
        }

    /**
     * Null when the status key is absent.
     */
    private fun statusOf(response: Response<String>?): Int? =
        responseOf(response)?.let { if (it.has("status")) it.getInt("status") else null }

    /** Calls action for each {"id": ...} entry of response.items. */
    private fun forEachItem(response: Response<String>?, action: (String, JSONObject) -> Unit) {
        val items = responseOf(response)?.optJSONArray("items") ?: return
        for (i in 0 until items.length()) {
            val item = items.optJSONObject(i) ?: continue
            action(item.optString("id"), item)
        }
    }

    /**
     * newGuestsInfoMap comes first, so a guest in the batch being checked is marked there and
     * copied over by addCheckedGuests.
     */
    private fun guestOf(id: String) = PrepareActivity.newGuestsInfoMap[id] ?: PrepareActivity.guestsInfoMap[id]

    /**
     * Fills appUserInfo from {"response": {"hasPro": ...}}, the fields LoginUtils reads too.
     */
    private fun fillProAccountInfo(response: Response<String>?): Boolean {
        val json = responseOf(response) ?: return false
        // Without hasPro nothing changes. With it, absent flags and times reset to false and 0,
        // except vkRegTime, which keeps its value.
        if (!json.has("hasPro")) return false
        appUserInfo.hasPro = json.getBoolean("hasPro")
        appUserInfo.hasInvPossibility = json.optBoolean("hasInvPossibility")
        appUserInfo.isInvChecked = json.optBoolean("isInvChecked")
        appUserInfo.isInv = json.optBoolean("isInv")
        appUserInfo.proEndTime = json.optLong("proEndTime")
        appUserInfo.invPossibilityEndTime = json.optLong("invPossibilityEndTime")
        appUserInfo.vkRegTime = json.optLong("vkRegTime", appUserInfo.vkRegTime)
        return true
    }

    private fun addCheckedGuests() {
        val checked = PrepareActivity.newGuestsInfoMap
        for ((id, guest) in checked) {
            val known = PrepareActivity.guestsInfoMap[id]
            // A known guest keeps its row and takes the new flags. isNew is only ever set here,
            // never cleared.
            if (known == null) PrepareActivity.guestsInfoMap[id] = guest
            else {
                known.hasPro = guest.hasPro
                known.isInvisible = guest.isInvisible
                if (guest.isNew) known.isNew = true
            }
        }
        // The count is taken before clear() empties the map that the done task reports on.
        val count = checked.size
        checked.clear()
        // Sorted before GuestInfosReady, so listeners see the list in order.
        mainActivity.guestsMethods.sortGuests()
        // The first task carries the batch size, the second the total guest count.
        mainActivity.scheduleTask(AppTaskName.GetUsersVisibilitiesFromWebDone, count)
        mainActivity.scheduleTask(AppTaskName.GuestInfosReady, PrepareActivity.guestsInfoMap.size)
    }

    /**
     * Reads response.items: order_id, status, time (seconds), rubles, showes_total, showes_cur,
     * clickes, user_id, genderScope, age_start, age_end, cities (ids joined by commas), the
     * needShow* flags as 0/1, mob_serv_promotion_id and transaction_id.
     */
    private fun parsePromotionHistory(response: Response<String>?): ArrayList<PromotionHistoryInfo>? {
        val items = responseOf(response)?.optJSONArray("items") ?: return null
        val orders = ArrayList<PromotionHistoryInfo>()
        for (i in 0 until items.length()) {
            val obj = items.optJSONObject(i) ?: continue
            val info = PromotionHistoryInfo()
            info.orderId = obj.optLong("order_id")
            info.rubles = obj.optInt("rubles")
            info.orderCreateTime = obj.optLong("time")
            // time is in seconds, and times 1000 gives the milliseconds Date wants, e.g. 90
            // becomes 90000. The text uses the device's default time zone.
            info.orderDate = SimpleDateFormat("dd-MM-yyyy HH:mm").format(Date(info.orderCreateTime * 1000L))
            // A missing status reads as -1, and any value fromInteger doesn't map becomes
            // PurchaseUndef.
            info.orderStatus = Enums.PromoOrderStatus.fromInteger(obj.optInt("status", -1))
                ?: Enums.PromoOrderStatus.PurchaseUndef
            info.showes_total = obj.optInt("showes_total")
            info.showesCur = obj.optInt("showes_cur")
            info.clickes = obj.optInt("clickes")
            info.userId = obj.optLong("user_id")
            info.genderScope = obj.optString("genderScope", "0")
            info.ageStart = obj.optInt("age_start")
            info.ageEnd = obj.optInt("age_end")
            info.cities = obj.optString("cities")
            // Only exactly 1 counts as true.
            info.needShowLastName = obj.optInt("needShowLastName") == 1
            info.needShowAge = obj.optInt("needShowAge") == 1
            info.needShowSubscribe = obj.optInt("needShowSubscribe") == 1
            info.mobServPromotionId = obj.optInt("mob_serv_promotion_id")
            info.purchaseToken = obj.optString("transaction_id")
            orders.add(info)
        }
        return orders
    }
}
