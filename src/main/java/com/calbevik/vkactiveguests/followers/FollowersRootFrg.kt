/*
 * Hosts the followers section: a tab layout over a two-page ViewPager fed by FollowersPageAdapter.
 * The binding is inflated once and reused whenever the view is recreated. onResume registers the
 * task-info observer on its first run, then sets the shared opened-fragment tag, header, banner
 * and navigation focus. onDestroy removes that observer and drops the binding. moveToOrders and
 * scrollToTop act through the binding, so they rely on onCreateView having run.
 */
package com.calbevik.vkactiveguests.followers

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.databinding.FragmentFollowersRootBinding
import com.calbevik.vkactiveguests.model.AppTaskInfo

class FollowersRootFrg : Fragment() {

    /**
     * Kept when the view is destroyed and cleared only in onDestroy, so onCreateView returns the
     * same hierarchy again.
     */
    var binding: FragmentFollowersRootBinding? = null
    /**
     * Remembers the LiveData the observer was added to, so onDestroy can remove it. Null means the
     * observer is not registered yet.
     */
    var taskInfoChanged: LiveData<AppTaskInfo>? = null

    var viewPagerPosition = 0

    /**
     * Reads the task name and records any exception raised while reading it.
     */
    private val taskInfoObserver: Observer<AppTaskInfo> =
            Observer {
                try {
                    it.appTaskName
                } catch (e: Exception) {
                    Application.firebaseCrashlytics.recordException(e)
                }
            }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        try {
            // Inflation and pager setup run only on the first call; later calls just return the
            // cached root.
            if (this.binding == null) {
                val binding = FragmentFollowersRootBinding.inflate(inflater)
                this.binding = binding
                // Lets LiveData-backed binding expressions refresh against this fragment's
                // lifecycle.
                binding.lifecycleOwner = this

                // настраиваем ViewPager ====================================================================================================
                binding.followersRootViewPager.adapter =
                        FollowersPageAdapter(
                                PrepareActivity.mainActivity,
                                childFragmentManager
                        )
                binding.followersRootTabLayout.setupWithViewPager(
                        binding.followersRootViewPager
                )
                // Keeps one page on each side alive, so with two pages both stay created.
                binding.followersRootViewPager.offscreenPageLimit = 1


                // When the tab strip is a LinearLayout, a middle divider is drawn between its tab
                // views using a small blue shape.
                binding.followersRootTabLayout.let { tabLayout->
                    val chld = tabLayout.getChildAt(0)

                    if(chld is LinearLayout){
                        chld.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                        val drawable = GradientDrawable()
                        drawable.setColor(PrepareActivity.mainActivity.resources.getColor(R.color.blue,
                                PrepareActivity.mainActivity.theme))
                        // The shape is 2 by 1 pixels, and dividerPadding insets the divider by 10
                        // pixels at each end.
                        drawable.setSize(2, 1)
                        chld.dividerPadding = 10
                        chld.dividerDrawable = drawable
                    }
                }
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
        return binding!!.root
    }

    override fun onDestroy() {
        try {
            super.onDestroy()
            // The observer was registered against the activity's lifecycle, so it would outlive
            // this fragment unless it is removed here.
            taskInfoChanged!!.removeObserver(taskInfoObserver)
            taskInfoChanged = null
            binding = null
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    override fun onResume() {
        try {
            super.onResume()

            PrepareActivity.videoAllowedInScreen = true

            val followersRootFrg = "followersRootFrg"
            // This guard stops the observer from being added again each time the fragment resumes.
            if(taskInfoChanged == null){
                taskInfoChanged = PrepareActivity.mainActivity.taskInfoForObserve
                taskInfoChanged!!.observe(PrepareActivity.mainActivity, taskInfoObserver)
            }
            PrepareActivity.openedFrgTag = followersRootFrg

            // ШАПКА
            PrepareActivity.mainActivity.resetMenuTitle("Заказ подписчиков")

            // Баннер
            PrepareActivity.mainActivity.mediaAdMngr.setBannerVisibility(false)

            // BottomNavigationMenu
            PrepareActivity.mainActivity.focusNavItem("FollowersRootFrg")

        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun moveToOrders(){
        try {
            // Index 1 is the my-orders page in FollowersPageAdapter.
            binding!!.followersRootViewPager.currentItem = 1
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun scrollToTop(){
        try {
            // The scroll is forwarded only while the orders page is shown. If no orders fragment
            // is cached yet, the safe call does nothing.
            if(binding!!.followersRootViewPager.currentItem == 1)
            PrepareActivity.mainActivity.followerOrdersFrg?.scrollToTop()
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }

    }
}
