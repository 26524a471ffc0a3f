/*
 * Runs the friend-related background work that PrepareActivity dispatches. doTask picks a handler
 * by task name, and each handler calls a remote API through context.dal. From the callback, each
 * handler reports back by scheduling the matching ...Done task, with a payload on success and null
 * on a missing field or an exception. Results build up in shared state on PrepareActivity: the
 * friend list, the id string, counters, offsets and subscriptions. Paged requests therefore keep
 * adding to those collections across calls. The history path is a chain: the history response
 * fills friendHistoryInfoSorted, ids not found among friends are queued in idsForUserInfo,
 * userInfoNeeded and parseUserInfo alternate until that queue is empty, and sortAndNotify then
 * delivers the ordered list.
 */
package com.calbevik.vkactiveguests.friends

import android.text.TextUtils
import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.interfaces.IAppUserInfoCallback
import com.calbevik.vkactiveguests.interfaces.IJsonCallback
import com.calbevik.vkactiveguests.interfaces.IStringCallback
import com.calbevik.vkactiveguests.model.AppTaskInfo
import com.calbevik.vkactiveguests.model.AppUserInfo
import com.calbevik.vkactiveguests.model.ChangeCountInfo
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.FriendHistoryInfo
import com.calbevik.vkactiveguests.model.FriendInfo
import java.util.SortedSet
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

/**
 * Instance state is limited to the two collections used by the friends-history chain; every other
 * result is written to PrepareActivity's shared fields.
 */
class FriendsScheduler(private val context: PrepareActivity) {

    /**
     * Ids from the history that are not current friends and still need a profile lookup. The set
     * is kept sorted ascending so userInfoNeeded can cut batches with subSet, and it is drained by
     * that method.
     */
    val idsForUserInfo: SortedSet<Long> = TreeSet()
    /**
     * History entries keyed by user id, one entry per id however many events the response holds.
     * Filled by getFriendsHistory, enriched by parseUserInfo and emptied by sortAndNotify.
     */
    val friendHistoryInfoSorted = TreeMap<Long, FriendHistoryInfo>()

    /**
     * A null task, or a name not listed below, does nothing. Each branch starts an asynchronous
     * request, so results arrive later as a separate ...Done task rather than as a return value.
     */
    fun doTask(appTaskInfo: AppTaskInfo?) {
        try {
            if (appTaskInfo != null) {
                when (appTaskInfo.appTaskName) {
                    Enums.AppTaskName.GetFriends -> {
                        getFriends()
                    }
                    Enums.AppTaskName.GetFriendsInfo -> {
                        getFriendsInfo()
                    }
                    Enums.AppTaskName.GetFriendsHistory -> {
                        // The history list is cleared before the request so that a repeated run
                        // does not append to entries from the previous one.
                        PrepareActivity.friendsHistoryList.clear()
                        getFriendsHistory()
                    }
                    Enums.AppTaskName.GetFriendSubscriptions -> {
                        getSubscriptions()
                    }
                    Enums.AppTaskName.DeleteFriend -> {
                        // data is read as an Array holding the user id (Long) first and the
                        // fragment type (String) second. Data that is not an Array is ignored. A
                        // wrong element type throws into the outer catch, which records it without
                        // scheduling DeleteFriendDone.
                        val removeResult = appTaskInfo.data
                        if (removeResult is Array<*>) {
                            val friendClicked = removeResult[0] as Long
                            val fragmentType = removeResult[1] as String
                            deleteFriend(friendClicked, fragmentType)
                        }
                    }
                    Enums.AppTaskName.GetFollowers -> {
                        // Counters start from a fresh ChangeCountInfo, while the paging offset is
                        // used as it currently stands on PrepareActivity.
                        PrepareActivity.followersList = ChangeCountInfo()
                        getFollowers(PrepareActivity.offsetFollowers)
                    }
                    Enums.AppTaskName.GetUserInfoForFriendsHistory -> {
                        getUserInfoForFriendsHistory()
                    }
                    else -> {}
                }
            }
        } catch (ex: kotlin.Exception) {
            // Failures during dispatch are only recorded; no Done task is scheduled from this
            // catch.
            Application.firebaseCrashlytics.recordException(ex)
        }
    }

