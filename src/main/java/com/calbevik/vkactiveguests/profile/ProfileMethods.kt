/*
 * Turns the friend and follower counts stored in Application.cso into badge numbers showing how
 * many were gained since. Both methods use the same rule. Each returns 0 when there is no positive
 * stored count, when the count fell, or when reading it throws, in which case the exception is
 * recorded to Crashlytics.
 */
package com.calbevik.vkactiveguests.profile

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.google.gson.Gson

class ProfileMethods(private val context: PrepareActivity) {

    private var gson: Gson? = null

    init {
        try {
            gson = Gson()
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun getFriendsChangesCountForProfileBadge(newFriendsCount: Int): Int {
        var changesCount = 0
        try {
            val previousFriendsCount = Application.cso.friendsCountInfoForProfileBadge
            if (previousFriendsCount > 0) {
                // For example, a stored 120 and a new 125 give 5, while a new 118 gives -7, which
                // is dropped and leaves 0.
                val newChangesCount = newFriendsCount - previousFriendsCount
                if (newChangesCount >= 0) changesCount = newChangesCount
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
        return changesCount
    }

    fun getFollowersChangesCountForProfileBadge(newFollowersCount: Int): Int {
        var changesCount = 0
        try {
            val previousFollowersCount = Application.cso.followersCountInfoForProfileBadge
            if (previousFollowersCount > 0) {
                val newChangesCount = newFollowersCount - previousFollowersCount
                if (newChangesCount >= 0) changesCount = newChangesCount
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
        return changesCount
    }
}
