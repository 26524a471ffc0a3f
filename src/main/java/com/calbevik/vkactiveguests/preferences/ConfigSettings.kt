/*
 * Persists per-user and app-wide settings in one private SharedPreferences file, exposed as
 * properties and get/set pairs on a singleton. init must run first: it opens the file through
 * mainActivity and keeps one Editor that every setter reuses, so each apply() or commit() also
 * writes any edits still pending on that editor. Most keys append appUserInfo.id, so each
 * signed-in user gets separate values, while flags such as introDone, firstTime and the VK OAuth
 * info are shared by all users. Guest and purchase-package lists are stored as Gson JSON strings.
 * The promo-package readers drop entries without a usable purchase token and save the shortened
 * list back, and the set and delete methods are built on those readers.
 */
package com.calbevik.vkactiveguests.preferences

import android.content.Context
import android.content.SharedPreferences
import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.Application.Companion.gson
import com.calbevik.vkactiveguests.PrepareActivity.Companion.appUserInfo
import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.model.GuestFullInfo
import com.calbevik.vkactiveguests.model.GuestPoorInfo
import com.calbevik.vkactiveguests.model.PurchasePackageInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A single object, so every caller shares the same preferences handle and editor once init has
 * run.
 */
object ConfigSettings {
    /**
     * Key prefixes; most are joined to the user id, e.g. startupDoneKey with id 42 gives the key
     * startup_done_42.
     */
    private const val startupDoneKey = "startup_done_"
    private const val promoPackageInfoKey = "pr_package_infos_"
    private const val friendHistorySavedKey = "friend_history_saved"
    private const val friendsCountSavedKey = "friends_count_saved"
    private const val followersCountSavedKey = "followers_count_saved"
    private const val guestsCountSavedKey = "guests_count_saved"
    private const val profileChangeTimeKey = "profile_change_time"
    private const val lastFriendsSuggestionsTime = "last_friends_suggestions_time"
    private const val guestsCountForProfileBadge = "guests_count_for_profile_badge_saved"
    private const val friendsCountForProfileBadge = "friends_count_for_profile_badge_saved"
    private const val followersCountForProfileBadge = "followers_count_for_profile_badge_saved"
    private const val CHAT_LAST_MSG_ID_KEY = "chat_last_msg_id"
    private const val CHAT_LAST_MSG_ID_TMP_KEY = "chat_last_msg_id_tmp"
    private const val LAST_VISITED_PM_KEY = "last_visited_pm_"
    private const val LAST_VISITED_NT_KEY = "last_visited_nt_"

    private const val lastVisitedGSKey = "last_visited_"
    private const val LAST_MESSAGE_ID_TMP_KEY = "last_msg_id_tmp"
    private const val LAST_MESSAGE_ID_KEY = "last_msg_id"
    private const val FIRST_TIME_KEY = "first_time_key"
    private const val guestsInfoGSKey = "guests_local_"
    private const val likeCountKey = "like_count"
    private const val dummyPopularFriendGuestsInfoKey = "dummy_popular_friend_guests_local_"
    private const val dummySuggestedFriendGuestsInfoKey = "dummy_suggested_friend_guests_local_"
    private const val iconIsValid = "icon_is_valid"
    private const val introDoneKey = "intro_done_"
    private const val updateNewsKey = "update_news_boolean_"
    private const val firstTimeLoginKey = "first_time_login_key"
    private const val followCountKey = "follow_count"
    private const val silverBonusRouletteShownKey = "silver_bonus_roulette_shown"
    private const val goldBonusRouletteShownKey = "gold_bonus_roulette_shown"
    private const val proStatusKey = "pro_status_"
    private const val appStoreTokenKey = "app_store_token_"
    private const val setQueryTotalCountKey = "set_query_total_count_key"
    private const val accessTokenKey = "access_token_key_"

    /**
     * Reading any accessor before init throws UninitializedPropertyAccessException, because this
     * and the editor are lateinit.
     */
    private lateinit var sharedPrefs: SharedPreferences
    /**
     * One long-lived editor shared by all setters; puts from different setters accumulate here
     * until apply() or commit() writes them.
     */
    private lateinit var sharedPrefsEditor: SharedPreferences.Editor