    private fun getFriendsInfo() {
        try {
            // Requests details for every id in the comma-separated friendsIds string that
            // getFriends builds, so the result depends on that string having been filled first.
            context.dal.vko.getUsersInfo(PrepareActivity.friendsIds, object :
                IJsonCallback {
                override fun execute(response: JSONObject?) {
                    try {
                        if (response != null) {
                            if (response.has("response")) {
                                val responseObject = response.getJSONArray("response")
                                val itemCount = responseObject.length()
                                for (i in 0 until itemCount) {
                                    val item = responseObject.getJSONObject(i)
                                    val id = item.getLong("id")
                                    val friendInfo =
                                        PrepareActivity.friendList.firstOrNull { it.id == id }
                                    if (friendInfo != null) {
                                        if (item.has("photo_max")) {
                                            friendInfo.avatarUrl = item.getString("photo_max")
                                        }
                                        if (item.has("online")) {
                                            // online arrives as a number, and any non-zero value
                                            // means online.
                                            friendInfo.online = item.getInt("online") != 0
                                        }
                                        if (item.has("last_seen")) {
                                            val third = item.getJSONObject("last_seen")
                                            if (third.has("time")) {
                                                friendInfo.lastSeenSeconds = third.getLong("time")
                                                // The raw seconds are kept for the one-week check
                                                // below, and they are also turned into display text.
                                                friendInfo.lastSeen =
                                                    PrepareActivity.mainActivity.appMethods
                                                        .timeDiffFromNow(friendInfo.lastSeenSeconds)
                                            }
                                        }
                                        if (item.has("bdate")) {
                                            friendInfo.bdate = item.getString("bdate")
                                        }

                                        // This method only ever clears showDelete and never sets
                                        // it to true. An entry keeps its current value unless the
                                        // friend is online, or is an active account seen within
                                        // the last week.
                                        if (friendInfo.online) {
                                            friendInfo.showDelete = false
                                        } else {
                                            if (!friendInfo.isDeleted && !friendInfo.isBanned) {
                                                // one week in seconds
                                                val week = PrepareActivity.mainActivity.appMethods
                                                    .currentTimeSeconds() - 604800
                                                // Example: if now is 1,000,000 s, week is 395,200. A
                                                // friend last seen at 400,000 gets showDelete =
                                                // false, while one last seen at 300,000 keeps its
                                                // current value.
                                                if (friendInfo.lastSeenSeconds >= week ) {
                                                    friendInfo.showDelete = false
                                                }
                                            }
                                        }
                                    }
                                }
                                // The success payload is the same friendList object, updated in
                                // place.
                                context.scheduleTask(
                                    Enums.AppTaskName.GetFriendsInfoDone,
                                    PrepareActivity.friendList
                                )
                            } else {
                                context.scheduleTask(Enums.AppTaskName.GetFriendsInfoDone, null)
                            }
                        } else {
                            context.scheduleTask(Enums.AppTaskName.GetFriendsInfoDone, null)
                        }
                    } catch (ex: kotlin.Exception) {
                        Application.firebaseCrashlytics.recordException(ex)
                        context.scheduleTask(Enums.AppTaskName.GetFriendsInfoDone, null)
                    }
                }
            })
        } catch (ex: kotlin.Exception) {
            Application.firebaseCrashlytics.recordException(ex)
            context.scheduleTask(Enums.AppTaskName.GetFriendsInfoDone, null)
        }
    }

