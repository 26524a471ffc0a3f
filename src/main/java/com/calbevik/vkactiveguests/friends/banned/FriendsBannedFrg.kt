package com.calbevik.vkactiveguests.friends.banned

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
import com.calbevik.vkactiveguests.databinding.FragmentFriendsBannedBinding
import com.calbevik.vkactiveguests.friends.active.FriendsActiveFrg
import com.calbevik.vkactiveguests.interfaces.IBooleanCallback
import com.calbevik.vkactiveguests.model.AppTaskInfo
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.FriendInfo

/**
 * Friends tab "Забанены": friends whose VK page is banned or deleted; they can be unfriended.
 */
class FriendsBannedFrg : Fragment() {

    private var _binding: FragmentFriendsBannedBinding? = null
    val binding get() = _binding!!

    private lateinit var friendsBannedRva: FriendsBannedRva
    private var taskInfoChanged: LiveData<AppTaskInfo>? = null
    /**
     * This is non-null only while a removal started here waits for DeleteFriendDone.
     */
    private var friendToRemove: FriendInfo? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        try {
            if (_binding == null) {
                _binding = FragmentFriendsBannedBinding.inflate(inflater)
                binding.lifecycleOwner = this
                friendsBannedRva = FriendsBannedRva(FriendsBannedRva.OnClickListener { objects ->
                    val friendInfo = objects[1] as FriendInfo
                    // The "friend_remove" tag is the remove button; any other tag opens the
                    // profile.
                    if (objects[0] == "friend_remove") prepareToRemoveFriend(friendInfo)
                    else mainActivity.prepareToOpenUserProfile(friendInfo.id.toString())
                })
                binding.friendsBannedRecyclerView.adapter = friendsBannedRva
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
                // This tab forwards GetFriendsDone too, and friendsLoaded acts on only the first
                // copy of each load.
                Enums.AppTaskName.GetFriendsDone -> FriendsActiveFrg.friendsLoaded(taskInfo.data != null)
                Enums.AppTaskName.GetFriendsInfoDone -> showFriends()
                Enums.AppTaskName.DeleteFriendDone -> {
                    // Success names the tab that asked; a failure (null) ends any removal this tab
                    // waits for.
                    if (friendToRemove != null && (taskInfo.data == null || taskInfo.data == "friendsBannedFrg")) {
                        // The progress dialog shown before scheduling is closed on success and
                        // failure alike.
                        mainActivity.appMethods.dismissProgressDialog()
                        if (taskInfo.data != null) {
                            // The friend is removed from the shared friendList, so the other tabs
                            // drop it on their next showFriends.
                            friendList.remove(friendToRemove!!)
                            showFriends()
                        }
                        // This is cleared so that a later DeleteFriendDone named for another tab
                        // is ignored.
                        friendToRemove = null
                    }
                }
                else -> {}
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    override fun onResume() {
        try {
            super.onResume()
            if (taskInfoChanged == null) {
                taskInfoChanged = mainActivity.taskInfoForObserve
                taskInfoChanged!!.observe(mainActivity, taskInfoObserver)
            }
            // A tab beside the shown one is only started, so it catches up when it is shown.
            showFriends()
            FriendsActiveFrg.loadFriends()
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    override fun onDestroy() {
        try {
            super.onDestroy()
            // The observer's owner is the activity, so it must be removed here or it outlives the
            // fragment.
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
                // Unlike the active tab, these are neither filtered by online state nor sorted;
                // they keep friendList order.
                if (friend.isBanned || friend.isDeleted) friends.add(friend)
            // FriendsScheduler updates the friends in place, so rows kept by the diff are
            // rebound too.
            friendsBannedRva.submitList(friends) { friendsBannedRva.notifyItemRangeChanged(0, friendsBannedRva.itemCount) }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    private fun prepareToRemoveFriend(friendInfo: FriendInfo) {
        try {
            val question = "Вы действительно хотите удалить ${friendInfo.firstName} ${friendInfo.lastName} из друзей"
            mainActivity.appMethods.showMessageDialogWithCallback("Все о друзьях", question, "Удалить", "Отменить", object : IBooleanCallback {
                override fun execute(status: Boolean) {
                    if (status) {
                        // This is set before scheduling, so the DeleteFriendDone observer finds
                        // the friend waiting.
                        friendToRemove = friendInfo
                        mainActivity.appMethods.showProgressDialog()
                        // The tag comes back as data on success and must match the check in the
                        // observer.
                        mainActivity.scheduleTask(Enums.AppTaskName.DeleteFriend, arrayOf(friendInfo.id, "friendsBannedFrg"))
                    }
                }
            })
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }
}
