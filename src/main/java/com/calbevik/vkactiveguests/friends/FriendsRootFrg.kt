/*
 * Runs a friends screen of four pages, with a TabLayout and a ViewPager2 kept in step: each one
 * selects the other when it changes. The page fragments are created lazily and kept on
 * PrepareActivity.mainActivity. On resume the fragment subscribes once to the activity's task
 * LiveData, whose TabSelected events switch pages, and it fills the count badges from
 * PrepareActivity.friendsHistoryDiffs. hideTabLayout and showTabLayout animate the top layout's
 * height and share one ValueAnimator and the hideInProgress flag. The binding lives from
 * onCreateView until onDestroy, which also drops the observer.
 */
package com.calbevik.vkactiveguests.friends

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.databinding.FragmentFriendsRootBinding
import com.calbevik.vkactiveguests.friends.active.FriendsActiveFrg
import com.calbevik.vkactiveguests.friends.banned.FriendsBannedFrg
import com.calbevik.vkactiveguests.friends.history.FriendsHistoryFrg
import com.calbevik.vkactiveguests.friends.offline.FriendsOfflineFrg
import com.calbevik.vkactiveguests.model.AppTaskInfo
import com.calbevik.vkactiveguests.model.Enums
import com.google.android.material.tabs.TabLayout

class FriendsRootFrg: Fragment() {

    /**
     * Null means no subscription yet. onResume subscribes only while it is null, so the observer
     * is added once, not on every resume. onDestroy sets it back to null.
     */
    var taskInfoChanged: LiveData<AppTaskInfo>? = null
    /**
     * Set when the hide animation starts and cleared when it ends. It blocks a second
     * hideTabLayout while one runs, and it lets showTabLayout proceed even though the layout still
     * has height.
     */
    private var hideInProgress: Boolean = false
    private var _binding: FragmentFriendsRootBinding? = null
    /**
     * One animator serves both hideTabLayout and showTabLayout. Each cancels the previous one
     * before creating its own, so only one height animation runs at a time.
     */
    private var valueAnimator: ValueAnimator? = null

    /**
     * Throws if read before onCreateView or after onDestroy has cleared _binding.
     */
    val binding: FragmentFriendsRootBinding
        get() = _binding!!
    var viewPagerPosition = 0
    var currPosition: Int? = null