    private fun getFriends() {
        try {
            // Each page is appended to friendList and friendsIds, and the sex counters keep
            // accumulating; nothing here resets them.
            context.dal.vko.getFriends(object : IJsonCallback {
                override fun execute(response: JSONObject?) {
                    if (response != null) {
                        if (response.has("response")) {
                            val responseObject = response.getJSONObject("response")
                            if (responseObject.has("items")) {
                                val items = responseObject.getJSONArray("items")
                                // Makes sure the string ends in a comma before a new page is
                                // appended, so ids from separate pages stay separated, e.g. 11,12
                                // becomes 11,12, before 13, is added.
                                if (PrepareActivity.friendsIds.isNotEmpty() && PrepareActivity.friendsIds[PrepareActivity.friendsIds.length - 1] != ',') {
                                    PrepareActivity.friendsIds += ","
                                }

                                val itemCount = items.length()

                                for (i in 0 until itemCount) {
                                    try {
                                        val item = items.getJSONObject(i)

                                        val friendInfo = FriendInfo()
                                        friendInfo.id = item.getLong("id")
                                        friendInfo.firstName = item.optString("first_name")
                                        friendInfo.lastName = item.optString("last_name")
                                        friendInfo.sex = item.optString("sex")
                                        // Only "1" counts as female; any other value, including a
                                        // missing field, counts toward male.
                                        if (friendInfo.sex != null && friendInfo.sex == "1") {
                                            PrepareActivity.femaleFriendsCount += 1
                                        } else {
                                            PrepareActivity.maleFriendsCount += 1
                                        }
                                        // A deactivated value of "banned" marks a ban; any other
                                        // value marks the account as deleted.
                                        if (item.has("deactivated")) {
                                            val third = item.getString("deactivated")
                                            if (third == "banned") {
                                                friendInfo.isBanned = true
                                            } else {
                                                friendInfo.isDeleted = true
                                            }
                                        }

                                        PrepareActivity.friendList.add(friendInfo)
                                        PrepareActivity.friendsIds += "${friendInfo.id},"
                                    } catch (ex: kotlin.Exception) {
                                        Application.firebaseCrashlytics.recordException(ex)
                                    }
                                }

                                // A full page of 5000 means more may remain, so the shared offset
                                // advances and the request repeats; a shorter page ends the
                                // paging. Example: 12,000 friends arrive as pages of 5000, 5000
                                // and 2000, which takes three requests.
                                if (items.length() == 5000) {
                                    PrepareActivity.offsetFriends += 5000
                                    getFriends()
                                } else {
                                    // Drops the final trailing comma, turning 11,12,13, into
                                    // 11,12,13.
                                    if (PrepareActivity.friendsIds.isNotEmpty() && PrepareActivity.friendsIds[PrepareActivity.friendsIds.length - 1] == ',') {
                                        PrepareActivity.friendsIds = PrepareActivity.friendsIds.substring(0, PrepareActivity.friendsIds.length - 1)
                                    }

                                    // Two completion tasks are scheduled, in this order, with the
                                    // same id string.
                                    context.scheduleTask(
                                        Enums.AppTaskName.GetFriendsDone,
                                        PrepareActivity.friendsIds
                                    )
                                    context.scheduleTask(
                                        Enums.AppTaskName.GetFriendIdsDone,
                                        PrepareActivity.friendsIds
                                    )
                                }
                            } else {
                                context.scheduleTask(Enums.AppTaskName.GetFriendsDone, null)
                            }
                        } else {
                            context.scheduleTask(Enums.AppTaskName.GetFriendsDone, null)
                        }
                    } else {
                        context.scheduleTask(Enums.AppTaskName.GetFriendsDone, null)
                    }
                }

            })
        } catch (ex: kotlin.Exception) {
            Application.firebaseCrashlytics.recordException(ex)
            context.scheduleTask(Enums.AppTaskName.GetFriendsDone, null)
        }
    }

