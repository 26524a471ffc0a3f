/*
 * Holds the guest screen's observable state: the guest list, a swipe-refresh flag and an
 * empty-view flag, each exposed read-only as LiveData. Construction seeds everything from the
 * PrepareActivity companion. It first stores the last update time in lastVisited, which bindBorder
 * compares visit times against, then publishes a copy of guestsInfo. Callers push later lists
 * through setGuests and clear the flags through the reset methods.
 */
package com.calbevik.vkactiveguests.guests

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.PrepareActivity.Companion.guestsInfo
import com.calbevik.vkactiveguests.PrepareActivity.Companion.lastVisited
import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.model.GuestFullInfo

class GuestsViewModel(app: android.app.Application) : AndroidViewModel(app) {

    private val _swipeRefresh = MutableLiveData<Boolean>()
    val swipeRefresh: LiveData<Boolean>
        get() = _swipeRefresh

    private val _guestList = MutableLiveData<ArrayList<GuestFullInfo>>()
    val guestList: LiveData<ArrayList<GuestFullInfo>>
        get() = _guestList

    private val _hideEmptyView = MutableLiveData<Boolean>()
    val hideEmptyView: LiveData<Boolean>
        get() = _hideEmptyView

    init {
        try {
            // Assigned before the list is published, so lastVisited is already current whenever
            // rows from this list are bound.
            lastVisited = com.calbevik.vkactiveguests.Application.cso.lastUpdatedGs
            setSwipeRefresh()
            setGuests(ArrayList(guestsInfo))
            // When guestsInfo is empty, hideEmptyView is left unset instead of being set to false.
            if (guestsInfo.size > 0) {
                _hideEmptyView.value = true
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    private fun setSwipeRefresh() {
        try {
            _swipeRefresh.value = true
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    fun resetSwipeRefresh() {
        try {
            _swipeRefresh.value = false
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    fun setGuests(guestList: ArrayList<GuestFullInfo>) {
        try {
            // Copying into a fresh ArrayList gives observers a new instance each time, so adding
            // or removing items in the caller's list later does not change the published value.
            val newList = ArrayList<GuestFullInfo>()
            newList.addAll(guestList)
            _guestList.value = newList
            // The badge count is prepared only after the new list has been published.
            mainActivity.prepareGuestsChangeCountForProfileBadge()
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    fun resetHideEmptyView() {
        try {
            _hideEmptyView.value = false
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }


}
