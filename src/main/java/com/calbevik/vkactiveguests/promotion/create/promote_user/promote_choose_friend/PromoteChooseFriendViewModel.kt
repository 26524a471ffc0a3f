/*
 * Backs the friend-picker screen: on creation it fills three LiveData values from
 * PrepareActivity's static data, namely a copy of the friend list, an action-bar margin flag and
 * the app user's avatar URL. setFriends lets the list be replaced later, and resetActionBarMrg
 * clears the margin flag. onCancel leaves the screen through the current activity's back handling.
 */
package com.calbevik.vkactiveguests.promotion.create.promote_user.promote_choose_friend

import android.app.Application
import android.os.Build

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.model.FriendInfo

class PromoteChooseFriendViewModel(app: Application, context: PrepareActivity) :
    AndroidViewModel(app) {
    // The activity shown now: a retained model outlives the one it was made with (a turn makes a new one).
    private val context: PrepareActivity get() = PrepareActivity.mainActivity
    private val _friendsList = MutableLiveData<ArrayList<FriendInfo>>()
    val friendsList: LiveData<ArrayList<FriendInfo>>
        get() = _friendsList

    private val _hasMargin = MutableLiveData<Boolean>()
    val hasMargin: LiveData<Boolean>
        get() = _hasMargin

    private val _userPhoto = MutableLiveData<String>()
    val userPhoto: LiveData<String>
        get() = _userPhoto

    /**
     * Friends are copied from PrepareActivity.friendList, which holds active, offline and banned
     * friends in one list.
     */
    init {
        try {
            // A new list is filled so that later changes to PrepareActivity.friendList do not
            // alter the list held by the LiveData; the FriendInfo objects themselves are still
            // shared.
            val allFriends = arrayListOf<FriendInfo>()
            allFriends.addAll(PrepareActivity.friendList)
            setActionBarMrg()
            setFriends(allFriends)
            setUserPhoto()
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun setFriends(friendsList: ArrayList<FriendInfo>) {
        try {
            _friendsList.value = friendsList
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    private fun setUserPhoto() {
        try {
            _userPhoto.value = PrepareActivity.appUserInfo.avatarUrl
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    private fun setActionBarMrg() {
        try {
            // Only API 23 and newer get true; on older versions hasMargin keeps no value until
            // resetActionBarMrg sets false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                _hasMargin.value = true
            }
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun resetActionBarMrg() {
        try {
            _hasMargin.value = false
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun onCancel() {
        try {
            // Cancelling behaves exactly like the back button on the activity shown now.
            context.onBackPressed()
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }
}