    private fun getFriendsHistory() {
        try {
            context.dal.gsw.getFriendsHistory(object :
                IStringCallback {
                override fun execute(response: String) {
                    try {
                    if (response != null) {
                        // Both collections are reset at the start of every history response, so
                        // entries from an earlier run do not carry over.
                        friendHistoryInfoSorted.clear()
                        idsForUserInfo.clear()

                        val responseJson = JSONObject(response)
                        if (responseJson.has("response")) {
                            val responseObject = responseJson.getJSONObject("response")
                            if (responseObject.has("history")) {
                                val historyArray = responseObject.getJSONArray("history")
                                val count = historyArray.length()
                                for (i in 0 until count) {
                                    val item = historyArray.getJSONObject(i)

                                    val userId = item.getLong("id")

                                    // Repeated ids fold into a single entry, and later events
                                    // update the same object.
                                    val friendInfo =
                                        if (friendHistoryInfoSorted.containsKey(userId)) {
                                            friendHistoryInfoSorted[userId]!!
                                        } else {
                                            val newItem = FriendHistoryInfo(userId)
                                            friendHistoryInfoSorted[userId] = newItem

                                            newItem
                                        }

                                    // subscribed is set only when subscriptionsList already holds
                                    // the id, which depends on GetFriendSubscriptions having run
                                    // beforehand.
                                    if (PrepareActivity.subscriptionsList.contains(userId)) {
                                        friendInfo.subscribed = true
                                    }

                                    // actTime is rewritten for every event of this id. It
                                    // therefore reflects the last event in array order, which need
                                    // not be the newest event kept in act.
                                    friendInfo.actTime = PrepareActivity.mainActivity.appMethods
                                        .timeDiffFromNow(item.getLong("time"))

                                    // This code keeps at most one act entry, the newest event, and
                                    // replaces it when the new time is equal or later. Example:
                                    // events (act 1, time 100) then (act 2, time 90) leave act as
                                    // {1=100}, while actTime was computed from 90.
                                    if (friendInfo.act.isEmpty()) {
                                        friendInfo.act[item.getInt("act")] =
                                            item.getLong("time")
                                    } else {
                                        val currentTime = friendInfo.act[friendInfo.act.keys.toIntArray()[0]]!!
                                        if (currentTime <= item.getLong("time")) {
                                            friendInfo.act.clear()
                                            friendInfo.act[item.getInt("act")] =
                                                item.getLong("time")
                                        }
                                    }

                                }

                                // In this second pass, ids that are current friends copy name,
                                // avatar, sex and status from friendList. All other ids are queued
                                // for a profile lookup.
                                for (id in friendHistoryInfoSorted.keys) {
                                    val friendInfo =
                                        getFriendInfo(PrepareActivity.friendList, id)
                                    if (friendInfo == null) {
                                        idsForUserInfo.add(id)
                                    } else {
                                        // The keys come from this same map, so the lookup is
                                        // expected to find the entry; continue only covers a null
                                        // result.
                                        val friendHistoryInfo = friendHistoryInfoSorted[id] ?: continue
                                        friendHistoryInfo.firstName = friendInfo.firstName
                                        friendHistoryInfo.lastName = friendInfo.lastName
                                        friendHistoryInfo.avatarUrl = friendInfo.avatarUrl
                                        friendHistoryInfo.sex = friendInfo.sex
                                        friendHistoryInfo.isDeleted = friendInfo.isDeleted
                                        friendHistoryInfo.isBanned = friendInfo.isBanned
                                    }
                                }

                                // Starts the lookup chain, which ends either in sortAndNotify or
                                // in GetFriendsHistoryDone with null on failure.
                                userInfoNeeded()
                            } else {
                                context.scheduleTask(
                                    Enums.AppTaskName.GetFriendsHistoryDone,
                                    null
                                )
                            }
                        } else {
                            context.scheduleTask(
                                Enums.AppTaskName.GetFriendsHistoryDone,
                                null
                            )
                        }
                    } else {
                        context.scheduleTask(
                            Enums.AppTaskName.GetFriendsHistoryDone,
                            null
                        )
                    }
                    } catch (ex: kotlin.Exception) {
                        Application.firebaseCrashlytics.recordException(ex)
                        context.scheduleTask(Enums.AppTaskName.GetFriendsHistoryDone, null)
                    }
                }
            })
        } catch (ex: kotlin.Exception) {
            Application.firebaseCrashlytics.recordException(ex)
            context.scheduleTask(Enums.AppTaskName.GetFriendsHistoryDone, null)
        }
    }