    /**
     * Returns the object itself so a caller can chain init() with an accessor.
     */
    fun init(): ConfigSettings {
        sharedPrefs = mainActivity.getSharedPreferences("com.domstud_", Context.MODE_PRIVATE)
        sharedPrefsEditor = sharedPrefs.edit()
        return this
    }

    /**
     * Writes all edits pending on the shared editor synchronously; the boolean result of commit()
     * is discarded.
     */
    fun commit() {
        sharedPrefsEditor.commit()
    }

    /**
     * The key has the form chat_last_msg_id_tmp_<chatLocalId>_<userId>, so each chat of each user
     * has its own slot, kept apart from the non-tmp value.
     */
    fun setChatLastMessageIdTmp(chatLocalId: String, chatMsgId: Int) {
        sharedPrefsEditor.putInt("${CHAT_LAST_MSG_ID_TMP_KEY}_${chatLocalId}_${appUserInfo.id}", chatMsgId).apply()
    }

    fun setChatLastMessageId(chatLocalId: String, chatMsgId: Int) {
        sharedPrefsEditor.putInt("${CHAT_LAST_MSG_ID_KEY}_${chatLocalId}_${appUserInfo.id}", chatMsgId).apply()
    }

    /**
     * Returns 0 when nothing has been stored for this chat and user.
     */
    fun getChatLastMessageIdTmp(chatLocalId: String): Int {
        return sharedPrefs.getInt("${CHAT_LAST_MSG_ID_TMP_KEY}_${chatLocalId}_${appUserInfo.id}", 0)
    }

    fun getChatLastMessageId(chatLocalId: String): Int {
        return sharedPrefs.getInt("${CHAT_LAST_MSG_ID_KEY}_${chatLocalId}_${appUserInfo.id}", 0)
    }

    /**
     * Prefix and user id are joined with no separator, e.g. last_msg_id_tmp42; the getter yields 0
     * when unset.
     */
    var lastMessageIdTmp: Int
        get() = sharedPrefs.getInt("$LAST_MESSAGE_ID_TMP_KEY${appUserInfo.id}", 0)
        set(lastMessageId) {
            sharedPrefsEditor.putInt("$LAST_MESSAGE_ID_TMP_KEY${appUserInfo.id}", lastMessageId).apply()
        }

    var lastMessageId: Int
        get() = sharedPrefs.getInt("$LAST_MESSAGE_ID_KEY${appUserInfo.id}", 0)
        set(lastMessageId) {
            sharedPrefsEditor.putInt("$LAST_MESSAGE_ID_KEY${appUserInfo.id}", lastMessageId).apply()
        }

    /**
     * When unset, the getter returns the value of dayCountAgoUnixTimeSecounds(360), computed again
     * on each read; reading writes nothing.
     */
    var lastUpdatedNt: Long
        get() = sharedPrefs.getLong(
            "$LAST_VISITED_NT_KEY${appUserInfo.id}",
            mainActivity.appMethods.dayCountAgoUnixTimeSecounds(360)
        )
        set(value) {
            sharedPrefsEditor.putLong("$LAST_VISITED_NT_KEY${appUserInfo.id}", value).apply()
        }

    /**
     * Same scheme as lastUpdatedNt, under its own key prefix.
     */
    var lastUpdatedPm: Long
        get() = sharedPrefs.getLong(
            "$LAST_VISITED_PM_KEY${appUserInfo.id}",
            mainActivity.appMethods.dayCountAgoUnixTimeSecounds(360)
        )
        set(value) {
            sharedPrefsEditor.putLong("$LAST_VISITED_PM_KEY${appUserInfo.id}", value).apply()
        }

    /**
     * Per-user integer that defaults to 0.
     */
    var queryTotalCount: Int
        get() = sharedPrefs.getInt("$setQueryTotalCountKey${appUserInfo.id}", 0)
        set(value) {
            sharedPrefsEditor.putInt("$setQueryTotalCountKey${appUserInfo.id}", value).apply()
        }

    /**
     * Not scoped by user id, so one value holds for every account on the device.
     */
    var introDone: Boolean
        get() = sharedPrefs.getBoolean(introDoneKey, false)
        set(setIntroDone) {
            sharedPrefsEditor.putBoolean(introDoneKey, setIntroDone).apply()
        }

