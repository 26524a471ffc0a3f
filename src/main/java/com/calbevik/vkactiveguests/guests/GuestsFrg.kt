package com.calbevik.vkactiveguests.guests

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.PrepareActivity.Companion.appUserInfo
import com.calbevik.vkactiveguests.PrepareActivity.Companion.guestsInfo
import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.PrepareActivity.Companion.openedFrgTag
import com.calbevik.vkactiveguests.PrepareActivity.Companion.videoAllowedInScreen
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.databinding.FragmentGuestsBinding
import com.calbevik.vkactiveguests.model.AppTaskInfo
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.GuestFullInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Guests: the visitors in PrepareActivity.guestsInfo, newest first. A promoted guest opens the
 * promotion dialog, an invisible one the know-guest dialog (with PRO the guest dialog), any other the VK profile.
 */
class GuestsFrg : Fragment() {

    private lateinit var binding: FragmentGuestsBinding
    private lateinit var viewModel: GuestsViewModel
    private lateinit var guestsRva: GuestsRva
    private var taskInfoChanged: LiveData<AppTaskInfo>? = null

    /**
     * Runs runnable on the main thread after interval ms. The scope is new and not tied to this
     * fragment's lifecycle.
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
    ): View? {
        try {
            // A recreated view reuses the first binding, so the adapter, refresh listener and
            // observers are set only once.
            if (!this::binding.isInitialized) {
                binding = FragmentGuestsBinding.inflate(inflater)
                viewModel = ViewModelProvider(this)[GuestsViewModel::class.java]

                guestsRva = GuestsRva(GuestsRva.OnClickListener { objects -> onGuestClicked(objects) })
                binding.guestsRecyclerView.adapter = guestsRva

                binding.guestsSwipeRefresh.setColorSchemeResources(R.color.blue)
                binding.guestsSwipeRefresh.setOnRefreshListener { refreshGuests() }

                // Any value but true, null included, hides the spinner.
                viewModel.swipeRefresh.observe(this) { refresh ->
                    binding.guestsSwipeRefresh.isRefreshing = refresh == true
                }
                viewModel.guestList.observe(this) { list ->
                    // GuestsRva reads PrepareActivity.guestsInfo itself; the list only says it
                    // changed.
                    guestsRva.notifyDataSetChanged()
                    binding.guestEmptyView.visibility = if (list.isNullOrEmpty()) View.VISIBLE else View.GONE
                    // A non-empty list ends the spinner before REFRESH_TIMEOUT runs out.
                    if (list.isNotEmpty()) viewModel.resetSwipeRefresh()
                }
                // With nothing saved yet, the first guests arrive through GuestInfosReady; the
                // spinner does not wait longer than a refresh would.
                runOnMainAfter(REFRESH_TIMEOUT) { viewModel.resetSwipeRefresh() }
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
        return binding.root
    }

    private val taskInfoObserver = Observer<AppTaskInfo> { taskInfo ->
        try {
            when (taskInfo.appTaskName) {
                Enums.AppTaskName.GuestInfosReady,
                Enums.AppTaskName.GuestsFromMobServer,
                Enums.AppTaskName.ShowGuests -> {
                    // A shallow copy is passed, so later changes to guestsInfo do not alter the
                    // view model's list.
                    viewModel.setGuests(ArrayList(guestsInfo))
                    viewModel.resetSwipeRefresh()
                }
                Enums.AppTaskName.ShowGuestDialog -> {
                    // A rewarded video was watched for this guest.
                    if (taskInfo.data is GuestFullInfo) {
                        mainActivity.appMethods.showGuestDialog(taskInfo.data as GuestFullInfo)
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
            videoAllowedInScreen = true
            // Registered once; the observer lives on the activity's lifecycle.
            if (taskInfoChanged == null) {
                taskInfoChanged = mainActivity.taskInfoForObserve
                taskInfoChanged!!.observe(mainActivity, taskInfoObserver)
            }
            openedFrgTag = "guestsFrg"
            mainActivity.resetMenuTitle("Мои гости")
            // The list is set again from guestsInfo on every resume, not only when a guest task
            // arrives.
            viewModel.setGuests(ArrayList(guestsInfo))
            mainActivity.mediaAdMngr.setBannerVisibility(false)
            mainActivity.focusNavItem("GuestsFrg")
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    override fun onDestroy() {
        try {
            super.onDestroy()
            taskInfoChanged?.removeObserver(taskInfoObserver)
            taskInfoChanged = null
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * objects is [destination, guest] as GuestsRva sends it; "guest_promotion" comes for guests
     * with PRO, "guest_profile" for the others.
     */
    private fun onGuestClicked(objects: Array<Any>) {
        try {
            // objects[1] must be a GuestFullInfo; anything else throws and is recorded, and
            // nothing opens.
            val guest = objects[1] as GuestFullInfo
            when {
                // A promoted ("pr") guest always gets the promotion dialog, whatever the
                // destination.
                guest.guestType == "pr" -> mainActivity.appMethods.showPromotionUserInfoDialog(guest)
                // Only an invisible guest sent with "guest_promotion" gets a dialog; every other
                // guest opens the VK profile.
                objects[0] == "guest_promotion" && guest.isInvisible ->
                    if (appUserInfo.hasPro) mainActivity.appMethods.showGuestDialog(guest) else mainActivity.appMethods.showKnowGuestDialog(guest)
                else -> mainActivity.prepareToOpenUserProfile(guest)
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    private fun refreshGuests() {
        try {
            binding.guestsSwipeRefresh.isRefreshing = true
            mainActivity.guestProvider.loadNewGuests(false)
            // The spinner stops after REFRESH_TIMEOUT even if no answer came. A non-empty list can
            // end it earlier.
            runOnMainAfter(REFRESH_TIMEOUT) {
                binding.guestsSwipeRefresh.isRefreshing = false
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            // Stopped here too, so a failed start does not leave the spinner turning.
            binding.guestsSwipeRefresh.isRefreshing = false
        }
    }

    fun scrollToTop() {
        try {
            val lm = binding.guestsRecyclerView.layoutManager as LinearLayoutManager
            // From far down the list, the view jumps to item 20 first, so the smooth scroll covers
            // at most 20 rows. From item 300 it jumps to 20 and then glides to 0.
            if (lm.findFirstVisibleItemPosition() > 20) {
                binding.guestsRecyclerView.scrollToPosition(20)
            }
            binding.guestsRecyclerView.smoothScrollToPosition(0)
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    companion object {
        /**
         * Milliseconds, as delay() takes them: 5 seconds.
         */
        private const val REFRESH_TIMEOUT = 5000L
    }
}
