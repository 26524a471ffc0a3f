package com.calbevik.vkactiveguests.friends.active

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.PrepareActivity.Companion.friendList
import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.databinding.FragmentFriendsActiveBinding
import com.calbevik.vkactiveguests.model.AppTaskInfo
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.FriendInfo

/**
 * Friends tab "Активность": the friends online now.
 */
class FriendsActiveFrg : Fragment() {

    private var _binding: FragmentFriendsActiveBinding? = null
    val binding get() = _binding!!

    private lateinit var friendsActiveRva: FriendsActiveRva
    private var taskInfoChanged: LiveData<AppTaskInfo>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        try {
            if (_binding == null) {
                _binding = FragmentFriendsActiveBinding.inflate(inflater)
                binding.lifecycleOwner = this
                // The adapter passes the clicked row's FriendInfo as objects[1].
                friendsActiveRva = FriendsActiveRva(FriendsActiveRva.OnClickListener { objects ->
                    mainActivity.prepareToOpenUserProfile((objects[1] as FriendInfo).id.toString())
                })
                binding.friendsActiveRecyclerView.adapter = friendsActiveRva
                showFriends()
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
        return binding.root
    }

    private val taskInfoObserver = Observer<AppTaskInfo> { taskInfo ->
        try {
            when (taskInfo.appTaskName) {
                // Null data means GetFriends failed.
                Enums.AppTaskName.GetFriendsDone -> friendsLoaded(taskInfo.data != null)
                Enums.AppTaskName.GetFriendsInfoDone -> showFriends()
                else -> {}
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    override fun onResume() {
        try {
            super.onResume()
            // The observer lives on the activity's lifecycle, so it is registered once.
            if (taskInfoChanged == null) {
                taskInfoChanged = mainActivity.taskInfoForObserve
                taskInfoChanged!!.observe(mainActivity, taskInfoObserver)
            }
            // A tab beside the shown one is only started, so it catches up when it is shown.
            showFriends()
            loadFriends()
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    override fun onDestroy() {
        try {
            super.onDestroy()
            // The observer's owner is the activity, so LiveData would keep calling this dead
            // fragment unless it is removed here.
            taskInfoChanged?.removeObserver(taskInfoObserver)
            taskInfoChanged = null
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    private fun showFriends() {
        try {
            val friends = ArrayList<FriendInfo>()
            for (friend in friendList)
                // A banned or deleted page is left out even when it is marked online.
                if (!friend.isBanned && !friend.isDeleted && friend.online) friends.add(friend)
            // Sorted by the joined "first last" string, so "Anna Z" comes before "Boris A".
            friends.sortBy { "${it.firstName} ${it.lastName}" }
            // FriendsScheduler updates the friends in place, so rows kept by the diff are
            // rebound too.
            friendsActiveRva.submitList(friends) { friendsActiveRva.notifyItemRangeChanged(0, friendsActiveRva.itemCount) }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    companion object {
        /**
         * When the tabs last asked for the friends; they ask at most once a minute.
         */
        private var loadStarted = 0L
        private var friendsAsked = false

        /**
         * Shared by the friends tabs: loads the friends (GetFriends, then GetFriendsInfo for online
         * state, last visit and photo), or only refreshes that info when they are loaded.
         */
        fun loadFriends() {
            // A load already pending is never repeated, and a loaded list is refreshed at most
            // every 60000 ms. If loadStarted is t, a resume at t+45 s is skipped and one at t+60 s
            // schedules GetFriendsInfo. An empty list always asks again.
            if (friendsAsked || (friendList.isNotEmpty() && System.currentTimeMillis() - loadStarted < 60000L)) return
            // This is set before scheduling, so other tabs resuming at the same moment return
            // above.
            loadStarted = System.currentTimeMillis()
            if (friendList.isEmpty()) {
                // The flag is set only for GetFriends, so friendsLoaded ignores any GetFriendsDone
                // it did not start.
                friendsAsked = true
                mainActivity.scheduleTask(Enums.AppTaskName.GetFriends, null)
            } else mainActivity.scheduleTask(Enums.AppTaskName.GetFriendsInfo, null)
        }

        /**
         * Called by every tab on GetFriendsDone; only the load asked for by loadFriends goes on.
         */
        fun friendsLoaded(success: Boolean) {
            if (!friendsAsked) return
            // Every tab forwards the same GetFriendsDone. Clearing the flag first means
            // GetFriendsInfo is scheduled once, not once per tab.
            friendsAsked = false
            // After a failure the list stays empty and the flag is clear, so the next loadFriends
            // asks again at once.
            if (success) mainActivity.scheduleTask(Enums.AppTaskName.GetFriendsInfo, null)
        }
    }
}
