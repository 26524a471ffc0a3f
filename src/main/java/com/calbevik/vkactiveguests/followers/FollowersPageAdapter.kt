/*
 * Supplies the two pages of the followers ViewPager. Each page fragment is cached in a field on
 * the PrepareActivity and created only when that field is null, so later getItem calls and new
 * adapter instances reuse it.
 */
package com.calbevik.vkactiveguests.followers

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.followers.order_register.FollowerOrderRegisterFrg
import com.calbevik.vkactiveguests.followers.orders.FollowersOrdersFrg

class FollowersPageAdapter(private val context: PrepareActivity,
                           fragmentManager: FragmentManager) :
        FragmentPagerAdapter(fragmentManager) {

    /**
     * Positions other than 0 and 1 fall back to the order-register page, but getCount keeps the
     * pager within 0 and 1.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 ->
                context.followerOrderRegisterFrg
                        ?: FollowerOrderRegisterFrg().also {
                            context.followerOrderRegisterFrg = it
                        }
            1 -> return context.followerOrdersFrg ?: FollowersOrdersFrg().also {
                context.followerOrdersFrg = it
            }
            else ->
                context.followerOrderRegisterFrg
                        ?: FollowerOrderRegisterFrg().also {
                            context.followerOrderRegisterFrg = it
                        }
        }

    }

    override fun getPageTitle(position: Int): CharSequence {
        return when(position) {
            0-> "Заказать"
            1-> "Мои заказы"
            else -> "Заказать"
        }
    }

    /**
     * Must match the positions handled in getItem and getPageTitle, where 0 is the register page
     * and 1 is the orders page.
     */
    override fun getCount(): Int = 2

}