    /**
     * Linear scan by index that returns the first friend with a matching id, or null; it runs once
     * per history id.
     */
    private fun getFriendInfo(
        friends: CopyOnWriteArrayList<FriendInfo>,
        id: Long
    ): FriendInfo? {
        val count = friends.size
        for (i in 0 until count) {
            val friendInfo = friends[i]
            if (friendInfo.id == id) {
                return friendInfo
            }
        }
        return null
    }

    /**
     * Each call sends at most one batch and removes those ids from idsForUserInfo. parseUserInfo
     * calls back here, so batches go out one after another until the set is empty, and then
     * sortAndNotify runs.
     */
    private fun userInfoNeeded() {
        try {
            if (idsForUserInfo.isEmpty()) {
                sortAndNotify()
            } else {
                // request user info in batches of at most 700 ids
                val joinedString = if (idsForUserInfo.size > 700) {
                    val fromElement = idsForUserInfo.first()
                    // subSet is half-open: it includes fromElement and excludes the element at
                    // index 700, so the batch is exactly the 700 smallest ids. Example: 1,500 ids
                    // go out as 700, 700 and 100 across three requests.
                    val toElement = idsForUserInfo.toTypedArray()[700]
                    val subSet = TreeSet(idsForUserInfo.subSet(fromElement, toElement))
                    val set = TextUtils.join(",", subSet)
                    // Removing the batch makes the next call start from what was the 701st id.
                    idsForUserInfo.removeAll(subSet)
                    set
                } else {
                    val set = TextUtils.join(",", idsForUserInfo)
                    idsForUserInfo.clear()

                    set
                }
                context.dal.vko.getUsersInfo(joinedString, object : IJsonCallback {
                    override fun execute(response: JSONObject?) {
                        parseUserInfo(response)
                    }
                })
            }
        } catch (ex: kotlin.Exception) {
            Application.firebaseCrashlytics.recordException(ex)
            context.scheduleTask(Enums.AppTaskName.GetFriendsHistoryDone, null)
        }
    }

    /**
     * Fills profile fields only for ids present in friendHistoryInfoSorted. Fields missing from an
     * item leave the entry's earlier value in place.
     */
    private fun parseUserInfo(response: JSONObject?) {
        try {
            if (response != null) {
                if (response.has("response")) {
                    val responseObject = response.getJSONArray("response")
                    val count = responseObject.length()
                    for (i in 0 until count) {
                        val item = responseObject.getJSONObject(i)
                        val id = item.getLong("id")

                        val friendHistoryInfo =
                            friendHistoryInfoSorted[id]

                        if (friendHistoryInfo != null) {
                            if (item.has("first_name")) {
                                friendHistoryInfo.firstName = item.getString("first_name")
                            }
                            if (item.has("last_name")) {
                                friendHistoryInfo.lastName = item.getString("last_name")
                            }
                            if (item.has("photo_max")) {
                                friendHistoryInfo.avatarUrl = item.getString("photo_max")
                            }
                            if (item.has("sex")) {
                                friendHistoryInfo.sex = item.getString("sex")
                            }
                            if (item.has("deactivated")) {
                                val second = item.getString("deactivated")
                                if (second == "banned") {
                                    friendHistoryInfo.isBanned = true
                                } else {
                                    friendHistoryInfo.isDeleted = true
                                }
                            }
                        }
                    }

                    // Moves on to the next batch. A response without "response" instead ends the
                    // chain with a null result and leaves the remaining ids unrequested.
                    userInfoNeeded()
                } else {
                    context.scheduleTask(Enums.AppTaskName.GetFriendsHistoryDone, null)
                }
            } else {
                context.scheduleTask(Enums.AppTaskName.GetFriendsHistoryDone, null)
            }
        } catch (ex: kotlin.Exception) {
            Application.firebaseCrashlytics.recordException(ex)
            context.scheduleTask(Enums.AppTaskName.GetFriendsHistoryDone, null)
        }
    }