    /**
     * The key is the bare user id plus _init, e.g. 42_init, with no prefix constant.
     */
    var appUserInit: Boolean
        get() = sharedPrefs.getBoolean("${appUserInfo.id}_init", false)
        set(value) {
            sharedPrefsEditor.putBoolean("${appUserInfo.id}_init", value).apply()
        }
    /**
     * Per-user flag that reads false until it is set.
     */
    var startupDone: Boolean
        get() = sharedPrefs.getBoolean("$startupDoneKey${appUserInfo.id}", false)
        set(startupDone) {
            sharedPrefsEditor.putBoolean("$startupDoneKey${appUserInfo.id}", startupDone).apply()
        }

    /**
     * Returns "" when nothing has been stored; the nullable type comes from
     * SharedPreferences.getString.
     */
    fun getFriendHistory(): String? {
        return sharedPrefs.getString("$friendHistorySavedKey${appUserInfo.id}", "")
    }

    fun setFriendHistory(value: String) {
        sharedPrefsEditor.putString("$friendHistorySavedKey${appUserInfo.id}", value).apply()
    }

    fun getFriendsCountInfo(): String? {
        return sharedPrefs.getString("$friendsCountSavedKey${appUserInfo.id}", "")
    }

    fun setFriendsCountInfo(value: String) {
        sharedPrefsEditor.putString("$friendsCountSavedKey${appUserInfo.id}", value).apply()
    }

    fun getFollowersCountInfo(): String? {
        return sharedPrefs.getString("$followersCountSavedKey${appUserInfo.id}", "")
    }

    fun setFollowersCountInfo(value: String) {
        sharedPrefsEditor.putString("$followersCountSavedKey${appUserInfo.id}", value).apply()
    }

    fun getGuestsCountInfo(): String? {
        return sharedPrefs.getString("$guestsCountSavedKey${appUserInfo.id}", "")
    }

    fun setGuestsCountInfo(value: String) {
        sharedPrefsEditor.putString("$guestsCountSavedKey${appUserInfo.id}", value).apply()
    }

    /**
     * Reads 0 when the time has never been saved for this user.
     */
    var profileChangeTime: Long
        get() = sharedPrefs.getLong("$profileChangeTimeKey${appUserInfo.id}", 0)
        set(value) {
            sharedPrefsEditor.putLong("$profileChangeTimeKey${appUserInfo.id}", value).apply()
        }

    fun getLastFriendsSuggestionsTime(): Long {
        return sharedPrefs.getLong("$lastFriendsSuggestionsTime${appUserInfo.id}", 0)
    }

    fun setLastFriendsSuggestionsTime(value: Long) {
        sharedPrefsEditor.putLong("$lastFriendsSuggestionsTime${appUserInfo.id}", value).apply()
    }

    /**
     * The template yields the bare constant, so this flag is shared across users.
     */
    var updateNews: Boolean
        get() = sharedPrefs.getBoolean("$updateNewsKey", false)
        set(value) {
            sharedPrefsEditor.putBoolean("$updateNewsKey", value).apply()
        }

    /**
     * The three badge counters are per-user integers that read 0 until set.
     */
    var guestsCountInfoForProfileBadge: Int
        get() = sharedPrefs.getInt("$guestsCountForProfileBadge${appUserInfo.id}", 0)
        set(value) {
            sharedPrefsEditor.putInt("$guestsCountForProfileBadge${appUserInfo.id}", value).apply()
        }

    var friendsCountInfoForProfileBadge: Int
        get() = sharedPrefs.getInt("$friendsCountForProfileBadge${appUserInfo.id}", 0)
        set(value) {
            sharedPrefsEditor.putInt("$friendsCountForProfileBadge${appUserInfo.id}", value).apply()
        }

    var followersCountInfoForProfileBadge: Int
        get() = sharedPrefs.getInt("$followersCountForProfileBadge${appUserInfo.id}", 0)
        set(value) {
            sharedPrefsEditor.putInt("$followersCountForProfileBadge${appUserInfo.id}", value).apply()
        }

