package com.calbevik.vkactiveguests.promotion

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.PrepareActivity.Companion.openedFrgTag
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.databinding.FragmentPromotionRootBinding

/**
 * Promotion: the tabs general, packages, create and my orders (PromotionPageAdapter).
 */
class PromotionRootFrg : Fragment() {

    private lateinit var binding: FragmentPromotionRootBinding

    override fun onResume() {
        try {
            super.onResume()
            // Each resume marks this screen as the open one and resets the title, banner and nav
            // focus.
            openedFrgTag = "promotionRootFrg"
            mainActivity.resetMenuTitle("Продвижение")
            mainActivity.mediaAdMngr.setBannerVisibility(false)
            mainActivity.focusNavItem("PromotionRootFrg")
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try {
            // The binding outlives view recreation, so the pager and its pages are reused.
            if (!this::binding.isInitialized) {
                binding = FragmentPromotionRootBinding.inflate(inflater)
                binding.lifecycleOwner = this

                binding.promotionRootViewPager.adapter =
                    PromotionPageAdapter(mainActivity, mainActivity.supportFragmentManager)
                binding.promotionRootTabLayout.setupWithViewPager(binding.promotionRootViewPager)
                // One page on each side of the current one stays created.
                binding.promotionRootViewPager.offscreenPageLimit = 1

                // A 2x1 px blue divider, inset by 10 px, between the tabs.
                val vgTab = binding.promotionRootTabLayout.getChildAt(0)
                // The TabLayout's first child holds the tab views. If it is not a LinearLayout, no
                // divider is set.
                if (vgTab is LinearLayout) {
                    vgTab.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                    val drawable = GradientDrawable()
                    drawable.setColor(mainActivity.resources.getColor(R.color.blue, mainActivity.theme))
                    drawable.setSize(2, 1)
                    // dividerPadding and the drawable size are in pixels, not dp.
                    vgTab.dividerPadding = 10
                    vgTab.dividerDrawable = drawable
                }
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
        return binding.root
    }

    /**
     * Scrolls the visible page to its top. A page fragment that mainActivity does not hold is null
     * and skipped.
     */
    fun scrollToTop() {
        try {
            // Page indices follow PromotionPageAdapter: general, packages, create, my orders.
            when (binding.promotionRootViewPager.currentItem) {
                0 -> mainActivity.promotionGeneralFrg?.scrollToTop()
                1 -> mainActivity.promotionPackagesFrg?.scrollToTop()
                2 -> mainActivity.promotionCreateFrg?.scrollToTop()
                3 -> mainActivity.promotionHistoryFrg?.scrollToTop()
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }
}