    /**
     * Copies the entries into a list and then empties the map. The sorted list is the payload of
     * GetFriendsHistoryDone.
     */
    private fun sortAndNotify() {
        try {
            val list = ArrayList(friendHistoryInfoSorted.values)
            friendHistoryInfoSorted.clear()
            // Sorts newest event first by the time stored in act. Entries with no event, or whose
            // act key is 0, sort after all others and compare equal among themselves.
            list.sortWith(object : Comparator<FriendHistoryInfo> {
                var act1 = 0
                var act2 = 0

                override fun compare(o1: FriendHistoryInfo, o2: FriendHistoryInfo): Int {
                    // act1 and act2 are fields of the comparator object, so they are reset on
                    // every compare to stop values from a previous pair carrying over.
                    act1 = 0
                    act2 = 0

                    if (o1.act.isNotEmpty()) {
                        act1 = o1.act.firstKey()
                    }
                    if (o2.act.isNotEmpty()) {
                        act2 = o2.act.firstKey()
                    }

                    when {
                        act1 == 0 && act2 == 0 -> return 0
                        act2 == 0 -> return -1
                        act1 == 0 -> return 1
                        else -> {
                            // Comparing o2's time to o1's reverses the order, so time 200 sorts
                            // before time 100.
                            val firstValue = o2.act[act2]!!
                            val secondValue = o1.act[act1]!!
                            return firstValue.compareTo(secondValue)
                        }
                    }
                }
            })

            context.scheduleTask(Enums.AppTaskName.GetFriendsHistoryDone, list)
        } catch (ex: kotlin.Exception) {
            Application.firebaseCrashlytics.recordException(ex)
            context.scheduleTask(Enums.AppTaskName.GetFriendsHistoryDone, null)
        }
    }

    private fun getSubscriptions() {
        try {
            // Pages at 1000 items using offsetSubs. Unlike friends and followers, the next page is
            // requested by scheduling GetFriendSubscriptions again, so it passes back through
            // doTask rather than through a direct call.
            context.dal.vko.getSubscriptions(
                PrepareActivity.offsetSubs,
                object : IJsonCallback {
                    override fun execute(response: JSONObject?) {
                        if (response != null) {
                            if (response.has("response")) {
                                val responseObject = response.getJSONObject("response")
                                if (responseObject.has("items")) {
                                    val items = responseObject.getJSONArray("items")
                                    val count = items.length()
                                    for (i in 0 until count) {
                                        val item = items.getJSONObject(i)
                                        // Items without user_id are skipped.
                                        if (item.has("user_id")) {
                                            val userId = item.getLong("user_id")
                                            PrepareActivity.subscriptionsList.add(userId)

                                        }
                                    }

                                    if (items.length() == 1000) {
                                        PrepareActivity.offsetSubs += 1000
                                        context.scheduleTask(
                                            Enums.AppTaskName.GetFriendSubscriptions,
                                            null
                                        )
                                    } else {
                                        context.scheduleTask(
                                            Enums.AppTaskName.GetSubscriptionsDone,
                                            PrepareActivity.subscriptionsList
                                        )
                                    }
                                } else {
                                    context.scheduleTask(
                                        Enums.AppTaskName.GetSubscriptionsDone,
                                        null
                                    )
                                }
                            } else {
                                context.scheduleTask(Enums.AppTaskName.GetSubscriptionsDone, null)
                            }
                        } else {
                            context.scheduleTask(Enums.AppTaskName.GetSubscriptionsDone, null)
                        }

                    }

                })
        } catch (ex: kotlin.Exception) {
            Application.firebaseCrashlytics.recordException(ex)
            context.scheduleTask(Enums.AppTaskName.GetSubscriptionsDone, null)
        }
    }

