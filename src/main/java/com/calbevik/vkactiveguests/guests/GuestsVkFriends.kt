/*
 * Builds "guest" entries from the VK suggested-friends and popular-friend lists, keeping only
 * people seen online within the last 24 hours. start() compares the current time with a stored
 * next-refresh time. When that time has passed, the live callbacks pick a few random recent people
 * and append them to the shared PrepareActivity.guestPoorInfos list, falling back to a previously
 * saved list when the fetch yields nobody. Otherwise the dummy callbacks only pick and save such a
 * list through ConfigSettings for a later refresh. Every step catches its exceptions and records
 * them to Crashlytics instead of propagating them.
 */
package com.calbevik.vkactiveguests.guests

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.common.QueueProcessor
import com.calbevik.vkactiveguests.model.GuestPoorInfo
import com.calbevik.vkactiveguests.model.VkUserGetData
import com.calbevik.vkactiveguests.preferences.ConfigSettings
import com.vk.api.sdk.VKApiCallback
import kotlin.random.Random
import org.json.JSONObject

/**
 * All four VK callbacks below are fields of each instance and run the same filter-and-pick
 * routine; they differ only in guest type, pick count and where the picks go.
 */
class GuestsVkFriends : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) = when (event) {
        Lifecycle.Event.ON_START -> {}
        Lifecycle.Event.ON_RESUME -> {}
        Lifecycle.Event.ON_PAUSE -> {}
        Lifecycle.Event.ON_DESTROY -> {}
        else -> {}
    }

    /**
     * Copies the persisted next-refresh time into lastUpdatedCache, so this should run before
     * start(). If it is skipped, the cache stays 0 and start() treats every call as due for a
     * refresh.
     */
    fun init() {
        try {
            lastUpdatedCache = lastUpdated
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Chooses between a real refresh and preparing a fallback list. Both paths only start
     * asynchronous VK requests, so the guest list changes later, inside the callbacks.
     */
    fun start() {
        try {
            // Проверка, а не прошло ли 24 часа переопределить действующие рекомендации
            val timeNow = PrepareActivity.mainActivity.appMethods.currentTimeSeconds()
            // Example: with lastUpdatedCache 950000 and timeNow 1000000, the refresh branch runs.
            // With lastUpdatedCache 1086400, the else branch runs instead.
            if (timeNow > lastUpdatedCache) {
                getSuggestedFriends()
                getPopularFriend()
                // The next refresh becomes due 86400 seconds (24 hours) from now; for example,
                // 1000000 gives 1086400. This is written right after the requests are issued, not
                // when their callbacks finish.
                lastUpdated = PrepareActivity.mainActivity.appMethods.currentTimeSeconds() + (24 * 60 * 60)
                PrepareActivity.mainActivity.prepareNextNotification()
            } else {
                // Before the next refresh is due, the same VK requests run only to save a fresh
                // fallback pick, which the next refresh can use if its own fetch finds nobody.
                getDummySuggestedFriends()
                getDummyPopularFriend()
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * The next-refresh time in seconds, read from and written to Application.cso on every access.
     * A failed write is only recorded, so the stored value can stay unchanged.
     */
    var lastUpdated: Long
        get() = Application.cso.getLastFriendsSuggestionsTime()
        set(value) {
            try {
                Application.cso.setLastFriendsSuggestionsTime(value)
            } catch (e: Exception) {
                Application.firebaseCrashlytics.recordException(e)
            }
        }

    /**
     * In-memory copy of lastUpdated, filled only by init(); start() compares against this copy,
     * not the stored value.
     */
    private var lastUpdatedCache: Long = 0

    /** Гости "Рекомендации" */
    private fun getSuggestedFriends() {
        // Live suggested-friends fetch; its result is handled by suggestedFriendsGetCompleted.
        try {
            PrepareActivity.mainActivity.dal.vko.getSuggestedFriends(suggestedFriendsGetCompleted)
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Same request as getSuggestedFriends, but the result only refreshes the saved fallback list.
     */
    private fun getDummySuggestedFriends() {
        try {
            PrepareActivity.mainActivity.dal.vko.getSuggestedFriends(dummySuggestedFriendsGetCompleted)
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Expects JSON shaped as response.items[], where each item has an id and a last_seen.time in
     * seconds. If either wrapper key is missing, nothing happens.
     */
    private val suggestedFriendsGetCompleted: VKApiCallback<VkUserGetData> = object : VKApiCallback<VkUserGetData> {
        override fun success(result: VkUserGetData) {
            try {
                if (result.response.has("response")) {
                    val response = result.response.getJSONObject("response")
                    if (response.has("items")) {
                        val items = response.getJSONArray("items")
                        val guestsFriends = mutableListOf<GuestPoorInfo>()
                        for (i in 0 until items.length()) {
                            val guest: JSONObject = items.getJSONObject(i)
                            // An item lacking id, last_seen or last_seen.time is skipped, so time
                            // is always present past this point.
                            if (guest.has("last_seen") &&
                                guest.getJSONObject("last_seen").has("time") &&
                                guest.has("id")) {
                                val id: String = guest.getString("id")
                                val lastSeenInfo: JSONObject = guest.getJSONObject("last_seen")
                                val lastSeen: Long = if (lastSeenInfo.has("time")) lastSeenInfo.getLong("time") else 0L
                                // Проверка, а не прошло ли 24 часа с момента последнего посещения
                                val timeNow = PrepareActivity.mainActivity.appMethods.currentTimeSeconds()
                                // Example: timeNow 100000 and lastSeen 10000 give 90000, which is
                                // above 86400, so the person is dropped. A lastSeen of 20000 gives
                                // 80000 and is kept.
                                if ((timeNow - lastSeen) > (24 * 60 * 60)) {
                                    continue
                                }
                                // Looks up the id among the entries gathered so far, so a repeated
                                // id does not create a second entry. A non-numeric id throws here
                                // and sends the whole callback to the catch below with nothing
                                // added.
                                val guestPoorInfo = PrepareActivity.mainActivity.guestsMethods.poorInfoForId(guestsFriends, id.toLong())
                                if (guestPoorInfo == null) {
                                    val item = GuestPoorInfo(id,lastSeen)
                                    item.isNew = true
                                    item.guestType = "suggested_friend"
                                    // Добавление спереди, чтобы был более свежие в начале списка
                                    guestsFriends.add(0, item)
                                } else if (guestPoorInfo.visited < lastSeen) {
                                    // For a repeated id, only a later last_seen updates the
                                    // existing entry and marks it new again. An equal or earlier
                                    // time leaves it unchanged.
                                    guestPoorInfo.isNew = true
                                    guestPoorInfo.visited = lastSeen
                                }
                            }
                        }
                        // Из результата выбираем n случайных друзей
                        val lessGuests = mutableListOf<GuestPoorInfo>()
                        // Picks between 1 and 5 guests, both inclusive.
                        val maxGuests = (1..5).random(Random.Default)
                        // When the list holds no more than the pick count, everyone is taken.
                        // Example: 3 candidates and maxGuests 4 take all 3; 0 candidates leave
                        // lessGuests empty.
                        if (maxGuests >= guestsFriends.size) {
                            lessGuests.addAll(guestsFriends)
                        } else {
                            for (i in 0 until maxGuests) {
                                val randomIndex = (0 until guestsFriends.size).random(Random.Default)
                                val randomFriend = guestsFriends[randomIndex]
                                lessGuests.add(randomFriend)
                                // Removing each pick shrinks the index range for the next draw, so
                                // no person is picked twice. Example: 8 candidates and maxGuests 2
                                // yield 2 distinct entries.
                                guestsFriends.remove(randomFriend)
                            }
                        }
                        // Only when the fetch produced nobody is the saved fallback list used
                        // instead.
                        if (lessGuests.isEmpty()) {
                            // A null saved list ends the callback here, and nothing is added.
                            val list = ConfigSettings.getDummySuggestedFriendGuests() ?: return
                            for (item in list) {
                                // Проверка, а не прошло ли 24 часа с момента последнего посещения
                                val timeNow = PrepareActivity.mainActivity.appMethods.currentTimeSeconds()
                                // Saved entries go through the same 86400-second freshness test on
                                // their stored visited time, so a stale saved pick is dropped.
                                if ((timeNow - item.visited) > (24 * 60 * 60)) {
                                    continue
                                }
                                lessGuests.add(item)
                            }
                        }
                        if (lessGuests.isNotEmpty()) {
                            // Appends to the shared static list. The entries stay there after the
                            // local list is cleared below, because addAll copies the element
                            // references.
                            PrepareActivity.guestPoorInfos.addAll(lessGuests)
                            QueueProcessor.onTickCounter = 11
                            lessGuests.clear()
                            // The saved fallback list is emptied through Application.cso only
                            // after guests were added, so an empty result keeps it for a later
                            // attempt.
                            Application.cso.setDummySuggestedFriendGuests(arrayListOf())
                        }
                    }
                }
            } catch (e: Exception) {
                Application.firebaseCrashlytics.recordException(e)
            }
        }

        override fun fail(error: Exception) {
        }
    }

    /**
     * Same parsing, filtering and 1-to-5 random pick as suggestedFriendsGetCompleted, but the pick
     * is only saved through ConfigSettings. Nothing is shown now.
     */
    private val dummySuggestedFriendsGetCompleted: VKApiCallback<VkUserGetData> = object : VKApiCallback<VkUserGetData> {
        override fun success(result: VkUserGetData) {
            try {
                if (result.response.has("response")) {
                    val response = result.response.getJSONObject("response")
                    if (response.has("items")) {
                        val items = response.getJSONArray("items")
                        val guestsFriends = mutableListOf<GuestPoorInfo>()
                        for (i in 0 until items.length()) {
                            val guest: JSONObject = items.getJSONObject(i)
                            if (guest.has("last_seen") &&
                                guest.getJSONObject("last_seen").has("time") &&
                                guest.has("id")) {
                                val id: String = guest.getString("id")
                                val lastSeenInfo: JSONObject = guest.getJSONObject("last_seen")
                                val lastSeen: Long = if (lastSeenInfo.has("time")) lastSeenInfo.getLong("time") else 0L
                                // Проверка, а не прошло ли 24 часа с момента последнего посещения
                                val timeNow = PrepareActivity.mainActivity.appMethods.currentTimeSeconds()
                                if ((timeNow - lastSeen) > (24 * 60 * 60)) {
                                    continue
                                }
                                val guestPoorInfo = PrepareActivity.mainActivity.guestsMethods.poorInfoForId(guestsFriends, id.toLong())
                                if (guestPoorInfo == null) {
                                    val item = GuestPoorInfo(id,lastSeen)
                                    item.isNew = true
                                    item.guestType = "suggested_friend"
                                    // Добавление спереди, чтобы был более свежие в начале списка
                                    guestsFriends.add(0, item)
                                } else if (guestPoorInfo.visited < lastSeen) {
                                    guestPoorInfo.isNew = true
                                    guestPoorInfo.visited = lastSeen
                                }
                            }
                        }
                        // Из результата выбираем n случайных друзей
                        val lessGuests = mutableListOf<GuestPoorInfo>()
                        val maxGuests = (1..5).random(Random.Default) // << ЧИСЛО ГОСТЕЙ
                        if (maxGuests >= guestsFriends.size) {
                            lessGuests.addAll(guestsFriends)
                        } else {
                            for (i in 0 until maxGuests) {
                                val randomIndex = (0 until guestsFriends.size).random(Random.Default)
                                val randomFriend = guestsFriends[randomIndex]
                                lessGuests.add(randomFriend)
                                guestsFriends.remove(randomFriend)
                            }
                        }
                        // An empty pick does not overwrite the fallback list saved earlier.
                        if (lessGuests.isNotEmpty()) {
                            ConfigSettings.setDummySuggestedFriendGuests(lessGuests)
                        }
                    }
                }
            } catch (e: Exception) {
                Application.firebaseCrashlytics.recordException(e)
            }
        }

        override fun fail(error: Exception) {
        }
    }

    /** Гости "Популярные" */
    private fun getPopularFriend() {
        // Live popular-friend fetch; its result is handled by popularFriendsGetCompleted.
        try {
            PrepareActivity.mainActivity.dal.vko.getPopularFriend(popularFriendsGetCompleted)
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }
    /**
     * Same request as getPopularFriend, but the result only refreshes the saved popular fallback
     * list.
     */
    private fun getDummyPopularFriend() {
        try {
            PrepareActivity.mainActivity.dal.vko.getPopularFriend(dummyPopularFriendsGetCompleted)
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Mirrors suggestedFriendsGetCompleted with guest type "popular_friend" and a fixed pick of
     * one person, using the popular fallback list.
     */
    private val popularFriendsGetCompleted: VKApiCallback<VkUserGetData> = object : VKApiCallback<VkUserGetData> {
        override fun success(result: VkUserGetData) {
            try {
                if (result.response.has("response")) {
                    val response = result.response.getJSONObject("response")
                    if (response.has("items")) {
                        val items = response.getJSONArray("items")
                        val guestsFriends = mutableListOf<GuestPoorInfo>()
                        for (i in 0 until items.length()) {
                            val guest: JSONObject = items.getJSONObject(i)
                            if (guest.has("last_seen") &&
                                guest.getJSONObject("last_seen").has("time") &&
                                guest.has("id")) {
                                val id: String = guest.getString("id")
                                val lastSeenInfo: JSONObject = guest.getJSONObject("last_seen")
                                val lastSeen: Long = if (lastSeenInfo.has("time")) lastSeenInfo.getLong("time") else 0L
                                // Проверка, а не прошло ли 24 часа с момента последнего посещения
                                val timeNow = PrepareActivity.mainActivity.appMethods.currentTimeSeconds()
                                if ((timeNow - lastSeen) > (24 * 60 * 60)) {
                                    continue
                                }
                                val guestPoorInfo = PrepareActivity.mainActivity.guestsMethods.poorInfoForId(guestsFriends, id.toLong())
                                if (guestPoorInfo == null) {
                                    val item = GuestPoorInfo(id,lastSeen)
                                    item.isNew = true
                                    item.guestType = "popular_friend"
                                    // Добавление спереди, чтобы был более свежие в начале списка
                                    guestsFriends.add(0, item)
                                } else if (guestPoorInfo.visited < lastSeen) {
                                    guestPoorInfo.isNew = true
                                    guestPoorInfo.visited = lastSeen
                                }
                            }
                        }
                        // Из результата выбираем n случайных друзей
                        val lessGuests = mutableListOf<GuestPoorInfo>()
                        // With exactly one pick, any non-empty list yields one random person,
                        // while an empty list leads to the fallback below.
                        val maxGuests = 1 // << ЧИСЛО ГОСТЕЙ
                        if (maxGuests >= guestsFriends.size) {
                            lessGuests.addAll(guestsFriends)
                        } else {
                            for (i in 0 until maxGuests) {
                                val randomIndex = (0 until guestsFriends.size).random(Random.Default)
                                val randomFriend = guestsFriends[randomIndex]
                                lessGuests.add(randomFriend)
                                guestsFriends.remove(randomFriend)
                            }
                        }
                        // A null saved popular list ends the callback without adding anyone.
                        if (lessGuests.isEmpty()) {
                            val list = ConfigSettings.getDummyPopularFriendGuests() ?: return
                            for (item in list) {
                                // Проверка, а не прошло ли 24 часа с момента последнего посещения
                                val timeNow = PrepareActivity.mainActivity.appMethods.currentTimeSeconds()
                                if ((timeNow - item.visited) > (24 * 60 * 60)) {
                                    continue
                                }
                                lessGuests.add(item)
                            }
                        }
                        if (lessGuests.isNotEmpty()) {
                            PrepareActivity.guestPoorInfos.addAll(lessGuests)
                            QueueProcessor.onTickCounter = 11
                            lessGuests.clear()
                            // Empties the saved popular fallback through Application.cso once
                            // guests were added.
                            Application.cso.setDummyPopularFriendGuests(arrayListOf())
                        }
                    }
                }
            } catch (e: Exception) {
                Application.firebaseCrashlytics.recordException(e)
            }
        }

        override fun fail(error: Exception) {
        }
    }

    /**
     * Mirrors dummySuggestedFriendsGetCompleted for the popular list: it picks one recent person
     * at random and saves them as the popular fallback.
     */
    private val dummyPopularFriendsGetCompleted: VKApiCallback<VkUserGetData> = object : VKApiCallback<VkUserGetData> {
        override fun success(result: VkUserGetData) {
            try {
                if (result.response.has("response")) {
                    val response = result.response.getJSONObject("response")
                    if (response.has("items")) {
                        val items = response.getJSONArray("items")
                        val guestsFriends = mutableListOf<GuestPoorInfo>()
                        for (i in 0 until items.length()) {
                            val guest: JSONObject = items.getJSONObject(i)
                            if (guest.has("last_seen") &&
                                guest.getJSONObject("last_seen").has("time") &&
                                guest.has("id")) {
                                val id: String = guest.getString("id")
                                val lastSeenInfo: JSONObject = guest.getJSONObject("last_seen")
                                val lastSeen: Long = if (lastSeenInfo.has("time")) lastSeenInfo.getLong("time") else 0L
                                // Проверка, а не прошло ли 24 часа с момента последнего посещения
                                val timeNow = PrepareActivity.mainActivity.appMethods.currentTimeSeconds()
                                if ((timeNow - lastSeen) > (24 * 60 * 60)) {
                                    continue
                                }
                                val guestPoorInfo = PrepareActivity.mainActivity.guestsMethods.poorInfoForId(guestsFriends, id.toLong())
                                if (guestPoorInfo == null) {
                                    val item = GuestPoorInfo(id,lastSeen)
                                    item.isNew = true
                                    item.guestType = "popular_friend"
                                    // Добавление спереди, чтобы был более свежие в начале списка
                                    guestsFriends.add(0, item)
                                } else if (guestPoorInfo.visited < lastSeen) {
                                    guestPoorInfo.isNew = true
                                    guestPoorInfo.visited = lastSeen
                                }
                            }
                        }
                        // Из результата выбираем n случайных друзей
                        val lessGuests = mutableListOf<GuestPoorInfo>()
                        val maxGuests = 1 // << ЧИСЛО ГОСТЕЙ
                        if (maxGuests >= guestsFriends.size) {
                            lessGuests.addAll(guestsFriends)
                        } else {
                            for (i in 0 until maxGuests) {
                                val randomIndex = (0 until guestsFriends.size).random(Random.Default)
                                val randomFriend = guestsFriends[randomIndex]
                                lessGuests.add(randomFriend)
                                guestsFriends.remove(randomFriend)
                            }
                        }
                        // As in the suggested-friends version, an empty pick leaves the earlier
                        // saved list in place.
                        if (lessGuests.isNotEmpty()) {
                            ConfigSettings.setDummyPopularFriendGuests(lessGuests)
                        }
                    }
                }
            } catch (e: Exception) {
                Application.firebaseCrashlytics.recordException(e)
            }
        }

        override fun fail(error: Exception) {
        }
    }
}
