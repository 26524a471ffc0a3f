package com.calbevik.vkactiveguests.friends.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.PrepareActivity.Companion.friendsHistoryList
import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.databinding.FragmentFriendsHistoryBinding
import com.calbevik.vkactiveguests.interfaces.IBooleanCallback
import com.calbevik.vkactiveguests.model.AppTaskInfo
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.FriendHistoryInfo

/**
 * Friends tab "Удалились": who added or removed the user, newest first, from the app server's
 * friends history.
 */
class FriendsHistoryFrg : Fragment() {

    private var _binding: FragmentFriendsHistoryBinding? = null
    val binding get() = _binding!!

    private lateinit var friendsHistoryRva: FriendsHistoryRva
    private var taskInfoChanged: LiveData<AppTaskInfo>? = null
    /**
     * This is non-null only while an unsubscribe started here waits for DeleteFriendDone.
     */
    private var unsubscribing: FriendHistoryInfo? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        try {
            if (_binding == null) {
                _binding = FragmentFriendsHistoryBinding.inflate(inflater)
                binding.lifecycleOwner = this
                friendsHistoryRva = FriendsHistoryRva(FriendsHistoryRva.OnClickListener { objects ->
                    val info = objects[1] as FriendHistoryInfo
                    if (objects[0] == "friend_unsubscribe") prepareToUnsubscribe(info)
                    else mainActivity.prepareToOpenUserProfile(info.id.toString())
                })
                binding.friendsHistoryRecyclerView.adapter = friendsHistoryRva
                // submitList ignores the instance it already holds, so a copy is passed each time.
                friendsHistoryRva.submitList(ArrayList(friendsHistoryList))
                // Whom the user follows first: the history marks them for the unsubscribe button.
                if (friendsHistoryList.isEmpty()) mainActivity.scheduleTask(Enums.AppTaskName.GetFriendSubscriptions, null)
            }
            // Observed from its view on: a page built beside the shown one is not resumed before the answer comes.
            if (taskInfoChanged == null) {
                taskInfoChanged = mainActivity.taskInfoForObserve
                // The activity owns the observer, and the null check keeps one registration across
                // view recreations.
                taskInfoChanged!!.observe(mainActivity, taskInfoObserver)
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
        return binding.root
    }

    private val taskInfoObserver = Observer<AppTaskInfo> { taskInfo ->
        try {
            when (taskInfo.appTaskName) {
                // Every GetSubscriptionsDone schedules the history, whichever screen asked for the
                // subscriptions.
                Enums.AppTaskName.GetSubscriptionsDone -> mainActivity.scheduleTask(Enums.AppTaskName.GetFriendsHistory, null)
                Enums.AppTaskName.GetFriendsHistoryDone -> {
                    // Data that is not a list leaves both the history and the badges as they were.
                    if (taskInfo.data is ArrayList<*>) {
                        @Suppress("UNCHECKED_CAST")
                        PrepareActivity.friendsHistoryList = taskInfo.data as ArrayList<FriendHistoryInfo>
                        // The tab badges (FriendsRootFrg): added (0), banned (1) and deleted (2) in the history, none at 0.
                        PrepareActivity.friendsHistoryDiffs = mapOf(0 to friendsHistoryList.count { listOf(6, 10).any(it.act::containsKey) },
                            1 to friendsHistoryList.count { it.isBanned },
                            2 to friendsHistoryList.count { listOf(2, 4, 8, 9).any(it.act::containsKey) }).filterValues { it > 0 }
                        friendsHistoryRva.submitList(ArrayList(friendsHistoryList))
                    }
                }
                Enums.AppTaskName.DeleteFriendDone -> {
                    // The Banned tab also waits on DeleteFriendDone, so only success data
                    // "friendsHistoryFrg", or a failure, ends this unsubscribe.
                    if (unsubscribing != null && (taskInfo.data == null || taskInfo.data == "friendsHistoryFrg")) {
                        mainActivity.appMethods.dismissProgressDialog()
                        if (taskInfo.data != null) {
                            // The shared entry is changed in place and no new list is submitted,
                            // so the rows are rebound directly.
                            unsubscribing!!.subscribed = false
                            friendsHistoryRva.notifyDataSetChanged()
                        }
                        unsubscribing = null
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
            // A tab beside the shown one is only started, so it catches up when it is shown.
            friendsHistoryRva.submitList(ArrayList(friendsHistoryList))
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    override fun onDestroy() {
        try {
            super.onDestroy()
            // The observer registered in onCreateView is owned by the activity, so it is removed
            // here.
            taskInfoChanged?.removeObserver(taskInfoObserver)
            taskInfoChanged = null
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * The user still follows someone who left their friends; friends.delete ends that too.
     */
    private fun prepareToUnsubscribe(info: FriendHistoryInfo) {
        try {
            val question = "Вы действительно хотите отписаться от ${info.firstName} ${info.lastName}"
            mainActivity.appMethods.showMessageDialogWithCallback("Все о друзьях", question, "Отписаться", "Отменить", object : IBooleanCallback {
                override fun execute(status: Boolean) {
                    if (status) {
                        // This is set before scheduling, so the DeleteFriendDone observer finds
                        // the entry waiting.
                        unsubscribing = info
                        mainActivity.appMethods.showProgressDialog()
                        // The tag comes back as data on success and must match the check in the
                        // observer.
                        mainActivity.scheduleTask(Enums.AppTaskName.DeleteFriend, arrayOf(info.id, "friendsHistoryFrg"))
                    }
                }
            })
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }
}
