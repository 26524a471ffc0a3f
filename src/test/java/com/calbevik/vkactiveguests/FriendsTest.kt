package com.calbevik.vkactiveguests

import android.view.View
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calbevik.vkactiveguests.AppRun.shown
import com.calbevik.vkactiveguests.AppRun.tap
import com.calbevik.vkactiveguests.AppRun.until
import com.calbevik.vkactiveguests.friends.FriendsRootFrg
import com.calbevik.vkactiveguests.model.FriendHistoryInfo
import com.calbevik.vkactiveguests.model.FriendInfo
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowDialog
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The Robolectric runner starts each test on a fresh Application but the same class loader, so
 * statics and companions carry over from earlier tests.
 */
@RunWith(RobolectricTestRunner::class)
// A tall screen: the nav menu is laid out as a column, which leaves a phone-sized screen no room for the pages.
@Config(qualifiers = "w360dp-h2000dp")
class FriendsTest {

    /** The friends are kept in the activity's companion, which outlives a test here as it would not a process. */
    @Before
    fun noFriendsLoadedYet() {
        // Clears the friends so the tab loads them from the servers again, as a new process would,
        // instead of showing a previous test's list.
        PrepareActivity.friendList.clear()
        PrepareActivity.friendsIds = ""
        PrepareActivity.friendsHistoryList = ArrayList()
    }

    /**
     * Yields an empty list while the page or its adapter is not there yet, so a polling `until`
     * keeps waiting instead of throwing.
     */
    private fun rows(activity: PrepareActivity, id: Int): List<Any> =
        ((activity.findViewById<RecyclerView>(id)?.adapter as? ListAdapter<*, *>)?.currentList ?: emptyList<Any>())

    /**
     * Both row types read as "First Last"; any other row falls back to its toString, so it still
     * makes the comparison fail.
     */
    private fun names(activity: PrepareActivity, id: Int): List<String> = rows(activity, id).map {
        when (it) { is FriendInfo -> "${it.firstName} ${it.lastName}"; is FriendHistoryInfo -> "${it.firstName} ${it.lastName}"; else -> "$it" }
    }

    private fun toFriends(): PrepareActivity {
        val activity = AppRun.toMainScreens()
        tap(activity, R.id.navMenuFriendsLyt)
        until { shown(activity) is FriendsRootFrg }
        return activity
    }

    private fun page(activity: PrepareActivity, n: Int) {
        // Page indexes as these tests use them: 0 active, 1 offline, 2 banned, 3 history.
        activity.friendsRootFrg!!.binding.friendsRootViewPager.currentItem = n
        until { activity.friendsRootFrg!!.binding.friendsRootViewPager.currentItem == n }
    }

    @Test
    fun tabsShowActiveOfflineBannedFriendsAndHistory() {
        // Stopped in `finally`, so a failed test leaves no servers running for the next one.
        val servers = AppRun.servers()
        try {
            val activity = toFriends()
            until { names(activity, R.id.friendsActiveRecyclerView) == listOf("Maria Ivanova") }
            page(activity, 1)
            until { names(activity, R.id.friendsOfflineRecyclerView) == listOf("Sergey Volkov", "Dmitry Kuznetsov") }
            page(activity, 2)
            until { names(activity, R.id.friendsBannedRecyclerView) == listOf("Olga Popova") }
            page(activity, 3)
            until { names(activity, R.id.friendsHistoryRecyclerView) == listOf("Sergey Volkov") }
        } finally {
            servers.stop()
        }
    }

    @Test
    fun unfriendingAFriendAwayForLongRemovesThemOnVkAndFromTheList() {
        val servers = AppRun.servers()
        try {
            val activity = toFriends()
            page(activity, 1)
            until { names(activity, R.id.friendsOfflineRecyclerView) == listOf("Sergey Volkov", "Dmitry Kuznetsov") }
            val list = activity.findViewById<RecyclerView>(R.id.friendsOfflineRecyclerView)
            // The second row must be laid out before its delete button can be read or clicked.
            until { list.findViewHolderForAdapterPosition(1) != null }
            // Only the friend away for more than 7 days can be unfriended.
            assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.friendCellDeleteLyt).visibility)
            list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.friendCellDeleteLyt).performClick()
            // Confirms the unfriend dialog; without this, nothing is sent.
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.dlgMsgWithCallbackOkLyt).performClick()
            until { names(activity, R.id.friendsOfflineRecyclerView) == listOf("Sergey Volkov") }
            // The friends data holds pairs of ids, so the removed friend must be gone in either
            // order.
            val pairs = servers.data().getAsJsonArray("friends").map { it.toString() }
            assertFalse(pairs.toString(), "[1,3]" in pairs || "[3,1]" in pairs)
        } finally {
            servers.stop()
        }
    }

    @Test
    fun historyShowsAFriendWhoLeftBetweenTwoRuns() {
        val servers = AppRun.servers()
        try {
            val first = toFriends()
            until { names(first, R.id.friendsActiveRecyclerView) == listOf("Maria Ivanova") }
            page(first, 3)
            until { names(first, R.id.friendsHistoryRecyclerView) == listOf("Sergey Volkov") }
            // The first run ends before the data changes, so the second run reads the new friends
            // list from scratch.
            first.finish()
            // Maria unfriends the user on VK before the app runs again.
            synchronized(servers.data) { servers.data().getAsJsonArray("friends").removeAll { it.toString() == "[1,2]" } }
            // The second launch must start with no friends in memory, or it would show the first
            // run's list.
            noFriendsLoadedYet()
            val second = AppRun.launch()
            // A cold launch through sign-in to Guests takes longer than the default wait.
            until(60000) { shown(second) is com.calbevik.vkactiveguests.guests.GuestsFrg }
            tap(second, R.id.navMenuFriendsLyt)
            until { shown(second) is FriendsRootFrg && second.friendsRootFrg != null }
            // The size check tells the new list of three apart from a list that is empty only
            // because it has not loaded yet.
            until { names(second, R.id.friendsActiveRecyclerView).isEmpty() && PrepareActivity.friendList.size == 3 }
            page(second, 3)
            until { "Maria Ivanova" in names(second, R.id.friendsHistoryRecyclerView) }
        } finally {
            servers.stop()
        }
    }

    @Test
    fun historyShowsABannedExFriendWithoutSex() {
        val servers = AppRun.servers()
        try {
            // Ivan, banned on VK (so VK gives no sex), removed the user from his friends an hour ago.
            synchronized(servers.data) {
                servers.data().getAsJsonArray("users").add(JsonParser.parseString("""{"id": 9, "first_name": "Ivan", "last_name": "Petrov", "deactivated": "banned"}"""))
                servers.data().getAsJsonObject("app").getAsJsonObject("friends_history").getAsJsonArray("1")
                    .add(JsonParser.parseString("""{"id": 9, "act": 2, "time": ${System.currentTimeMillis() / 1000 - 3600}}"""))
            }
            val activity = toFriends()
            until { names(activity, R.id.friendsActiveRecyclerView) == listOf("Maria Ivanova") }
            page(activity, 3)
            until { names(activity, R.id.friendsHistoryRecyclerView) == listOf("Ivan Petrov", "Sergey Volkov") }
            // Both rows must bind, so a row without sex does not stop the list from laying out.
            until { activity.findViewById<RecyclerView>(R.id.friendsHistoryRecyclerView).findViewHolderForAdapterPosition(1) != null }
        } finally {
            servers.stop()
        }
    }
}
