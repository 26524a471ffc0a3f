/*
 * Keeps the shared guest map up to date with visitors reported from several sources. On resume it
 * creates four per-source loaders once each and registers them with the main activity's lifecycle.
 * It also attaches a task observer and starts a repeating timer. The timer has a 5000 ms period
 * and drains queueNewGuest on each tick. Guests already in the map get their visit data refreshed,
 * while unknown ids go out in one VK users request whose callback builds full entries. Every
 * change ends by sorting, copying the map values into Application.cso and scheduling a
 * GuestInfosReady task with the map size.
 */
package com.calbevik.vkactiveguests.guests

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.common.GsTimer
import com.calbevik.vkactiveguests.model.AppTaskInfo
import com.calbevik.vkactiveguests.model.CheckNewGuestData
import com.calbevik.vkactiveguests.model.Enums.AppTaskName
import com.calbevik.vkactiveguests.model.GuestFullInfo
import com.calbevik.vkactiveguests.model.GuestPoorInfo
import com.vk.api.sdk.VKApiCallback
import java.util.Calendar
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.CopyOnWriteArrayList

class GuestProvider : LifecycleEventObserver {
    /**
     * Each tick handles every queued entry in one pass and then clears the queue. An id queued
     * twice in the same tick is handled twice; if it is unknown, it is added twice to the request
     * string.
     */
    val queueNewGuest: Queue<GuestPoorInfo> = LinkedList<GuestPoorInfo>()
    private lateinit var taskInfoChanged: LiveData<AppTaskInfo>
    private lateinit var guestsGs: GuestsGs
    private lateinit var guestsVkNt: GuestsVkNt
    private lateinit var guestsVkPm: GuestsVkPm
    private lateinit var guestsVkFriends: GuestsVkFriends

    private var stopped: Boolean = false

    /**
     * Tick period of the notify timer, in milliseconds.
     */
    private val GUESTS_BY_SERVER_NOTIFY_REFRESH_PERIOD = 5000L

    /**
     * ON_PAUSE cancels the timer and ON_RESUME restarts it, with the paused flag making repeated
     * events harmless. ON_STOP only sets stopped, and all other events are ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                try {
                    if (!guestsByServerNotifyTimer.paused) {
                        guestsByServerNotifyTimer.cancel()
                        guestsByServerNotifyTimer.paused = true
                    }
                } catch (ex: Exception) {
                    Application.firebaseCrashlytics!!.recordException(ex)
                }
            }
            Lifecycle.Event.ON_RESUME -> {
                try {
                    resume()
                } catch (ex: Exception) {
                    Application.firebaseCrashlytics!!.recordException(ex)
                }
            }
            Lifecycle.Event.ON_STOP -> stopped = true
            else -> {
            }
        }
    }

    /**
     * getSaved pushes saved guests from the Gs source to the main activity before loading starts.
     * refreshVk also starts the three VK sources; the Gs source is started in every case.
     */
    fun loadNewGuests(getSaved: Boolean, refreshVk: Boolean = true) {
        try {
            // The loaders only exist after resume, so a call made before the first ON_RESUME
            // builds them here, along with the observer and timer.
            if (!this::guestsGs.isInitialized)
                resume()
            var addSaved = true
            if (getSaved) {
                val savedInfos = guestsGs.savedIds()
                if (savedInfos.size > 0) {
                    val info = savedInfos[0]
                    // Only the first saved entry is checked. If its avatarUrl is null or empty, no
                    // saved guest is added and the Gs list in Application.cso is replaced with an
                    // empty one.
                    if (info.avatarUrl == null || info.avatarUrl!!.length == 0) addSaved = false
                    if (addSaved) {
                        // The count is recorded before the guests are added, so it equals the
                        // number of saved entries.
                        PrepareActivity.mainActivity.guestsSavedCountOnNewStart = savedInfos.size
                        PrepareActivity.mainActivity.guestsMethods!!.addSavedGuests(savedInfos)
                    } else
                        Application.cso!!.setGuestInfosGs(CopyOnWriteArrayList())
                }
            }
            guestsGs.start()
            if (refreshVk) {
                guestsVkNt.start()
                // The private-message and friends loaders need init before start, while the
                // notification loader is only started.
                guestsVkPm.init()
                guestsVkPm.start()
                guestsVkFriends.init()
                guestsVkFriends.start()

            }
        } catch (ex: Exception) {
            Application.firebaseCrashlytics!!.recordException(ex)
        }
    }

