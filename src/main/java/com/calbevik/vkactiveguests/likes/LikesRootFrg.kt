/*
 * Hosts the likes section as a three-page tabbed pager and lets the activity collapse or restore
 * the tab strip, scroll the visible page to the top, or jump to the orders page. The view,
 * ViewModel and pager adapter are built once in onCreateView and then reused. onResume runs on
 * every return and claims the shared screen flags, menu title and navigation focus. hideTabLayout
 * and showTabLayout share one animator and the hideInProgress flag, so a show can interrupt a
 * running hide.
 */
package com.calbevik.vkactiveguests.likes

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.PrepareActivity.Companion.openedFrgTag
import com.calbevik.vkactiveguests.PrepareActivity.Companion.videoAllowedInScreen
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.databinding.FragmentLikesRootBinding
import com.calbevik.vkactiveguests.model.AppTaskInfo

class LikesRootFrg : Fragment() {

    private lateinit var viewModel: LikesRootViewModel
    private lateinit var viewModelFactory: LikesRootModelFactory
    private lateinit var binding: FragmentLikesRootBinding
    var viewPagerPosition = 0
    /**
     * Only one animator exists at a time; each method cancels it before replacing it, so two
     * animations never write the strip height at once.
     */
    private var valueAnimator: ValueAnimator? = null
    /**
     * Set from the start to the end of a hide animation; it blocks a second hide and lets
     * showTabLayout take over a hide that is still running.
     */
    private var hideInProgress = false
    /**
     * Non-null after the first resume, so the observer is registered only once however often the
     * fragment resumes.
     */
    private var taskInfoChanged: LiveData<AppTaskInfo>? = null

    override fun onResume() {
        try {
            super.onResume()

            videoAllowedInScreen = true

            if(taskInfoChanged == null) {
                // The activity is the lifecycle owner here, so the observer follows the activity's
                // lifecycle rather than this fragment's.
                taskInfoChanged = mainActivity.taskInfoForObserve
                taskInfoChanged!!.observe(mainActivity, taskInfoObserver)
            }

            openedFrgTag = "likesRootFrg"

            mainActivity.resetMenuTitle("Заказ лайков")
            mainActivity.mediaAdMngr.setBannerVisibility(false)
            mainActivity.focusNavItem("LikesRootFrg")

        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try {
            // The binding outlives view recreation, so on return the same hierarchy, ViewModel and
            // adapter are handed back instead of being rebuilt.
            if(!this::binding.isInitialized) {
                binding = FragmentLikesRootBinding.inflate(inflater)

                viewModelFactory =
                    LikesRootModelFactory(requireNotNull(activity).application!!, mainActivity)
                viewModel = ViewModelProvider(
                    this, viewModelFactory
                ).get(LikesRootViewModel::class.java)
                binding.lifecycleOwner = this
                binding.viewModel = viewModel

                binding.likesRootViewPager.adapter =
                    LikesPageAdapter(mainActivity, childFragmentManager)
                binding.likesRootTabLayout.setupWithViewPager(binding.likesRootViewPager)
                // Keeps one page on each side of the current one alive.
                binding.likesRootViewPager.offscreenPageLimit = 1

                // The first child of the tab layout is the strip that holds the tab views; giving
                // it a divider draws a line between neighbouring tabs.
                val vgTab = binding.likesRootTabLayout.getChildAt(0)
                if (vgTab is LinearLayout) {
                    vgTab.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                    val drawable = GradientDrawable()
                    drawable.setColor(
                        mainActivity.resources.getColor(
                            R.color.blue,
                            mainActivity.theme
                        )
                    )
                    // 2 by 1 px gives a 2 px wide blue line, inset 10 px at top and bottom by the
                    // divider padding.
                    drawable.setSize(2, 1)
                    vgTab.dividerPadding = 10
                    vgTab.dividerDrawable = drawable
                }
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
        return binding.root
    }

    fun hideTabLayout() {
        try {
            // Hides only from full height and when no hide is running; for example, at density 2
            // dp_44 is 88 px and the strip animates from 88 to 0. A strip left part-open by a show
            // is not hidden.
            if((binding.likesRootTopLyt.measuredHeight >= mainActivity.resources.getDimension(R.dimen.dp_44).toInt()) && !hideInProgress) {
                valueAnimator?.cancel()
                valueAnimator = ValueAnimator.ofInt(
                    binding.likesRootTopLyt.measuredHeight,
                    0
                )
                // Each frame writes the new height and reassigns the params so the layout is
                // redone.
                valueAnimator!!.addUpdateListener { animation: ValueAnimator ->
                    val value = animation.animatedValue as Int

                    // Apply the animated value as the height of the top layout
                    val layoutParams = binding.likesRootTopLyt.layoutParams
                    layoutParams.height = value
                    binding.likesRootTopLyt.layoutParams = layoutParams
                }
                valueAnimator!!.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        hideInProgress = true
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        hideInProgress = false
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
                valueAnimator!!.duration = 200 // Set the duration of the animation to 200ms
                valueAnimator!!.start()
            }

        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun showTabLayout() {
        try {
            // Runs when the strip is fully collapsed or a hide is mid-way. It starts from the
            // current height, so a hide stopped at 40 px grows from 40 back to dp_44. This
            // animator has no listener, so hideInProgress stays false.
            if((binding.likesRootTopLyt.measuredHeight <= 0) || hideInProgress) {
                hideInProgress = false

                valueAnimator?.cancel()
                valueAnimator = ValueAnimator.ofInt(
                    binding.likesRootTopLyt.measuredHeight,
                    resources.getDimension(R.dimen.dp_44).toInt()
                )
                valueAnimator!!.addUpdateListener { animation: ValueAnimator ->
                    val value = animation.animatedValue as Int

                    // Apply the animated value as the height of the top layout
                    val layoutParams = binding.likesRootTopLyt.layoutParams
                    layoutParams.height = value
                    binding.likesRootTopLyt.layoutParams = layoutParams
                }
                valueAnimator!!.duration = 200 // Set the duration of the animation to 200ms
                valueAnimator!!.start()
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun scrollToTop() {
        try {
            // Page index maps to the fragments the activity holds: 0 photos, 1 posts, 2 orders. A
            // null fragment or any other index does nothing.
            when(binding.likesRootViewPager.currentItem) {
                0 -> {
                    mainActivity.photosFrg?.scrollToTop()
                }
                1 -> {
                    mainActivity.postsFrg?.scrollToTop()
                }
                2 -> {
                    mainActivity.likesOrderFrg?.scrollToTop()
                }
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    private val taskInfoObserver: Observer<AppTaskInfo> =
        Observer<AppTaskInfo> { appTaskInfo ->
            try {

                when(appTaskInfo.appTaskName) {

                    else -> {

                    }
                }
            } catch (e: Exception) {
                Application.firebaseCrashlytics.recordException(e)
            }
        }

    fun moveToOrders() {
        try {
            // Index 2 is the orders page, the same one scrollToTop sends to likesOrderFrg.
            binding.likesRootViewPager.currentItem = 2
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

}