    private val taskInfoObserver = Observer<AppTaskInfo> { taskInfo ->
        try {
            when (taskInfo.appTaskName) {
                Enums.AppTaskName.TabSelected -> {
                    // Maps a button id to a page index, for example "btn_friends_deleted" to 2.
                    // Unknown ids fall back to page 0.
                    val pageIdx =
                        when (taskInfo.data) {
                            "", "btn_friends_history" -> 3
                            "btn_friends_online" -> 0
                            "btn_friends_offline" -> 1
                            "btn_friends_deleted" -> 2
                            else -> 0
                        }
                    // Only ids containing "friend" move the pager, so TabSelected events meant for
                    // other screens are ignored. If data is not a String the cast throws, and the
                    // catch below records it. Setting currentItem fires onPageSelected, which
                    // selects the matching tab.
                    if ((taskInfo.data as String).contains("friend")) binding.friendsRootViewPager.currentItem = pageIdx
                }
                else -> {}
            }
        } catch (e: Exception) {
            // Failures are reported to Crashlytics instead of crashing the observer.
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        try {
            _binding = FragmentFriendsRootBinding.inflate(inflater)
            binding.friendsRootTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // The pager's page callback then selects this same tab, which is already
                    // selected, so the two listeners do not loop.
                    binding.friendsRootViewPager.currentItem = tab!!.position
                    // Visiting a tab hides its badge: tab 0 hides the added badge, tab 2 the
                    // banned badge and tab 3 the deleted badge. Tab 1 has no badge.
                    when (tab.position) {
                        0 -> {
                            binding.friendAddedBadgeLyt.visibility = View.GONE
                        }
                        2 -> {
                            binding.friendBannedBadgeLyt.visibility = View.GONE
                        }
                        3 -> {
                            binding.friendDeletedBadgeLyt.visibility = View.GONE
                        }
                    }
                }
                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
            // The first child of the TabLayout holds the tab views. When it is a LinearLayout, a
            // blue divider is drawn between tabs.
            val linearLayout = binding.friendsRootTabLayout.getChildAt(0)
            if (linearLayout is LinearLayout) {
                linearLayout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                val dividerDrawable = GradientDrawable()
                dividerDrawable.setColor(
                    PrepareActivity.mainActivity.resources.getColor(
                        R.color.blue,
                        PrepareActivity.mainActivity.theme
                    )
                )
                // The size is in pixels: 2 wide and 1 tall, with the padding of 10 set below.
                dividerDrawable.setSize(2, 1)

                linearLayout.dividerPadding = 10
                linearLayout.dividerDrawable = dividerDrawable
            }

            // The adapter is built on the activity rather than on this fragment.
            val pagerAdapter = ScreenSlidePagerAdapter(PrepareActivity.mainActivity)
            binding.friendsRootViewPager.adapter = pagerAdapter
            binding.friendsRootViewPager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    val tab = binding.friendsRootTabLayout.getTabAt(position)
                    tab!!.select()
                }
            })
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
        return binding.root
    }

    /**
     * The observer was registered with the activity as its lifecycle owner, so it has to be
     * removed here or it would keep firing after this fragment is gone.
     */
    override fun onDestroy() {
        try {
            super.onDestroy()
            taskInfoChanged?.removeObserver(taskInfoObserver)
            taskInfoChanged = null
            _binding = null
            valueAnimator = null
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    override fun onResume() {
        try {
            super.onResume()
            // Flags on PrepareActivity record which screen is open. Other parts of the activity
            // read them.
            PrepareActivity.videoAllowedInScreen = true
            if (taskInfoChanged == null) {
                taskInfoChanged = PrepareActivity.mainActivity.taskInfoForObserve
                taskInfoChanged!!.observe(PrepareActivity.mainActivity, taskInfoObserver)
            }
            // The tabs live in the activity's FragmentManager, so a return to this screen doesn't
            // resume them: the friends are asked for here.
            FriendsActiveFrg.loadFriends()
            PrepareActivity.openedFrgTag = "friendsRootFrg"
            PrepareActivity.mainActivity.resetMenuTitle("Все о друзьях")
            binding.friendAddedBadgeLyt.visibility = View.GONE
            // Badges are rebuilt only when there is history. Otherwise only the added badge is
            // hidden, by the line above.
            if (PrepareActivity.friendsHistoryList.size > 0) {
                binding.friendDeletedBadgeLyt.visibility = View.GONE
                binding.friendBannedBadgeLyt.visibility = View.GONE
                binding.friendAddedBadgeLyt.visibility = View.GONE
                // Keys 0, 1 and 2 drive the added, banned and deleted badges; any other key is
                // ignored. For example, {0 to 3, 2 to 1} shows added "3" and deleted "1", and the
                // banned badge stays hidden.
                for ((key, value) in PrepareActivity.friendsHistoryDiffs){
                    when (key) {
                        0 -> {
                            binding.friendAddedBadgeLyt.visibility = View.VISIBLE
                            binding.friendAddedBadgeTxt.text = value.toString()
                        }
                        1 -> {
                            binding.friendBannedBadgeLyt.visibility = View.VISIBLE
                            binding.friendBannedBadgeTxt.text = value.toString()
                        }
                        2 -> {
                            binding.friendDeletedBadgeLyt.visibility = View.VISIBLE
                            binding.friendDeletedBadgeTxt.text = value.toString()
                        }
                    }
                }
            }
            PrepareActivity.mainActivity.mediaAdMngr.setBannerVisibility(false)
            PrepareActivity.mainActivity.focusNavItem("FriendsRootFrg")
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }

    }

    /**
     * Collapses the top layout to zero height over 200 ms by writing layoutParams.height on each
     * animation frame.
     */
    fun hideTabLayout(){
        try {
            // Captured so running animations keep their view after _binding is cleared
            val binding = this.binding
            // Starts only when the layout is at least dp_44 tall and no hide is running. A layout
            // 120 px tall animates from 120 to 0, and repeated calls during those 200 ms do
            // nothing.
            if ((binding.friendsRootTopLyt.measuredHeight>=(PrepareActivity.mainActivity.resources.getDimension(
                    R.dimen.dp_44).toInt())) && !hideInProgress) {
                valueAnimator?.cancel()
                valueAnimator = ValueAnimator.ofInt(binding.friendsRootTopLyt.measuredHeight, 0)
                valueAnimator?.addUpdateListener { animation ->
                    val value = animation!!.animatedValue
                    val layoutParams = binding.friendsRootTopLyt.layoutParams
                    layoutParams.height = value as Int
                    binding.friendsRootTopLyt.layoutParams = layoutParams
                }
                valueAnimator!!.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        // The flag comes from the animator's start and end callbacks, not from the
                        // call to hideTabLayout, so it is true only while the animation actually
                        // runs.
                        hideInProgress = true
                    }
                    override fun onAnimationEnd(animation: Animator) {
                        hideInProgress = false
                    }
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
                valueAnimator!!.duration = 200
                valueAnimator!!.start()
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Grows the top layout back to dp_44 over 200 ms, starting from its current measured height.
     */
    fun showTabLayout(){
        try {
            val binding = this.binding
            // Returns early when the layout still has height and no hide is running. When called
            // during a hide, it cancels the hide and grows the layout from wherever the collapse
            // had reached.
            if (binding.friendsRootTopLyt.measuredHeight > 0 && !hideInProgress) return
            valueAnimator?.cancel()
            // Cleared here as well, so the next hideTabLayout is not blocked.
            hideInProgress = false
            valueAnimator = ValueAnimator.ofInt(
                binding.friendsRootTopLyt.measuredHeight,
                resources.getDimension(R.dimen.dp_44).toInt()
            )
            valueAnimator?.addUpdateListener { animation ->
                val value = animation!!.animatedValue
                val layoutParams = binding.friendsRootTopLyt.layoutParams
                layoutParams.height = value as Int
                binding.friendsRootTopLyt.layoutParams = layoutParams
            }

            valueAnimator!!.duration = 200
            valueAnimator!!.start()
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Scrolls the selected page's list to its first item. That page's fragment must already have
     * been created by the adapter, or the !! throws; this method has no catch.
     */
    fun scrollToTop(){
        when (binding.friendsRootTabLayout.selectedTabPosition) {
            0 -> {
                val frg = PrepareActivity.mainActivity.friendsActiveFrg!!
                frg.binding.friendsActiveRecyclerView.scrollToPosition(0)
            }
            1 -> {
                val frg = PrepareActivity.mainActivity.friendsOfflineFrg!!
                frg.binding.friendsOfflineRecyclerView.scrollToPosition(0)
            }
            2 -> {
                val frg = PrepareActivity.mainActivity.friendsBannedFrg!!
                frg.binding.friendsBannedRecyclerView.scrollToPosition(0)
            }
            3 -> {
                val frg = PrepareActivity.mainActivity.friendsHistoryFrg!!
                (frg.binding.friendsHistoryRecyclerView.layoutManager)!!.scrollToPosition(0)
            }
        }
    }


    /**
     * Supplies the four pages. Each position returns the fragment kept on mainActivity and creates
     * it only the first time that slot is empty, so scrollToTop can reach the same instance later.
     */
    private inner class ScreenSlidePagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
        /**
         * Must match the four tabs and the page indexes used by the observer and by scrollToTop.
         */
        override fun getItemCount(): Int = 4
        override fun createFragment(position: Int): Fragment = when (position) {
            0 -> {
                if (PrepareActivity.mainActivity.friendsActiveFrg == null) {
                    PrepareActivity.mainActivity.friendsActiveFrg = FriendsActiveFrg()
                }
                PrepareActivity.mainActivity.friendsActiveFrg!!
            }
            1 -> {
                if (PrepareActivity.mainActivity.friendsOfflineFrg == null) {
                    PrepareActivity.mainActivity.friendsOfflineFrg = FriendsOfflineFrg()
                }
                PrepareActivity.mainActivity.friendsOfflineFrg!!
            }
            2 -> {
                if (PrepareActivity.mainActivity.friendsBannedFrg == null) {
                    PrepareActivity.mainActivity.friendsBannedFrg = FriendsBannedFrg()
                }
                PrepareActivity.mainActivity.friendsBannedFrg!!
            }
            3 -> {
                if (PrepareActivity.mainActivity.friendsHistoryFrg == null) {
                    PrepareActivity.mainActivity.friendsHistoryFrg = FriendsHistoryFrg()
                }
                PrepareActivity.mainActivity.friendsHistoryFrg!!
            }
            else -> {
                if (PrepareActivity.mainActivity.friendsActiveFrg == null) {
                    PrepareActivity.mainActivity.friendsActiveFrg = FriendsActiveFrg()
                }
                PrepareActivity.mainActivity.friendsActiveFrg!!

            }
        }
    }

}