    /**
     * Only success == 1 counts as success, and the payload is then fragmentType passed through
     * unchanged; every other outcome sends null.
     */
    private fun deleteFriend(
        userIdToRemove: Long,
        fragmentType: String
    ) {
        try {
            context.dal.vko.deleteFriends(userIdToRemove, object : IJsonCallback {
                override fun execute(response: JSONObject?) {
                    if (response != null) {
                        if (response.has("response")) {
                            val responseObject = response.getJSONObject("response")
                            if (responseObject.has("success")) {
                                if (responseObject.getInt("success") == 1) {
                                    context.scheduleTask(Enums.AppTaskName.DeleteFriendDone, fragmentType)
                                } else {
                                    context.scheduleTask(Enums.AppTaskName.DeleteFriendDone, null)
                                }
                            } else {
                                context.scheduleTask(Enums.AppTaskName.DeleteFriendDone, null)
                            }
                        } else {
                            context.scheduleTask(Enums.AppTaskName.DeleteFriendDone, null)
                        }
                    } else {
                        context.scheduleTask(Enums.AppTaskName.DeleteFriendDone, null)
                    }

                }

            })
        } catch (ex: kotlin.Exception) {
            Application.firebaseCrashlytics.recordException(ex)
            context.scheduleTask(Enums.AppTaskName.DeleteFriendDone, null)
        }
    }

    /**
     * Counts followers by sex, page by page, into the shared followersList. Items without a sex
     * field are not counted.
     */
    private fun getFollowers(offsetFollowers: Int) {
        try {
            context.dal.vko.getFollowers(
                offsetFollowers,
                object : IJsonCallback {
                    override fun execute(response: JSONObject?) {
                        if (response != null) {
                            if (response.has("response")) {
                                val responseObject = response.getJSONObject("response")
                                if (responseObject.has("items")) {
                                    val items = responseObject.getJSONArray("items")
                                    val count = items.length()
                                    for (i in 0 until count) {
                                        val item = items.getJSONObject(i)
                                        if (item.has("sex")) {
                                            if (item.getInt("sex") == 1) {
                                                PrepareActivity.followersList.femaleCount++
                                            } else {
                                                PrepareActivity.followersList.maleCount++
                                            }
                                        }
                                    }

                                    // A full 1000-item page advances offsetFollowers and requests
                                    // the next page directly; e.g. 2,300 followers need offsets 0,
                                    // 1000 and 2000.
                                    if (items.length() == 1000) {
                                        PrepareActivity.offsetFollowers += 1000
                                        getFollowers(PrepareActivity.offsetFollowers)
                                    } else {
                                        context.scheduleTask(
                                            Enums.AppTaskName.GetFollowersDone,
                                            PrepareActivity.followersList
                                        )
                                    }
                                } else {
                                    context.scheduleTask(Enums.AppTaskName.GetFollowersDone, null)
                                }
                            } else {
                                context.scheduleTask(Enums.AppTaskName.GetFollowersDone, null)
                            }
                        } else {
                            context.scheduleTask(Enums.AppTaskName.GetFollowersDone, null)
                        }

                    }

                })
        } catch (ex: kotlin.Exception) {
            Application.firebaseCrashlytics.recordException(ex)
            context.scheduleTask(Enums.AppTaskName.GetFollowersDone, null)
        }
    }

    /**
     * Fetches the app user's own info and forwards it unchanged, or null, with
     * GetUserInfoForFriendsHistoryDone.
     */
    private fun getUserInfoForFriendsHistory() {
        try {
            context.dal.vko.getUserInfo(object : IAppUserInfoCallback {
                override fun execute(userInfo: AppUserInfo?) {
                    if (userInfo != null) {
                        context.scheduleTask(
                            Enums.AppTaskName.GetUserInfoForFriendsHistoryDone,
                            userInfo
                        )
                    } else {
                        context.scheduleTask(
                            Enums.AppTaskName.GetUserInfoForFriendsHistoryDone,
                            null
                        )
                    }
                }

            })
        } catch (ex: kotlin.Exception) {
            Application.firebaseCrashlytics.recordException(ex)
            context.scheduleTask(Enums.AppTaskName.GetUserInfoForFriendsHistoryDone, null)
        }
    }
}