    /**
     * Reads with default 0, adds one and saves asynchronously, returning the new value; e.g.
     * absent gives 1, stored 5 gives 6.
     */
    fun incrFollowCount(): Int {
        var followCount = sharedPrefs.getInt("$followCountKey${appUserInfo.id}", 0)
        followCount++
        sharedPrefsEditor.putInt("$followCountKey${appUserInfo.id}", followCount).apply()
        return followCount
    }

    val followCount: Int
        get() {
            // A default of -1 tells an absent key apart from a stored 0; the first read stores 0,
            // so later reads find the key.
            var followCount = sharedPrefs.getInt("$followCountKey${appUserInfo.id}", -1)
            if (followCount == -1) {
                followCount = 0
                sharedPrefsEditor.putInt("$followCountKey${appUserInfo.id}", followCount).apply()
            }
            return followCount
        }

    /**
     * This key and the gold one put an underscore between prefix and id, e.g.
     * silver_bonus_roulette_shown_42.
     */
    var silverBonusRouletteShown: Boolean
        get() = sharedPrefs.getBoolean("${silverBonusRouletteShownKey}_${appUserInfo.id}", false)
        set(shown) {
            sharedPrefsEditor.putBoolean("${silverBonusRouletteShownKey}_${appUserInfo.id}", shown)
                .apply()
        }

    var goldBonusRouletteShown: Boolean
        get() = sharedPrefs.getBoolean("${goldBonusRouletteShownKey}_${appUserInfo.id}", false)
        set(shown) {
            sharedPrefsEditor.putBoolean("${goldBonusRouletteShownKey}_${appUserInfo.id}", shown)
                .apply()
        }

    /**
     * Clears the follow counter only once it has reached 20: 19 stays, 20 or 25 becomes 0, and an
     * absent key (-1) is left unwritten.
     */
    fun resetSavedGoldBonus() {
        val followCount = sharedPrefs.getInt("$followCountKey${appUserInfo.id}", -1)
        if (followCount >= 20) {
            sharedPrefsEditor.putInt("$followCountKey${appUserInfo.id}", 0).apply()
        }
    }

    /**
     * Same read, increment and save as incrFollowCount, on the like counter.
     */
    fun incrLikeCount(): Int {
        var like_count = sharedPrefs.getInt("$likeCountKey${appUserInfo.id}", 0)
        like_count++
        sharedPrefsEditor.putInt("$likeCountKey${appUserInfo.id}", like_count).apply()
        return like_count
    }

    /**
     * Same -1 sentinel as followCount: the first read stores 0 so that the key exists afterwards.
     */
    fun getLikeCount(): Int {
        var like_count = sharedPrefs.getInt("$likeCountKey${appUserInfo.id}", -1)
        if (like_count == -1) {
            like_count = 0
            sharedPrefsEditor.putInt("$likeCountKey${appUserInfo.id}", like_count).apply()
        }
        return like_count
    }

    /**
     * Threshold of 20 as in resetSavedGoldBonus; a count below it or an absent key leaves the
     * stored value as it is.
     */
    fun resetSavedSilverBonus() {
        val like_count = sharedPrefs.getInt("$likeCountKey${appUserInfo.id}", -1)
        if (like_count >= 20) {
            sharedPrefsEditor.putInt("$likeCountKey${appUserInfo.id}", 0).apply()
        }
    }

    /**
     * App-wide flag that is true until setFirstTimeLogin(false) stores otherwise.
     */
    fun firstTimeLogin(): Boolean {
        return sharedPrefs.getBoolean("$firstTimeLoginKey", true)
    }

    fun setFirstTimeLogin(value: Boolean) {
        sharedPrefsEditor.putBoolean("$firstTimeLoginKey", value).apply()
    }

    /**
     * App-wide flag, true on a fresh install.
     */
    fun firstTime(): Boolean {
        return sharedPrefs.getBoolean("$FIRST_TIME_KEY", true)
    }

    /**
     * Unlike the other setters, this one follows apply() with a synchronous commit, so the flag
     * and any other pending edits are on disk before it returns.
     */
    fun setFirstTime(value: Boolean) {
        sharedPrefsEditor.putBoolean("$FIRST_TIME_KEY", value).apply()
        commit()
    }

