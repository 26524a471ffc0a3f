package com.calbevik.vkactiveguests.guests

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.common.Consts
import com.calbevik.vkactiveguests.common.QueueProcessor
import com.calbevik.vkactiveguests.interfaces.GSWApi
import com.calbevik.vkactiveguests.model.Enums.AppTaskName
import com.calbevik.vkactiveguests.model.GuestFullInfo
import com.calbevik.vkactiveguests.model.GuestPoorInfo
import java.util.concurrent.Executor
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Guests the app server knows (api/guests.get): visits caught by trap links, visits from the app
 * and promoted users. They join PrepareActivity.guestPoorInfos like the VK sources do. The server
 * time of each answer is kept in lastUpdatedGs, so the next call asks only for newer visits.
 */
class GuestsGs : LifecycleEventObserver {

    /** Lifecycle events are accepted and ignored; loading is driven by GuestProvider. */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    }

    // The GSWApi guests path starts with api/, so the base is the server root, as for GSW.
    private val retrofitService: GSWApi by lazy {
        // Built on first use. Answers are read as plain strings, callbacks are posted to the main
        // looper, and the gsw.url system property can replace the base URL.
        Retrofit.Builder()
            .addConverterFactory(ScalarsConverterFactory.create())
            .baseUrl(System.getProperty("gsw.url", "https://m.server.example/"))
            .callbackExecutor(Executor { Handler(Looper.getMainLooper()).post(it) })
            .build().create(GSWApi::class.java)
    }

    /** Set while a request is out, so repeated refreshes don't ask twice. */
    private var loading = false

    /** The guests saved by the last run, expired ones already dropped. */
    fun savedIds(): ArrayList<GuestFullInfo> {
        return PrepareActivity.mainActivity.guestsMethods.savedGuests()
    }

    fun start() {
        try {
            val appUserInfo = PrepareActivity.appUserInfo
            // No request is made without a user id and signature, or while a request is already
            // out.
            if (loading || appUserInfo.id.isNullOrBlank() || appUserInfo.userSign == null) return
            // Promoted guests shown before are sent back, so the server can tell old from new.
            val lastPrUsers = Application.cso.getGuestFromPromIds()
            // A null friendStatus throws here, before loading is set, so a later start can still
            // try. The flag after "1" tells whether promoted ids follow: "0" when the list is
            // empty.
            val call = retrofitService.getServerGuests(
                PrepareActivity.mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId).toString(),
                appUserInfo.id!!, appUserInfo.userSign!!, appUserInfo.friendStatus!!, "android",
                appUserInfo.sex ?: "0", appUserInfo.age ?: "0", appUserInfo.cityId, appUserInfo.countryId,
                "1", if (lastPrUsers.isEmpty()) "0" else "1", "1", lastPrUsers, Application.cso.lastUpdatedGs
            )
            // Set only once the call is built, so a failure while building it never blocks later
            // starts.
            loading = true
            call.enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    // Cleared before parsing, so an answer that fails to parse still lets the next
                    // start run.
                    loading = false
                    guestsReceived(response.body())
                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                    loading = false
                    Application.firebaseCrashlytics.recordException(t)
                }
            })
        } catch (e: Exception) {
            loading = false
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Reads {"response": {"items": [{id, time, type, order_id?}], "serverTime"}}. A "promotion"
     * item becomes a "pr" guest with its order id; "trap" and "app" keep their type, and the visits of
     * one guest make one entry with their count and the latest time.
     */
    private fun guestsReceived(body: String?) {
        try {
            // With no body or no response object, lastUpdatedGs stays as it was and the same
            // period is asked again. An error answer has a null body.
            val response = JSONObject(body ?: return).optJSONObject("response") ?: return
            val items = response.optJSONArray("items")
            val guests = mutableListOf<GuestPoorInfo>()
            for (i in 0 until (items?.length() ?: 0)) {
                val item = items!!.optJSONObject(i) ?: continue
                val id = item.optLong("id")
                // Items without a positive id are skipped.
                if (id <= 0L) continue
                val type = item.optString("type")
                val time = item.optLong("time")
                // Each visit is an item: a repeat visit of a guest counts on its entry.
                val known = if (type == "promotion") null else guests.find { it.id == id.toString() && it.guestType != Consts.GUEST_TYPE_PR }
                if (known != null) {
                    known.visits = (known.visits + 1).toShort()
                    // The entry keeps the latest time. Visits at 100 and 90 give visits 2 at time
                    // 100.
                    if (known.visited < time) known.visited = time
                    continue
                }
                val guest = GuestPoorInfo(id.toString(), time, 1,
                    if (type == "promotion") Consts.GUEST_TYPE_PR else type)
                if (type == "promotion") guest.orderId = item.optString("order_id")
                guest.isNew = true
                guests.add(guest)
            }
            Application.cso.lastUpdatedGs =
                response.optLong("serverTime", PrepareActivity.mainActivity.appMethods.currentTimeSeconds())
            if (guests.isNotEmpty()) {
                PrepareActivity.guestPoorInfos.addAll(guests)
                QueueProcessor.onTickCounter = 11
            }
            // Scheduled even when nothing is new; the count may then be 0.
            PrepareActivity.mainActivity.scheduleTask(AppTaskName.NewGuestFromMobileServerDone, guests.size)
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }
}