    /**
     * Safe to call repeatedly because each step runs only when its field is still uninitialized or
     * the timer is flagged paused. Each loader is added as a lifecycle observer, so it gets the
     * activity's events directly.
     */
    private fun resume() {
        try {
            if (!this::taskInfoChanged.isInitialized) {
                taskInfoChanged = PrepareActivity.mainActivity.taskInfoForObserve
                // The main activity is the LiveData owner, so the observer follows that activity's
                // lifecycle and not this object's.
                taskInfoChanged.observe(PrepareActivity.mainActivity, taskInfoObserver)
            }

            if (!this::guestsGs.isInitialized) {
                //guests google sheets
                guestsGs = GuestsGs()
                PrepareActivity.mainActivity.lifecycle.addObserver(guestsGs)
            }

            if (!this::guestsVkNt.isInitialized) {
                //guests vk notification
                guestsVkNt = GuestsVkNt()
                PrepareActivity.mainActivity.lifecycle.addObserver(guestsVkNt)
            }

            if (!this::guestsVkPm.isInitialized) {
                //guests vk private messages
                guestsVkPm = GuestsVkPm()
                PrepareActivity.mainActivity.lifecycle.addObserver(guestsVkPm)
            }

            if (!this::guestsVkFriends.isInitialized) {
                //guests vk friends
                guestsVkFriends = GuestsVkFriends()
                PrepareActivity.mainActivity.lifecycle.addObserver(guestsVkFriends)
            }

            // Starts the timer only when flagged paused, so a second resume does not start it
            // twice.
            if (guestsByServerNotifyTimer.paused) {
                guestsByServerNotifyTimer.start()
                guestsByServerNotifyTimer.paused = false
            }
        } catch (ex: Exception) {
            Application.firebaseCrashlytics!!.recordException(ex)
        }
    }

    /**
     * Forwards a positive count from NewGuestFromMobileServerDone as a GuestsFromMobServer task;
     * for example, data 0 schedules nothing. If data is not an Int, the cast throws and the
     * exception is only recorded.
     */
    private val taskInfoObserver =
        Observer<AppTaskInfo> { taskInfo ->
            try {
                when (taskInfo.appTaskName) {
                    AppTaskName.NewGuestFromMobileServerDone -> {
                        val guestsCount = taskInfo.data as Int
                        if (guestsCount > 0) {
                            PrepareActivity.mainActivity.scheduleTask(
                                AppTaskName.GuestsFromMobServer,
                                taskInfo.data
                            )
                        }
                    }
                    else -> {
                    }
                }
            } catch (ex: Exception) {
                Application.firebaseCrashlytics!!.recordException(ex)
            }
        }