    var lastUpdatedGs: Long
        get() {
            // Returns 0 without reading when there is no user id; the other accessors build their
            // keys from the id without this check.
            if (appUserInfo.id == null) {
                return 0
            }
            return sharedPrefs.getLong(
                "$lastVisitedGSKey${appUserInfo.id}",
                mainActivity.appMethods.dayCountAgoUnixTimeSeconds(360)
            )
        }
        set(value) {
            sharedPrefsEditor.putLong("$lastVisitedGSKey${appUserInfo.id}", value).apply()
        }

    /**
     * Builds a flat list of the form id,visited,id,visited from stored guests whose guestType is
     * pr and whose visited value is at or after dayCountAgoUnixTimeSeconds(360). For example,
     * guests 5 (visited 100) and 7 (visited 200) that pass give 5,100,7,200.
     */
    fun getGuestFromPromIds(): String {
        try {
            val guestInfoGsLocalValue =
                sharedPrefs.getString("$guestsInfoGSKey${appUserInfo.id}", "")
            var guestsFull = ArrayList<GuestFullInfo>()
            // Parses only when a { appears after the first character, as in a JSON array of
            // objects [{...}] where it sits at index 1; otherwise the list stays empty.
            if (guestInfoGsLocalValue!!.isNotEmpty() && guestInfoGsLocalValue.indexOf("{") > 0) {
                val tmpType = object : TypeToken<ArrayList<GuestFullInfo>>() {

                }.type
                guestsFull = gson.fromJson(guestInfoGsLocalValue, tmpType)
            }
            var selectedIds = ""
            val dayCountAgoSeconds =
                mainActivity.appMethods.dayCountAgoUnixTimeSeconds(360)
            for (i in guestsFull) {
                if (i.guestType == "pr" && i.visited >= dayCountAgoSeconds) {
                    selectedIds += "${i.id},${i.visited},"
                }
            }
            // With no match the empty string is returned as is; otherwise the trailing comma left
            // by the loop is cut off.
            if (selectedIds.isEmpty()) {
                return selectedIds
            } else {
                return selectedIds.substring(0, selectedIds.length - 1)
            }
        } catch (ex: Exception) {
            // Any failure, including bad JSON, is reported to Crashlytics and the method falls
            // through to return "".
            firebaseCrashlytics.recordException(ex)
        }
        return ""
    }

    /**
     * Returns the raw stored JSON, which is "" when nothing is saved; exceptions are recorded and
     * give "".
     */
    fun getGuestInfosGs(): String? {
        try {
            return sharedPrefs.getString("$guestsInfoGSKey${appUserInfo.id}", "")
        } catch (ex: Exception) {
            firebaseCrashlytics.recordException(ex)
        }
        return ""
    }

    /**
     * Serializes the list under the ArrayList type token, replacing the whole stored list for this
     * user; failures are recorded, not thrown.
     */
    fun setGuestInfosGs(guestFullInfos: CopyOnWriteArrayList<GuestFullInfo>) {
        try {
            val type = object : TypeToken<ArrayList<GuestFullInfo>>() {

            }.type
            val guestInfoGsLocalValue = gson.toJson(guestFullInfos, type)
            sharedPrefsEditor.putString("$guestsInfoGSKey${appUserInfo.id}", guestInfoGsLocalValue).apply()
        } catch (ex: Exception) {
            firebaseCrashlytics.recordException(ex)
        }
    }


    /**
     * Returns the first package whose mobServUniqueId matches, or null. Because it reads through
     * getIncompletedPromoPackageInfos, the call can also rewrite the stored list.
     */
    fun getIncompletedPromoPackageInfo(mobServPromotionId: Int): PurchasePackageInfo? {
        getIncompletedPromoPackageInfos()!!.forEach {
            if (it.mobServUniqueId == mobServPromotionId) {
                return it
            }
        }
        return null
    }

