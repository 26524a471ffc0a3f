/*
 * Turns queued guest ids into full guest records. After the first resume, it subscribes to the
 * main activity's task LiveData. A CheckForNewGuest task takes up to 700 queued poor entries and
 * requests their profiles. Each returned profile becomes a GuestFullInfo in the shared
 * PrepareActivity maps. Whether profiles arrive or fail, getUsersProAccountInfo is called next,
 * and a later GetUserHasProDone task forwards its id string to getUsersVisibilitiesFromWeb. All
 * state lives in PrepareActivity's static collections, so a new batch waits until newGuestsInfoMap
 * is emptied elsewhere.
 */
package com.calbevik.vkactiveguests.guests

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.model.AppTaskInfo
import com.calbevik.vkactiveguests.model.CheckNewGuestData
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.GuestFullInfo
import com.calbevik.vkactiveguests.model.GuestPoorInfo
import com.vk.api.sdk.VKApiCallback
import org.json.JSONObject
import java.util.ArrayList
import java.util.Calendar

class NewGuestChecker : LifecycleEventObserver {
    private lateinit var taskInfoChanged: LiveData<AppTaskInfo>

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> try {
                // Subscribing once matters: every later resume would otherwise add another
                // observer, and each task would then run several times.
                if (!this::taskInfoChanged.isInitialized) {
                    taskInfoChanged = PrepareActivity.mainActivity.taskInfoForObserve
                    taskInfoChanged.observe(PrepareActivity.mainActivity, taskInfoObserver)
                }
            } catch (e: Exception) {
                Application.firebaseCrashlytics.recordException(e)
            }
            else -> return
        }
    }

    private val taskInfoObserver = Observer { appTaskInfo: AppTaskInfo ->
        try {
            when (appTaskInfo.appTaskName) {
                Enums.AppTaskName.CheckForNewGuest -> guestsInfoForId()
                Enums.AppTaskName.GetUserHasProDone -> {
                    val ids = appTaskInfo.data
                    // The task payload is untyped, and any payload that is not a String is
                    // silently ignored.
                    if (ids is String)
                        PrepareActivity.mainActivity.dal.gsw.getUsersVisibilitiesFromWeb(ids)
                }
                else -> return@Observer
            }
        } catch (e: Exception) {
            PrepareActivity.mainActivity.appMethods.showToast("Exception: ${e.message}")
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun guestsInfoForId() {
        try {
            // Pending results from an earlier batch block a new one, and the queue is left
            // untouched.
            if (PrepareActivity.newGuestsInfoMap.size > 0)
                return
            // The batch size is min(700, queue size): 1,000 queued gives 700 now with 300 left,
            // while 250 queued gives 250.
            val bufferLength: Int = if (700 > PrepareActivity.guestPoorInfos.size) PrepareActivity.guestPoorInfos.size else 700
            if (bufferLength <= 0)
                return
            val ids = StringBuffer(bufferLength * 10)
            val poorInfoForStatisIds = ArrayList<GuestPoorInfo>(bufferLength)
            var id: String
            for (ii in 0 until bufferLength) {
                // Entries are taken from the front and removed before the request, so a failed
                // request does not put them back.
                val guestPoorInfo = PrepareActivity.guestPoorInfos.removeAt(0)
                poorInfoForStatisIds.add(guestPoorInfo)
                // Each id gets a leading comma, and substring(1) below drops the first one: ids 5
                // and 9 build ",5,9" and send "5,9".
                id = "," + guestPoorInfo.id.toString()
                ids.append(id)
            }
            id = ids.toString()
            if (id.isNotEmpty()) {
                Application.cso.queryTotalCount = PrepareActivity.queryTotalCount
                PrepareActivity.mainActivity.dal.vko.usersInfoForId(userInfoReady, ids.substring(1), poorInfoForStatisIds)
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    private val userInfoReady: VKApiCallback<CheckNewGuestData> =
        object : VKApiCallback<CheckNewGuestData> {
            override fun success(resultFromServer: CheckNewGuestData) {
                try {
                    // A missing array is turned into an exception so the outer catch still
                    // continues the chain with an empty id string.
                    val userInfoData = resultFromServer.response.optJSONArray("response") ?: throw NullPointerException()
                    val yearNow = Calendar.getInstance().get(Calendar.YEAR)
                    for (ii in 0 until userInfoData.length()) {
                        try {
                            // Each guest has its own try, so one bad profile, such as a
                            // non-numeric birth year, skips only that guest.
                            processGuest(resultFromServer, userInfoData.getJSONObject(ii), yearNow)
                        } catch (e: Exception) {
                            Application.firebaseCrashlytics.recordException(e)
                        }
                    }
                    // This runs only after every profile has been processed, so the pro-account
                    // step sees the filled maps.
                    PrepareActivity.mainActivity.dal.gsw.getUsersProAccountInfo(resultFromServer.ids)
                } catch (e: Exception) {
                    PrepareActivity.mainActivity.dal.gsw.getUsersProAccountInfo("")
                    Application.firebaseCrashlytics.recordException(e)
                }
            }

            // The error is matched on its lowercased message text and recorded twice: once wrapped
            // with a label, once as is.
            override fun fail(error: Exception) {
                val message = error.message?.lowercase()
                if (message?.contains("flood") == true) {
                    Application.firebaseCrashlytics.recordException(Exception("flood control(users.get), queryTotalCount: ${PrepareActivity.queryTotalCount}", error))
                } else {
                    Application.firebaseCrashlytics.recordException(Exception("no flood control(users.get)", error))
                }
                PrepareActivity.mainActivity.dal.gsw.getUsersProAccountInfo("")
                Application.firebaseCrashlytics.recordException(error)
            }
        }

    /**
     * Deactivated, "DELETED", zero-id and never-seen profiles return early and are added to no
     * map, including profiles whose id is not in the batch's poor list.
     */
    private fun processGuest(resultFromServer: CheckNewGuestData, v: JSONObject, yearNow: Int) {
        if (v.has("deactivated"))
            return
        val firstName = v.optString("first_name")
        if (firstName.contains("DELETED"))
            return
        val guestId = v.optLong("id")
        if (guestId == 0L)
            return

        /// guestPoorInfo
        val guestPoorInfo = PrepareActivity.mainActivity.guestsMethods.poorInfoForId(resultFromServer.guestPoorInfos, guestId) ?: return
        /// guestFullInfo
        val guestFullInfo = PrepareActivity.mainActivity.guestsMethods.fullInfoForId(PrepareActivity.guestsInfo, guestId)
        /// new guest
        val newGuest = GuestFullInfo()

        val lastSeen = v.optJSONObject("last_seen")
        if (lastSeen == null || lastSeen.optLong("time") == 0L)
            return
        // Seconds from last_seen, compared against the threshold for seven days ago.
        val visited = lastSeen.optLong("time")
        // skip guests without a visit time who were last seen more than 7 days ago
        if (guestPoorInfo.visited == 0L
            && visited < PrepareActivity.mainActivity.appMethods.dayCountAgoUnixTimeSeconds(7)
        ) return

        newGuest.id = guestPoorInfo.id
        newGuest.visited = guestPoorInfo.visited
        // A poor entry with no visit time gets a random time in [photoVisitedStart,
        // photoVisitedEnd), end excluded; an empty range throws and drops the guest.
        if (guestPoorInfo.visited == 0L) {
            newGuest.visited = (PrepareActivity.mainActivity.photoVisitedStart until PrepareActivity.mainActivity.photoVisitedEnd).random()
            newGuest.guestType = "photos"
            newGuest.isNew = true
            guestPoorInfo.isNew = true
        } else {
            if (guestFullInfo != null) {
                // An already known guest is refreshed only when the queued visit is newer and its
                // type is not "photo"; its visit count grows by one.
                if (guestFullInfo.visited < guestPoorInfo.visited && guestPoorInfo.guestType != "photo") {
                    guestFullInfo.visited = guestPoorInfo.visited
                    guestFullInfo.isNew = true
                    guestPoorInfo.isNew = true
                    guestFullInfo.visits = (guestFullInfo.visits + 1).toShort()
                }
            }
        }

        // This overwrites the "photos" type set above, so the stored type and isNew always come
        // from the poor entry.
        newGuest.guestType = guestPoorInfo.guestType
        newGuest.visits = guestPoorInfo.visits
        newGuest.orderId = guestPoorInfo.orderId
        newGuest.isNew = guestPoorInfo.isNew
        newGuest.avatarUrl = v.optString("photo_max")
        newGuest.firstName = v.optString("first_name")
        newGuest.lastName = v.optString("last_name")
        newGuest.online = v.optInt("online") != 0
        newGuest.sex = v.optInt("sex").toString()
        val cityObj = v.optJSONObject("city")
        newGuest.cityId = if (cityObj == null) "0" else cityObj.optString("id")
        val countryObj = v.optJSONObject("country")
        newGuest.countryId = if (countryObj == null) "0" else countryObj.optString("id")
        val bDate = v.optString("bdate")
        val bDateArr = if (bDate.isNotEmpty()) bDate.split(".") else emptyList()
        // Only a three-part date yields an age: "12.5.1990" gives yearNow minus 1990, while "12.5"
        // with no year gives "0".
        var age = if (bDateArr.size == 3) (yearNow - bDateArr[2].toInt()).toString() else ""
        if (age.isEmpty()) age = "0"
        newGuest.age = age

        // Any type other than "photos" is stored here. The next check adds every type while both
        // maps hold fewer than 200 entries combined, and afterwards only types without "photo". A
        // "photo" guest at 150 plus 60 entries is therefore skipped.
        if (newGuest.guestType != "photos")
            PrepareActivity.newGuestsInfoMap[newGuest.id!!] = newGuest
        if (PrepareActivity.guestsInfoMap.size + PrepareActivity.newGuestsInfoMap.size < 200 || !newGuest.guestType.contains("photo"))
            PrepareActivity.newGuestsInfoMap[newGuest.id!!] = newGuest

        // Every guest that passed the filters lands here, whether or not it was added to
        // newGuestsInfoMap.
        PrepareActivity.totalGuestsInfoMap[newGuest.id!!] = newGuest
    }
}
