/*
 * Supplies two pager tabs: position 0, titled "Себя", shows PromoteMeFrg, and position 1, titled
 * "Друга", shows PromoteFriendFrg. Each fragment is created on first request and stored on the
 * activity, so later requests, and any code reading those activity fields, get the same instance.
 */
package com.calbevik.vkactiveguests.promotion.create.promote_user

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.promotion.create.promote_user.promote_friend.PromoteFriendFrg
import com.calbevik.vkactiveguests.promotion.create.promote_user.promote_me.PromoteMeFrg

class PromoteUserPageAdapter(private val context: PrepareActivity,
                             fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager)
{
    /**
     * Any position other than 0 or 1 falls back to PromoteMeFrg, matching the title fallback
     * below.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> {
                if (context.promoteMeFrg == null) {
                    context.promoteMeFrg = PromoteMeFrg()
                }
                context.promoteMeFrg!!
            }
            1 -> {
                if (context.promoteFriendFrg == null) {
                    context.promoteFriendFrg = PromoteFriendFrg()
                }
                context.promoteFriendFrg!!
            }
            else -> {
                if (context.promoteMeFrg == null) {
                    context.promoteMeFrg = PromoteMeFrg()
                }
                context.promoteMeFrg!!
            }
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        return when(position) {
            0 -> "Себя"
            1 -> "Друга"
            else -> "Себя"
        }
    }

    /**
     * Must stay in step with the cases handled in getItem and getPageTitle.
     */
    override fun getCount(): Int {
        return 2
    }
}