    /**
     * Loads the user's package list, drops entries whose purchaseToken is null, empty or equal to
     * iapId, and saves the shorter list back. It returns null when nothing is stored, or when
     * parsing fails before the list is assigned.
     */
    fun getIncompletedPromoPackageInfos(): ArrayList<PurchasePackageInfo>? {
        var promoPackageInfos: ArrayList<PurchasePackageInfo>? = null
        try {
            val promoPackageInfoValue =
                sharedPrefs.getString("$promoPackageInfoKey${appUserInfo.id}", "")
            if (promoPackageInfoValue!!.isNotEmpty()) {
                val type = object : TypeToken<ArrayList<PurchasePackageInfo>>() {

                }.type
                promoPackageInfos = gson.fromJson(promoPackageInfoValue, type)
            }
            if (promoPackageInfos != null) {
                val tmpPromoPackageInfos = ArrayList<PurchasePackageInfo>()
                // Removed entries are collected first, because removing from the list while
                // forEach walks it would throw ConcurrentModificationException.
                promoPackageInfos.forEach { info ->
                    if (info.purchaseToken == null || info.purchaseToken!!.isEmpty() || info.purchaseToken == info.iapId) {
                        tmpPromoPackageInfos.add(info)
                    }
                }
                // Writes back only when at least one entry was dropped, so a list with no such
                // entries is not re-saved on each read.
                if (tmpPromoPackageInfos.size > 0) {
                    promoPackageInfos.removeAll(tmpPromoPackageInfos)
                    setPromoPackageInfos(promoPackageInfos)
                }
            }
        } catch (ex: Exception) {
            firebaseCrashlytics.recordException(ex)
        }
        return promoPackageInfos
    }

    /**
     * Overwrites the stored list with this one; there are no merge and no try/catch here, so
     * exceptions reach the caller.
     */
    private fun setPromoPackageInfos(promoPackageInfos: ArrayList<PurchasePackageInfo>) {
        val type = object : TypeToken<ArrayList<PurchasePackageInfo>>() {

        }.type
        val promoPackageInfoValue = gson.toJson(promoPackageInfos, type)
        sharedPrefsEditor.putString("$promoPackageInfoKey${appUserInfo.id}", promoPackageInfoValue).apply()
    }

    /**
     * Same lookup as getIncompletedPromoPackageInfo but through the Hi reader; both families use
     * one key, so they see the same stored list.
     */
    fun getIncompletedPromoPackageInfoHi(mobServPromotionId: Int): PurchasePackageInfo? {
        getIncompletedPromoPackageInfosHi()!!.forEach {
            if (it.mobServUniqueId == mobServPromotionId) {
                return it
            }
        }
        return null
    }

    /**
     * Same as getIncompletedPromoPackageInfos except that the shortened list is saved through
     * setPromoPackageInfosHi.
     */
    fun getIncompletedPromoPackageInfosHi(): ArrayList<PurchasePackageInfo>? {
        var promoPackageInfos: ArrayList<PurchasePackageInfo>? = null
        try {
            val promoPackageInfoValue =
                sharedPrefs.getString("$promoPackageInfoKey${appUserInfo.id}", "")
            if (promoPackageInfoValue!!.isNotEmpty()) {
                val type = object : TypeToken<ArrayList<PurchasePackageInfo>>() {

                }.type
                promoPackageInfos = gson.fromJson(promoPackageInfoValue, type)
            }
            if (promoPackageInfos != null) {
                val tmpPromoPackageInfos = ArrayList<PurchasePackageInfo>()
                promoPackageInfos.forEach { info ->
                    if (info.purchaseToken == null || info.purchaseToken!!.isEmpty() || info.purchaseToken == info.iapId) {
                        tmpPromoPackageInfos.add(info)
                    }
                }
                if (tmpPromoPackageInfos.size > 0) {
                    promoPackageInfos.removeAll(tmpPromoPackageInfos)
                    setPromoPackageInfosHi(promoPackageInfos)
                }
            }
        } catch (ex: Exception) {
            firebaseCrashlytics.recordException(ex)
        }
        return promoPackageInfos
    }

    fun setPromoPackageInfosHi(promoPackageInfos: ArrayList<PurchasePackageInfo>) {
        val type = object : TypeToken<ArrayList<PurchasePackageInfo>>() {

        }.type
        val promoPackageInfoValue = gson.toJson(promoPackageInfos, type)
        sharedPrefsEditor.putString("$promoPackageInfoKey${appUserInfo.id}", promoPackageInfoValue)
            .apply()
    }

