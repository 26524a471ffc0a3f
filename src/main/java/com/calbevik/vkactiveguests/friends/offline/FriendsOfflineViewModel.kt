/*
 * Builds the list of offline friends from the shared friendList and exposes it, with a refresh
 * flag, as LiveData. setOfflineFriends runs once from init and can be called again to rebuild the
 * list. It keeps friends who are not banned, not deleted and not online, and sorts them so the
 * most recently seen come first. prepareToRemoveFriend asks for confirmation in a dialog on the
 * main activity. If the user confirms, it sets showRefresh to true and schedules a DeleteFriend
 * task. Exceptions are recorded to Crashlytics and not passed on.
 */
package com.calbevik.vkactiveguests.friends.offline

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.PrepareActivity.Companion.friendList
import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.interfaces.IBooleanCallback
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.FriendInfo
import java.util.Collections

class FriendsOfflineViewModel(app: Application) : AndroidViewModel(app) {
    private val _offlineFriendsList = MutableLiveData<ArrayList<FriendInfo>>()
    val offlineFriendsList: LiveData<ArrayList<FriendInfo>>
        get() = _offlineFriendsList

    private val _showRefresh = MutableLiveData<Boolean>()
    val showRefresh: LiveData<Boolean>
        get() = _showRefresh

    init {
        try {
            setOfflineFriends()
        } catch (e : Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }


    /**
     * Assigns LiveData through value, so it must run on the main thread.
     */
    fun setOfflineFriends() {
        try {
            val friends = ArrayList<FriendInfo>()
            for (friend in friendList)
                // For example, an offline friend who is banned is left out, and an online friend
                // who is not banned or deleted is also left out.
                if (!friend.isBanned && !friend.isDeleted && !friend.online)
                    friends.add(friend)
            Collections.sort(friends, object : Comparator<FriendInfo>{
                override fun compare(fanInfo1: FriendInfo, fanInfo2: FriendInfo): Int {
                    try {
                        // Descending order: for lastSeenSeconds 100 and 200, compare returns a
                        // positive value, so 200 sorts first.
                        return fanInfo2.lastSeenSeconds.toInt().compareTo(fanInfo1.lastSeenSeconds.toInt())
                    } catch (e : Exception) {
                        firebaseCrashlytics.recordException(e)
                    }
                    // Reached only when the conversion above throws, and then the first argument
                    // sorts after the second.
                    return 1
                }
            })
            _offlineFriendsList.value = friends
        } catch (e : Exception) {
            firebaseCrashlytics.recordException(e)
        }

    }

    fun resetShowRefresh() {
        try {
            _showRefresh.value = false
        } catch (e : Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    fun prepareToRemoveFriend(friendInfo : FriendInfo){
        try {
            val question = "Вы действительно хотите удалить ${friendInfo.firstName} ${friendInfo.lastName} из друзей"
            mainActivity.appMethods.showMessageDialogWithCallback("Все о друзьях", question, "Удалить", "Отменить", object: IBooleanCallback{
                override fun execute(status: Boolean) {
                    if (status) {
                        // Set before the task is scheduled, so observers see the refresh state as
                        // soon as the user confirms.
                        _showRefresh.value = true
                        // Passes the friend's id and a string naming the screen that made the
                        // request.
                        mainActivity.scheduleTask(Enums.AppTaskName.DeleteFriend, arrayOf(friendInfo.id, "friendsOfflineFrg"))
                    }
                }
            })

        } catch (e : Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }
}
