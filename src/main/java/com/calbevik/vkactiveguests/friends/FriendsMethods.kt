package com.calbevik.vkactiveguests.friends

import com.calbevik.vkactiveguests.Application.Companion.cso
import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.Application.Companion.gson
import com.calbevik.vkactiveguests.model.ChangeCountInfo
import com.google.gson.reflect.TypeToken

/**
 * Keeps the saved female and male counts as JSON in cso and reports growth against them.
 */
object FriendsMethods {
    /**
     * Сравнение сохраненного количества друзей со свежим.
     *
     * param femaleFriends - сколько сейчас девушек
     *
     * param maleFriends - сколько сейчас парней
     *
     * return [ChangeCountInfo] - сколько девушек и парней добавилось; при уменьшении сохраняется новое значение.
     */
    fun getFriendsChangesCount(femaleFriends: Int, maleFriends: Int): ChangeCountInfo {
        val changes = ChangeCountInfo()
        try {
            //получаем сохраненные ранее данные
            val savedCountInfo = getSavedFriendsCountInfo(femaleFriends, maleFriends)
            val femaleCount = savedCountInfo.femaleCount
            val maleCount = savedCountInfo.maleCount

            var countChange = femaleFriends - femaleCount
            // A rise is reported but not saved, so the stored baseline stays lower and the same
            // rise is reported on later calls. Example: saved 10, now 12 gives 2 on this call and
            // again on the next.
            if (countChange > 0) {
                changes.femaleCount = countChange
            } else if (countChange < 0) {
                //записываем в бд новое значение
                val femaleCountInfo = ChangeCountInfo()
                // A drop moves the baseline down. Example: saved 10, now 8 stores 8 and reports no
                // female change.
                femaleCountInfo.femaleCount = femaleFriends
                femaleCountInfo.maleCount = maleCount
                cso.setFriendsCountInfo(gson.toJson(femaleCountInfo))
            }
            countChange = maleFriends - maleCount
            if (countChange > 0) {
                changes.maleCount = countChange
            } else if (countChange < 0) {
                //записываем в бд новое значение
                val femaleCountInfo = getSavedFriendsCountInfo(femaleFriends, maleFriends)
                // Re-reading from storage keeps the female count that may have just been written
                // above, so only the male count changes here.
                femaleCountInfo.maleCount = maleFriends
                cso.setFriendsCountInfo(gson.toJson(femaleCountInfo))
            }
        } catch (e: Exception) {
            // Any failure returns whatever changes were set before it.
            firebaseCrashlytics.recordException(e)
        }

        return changes
    }

    /**
     * Функция получения сохраненных количеств друзей в БД, а
     * при ее отсутствии(пустоте) - переданных значений, которые сразу сохраняются
     *
     * return [ChangeCountInfo] - заполненный класс, где лежат девушки и парни
     */
    private fun getSavedFriendsCountInfo(femaleFriends: Int, maleFriends: Int): ChangeCountInfo {
        val countInfo = ChangeCountInfo()
        try {
            val savedCountInfo = cso.getFriendsCountInfo()
            if (!savedCountInfo.isNullOrEmpty()) {
                val type = object : TypeToken<ChangeCountInfo>() {}.type
                // Once anything is saved, the stored JSON is returned and the passed counts are
                // ignored.
                return gson.fromJson<ChangeCountInfo>(savedCountInfo, type)
            } else {
                countInfo.femaleCount = femaleFriends
                countInfo.maleCount = maleFriends
                cso.setFriendsCountInfo(gson.toJson(countInfo))
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
        // If reading or parsing throws before the counts are filled, this fresh object is returned
        // with ChangeCountInfo's defaults and is not saved.
        return countInfo
    }

    /**
     * Сравнение сохраненного количества подписчиков со свежим.
     *
     * param femaleFollowers - сколько сейчас девушек
     *
     * param maleFollowers - сколько сейчас парней
     *
     * return [ChangeCountInfo] - сколько девушек и парней добавилось; при уменьшении сохраняется новое значение.
     */
    fun getFollowersChangesCount(femaleFollowers: Int, maleFollowers: Int): ChangeCountInfo {
        val changes = ChangeCountInfo()
        try {
            //получаем сохраненные ранее данные
            val savedCountInfo = getSavedFollowersCountInfo(femaleFollowers, maleFollowers)
            val femaleCount = savedCountInfo.femaleCount
            val maleCount = savedCountInfo.maleCount

            var countChange = femaleFollowers - femaleCount
            if (countChange > 0) {
                changes.femaleCount = countChange
            } else if (countChange < 0) {
                //записываем в бд новое значение
                val femaleCountInfo = ChangeCountInfo()
                femaleCountInfo.femaleCount = femaleFollowers
                femaleCountInfo.maleCount = maleCount
                saveFollowersCountInfo(femaleCountInfo)
            }
            countChange = maleFollowers - maleCount
            if (countChange > 0) {
                changes.maleCount = countChange
            } else if (countChange < 0) {
                //записываем в бд новое значение
                val femaleCountInfo = getSavedFollowersCountInfo(femaleFollowers, maleFollowers)
                // Re-reading picks up a female count written just above, so only the male count is
                // replaced.
                femaleCountInfo.maleCount = maleFollowers
                saveFollowersCountInfo(femaleCountInfo)
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }

        return changes
    }

    /**
     * Функция сохранения новых данных по подписчикам в БД.
     *
     * param countInfo - заполненный класс подписчиков
     */
    private fun saveFollowersCountInfo(countInfo: ChangeCountInfo) {
        try {
            val savedCountInfo = gson.toJson(countInfo)
            cso.setFollowersCountInfo(savedCountInfo)
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Функция получения сохраненных количеств подписчиков в БД, а
     * при ее отсутствии(пустоте) - переданных значений, которые сразу сохраняются
     *
     * return [ChangeCountInfo] - заполненный класс, где лежат девушки и парни
     */
    private fun getSavedFollowersCountInfo(femaleFollowers: Int, maleFollowers: Int): ChangeCountInfo {
        val countInfo = ChangeCountInfo()
        try {
            val savedCountInfo = cso.getFollowersCountInfo()
            if (!savedCountInfo.isNullOrEmpty()) {
                val type = object : TypeToken<ChangeCountInfo>() {}.type
                return gson.fromJson<ChangeCountInfo>(savedCountInfo, type)
            } else {
                countInfo.femaleCount = femaleFollowers
                countInfo.maleCount = maleFollowers
                //записываем в бд новое значение
                saveFollowersCountInfo(countInfo)
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
        return countInfo
    }
}