    //multiple promo packages, not single
    fun setPromoPackageInfoHi(packageInfo: PurchasePackageInfo): ArrayList<PurchasePackageInfo>? {

        // Works as an upsert by mobServUniqueId: a stored [A(1), B(2)] with a new B'(2) becomes
        // [A] after the delete, then [A, B']. An entry without a usable token is still saved here,
        // but the next read drops it.
        try {
            var packageInfosLocal: ArrayList<PurchasePackageInfo>? =
                deletePromoPackageInfoHi(packageInfo)
            if (packageInfosLocal == null) {
                packageInfosLocal = ArrayList()
            }
            packageInfosLocal.add(packageInfo)
            val type = object : TypeToken<ArrayList<PurchasePackageInfo>>() {

            }.type
            val promoPackageInfoValue = gson.toJson(packageInfosLocal, type)
            sharedPrefsEditor.putString("$promoPackageInfoKey${appUserInfo.id}", promoPackageInfoValue).apply()
            return packageInfosLocal
        } catch (ex: Exception) {
            firebaseCrashlytics.recordException(ex)
        }
        return null
    }

    /**
     * Reading through getIncompletedPromoPackageInfosHi may already save a shortened list; a null
     * or empty result is returned before any further write.
     */
    fun deletePromoPackageInfoHi(purchasePackageInfo: PurchasePackageInfo): ArrayList<PurchasePackageInfo>? {
        var promoPackageInfos = getIncompletedPromoPackageInfosHi()
        try {

            if (promoPackageInfos == null || promoPackageInfos.size == 0) {
                return promoPackageInfos
            }
            for (info in promoPackageInfos) {
                if (info.mobServUniqueId == purchasePackageInfo.mobServUniqueId) {
                    // The break matters: continuing the for loop after remove() would throw
                    // ConcurrentModificationException, and it also limits removal to the first
                    // match.
                    promoPackageInfos.remove(info)
                    break
                }
            }
            val type = object : TypeToken<ArrayList<PurchasePackageInfo>>() {

            }.type
            val promoPackageInfoValue = gson.toJson(promoPackageInfos, type)
            sharedPrefsEditor.putString("$promoPackageInfoKey${appUserInfo.id}", promoPackageInfoValue).apply()
        } catch (ex: Exception) {
            firebaseCrashlytics.recordException(ex)
        }
        return promoPackageInfos
    }

    /**
     * App-wide timestamp under a fixed key, 0 when never set.
     */
    var interStartedTime: Long
        get() = sharedPrefs.getLong("current_time_secounds", 0)
        set(currentTimeSeconds) {
            sharedPrefsEditor.putLong("current_time_secounds", currentTimeSeconds).apply()
        }

    /**
     * The caller supplies the key itself, unscoped by user; the default "" keeps the result
     * non-null when nothing is stored.
     */
    fun getFcmToken(platformKey: String): String {
        return sharedPrefs.getString(platformKey, "")!!
    }

    /**
     * App-wide string, "" when not stored.
     */
    fun getVkOAuthInfo(): String {
        return sharedPrefs.getString("vk_oauth_info_", "")!!
    }
    fun setVkOAuthInfo(vkOAuthInfo: String) {
        sharedPrefsEditor.putString("vk_oauth_info_", vkOAuthInfo).apply()
    }

    fun setFcmToken(token: String, platformKey: String) {
        sharedPrefsEditor.putString(platformKey, token).apply()
    }


    //multiple promo packages, not single
    fun setPromoPackageInfo(purchasePackageInfo: PurchasePackageInfo): ArrayList<PurchasePackageInfo>? {

        // Same upsert as setPromoPackageInfoHi, but it writes with commit(), so the list and any
        // other pending edits reach disk before it returns.
        try {
            var packageInfosLocal: ArrayList<PurchasePackageInfo>? =
                deletePromoPackageInfo(purchasePackageInfo)
            if (packageInfosLocal == null) {
                packageInfosLocal = ArrayList()
            }
            packageInfosLocal.add(purchasePackageInfo)
            val type = object : TypeToken<ArrayList<PurchasePackageInfo>>() {

            }.type
            val promoPackageInfoValue = gson.toJson(packageInfosLocal, type)
            sharedPrefsEditor.putString("$promoPackageInfoKey${appUserInfo.id}", promoPackageInfoValue).commit()
            return packageInfosLocal
        } catch (ex: Exception) {
            firebaseCrashlytics.recordException(ex)
        }
        return null
    }

