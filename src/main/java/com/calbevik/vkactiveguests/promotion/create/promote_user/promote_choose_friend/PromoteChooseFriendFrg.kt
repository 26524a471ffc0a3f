/*
 * Shows the user's friends so one can be picked for a promotion. Each onResume shows a progress
 * dialog, clears the friend list, id string and offset kept in PrepareActivity, and schedules a
 * GetFriends task. The result arrives through the activity's task LiveData, and the observer here
 * fills the adapter and dismisses the dialog. Typing in the search view filters the adapter by
 * first name. Tapping a friend passes it to both promotion fragments and pops this screen, and
 * pull-to-refresh repeats the reset and request without the dialog.
 */
package com.calbevik.vkactiveguests.promotion.create.promote_user.promote_choose_friend

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.SearchView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.databinding.FragmentPromoteChooseFriendBinding
import com.calbevik.vkactiveguests.model.AppTaskInfo
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.FriendInfo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PromoteChooseFriendFrg : Fragment(), View.OnClickListener {

    private var _binding: FragmentPromoteChooseFriendBinding? = null
    /**
     * Throws if read before onCreateView has inflated the layout.
     */
    val binding: FragmentPromoteChooseFriendBinding get() = _binding!!
    var promoteChooseFriendRva: PromoteChooseFriendRva? = null
    /**
     * Stays null until the first onResume, which uses that null to attach the observer only once;
     * onDestroy detaches the observer and resets the field to null.
     */
    var taskInfoChanged: LiveData<AppTaskInfo>? = null

    /**
     * LiveData delivers on the main thread, so views can be touched directly; every task name
     * except GetFriendsDone is ignored.
     */
    private val taskInfoObserver = Observer<AppTaskInfo> { appTaskInfo ->
        try {
            when (appTaskInfo.appTaskName) {
                Enums.AppTaskName.GetFriendsDone -> {
                    binding.promoteChooseFriendRefresh.isRefreshing = false
                    if (appTaskInfo.data is HashMap<*, *>) {
                        // Unchecked casts: if a key is missing, the null value makes its cast
                        // throw, and the catch below records the exception.
                        val hashMap = appTaskInfo.data as HashMap<String, ArrayList<FriendInfo>>
                        val activeFriends = hashMap["activeFriends"] as ArrayList<FriendInfo>
                        val offlineFriends = hashMap["offlineFriends"] as ArrayList<FriendInfo>
                        val bannedFriends = hashMap["bannedFriends"] as ArrayList<FriendInfo>

                        // Rows are ordered active, then offline, then banned; for example 3
                        // active, 5 offline and 1 banned friend give 9 rows with the banned one
                        // last.
                        val allFriends = ArrayList<FriendInfo>()
                        allFriends.addAll(activeFriends)
                        allFriends.addAll(offlineFriends)
                        allFriends.addAll(bannedFriends)

                        // Replaces both the adapter's displayed list and the unfiltered source
                        // that searches read from.
                        promoteChooseFriendRva!!.addAll(allFriends)

                        PrepareActivity.mainActivity.appMethods.dismissProgressDialog()
                    } else {
                        // The friends task hands over the ids; the friends are in PrepareActivity.friendList.
                        promoteChooseFriendRva!!.addAll(ArrayList(PrepareActivity.friendList))
                        PrepareActivity.mainActivity.appMethods.dismissProgressDialog()
                    }
                }
                else -> {}
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * The scope is not tied to this fragment's lifecycle, so the runnable still runs after
     * interval milliseconds even if the view is gone; the returned Job can cancel it.
     */
    fun runOnMainAfter(interval: Long, runnable: () -> Unit): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            delay(interval)
            runnable()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        try {
            _binding = FragmentPromoteChooseFriendBinding.inflate(inflater)

            binding.promoteChooseFriendSearchView.imeOptions = EditorInfo.IME_ACTION_DONE

            binding.promoteChooseFriendSearchView.setOnQueryTextListener(
                object : SearchView.OnQueryTextListener {
                    // Clearing focus hides the keyboard; returning false leaves any default submit
                    // handling to the SearchView.
                    override fun onQueryTextSubmit(s: String): Boolean {
                        binding.promoteChooseFriendSearchView.clearFocus()
                        return false
                    }

                    override fun onQueryTextChange(s: String): Boolean {
                        // Each keystroke starts a filter pass; Filter computes results on a worker
                        // thread and publishes them on the main thread.
                        promoteChooseFriendRva!!.filter.filter(s)
                        return false
                    }
                }
            )

            // Hide the default search plate background of the SearchView
            val view: View? = binding.promoteChooseFriendSearchView.findViewById(
                binding.promoteChooseFriendSearchView.context.resources.getIdentifier("android:id/search_plate", null, null)
            )
            // getIdentifier returns 0 when the id is not found, so the lookup can yield null, and
            // the safe call then skips the recolouring.
            view?.setBackgroundColor(Color.TRANSPARENT)

            binding.promoteChooseFriendRefresh.setColorSchemeResources(R.color.blue)
            // Resets the same three fields as onResume, so the task starts from offset 0 with
            // nothing cached; the observer stops the spinner on GetFriendsDone.
            binding.promoteChooseFriendRefresh.setOnRefreshListener {
                PrepareActivity.friendList.clear()
                PrepareActivity.friendsIds = ""
                PrepareActivity.offsetFriends = 0
                PrepareActivity.mainActivity.scheduleTask(
                    Enums.AppTaskName.GetFriends,
                    null
                )
            }

            // Either target fragment may be null, and the safe calls skip it; afterwards the bars
            // are shown again and the screen is popped, the same as Cancel.
            promoteChooseFriendRva =
                PromoteChooseFriendRva(PromoteChooseFriendRva.OnClickListener { friendInfo ->
                    PrepareActivity.mainActivity.promoteFriendFrg?.friendSelected(friendInfo)
                    PrepareActivity.mainActivity.promotionCreateFrg?.friendSelected(friendInfo)

                    binding.promoteChooseFriendSearchView.clearFocus()

                    PrepareActivity.mainActivity.showBottomNavBar()
                    PrepareActivity.mainActivity.showActionBar()
                    PrepareActivity.mainActivity.onBackPressedDispatcher.onBackPressed()
                })

            binding.promoteChooseFriendRecyclerView.adapter = promoteChooseFriendRva

            val friendList = ArrayList<FriendInfo>()
            friendList.addAll(PrepareActivity.friendList)

            setActionBarMargin()

            // Loads the current user's avatar into the header photo.
            PrepareActivity.mainActivity.picasso
                .load(PrepareActivity.appUserInfo.avatarUrl).into(binding.promoteChooseFriendUserPhoto)

            binding.tvCancel.setOnClickListener(this)
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
        return binding.root
    }

    private fun setActionBarMargin(){
        try{
            // Runs inside onCreateView before the first layout pass, so editing the params in
            // place is enough for the new margin to apply.
            val layoutParams = binding.promoteChooseFriendTitle.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = PrepareActivity.mainActivity.resources.getDimensionPixelOffset(R.dimen.dp_24)
        }catch (e: Exception){
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    override fun onResume() {
        try {
            super.onResume()

            if (taskInfoChanged == null) {
                // Observes with the activity as lifecycle owner rather than the fragment, so
                // delivery continues until onDestroy removes the observer.
                taskInfoChanged = PrepareActivity.mainActivity.taskInfoForObserve
                taskInfoChanged!!.observe(PrepareActivity.mainActivity, taskInfoObserver)
            }

            // Every resume, including returning from another screen, reloads the friends from
            // scratch behind the progress dialog.
            PrepareActivity.mainActivity.appMethods.showProgressDialog()
            PrepareActivity.friendList.clear()
            PrepareActivity.friendsIds = ""
            PrepareActivity.offsetFriends = 0
            PrepareActivity.mainActivity.scheduleTask(
                Enums.AppTaskName.GetFriends,
                null
            )
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    override fun onDestroy() {
        try {
            super.onDestroy()
            // If onResume never ran, the field is null, the !! throws, and the remaining resets
            // are skipped.
            taskInfoChanged!!.removeObserver(taskInfoObserver)
            taskInfoChanged = null
            promoteChooseFriendRva = null
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    override fun onClick(view: View) {
        // Disable the view briefly to avoid repeated clicks
        view.isEnabled = false

        when (view.id) {
            R.id.tvCancel -> {
                PrepareActivity.mainActivity.showBottomNavBar()
                PrepareActivity.mainActivity.showActionBar()
                PrepareActivity.mainActivity.onBackPressedDispatcher.onBackPressed()
            }
        }

        runOnMainAfter(1000L) { view.isEnabled = true }
    }
}
