/*
 * Supplies four friend-list pages to a view pager, with page titles following the same position
 * mapping. Each fragment is created on first request and stored on the owning PrepareActivity, so
 * the activity and the pager share the same instances. Positions outside 0 to 3 fall back to the
 * first page.
 */
package com.calbevik.vkactiveguests.friends

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.friends.active.FriendsActiveFrg
import com.calbevik.vkactiveguests.friends.banned.FriendsBannedFrg
import com.calbevik.vkactiveguests.friends.history.FriendsHistoryFrg
import com.calbevik.vkactiveguests.friends.offline.FriendsOfflineFrg

class FriendsPageAdapter(private val context: PrepareActivity, fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    override fun getCount(): Int {
        // Must stay equal to the number of explicit branches in getItem and getPageTitle, or pages
        // go missing or repeat the fallback.
        return 4
    }

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> {
                // The field is filled only when null, so later calls and the activity reuse this
                // same fragment.
                if (context.friendsActiveFrg == null) context.friendsActiveFrg = FriendsActiveFrg()
                context.friendsActiveFrg!!
            }
            1 -> {
                if (context.friendsOfflineFrg == null) context.friendsOfflineFrg = FriendsOfflineFrg()
                context.friendsOfflineFrg!!
            }
            2 -> {
                if (context.friendsBannedFrg == null) context.friendsBannedFrg = FriendsBannedFrg()
                context.friendsBannedFrg!!
            }
            3 -> {
                if (context.friendsHistoryFrg == null) context.friendsHistoryFrg = FriendsHistoryFrg()
                context.friendsHistoryFrg!!
            }
            else -> {
                // Out-of-range positions return the same cached instance as position 0.
                if (context.friendsActiveFrg == null) context.friendsActiveFrg = FriendsActiveFrg()
                context.friendsActiveFrg!!
            }
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> "Активность"
            1 -> "Были давно"
            2 -> "Забанены"
            3 -> "Удалились"
            else -> "Активность"
        }
    }
}
