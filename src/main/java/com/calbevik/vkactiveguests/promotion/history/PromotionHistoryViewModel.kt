/*
 * Keeps a user's promotion-order history for a screen and can re-price one order so it can be
 * launched again. refreshInfo schedules a history task on the activity. getCitiesInfo then reads
 * the city lookup from the calculator WebView (promCalc) through JavaScript and attaches geography
 * to each entry. It hands off to getCountriesInfo, which builds country summaries and fills in
 * user profiles from the friend list, asking the activity for any that are missing. Once profiles
 * are in place, getActiveOrders separates the unfinished orders and raises
 * promotionHistoryListReady, and setPromotionHistory publishes either list. calcPrShows works on
 * its own: it builds a PromoPackageInfo from one entry and publishes the calculator's answer on
 * promotionOrderRelaunch.
 */
package com.calbevik.vkactiveguests.promotion.history

import android.app.Application
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.FriendInfo
import com.calbevik.vkactiveguests.model.PromoPackageInfo
import com.calbevik.vkactiveguests.model.PromoteFriendInfo
import com.calbevik.vkactiveguests.model.PromotionHistoryInfo
import com.google.gson.Gson
import org.json.JSONObject

/**
 * Each step in this class catches its own exceptions and records them to Crashlytics. A failing
 * step therefore stops quietly and leaves every LiveData at its last value.
 */
class PromotionHistoryViewModel(app: Application, context: PrepareActivity) : AndroidViewModel(app) {
    // The activity shown now: a retained model outlives the one it was made with (a turn makes a new one).
    private val context: PrepareActivity get() = PrepareActivity.mainActivity

    /**
     * This is the complete, enriched history. getCountriesInfo replaces it with a new list rather
     * than clearing it, so a list already handed to observers keeps the contents it had when it
     * was published.
     */
    private var promotionHistoryFullInfo = ArrayList<PromotionHistoryInfo>()
    /**
     * This holds the entries of the full list whose current show count differs from their total.
     * getActiveOrders rebuilds it on every pass.
     */
    private var promotionHistoryActiveInfo = ArrayList<PromotionHistoryInfo>()

    /**
     * setPromotionHistory sets this to one of the two private lists, as chosen by the caller.
     */
    private val _promotionHistoryList = MutableLiveData<ArrayList<PromotionHistoryInfo>>()
    val promotionHistoryList: LiveData<ArrayList<PromotionHistoryInfo>>
        get() = _promotionHistoryList

    /**
     * Only getActiveOrders sets this to true, after both lists are built. resetListReady sets it
     * back to false.
     */
    private val _promotionHistoryListReady = MutableLiveData<Boolean>()
    val promotionHistoryListReady: LiveData<Boolean>
        get() = _promotionHistoryListReady

    /**
     * setPromotionHistory sets this to true each time it publishes a list. resetRefresh sets it to
     * false.
     */
    private val _hideRefresh = MutableLiveData<Boolean>()
    val hideRefresh: LiveData<Boolean>
        get() = _hideRefresh

    /**
     * calcPrShows fills this with a priced package, and resetPromotionOrderRelaunch clears it to
     * null.
     */
    private val _promotionOrderRelaunch = MutableLiveData<PromoPackageInfo>()
    val promotionOrderRelaunch: LiveData<PromoPackageInfo>
        get() = _promotionOrderRelaunch