    /**
     * Counts down from Long.MAX_VALUE, ticking every GUESTS_BY_SERVER_NOTIFY_REFRESH_PERIOD, and
     * restarts itself in onFinish.
     */
    private var guestsByServerNotifyTimer: GsTimer = object : GsTimer(
        Long.MAX_VALUE, GUESTS_BY_SERVER_NOTIFY_REFRESH_PERIOD
    ) {
        private val guestsInfoDownloaded: VKApiCallback<CheckNewGuestData> =
            object : VKApiCallback<CheckNewGuestData> {
                override fun success(result: CheckNewGuestData) {
                    try {
                        // If the result has no "response" array, the !! on its length throws. The
                        // catch then skips parsing, but the sort and notify below still run.
                        val guestsInfoArray = result.response.optJSONArray("response")
                        val currentYear = Calendar.getInstance()[Calendar.YEAR]
                        val count = guestsInfoArray?.length()!!
                        var i = 0
                        while (i < count) {
                            val userInfo = guestsInfoArray.getJSONObject(i)
                            val id = userInfo.optString("id")
                            val guestInfo = GuestFullInfo()
                            guestInfo.id = id
                            guestInfo.visited =
                                PrepareActivity.mainActivity.appMethods!!.currentTimeSecounds()
                            // A known guest only gets its visited time set to now. The
                            // GuestFullInfo built above is then discarded.
                            if (PrepareActivity.guestsInfoMap!!.containsKey(id)) {
                                PrepareActivity.guestsInfoMap!![id]!!.visited =
                                    PrepareActivity.mainActivity.appMethods!!.currentTimeSecounds()
                            } else {
                                guestInfo.avatarUrl = userInfo.optString("photo_max")
                                guestInfo.firstName = userInfo.optString("first_name")
                                guestInfo.lastName = userInfo.optString("last_name")
                                guestInfo.online = userInfo.optBoolean("online")
                                guestInfo.lastSeen = userInfo.optLong("last_seen")
                                // A missing or zero last_seen falls back to the visit time.
                                if (guestInfo.lastSeen == 0L) guestInfo.lastSeen =
                                    guestInfo.visited
                                guestInfo.sex = userInfo.optInt("sex").toString()
                                val cityJson = userInfo.optJSONObject("city")
                                // A missing city or country object is stored as id "0".
                                if (cityJson == null) guestInfo.cityId = "0" else guestInfo.cityId =
                                    cityJson.optString("id")
                                val countryJson = userInfo.optJSONObject("country")
                                if (countryJson == null) guestInfo.countryId =
                                    "0" else guestInfo.countryId = countryJson.optString("id")
                                var age = ""
                                val bdate = userInfo.optString("bdate")
                                // Age is the current year minus the third dot-separated part of
                                // bdate. A two-part bdate such as day and month gives "0". A
                                // non-numeric third part throws, which aborts every remaining
                                // entry of this response.
                                if (bdate != null && bdate.isNotEmpty()) {
                                    val bdatePrices = bdate.split(".")
                                    if (bdatePrices.size == 3) {
                                        val yearOfBirth = bdatePrices[2].toInt()
                                        age = (currentYear - yearOfBirth).toString()
                                    }
                                }
                                if (age.isEmpty()) age = "0"
                                guestInfo.age = age
                                PrepareActivity.guestsInfoMap!![guestInfo.id!!] = guestInfo
                            }
                            i++
                        }
                    } catch (ex1: Exception) {
                        Application.firebaseCrashlytics!!.recordException(ex1)
                    }
                    // Runs after the catch, so guests added before a parse failure are still
                    // sorted and published.
                    PrepareActivity.mainActivity.guestsMethods!!.sortGuests()
                    sortSaveAndNotifyDataSetChanged()
                }

                override fun fail(error: Exception) {
                    Application.firebaseCrashlytics!!.recordException(error)
                }
            }

        // Splits queued guests into known ids, which are updated in place, and unknown ids, which
        // are gathered for one users request.
        override fun onTick(millisInFuture: Long) {
            super.onTick(millisInFuture)
            try {
                if (queueNewGuest.size > 0) {
                    var guestsInfoForObserverDataSetChanged = false
                    var userIdsToLoad = ""
                    var needLoad = false
                    for (guestPoorInfo in queueNewGuest) {
                        try {
                            // A failure in one entry, such as a non-numeric id, is recorded and
                            // only that entry is skipped.
                            if (!PrepareActivity.guestsInfoMap!!.containsKey(guestPoorInfo.id)) {
                                // The id goes through Long and back to text, and each one gets a
                                // leading comma. Ids 12 and 34 give ",12,34", which is trimmed to
                                // "12,34" below.
                                userIdsToLoad += "," + guestPoorInfo.id.toLong()
                                needLoad = true
                            } else {
                                val guestInfo = PrepareActivity.guestsInfoMap!![guestPoorInfo.id]!!
                                // Only a strictly later visit counts. It raises visits by one,
                                // marks the guest new and notified, and increments the activity's
                                // newGuestsCount; an equal or older time changes nothing.
                                if (guestInfo.visited < guestPoorInfo.visited) {
                                    guestInfo.visited = guestPoorInfo.visited
                                    guestInfo.visits = (guestInfo.visits + 1).toShort()
                                    guestInfo.isNew = true
                                    guestInfo.isNotified = true
                                    guestsInfoForObserverDataSetChanged = true
                                    PrepareActivity.mainActivity.newGuestsCount++
                                }
                            }
                        } catch (ex: Exception) {
                            Application.firebaseCrashlytics!!.recordException(ex)
                        }
                    }
                    // The queue is cleared even for entries that threw, so they are not retried.
                    queueNewGuest.clear()
                    // Publishes once per tick rather than once per updated guest.
                    if (guestsInfoForObserverDataSetChanged) sortSaveAndNotifyDataSetChanged()
                    if (needLoad && userIdsToLoad.isNotEmpty()) {
                        userIdsToLoad = userIdsToLoad.substring(1)
                        // The result arrives in guestsInfoDownloaded.success, which adds the new
                        // guests to the map and publishes again.
                        PrepareActivity.mainActivity.dal!!.vko!!.usersInfoForId(
                            guestsInfoDownloaded,
                            userIdsToLoad,
                            null
                        )
                    }
                }
            } catch (ex: Exception) {
                Application.firebaseCrashlytics!!.recordException(ex)
            }
        }

        // Sorts the guests, hands a fresh CopyOnWriteArrayList of the map values to
        // Application.cso, then schedules GuestInfosReady with the current map size.
        private fun sortSaveAndNotifyDataSetChanged() {
            try {
                PrepareActivity.mainActivity.guestsMethods!!.sortGuests()
                Application.cso!!.setGuestInfosGs(CopyOnWriteArrayList(PrepareActivity.guestsInfoMap!!.values))
                PrepareActivity.mainActivity.scheduleTask(AppTaskName.GuestInfosReady, PrepareActivity.guestsInfoMap!!.size)
            } catch (ex: Exception) {
                Application.firebaseCrashlytics!!.recordException(ex)
            }
        }

        // Restarting here keeps the polling going with no end.
        override fun onFinish() {
            try {
                super.onFinish()
                start()
            } catch (ex: Exception) {
                Application.firebaseCrashlytics!!.recordException(ex)
            }
        }
    }
}