    /**
     * Same delete-first-match-and-save flow as deletePromoPackageInfoHi, reading through
     * getIncompletedPromoPackageInfos.
     */
    fun deletePromoPackageInfo(purchasePackageInfo: PurchasePackageInfo): ArrayList<PurchasePackageInfo>? {
        var promoPackageInfos = getIncompletedPromoPackageInfos()
        try {
            if (promoPackageInfos == null || promoPackageInfos.size == 0) {
                return promoPackageInfos
            }
            for (info in promoPackageInfos) {
                if (info.mobServUniqueId == purchasePackageInfo.mobServUniqueId) {
                    promoPackageInfos.remove(info)
                    break
                }
            }
            val type = object : TypeToken<ArrayList<PurchasePackageInfo>>() {

            }.type
            val promoPackageInfoValue = gson.toJson(promoPackageInfos, type)
            sharedPrefsEditor.putString("$promoPackageInfoKey${appUserInfo.id}", promoPackageInfoValue)
                .apply()
        } catch (ex: Exception) {
            firebaseCrashlytics.recordException(ex)
        }
        return promoPackageInfos
    }

    /**
     * Reports whether the stored state equals hasPro, then stores hasPro for next time. The first
     * call finds -1 and returns false; a repeat with the same hasPro returns true; a change such
     * as stored 1 with hasPro false returns false and stores 0.
     */
    fun getIconIsValid(hasPro: Boolean): Boolean {
        val iconIsValidInfo = sharedPrefs.getInt("$iconIsValid${appUserInfo.id}", -1)
        sharedPrefsEditor.putInt("$iconIsValid${appUserInfo.id}", if (hasPro) 1 else 0)
            .apply()
        return iconIsValidInfo == if (hasPro) 1 else 0
    }

    /**
     * Replaces the stored list with the given guests as JSON under the ArrayList type token.
     */
    fun setDummyPopularFriendGuests(guests: List<GuestPoorInfo>) {
        val type = object : TypeToken<ArrayList<GuestPoorInfo>>() {

        }.type
        val result = gson.toJson(guests, type)
        sharedPrefsEditor.putString(
            "$dummyPopularFriendGuestsInfoKey${appUserInfo.id}",
            result
        ).apply()
    }

    /**
     * Same as setDummyPopularFriendGuests under the suggested-guests key.
     */
    fun setDummySuggestedFriendGuests(guests: List<GuestPoorInfo>) {
        val type = object : TypeToken<ArrayList<GuestPoorInfo>>() {

        }.type
        val result = gson.toJson(guests, type)
        sharedPrefsEditor.putString(
            "$dummySuggestedFriendGuestsInfoKey${appUserInfo.id}",
            result
        ).apply()
    }

    /**
     * Parses with a new Gson instance rather than the shared one; the nullable return covers a
     * result that cannot be parsed into a list.
     */
    fun getDummyPopularFriendGuests(): List<GuestPoorInfo>? {
        val dummyGuestsString =
            sharedPrefs.getString("$dummyPopularFriendGuestsInfoKey${appUserInfo.id}", "")
        val type = object : TypeToken<ArrayList<GuestPoorInfo>>() {

        }.type
        return Gson().fromJson<ArrayList<GuestPoorInfo>>(dummyGuestsString, type)
    }

    /**
     * Same parsing as getDummyPopularFriendGuests, on the suggested-guests key.
     */
    fun getDummySuggestedFriendGuests(): List<GuestPoorInfo>? {
        val dummyGuestsString =
            sharedPrefs.getString("$dummySuggestedFriendGuestsInfoKey${appUserInfo.id}", "")
        val type = object : TypeToken<ArrayList<GuestPoorInfo>>() {

        }.type
        return Gson().fromJson<ArrayList<GuestPoorInfo>>(dummyGuestsString, type)
    }
}
