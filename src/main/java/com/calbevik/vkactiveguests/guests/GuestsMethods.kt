/*
 * Keeps the app's guest list in shared PrepareActivity state and persists it through
 * Application.cso. savedGuests loads the list from stored JSON and drops expired entries.
 * addSavedGuests and sortGuests both run filterAdminsAndDeleted first, then rebuild
 * guestsInfoToShow from guestsInfoMap, and then call sortAndSaveGuests. That method puts "pr"
 * guests first, newest visit first, and writes the list back. A separate pair of counters records
 * female and male guest totals between calls so that growth can be reported; most failures are
 * recorded to Crashlytics and the method returns its default value.
 */
package com.calbevik.vkactiveguests.guests

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.model.ChangeCountInfo
import com.calbevik.vkactiveguests.model.GuestFullInfo
import com.calbevik.vkactiveguests.model.GuestPoorInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Collections
import java.util.Comparator
import java.util.concurrent.CopyOnWriteArrayList

class GuestsMethods {

    /**
     * Set only in init; if Gson construction fails, any later use throws, and the callers' try
     * blocks catch that.
     */
    private lateinit var gson: Gson

    init {
        try {
            gson = Gson()
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun savedGuests(): ArrayList<GuestFullInfo> {
        val savedGuestsJson = Application.cso.getGuestInfosGs()
        var result: ArrayList<GuestFullInfo> = ArrayList()
        // Null or empty storage returns an empty list without touching gson.
        if (savedGuestsJson == null || savedGuestsJson.isEmpty()) return result
        try {
            // TypeToken keeps the generic element type, which erasure would otherwise lose during
            // deserialization.
            val guestsInfoType = object : TypeToken<java.util.ArrayList<GuestFullInfo?>?>() {}.type
            result = gson.fromJson(savedGuestsJson, guestsInfoType)
            // Both cutoffs are unix seconds. A "pr" guest expires after 1 day and any other guest
            // after 361 days. A "pr" guest seen two days ago is removed, while an ordinary guest
            // seen two days ago stays.
            val oldGuestTiming = PrepareActivity.mainActivity.appMethods.dayCountAgoUnixTimeSeconds(361)
            val oldPremiumTiming = PrepareActivity.mainActivity.appMethods.dayCountAgoUnixTimeSeconds(1)
            val toRemove: java.util.ArrayList<GuestFullInfo> = java.util.ArrayList()

            for (i in result) {
                try {
                    if (i.guestType == "pr" && i.visited < oldPremiumTiming) toRemove.add(i)
                    else if (i.visited < oldGuestTiming) toRemove.add(i)
                } catch (e: Exception) {
                    Application.firebaseCrashlytics.recordException(e)
                }
            }
            // Removal happens after the loop so the list is not changed while it is being
            // iterated.
            if (toRemove.size > 0) result.removeAll(toRemove)
        } catch (e: Exception) {
            // If parsing fails, the empty list created above is returned.
            Application.firebaseCrashlytics.recordException(e)
        }
        return result
    }
    
    fun poorInfoForId(guestsInfo: List<GuestPoorInfo>?, longId: Long): GuestPoorInfo? {
        if (guestsInfo.isNullOrEmpty()) return null
        // Ids are stored as strings, so the match uses the decimal text of longId.
        return guestsInfo.find { it.id == longId.toString() }
    }

    fun fullInfoForId(guestsInfo: List<GuestFullInfo>?, longId: Long): GuestFullInfo? {
        if (guestsInfo.isNullOrEmpty()) return null
        return guestsInfo.find { it.id == longId.toString() }
    }

    fun addSavedGuests(newGuests: ArrayList<GuestFullInfo>?) {
        try {
            if (newGuests.isNullOrEmpty()) return
            val newPoorInfos: ArrayList<GuestPoorInfo> = ArrayList(newGuests.size)
            for (guest in newGuests) {
                // Only ids missing from the map are added; guests already present keep their old
                // data. A null id throws at the !! and the outer catch aborts the rest of the
                // merge.
                if (!PrepareActivity.guestsInfoMap.containsKey(guest.id)) {
                    PrepareActivity.guestsInfoMap[guest.id!!] = guest
                    newPoorInfos.add(GuestPoorInfo(guest.id!!, guest.visited, guest.visits, guest.guestType))
                }
            }
            // The batch is copied into the shared list and then the local list is cleared.
            PrepareActivity.guestPoorInfos.addAll(ArrayList(newPoorInfos))
            newPoorInfos.clear()
            // Filtering runs before the show list is rebuilt, so removed ids never reach sorting
            // or storage.
            filterAdminsAndDeleted()
            PrepareActivity.guestsInfoPhotosMap
            PrepareActivity.guestsInfoToShow = CopyOnWriteArrayList(PrepareActivity.guestsInfoMap.values)
            // distinctBy keeps the first entry for each id.
            sortAndSaveGuests(PrepareActivity.guestsInfoToShow.distinctBy { it.id })
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * For example, a "pr" guest with visited=100 sorts ahead of a normal guest with visited=500;
     * two normal guests with 500 and 300 sort as 500, 300.
     */
    fun sortAndSaveGuests(uniqueUsers: List<GuestFullInfo>) {
        // Premium guests first, each group ordered by most recent visit
        Collections.sort(uniqueUsers, Comparator { guestInfo1, guestInfo2 ->
            when {
                guestInfo1.guestType == "pr" && guestInfo2.guestType == "pr" -> {
                    guestInfo2.visited.compareTo(guestInfo1.visited)
                }
                guestInfo1.guestType == "pr" -> {
                    -1
                }
                guestInfo2.guestType == "pr" -> {
                    1
                }else -> {
                guestInfo2.visited.compareTo(guestInfo1.visited)
            }
            }
        })

        PrepareActivity.guestsInfo = CopyOnWriteArrayList(uniqueUsers)
        // The sorted list becomes the shared guestsInfo and is persisted in the same step.
        Application.cso.setGuestInfosGs(PrepareActivity.guestsInfo)
    }

    fun filterAdminsAndDeleted() {
        // Removes the app user's own entry and two fixed ids before the maps are split.
        if (PrepareActivity.guestsInfoMap.containsKey(PrepareActivity.appUserInfo.id))
            PrepareActivity.guestsInfoMap.remove(PrepareActivity.appUserInfo.id)
        if (PrepareActivity.guestsInfoMap.containsKey("494802596"))
            PrepareActivity.guestsInfoMap.remove("494802596")
        if (PrepareActivity.guestsInfoMap.containsKey("100"))
            PrepareActivity.guestsInfoMap.remove("100")

        // The photos and show maps are rebuilt from scratch on each call.
        PrepareActivity.guestsInfoPhotosMap.clear()
        PrepareActivity.guestsInfoToShowMap.clear()
        val toRemove: HashMap<String, GuestFullInfo> =
            hashMapOf()
        for (i in PrepareActivity.guestsInfoMap.keys) {
            // A null firstName throws here. Deleted entries are only collected during the loop and
            // removed afterwards, so the key set is not modified while it is iterated.
            if (PrepareActivity.guestsInfoMap[i]!!.firstName!!.contains("DELETED")) {
                toRemove[i] = PrepareActivity.guestsInfoMap[i]!!
            } else if (PrepareActivity.guestsInfoMap[i]!!.guestType == "photos") {
                PrepareActivity.guestsInfoPhotosMap[PrepareActivity.guestsInfoMap[i]!!.id!!] =
                    PrepareActivity.guestsInfoMap[i]!!
            } else {
                PrepareActivity.guestsInfoToShowMap[PrepareActivity.guestsInfoMap[i]!!.id!!] =
                    PrepareActivity.guestsInfoMap[i]!!
            }
        }
        if (toRemove.isNotEmpty()) {
            for (i in toRemove.keys) {
                // The two-argument remove deletes the entry only while it still maps to that same
                // object.
                PrepareActivity.guestsInfoMap.remove(i, toRemove[i])
            }
        }
    }
    
    /**
     * Re-filters and re-sorts the current map without adding guests.
     */
    fun sortGuests() {
        filterAdminsAndDeleted()
        PrepareActivity.guestsInfoToShow = CopyOnWriteArrayList(PrepareActivity.guestsInfoMap.values)
        sortAndSaveGuests(PrepareActivity.guestsInfoToShow.distinctBy { it.id })
    }

    /**
     * Returns only positive growth per gender and then stores the current counts. For example,
     * with stored F=10, M=5 and current F=12, M=3, the result is female 2, male 0, total 2, and
     * 12, 3, 15 is stored. On the first call the seeded values equal the inputs, so the result is
     * zero.
     */
    fun getGuestsChangesCount(femaleGuests: Int, maleGuests: Int): ChangeCountInfo {
        val changesInfo = ChangeCountInfo()
        try {
            val savedGuestsCountInfo = getSavedGuestsCountInfo(femaleGuests, maleGuests)
            val changeCountF = femaleGuests - savedGuestsCountInfo.femaleCount
            if (changeCountF > 0) changesInfo.femaleCount = changeCountF
            val changeCountM = maleGuests - savedGuestsCountInfo.maleCount
            if (changeCountM > 0) changesInfo.maleCount = changeCountM
            changesInfo.total = changesInfo.femaleCount + changesInfo.maleCount
            savedGuestsCountInfo.femaleCount = femaleGuests
            savedGuestsCountInfo.maleCount = maleGuests
            savedGuestsCountInfo.total = savedGuestsCountInfo.femaleCount + savedGuestsCountInfo.maleCount
            saveGuestsCountInfo(savedGuestsCountInfo)
        } catch (e: java.lang.Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }

        return changesInfo
    }

    private fun saveGuestsCountInfo(changeCountInfo: ChangeCountInfo) {
        try {
            val countInfoJson = gson.toJson(changeCountInfo)
            Application.cso.setGuestsCountInfo(countInfoJson!!)
        } catch (e : Exception){
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * With nothing stored, seeds storage with the given counts (total left at its default), which
     * makes the first difference zero.
     */
    fun getSavedGuestsCountInfo(femaleGuests: Int, maleGuests: Int): ChangeCountInfo {
        var changeCountInfo = ChangeCountInfo()
        try {
            val savedGuestsCountJson = Application.cso.getGuestsCountInfo()
            if (savedGuestsCountJson == null || savedGuestsCountJson.isEmpty()){
                changeCountInfo = ChangeCountInfo()
                changeCountInfo.femaleCount = femaleGuests
                changeCountInfo.maleCount = maleGuests
                saveGuestsCountInfo(changeCountInfo)
            } else {
                val changeCountInfoType = object : TypeToken<ChangeCountInfo>() {}.type
                changeCountInfo = gson.fromJson(savedGuestsCountJson, changeCountInfoType)
            }
            return changeCountInfo
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
        return changeCountInfo
    }

    /**
     * Compares against the stored badge count without updating it. With stored 8 and new 11 the
     * result is 3. A stored value of 0 or less, a decrease, or an exception all give 0.
     */
    fun getGuestsChangesCountForProfileBadge(newGuestsCount: Int): Int {
        val savedChangeCount = try {
            val c =  Application.cso.guestsCountInfoForProfileBadge
            if (c > 0){
                val ch = newGuestsCount - c
                if (ch < 0) 0
                else ch
            } else 0
        } catch (e: Exception){
            Application.firebaseCrashlytics.recordException(e)
            0
        }
        return savedChangeCount
    }
}