    fun refreshInfo() {
        try {

            // The task is scheduled only when the calculator WebView and the in-app SKU list both
            // exist. Otherwise the call does nothing.
            if (context.promCalc != null && PrepareActivity.inappSkuList != null) {
                context.scheduleTask(Enums.AppTaskName.GetPromotionHistory, null)
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * The notify-state task is scheduled once, each time a model is created.
     */
    init {
        try {
            getPromotionNotifyState()

        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    private fun getPromotionNotifyState() {

        try {
            context.scheduleTask(Enums.AppTaskName.GetPromotionNotifyState, null)
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Pass true to publish the list of unfinished orders, or false to publish the full history.
     */
    fun setPromotionHistory(onlyActives: Boolean) {

        try {
            if (onlyActives) {
                _promotionHistoryList.value = promotionHistoryActiveInfo
            } else {
                _promotionHistoryList.value = promotionHistoryFullInfo
            }
            _hideRefresh.value = true
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }

    }

    fun resetRefresh() {
        try {
            _hideRefresh.value = false
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }

    }

    fun resetListReady() {
        try {
            _promotionHistoryListReady.value = false
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    fun getCitiesInfo(promotionHistoriesInfo: ArrayList<PromotionHistoryInfo>) {
        // evaluateJavascript is only available from KitKat onward, so on older systems this method
        // does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                if (context.promCalc == null) {
                    return
                }
                // The callback runs later on the UI thread, outside this try block, so it records
                // its own parse errors. The result is the JSON form of the lookup object, keyed by
                // city id as a string.
                context.promCalc!!.evaluateJavascript("javascript:orderCalculator.geoLib.cityByCityId;") { s ->
                  try {
                    val citiesJson = JSONObject(s)

                    // Example: cities "5,7", both found under countryId 1, gives citiesList {1:
                    // [5, 7]} and citiesInfo {1: {"5": name, "7": name}}.
                    for (i in 0 until promotionHistoriesInfo.size) {

                        val promotionHistoryInfo = promotionHistoriesInfo[i]

                        // An empty string skips the entry. A null value is not caught by this
                        // check, so the !! below throws, the callback's catch handles it, and
                        // getCountriesInfo is never reached.
                        if (promotionHistoryInfo.cities != "") {

                            // The split does not trim, so an id with a space in it, such as " 7",
                            // will not match a key in the lookup.
                            val splitCities =
                                promotionHistoryInfo.cities!!.split(",".toRegex()).toTypedArray()

                            for (strCity in splitCities) {
                                // Ids that are missing from the lookup are skipped silently.
                                if (citiesJson.has(strCity)) {
                                    val json = citiesJson.getJSONObject(strCity)

                                    val countryId = json.getInt("countryId")
                                    val cityId = json.getInt("id")

                                    // citiesList groups the city ids by country. The cast assumes
                                    // each value is an ArrayList.
                                    if (promotionHistoryInfo.citiesList.containsKey(countryId)) {
                                        (promotionHistoryInfo.citiesList[countryId] as ArrayList<Int>).add(
                                            cityId
                                        )
                                    } else {
                                        val citiesIds = ArrayList<Int>()
                                        citiesIds.add(cityId)
                                        promotionHistoryInfo.citiesList[countryId] = citiesIds
                                    }

                                    val cityName = json.getString("name")

                                    if (promotionHistoryInfo.citiesInfo.containsKey(countryId)) {

                                        // A negative city id is labelled with the Russian text for
                                        // "All cities and regions" instead of the city's own name.
                                        if (cityId < 0) {
                                            (promotionHistoryInfo.citiesInfo[countryId] as MutableMap<String, String>)[cityId.toString()] =
                                                "Все города и регионы"
                                        } else {
                                            (promotionHistoryInfo.citiesInfo[countryId] as MutableMap<String, String>)[cityId.toString()] =
                                                cityName
                                        }
                                    } else {

                                        val cityIdAndName: HashMap<String, String> =
                                            HashMap()

                                        if (cityId < 0) {
                                            cityIdAndName[cityId.toString()] = "Все города и регионы"
                                        } else {
                                            cityIdAndName[cityId.toString()] = cityName
                                        }

                                        promotionHistoryInfo.citiesInfo[countryId] = cityIdAndName
                                    }
                                }
                            }
                        }
                    }
                    // The country pass runs only after every entry has been processed without an
                    // exception.
                    getCountriesInfo(promotionHistoriesInfo)
                  } catch (e: Exception) {
                      firebaseCrashlytics.recordException(e)
                  }
                }
            } catch (e: Exception) {
                firebaseCrashlytics.recordException(e)
            }

        }
    }

    private fun getCountriesInfo(promotionHistoriesInfo: ArrayList<PromotionHistoryInfo>) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                if (context.promCalc == null) {
                    return
                }

                // The result is keyed by country id as a string. Each value has a name field.
                context.promCalc!!.evaluateJavascript("javascript:orderCalculator.geoLib.countryByCountryId;") { s ->
                  try {

                    val citiesJson = JSONObject(s)

                    // This collects distinct ids of users whose profile is not in the friend list,
                    // so they can be fetched in a single task.
                    val usersIdList = ArrayList<Long>()

                    for (i in 0 until promotionHistoriesInfo.size) {

                        val promotionHistoryInfo = promotionHistoriesInfo[i]

                        // Entries that belong to the app user are left without profile fields
                        // here.
                        if (promotionHistoryInfo.userId.toString() != PrepareActivity.appUserInfo.id) {

                            val promoteFriendInfo =
                                getPromoteFriendInfoFromFriends(promotionHistoryInfo.userId)

                            if (promoteFriendInfo != null) {

                                promotionHistoryInfo.userAvatar = promoteFriendInfo.avatarUrl
                                promotionHistoryInfo.firstName = promoteFriendInfo.firstName
                                promotionHistoryInfo.lastName = promoteFriendInfo.lastName
                                promotionHistoryInfo.user_sex = promoteFriendInfo.sex
                                promotionHistoryInfo.bdate = promoteFriendInfo.bdate
                                promotionHistoryInfo.isDeleted = promoteFriendInfo.isDeleted
                                promotionHistoryInfo.isBanned = promoteFriendInfo.isBanned

                            } else if (!usersIdList.contains(promotionHistoryInfo.userId)) {
                                usersIdList.add(promotionHistoryInfo.userId)
                            }
                        }

                        // With no cities matched, the summary is "Все" (Russian for "All").
                        if (promotionHistoryInfo.citiesList.size != 0) {

                            for (countryId in promotionHistoryInfo.citiesList.keys) {

                                // getJSONObject throws if a country id is missing from the lookup.
                                // That ends the whole callback, and the lists are not rebuilt.
                                val countryName = citiesJson.getJSONObject(countryId.toString())
                                    .getString("name")

                                // Example: country 1 with the single city -1 gives "Name (все), ",
                                // meaning the whole country. A single city 5 gives "Name (1), ".
                                // Two cities give "Name (2), ". Every part ends with ", ".
                                if (promotionHistoryInfo.citiesList[countryId]!!.size == 1) {

                                    if (promotionHistoryInfo.citiesList[countryId]!![0] * -1 != countryId) {
                                        promotionHistoryInfo.countries += countryName + " (" + promotionHistoryInfo.citiesList[countryId]!!.size + "), "
                                    } else {
                                        promotionHistoryInfo.countries += "$countryName (все), "
                                    }
                                } else {
                                    promotionHistoryInfo.countries += countryName + " (" + promotionHistoryInfo.citiesList[countryId]!!.size + "), "
                                }
                            }
                        } else {
                            promotionHistoryInfo.countries = "Все"
                        }
                    }


                    // The full list is replaced only after every entry has its summary.
                    promotionHistoryFullInfo = ArrayList()
                    promotionHistoryFullInfo.addAll(promotionHistoriesInfo)

                    // When every profile is already known, the active list is built at once.
                    // Otherwise the ready flag waits for addPromoteFriendInfo, which also calls
                    // getActiveOrders.
                    if (usersIdList.size == 0) {
                        getActiveOrders()
                    } else {
                        var userIdString = ""

                        // This joins the ids with commas and no trailing comma. Example: [12, 34]
                        // gives "12,34".
                        for (i in usersIdList.indices) {
                            if (i == usersIdList.size - 1) {
                                userIdString += usersIdList[i]
                            } else {
                                userIdString += usersIdList[i].toString() + ","
                            }
                        }
                        context.scheduleTask(
                            Enums.AppTaskName.GetPromotionHistoryFriendInfo,
                            userIdString
                        )
                    }


                  } catch (e: Exception) {
                      firebaseCrashlytics.recordException(e)
                  }
                }
            } catch (e: Exception) {
                firebaseCrashlytics.recordException(e)
            }
        }
    }

    /**
     * Searches the friend list, and the first id match wins. Returns null when nothing matches or
     * on any failure.
     */
    private fun getPromoteFriendInfoFromFriends(userId: Long): FriendInfo? {

        try {
            val friendsAll = ArrayList<FriendInfo>()
            friendsAll.addAll(PrepareActivity.friendList)


            for (i in 0 until friendsAll.size) {
                if (friendsAll[i].id == userId) {
                    return friendsAll[i]
                }
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }

        return null
    }

    private fun getActiveOrders() {
        try {
            promotionHistoryActiveInfo = ArrayList()


            for (i in 0 until promotionHistoryFullInfo.size) {

                val promotionHistoryInfo = promotionHistoryFullInfo[i]

                // Example: showesCur 120 with showes_total 500 counts as active, while 500 with
                // 500 does not. Any mismatch counts, including a current count above the total.
                if (promotionHistoryInfo.showesCur != promotionHistoryInfo.showes_total) {
                    promotionHistoryActiveInfo.add(promotionHistoryInfo)
                }
            }

            _promotionHistoryListReady.value = true

        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    fun addPromoteFriendInfo(promoteFriendsInfo: ArrayList<PromoteFriendInfo>) {

        try {

            for (i in 0 until promoteFriendsInfo.size) {
                // Each profile is copied onto every matching entry, since one user can appear in
                // several orders.
                for (ite in 0 until promotionHistoryFullInfo.size) {
                    if (promotionHistoryFullInfo[ite].userId == promoteFriendsInfo[i].id) {
                        promotionHistoryFullInfo[ite].userAvatar =
                            promoteFriendsInfo[i].avatarUrl
                        promotionHistoryFullInfo[ite].firstName = promoteFriendsInfo[i].firstName
                        promotionHistoryFullInfo[ite].lastName = promoteFriendsInfo[i].lastName
                        promotionHistoryFullInfo[ite].user_sex = promoteFriendsInfo[i].sex
                        promotionHistoryFullInfo[ite].bdate = promoteFriendsInfo[i].bdate
                        promotionHistoryFullInfo[ite].isDeleted =
                            promoteFriendsInfo[i].isDeleted
                        promotionHistoryFullInfo[ite].isBanned = promoteFriendsInfo[i].isBanned
                    }
                }

            }

            // The active list is rebuilt and the ready flag is raised even when no entry matched.
            getActiveOrders()


        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }

    }

    fun calcPrShows(promotionHistoryInfo: PromotionHistoryInfo) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                // Without the calculator or the SKU list, nothing is published.
                if (context.promCalc == null || PrepareActivity.inappSkuList == null) {
                    return
                }

                // The gender code comes from the app user's own sex field, not from the promoted
                // user. Example: "2" gives "M", and a missing or unknown value gives "0".
                val guestGender =
                    when (PrepareActivity.appUserInfo.sex) {
                        "1" //female
                        -> "G" //girls
                        "2" //male
                        -> "M" //man
                        else //noSex
                        -> "0" //all
                    }

                val budget = promotionHistoryInfo.rubles
                val userId = promotionHistoryInfo.userId.toInt()
                val targetGender = promotionHistoryInfo.genderScope
                val ageStart = promotionHistoryInfo.ageStart
                val ageEnd = promotionHistoryInfo.ageEnd

                // The app user's id must be non-null and numeric, or this throws and the outer
                // catch ends the method. Another user with an empty bdate gets age 0. A null bdate
                // throws at the !!.
                val userAge =
                    if (promotionHistoryInfo.userId == (PrepareActivity.appUserInfo.id)!!.toLong()) {
                        Integer.parseInt(PrepareActivity.appUserInfo.age!!)
                    } else {
                        if (promotionHistoryInfo.bdate == "") {
                            0
                        } else {
                            Integer.parseInt(context.appMethods.getAge(promotionHistoryInfo.bdate!!).toString())
                        }
                    }


                val needShowLastName = if (promotionHistoryInfo.needShowLastName) "1" else "0"

                val needShowAge = if (promotionHistoryInfo.needShowAge) "1" else "0"

                val needShowSubscribe = if (promotionHistoryInfo.needShowSubscribe) "1" else "0"

                // This flattens all city ids across all countries into one list. For example, {1:
                // [5, 7], 2: [9]} gives [5, 7, 9].
                val geoIds = ArrayList<Int>()
                for (geoId in promotionHistoryInfo.citiesList.keys) {
                    geoIds.addAll(promotionHistoryInfo.citiesList[geoId]!!)
                }

                val promoPackageInfo = PromoPackageInfo()

                // The budget doubles as the in-app product id.
                promoPackageInfo.iapId = budget.toString()
                promoPackageInfo.type = "mobile"

                promoPackageInfo.rubles = budget
                promoPackageInfo.user_id = userId
                promoPackageInfo.user_sex = guestGender
                promoPackageInfo.user_age = userAge
                promoPackageInfo.creator_id = Integer.parseInt(PrepareActivity.appUserInfo.id!!)
                promoPackageInfo.genderScope = targetGender
                promoPackageInfo.age_start = ageStart
                promoPackageInfo.age_end = ageEnd
                promoPackageInfo.geoIds = geoIds
                promoPackageInfo.needReturnApprExpectedGuestCount = true
                promoPackageInfo.needShowLastName = needShowLastName
                promoPackageInfo.needShowAge = needShowAge
                promoPackageInfo.needShowSubscribe = needShowSubscribe

                // The JSON is serialized here, before the version callback below can set prVerNum.
                // The calculator therefore receives whatever prVerNum the new package starts with.
                val json = Gson().toJson(promoPackageInfo)

                // Both callbacks write to the same promoPackageInfo. prVerNum lands on the
                // published object whenever this callback runs.
                context.promCalc!!.evaluateJavascript("javascript:orderCalculator.curPrVerNum") { s ->
                    if (s != null) {
                        if (s.isEmpty()) {
                            return@evaluateJavascript
                        }

                        // Non-numeric text (such as null) and an empty result leave prVerNum
                        // unchanged.
                        s.toIntOrNull()?.let { promoPackageInfo.prVerNum = it }
                    }
                }

                context.promCalc!!.evaluateJavascript("javascript:orderCalculator.calcPrShowes($json);") { s ->
                  try {

                    val promoteTargetValue: MutableMap<String, String> = HashMap()

                    // If the calculator returns something other than an object, for example null,
                    // this throws, and nothing is published.
                    val json = JSONObject(s)

                    // If any of these fields is missing, the package is still published, but its
                    // show counts are not set.
                    if (json.has("covPercent") &&
                        json.has("showes_total") &&
                        json.has("showes_usual") &&
                        json.has("showes_bonus") &&
                        json.has("apprMaxExpectedGuestCount") &&
                        json.has("apprMinExpectedGuestCount") &&
                        json.has("apprShowesPerHour") &&
                        json.has("bonusPercent")
                    ) {

                        // String.format uses the default locale, so a comma decimal separator is
                        // turned into a dot. For example, 3.14159 gives "3.14".
                        val percent = String.format("%.2f", json.getDouble("covPercent"))
                            .replace(',', '.')

                        val totalShows = json.getInt("showes_total")
                        val showsUsual = json.getInt("showes_usual")
                        val showsBonus = json.getInt("showes_bonus")
                        val maxPeople = json.getInt("apprMaxExpectedGuestCount")
                        val minPeople = json.getInt("apprMinExpectedGuestCount")
                        val bonusPercent = json.getInt("bonusPercent")

                        promoPackageInfo.showes_total = totalShows
                        promoPackageInfo.showes_usual = showsUsual
                        promoPackageInfo.showes_bonus = showsBonus

                        promoteTargetValue["percent"] = percent
                        promoteTargetValue["totalShows"] = totalShows.toString()
                        promoteTargetValue["showsUsual"] = showsUsual.toString()
                        promoteTargetValue["showsBonus"] = showsBonus.toString()
                        promoteTargetValue["expectedGuestMin"] = minPeople.toString()
                        promoteTargetValue["expectedGuestMax"] = maxPeople.toString()
                        promoteTargetValue["bonusPercent"] = bonusPercent.toString()
                    }

                    // This is published on every parsed result, including one that lacks the
                    // expected fields.
                    _promotionOrderRelaunch.value = promoPackageInfo
                  } catch (e: Exception) {
                      firebaseCrashlytics.recordException(e)
                  }
                }
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    fun resetPromotionOrderRelaunch() {
        try {
            // Setting the value to null lets observers tell that the last relaunch has been
            // consumed.
            _promotionOrderRelaunch.value = null
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }

    }

}
