package com.calbevik.vkactiveguests.friends.offline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.PrepareActivity.Companion.friendList
import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.databinding.FragmentFriendsOfflineBinding
import com.calbevik.vkactiveguests.friends.active.FriendsActiveFrg
import com.calbevik.vkactiveguests.model.AppTaskInfo
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.FriendInfo

/**
 * Friends tab "Были давно": friends not online, last seen first; those away for over a week can
 * be unfriended.
 */
class FriendsOfflineFrg : Fragment() {

    private var _binding: FragmentFriendsOfflineBinding? = null
    val binding get() = _binding!!

    private lateinit var viewModel: FriendsOfflineViewModel
    private var taskInfoChanged: LiveData<AppTaskInfo>? = null
    private var friendClicked: FriendInfo? = null
    private var friendToRemove: FriendInfo? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        try {
            // A recreated view reuses the first binding, view model and adapter, so the observers
            // below are registered only once.
            if (_binding == null) {
                _binding = FragmentFriendsOfflineBinding.inflate(inflater)
                viewModel = ViewModelProvider(this)[FriendsOfflineViewModel::class.java]
                // The adapter sends [action, friend]; "friend_remove" asks for confirmation first,
                // and any other action opens the VK profile.
                binding.friendsOfflineRecyclerView.adapter = FriendsOfflineRva(FriendsOfflineRva.OnClickListener { objects ->
                    val friendInfo = objects[1] as FriendInfo
                    if (objects[0] == "friend_remove") {
                        friendClicked = friendInfo
                        viewModel.prepareToRemoveFriend(friendInfo)
                    } else mainActivity.prepareToOpenUserProfile(friendInfo.id.toString())
                })
                binding.lifecycleOwner = this
                binding.viewModel = viewModel

                // Raised once the removal is confirmed.
                viewModel.showRefresh.observe(this) { refresh ->
                    if (refresh == true) {
                        viewModel.resetShowRefresh()
                        // Only a confirmed removal is tracked. A click made after this changes
                        // friendClicked but not the friend being waited for.
                        friendToRemove = friendClicked
                        mainActivity.appMethods.showProgressDialog()
                    }
                }
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
        return binding.root
    }

    private val taskInfoObserver = Observer<AppTaskInfo> { taskInfo ->
        try {
            when (taskInfo.appTaskName) {
                // Tells the active tab whether the load brought any data.
                Enums.AppTaskName.GetFriendsDone -> FriendsActiveFrg.friendsLoaded(taskInfo.data != null)
                Enums.AppTaskName.GetFriendsInfoDone -> showFriends()
                Enums.AppTaskName.DeleteFriendDone -> {
                    // Success names the tab that asked; a failure (null) ends any removal this tab
                    // waits for.
                    if (friendToRemove != null && (taskInfo.data == null || taskInfo.data == "friendsOfflineFrg")) {
                        mainActivity.appMethods.dismissProgressDialog()
                        if (taskInfo.data != null) {
                            // The friend leaves the shared friend list before the offline list is
                            // set again.
                            friendList.remove(friendToRemove!!)
                            viewModel.setOfflineFriends()
                        }
                        // Cleared in both cases, so a later DeleteFriendDone that names another
                        // tab is ignored here.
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
            // Registered once, on the activity's lifecycle, so this tab keeps receiving tasks
            // while another tab is shown.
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

    private fun showFriends() {
        try {
            viewModel.setOfflineFriends()
            // FriendsScheduler updates the friends in place, so the rows shown are rebound too.
            binding.friendsOfflineRecyclerView.adapter?.notifyDataSetChanged()
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    override fun onDestroy() {
        try {
            super.onDestroy()
            // The observer is bound to the activity, which outlives this fragment, so it has to be
            // removed by hand.
            taskInfoChanged?.removeObserver(taskInfoObserver)
            taskInfoChanged = null
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }
}
