package com.calbevik.vkactiveguests

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calbevik.vkactiveguests.AppRun.shown
import com.calbevik.vkactiveguests.AppRun.tap
import com.calbevik.vkactiveguests.AppRun.until
import com.calbevik.vkactiveguests.followers.FollowersRootFrg
import com.calbevik.vkactiveguests.followers.earn_coins.EarnGoldCoinsFrg
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import replacement.Replacements

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone screen: the lists need room below the action bar
class FollowersTest {

    /**
     * Reads user 1's gold under the data lock, because the servers change it on their own threads
     * while the app runs.
     */
    private fun gold(servers: Replacements) =
        synchronized(servers.data) { servers.data().getAsJsonObject("app").getAsJsonObject("users").getAsJsonObject("1").get("gold").asInt }

    /**
     * Depth-first search for a Button whose text matches exactly. Returns the first match, or null
     * if none matches.
     */
    private fun button(view: View, text: String): View? = when {
        view is Button && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { button(view.getChildAt(it), text) }
        else -> null
    }

    /** Drops Nikolai's order (VK answers his follow with the daily limit) and copies Pavel and his order for [copies], offered after him. */
    private fun pavelCopiedFor(servers: Replacements, copies: List<Pair<Int, String>>) = synchronized(servers.data) { servers.data().apply {
        val users = getAsJsonArray("users")
        // Index 2 is Nikolai's order. Once it is removed, Pavel's order is the last one.
        val orders = getAsJsonObject("app").getAsJsonArray("orders").apply { remove(2) }
        val pavel = users.last().asJsonObject
        val order = orders.last().asJsonObject
        for ((id, first) in copies) {
            // Copies keep Pavel's surname, so Ivan shows as "Ivan Orlov".
            users.add(pavel.deepCopy().apply { addProperty("id", id); addProperty("first_name", first) })
            // The ad_id is "50" plus the id, so 13 gives "5013". owner_id points the order at the
            // copied user.
            orders.add(order.deepCopy().apply { addProperty("ad_id", "50$id"); addProperty("owner_id", "$id") })
        }
    } }

    @Test
    fun orderingFollowersWithEnoughGoldCostsItsPriceAndShowsInMyOrders() {
        val servers = AppRun.servers()
        try {
            val activity = AppRun.toMainScreens()
            val before = gold(servers)
            tap(activity, R.id.navMenuFollowersLyt)
            // The order button is searched inside this fragment's view, so it must be resumed
            // first.
            until { shown(activity) is FollowersRootFrg && activity.followerOrderRegisterFrg?.isResumed == true }
            button(activity.followerOrderRegisterFrg!!.requireView(), "Заказать")!!.performClick()
            until { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.dlgMsgWithCallbackOneBtnText)?.text?.contains("10 подписчиков") == true }
            // By the time the dialog shows, the server has already taken the price: 10 followers
            // cost 20 gold.
            assertEquals(before - 20, gold(servers))
            // The action bar catches up after the server does, so this waits instead of asserting.
            until { activity.binding.prepareActionBar.coinsCount.goldCoinsCount.text.toString() == "${before - 20}" }
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.dlgMsgWithCallbackOneBtnOkBtn).performClick()
            val orders = { activity.findViewById<RecyclerView>(R.id.followersOrdersRecyclerView) }
            // The sample data has no follower order of user 1's, so the new one is the only row.
            until { orders()?.isShown == true && orders().adapter!!.itemCount == 1 }
        } finally {
            servers.stop()
        }
    }

    @Test
    fun followingAnOfferedUserAddsAGoldCoinAndTheFriendRequestLandsInVk() {
        val servers = AppRun.servers()
        PrepareActivity.skippedFollowers.clear() // a new start of the program has skipped nobody yet
        try {
            val activity = AppRun.toMainScreens()
            val before = gold(servers)
            tap(activity, R.id.navMenuFollowersLyt)
            until { activity.followerOrderRegisterFrg?.isResumed == true }
            tap(activity, R.id.followersOrderRegisterEarnCoinsLyt)
            val name = { activity.findViewById<TextView>(R.id.earnGoldCoinsUserName)?.text?.toString() }
            // Nikolai (who asked to be friends) comes first; skip moves on to Pavel.
            until { shown(activity) is EarnGoldCoinsFrg && name() == "Nikolai Morozov" }
            // Skipping is tested only as a way past Nikolai. Only Pavel's follow is credited.
            tap(activity, R.id.earnGoldCoinsSkipLyt)
            until { name() == "Pavel Orlov" }
            tap(activity, R.id.earnGoldCoinsSubscribeLyt)
            // One gold per follow. The credit arrives asynchronously, so this waits.
            until { gold(servers) == before + 1 }
            until { activity.binding.prepareActionBar.coinsCount.goldCoinsCount.text.toString() == "${before + 1}" }
            // Each request is a [from, to] pair of user ids.
            val requests = synchronized(servers.data) { servers.data().getAsJsonArray("requests").map { it.asJsonArray[0].asLong to it.asJsonArray[1].asLong } }
            // User 1 following Pavel (id 12, as in his ad_id "5012") lands as (1, 12).
            assertEquals(true, (1L to 12L) in requests)
        } finally {
            servers.stop()
        }
    }

    @Test
    fun leavingEarnGoldAfterTheDailyLimitStaysOnFollowers() {
        val servers = AppRun.servers()
        PrepareActivity.skippedFollowers.clear()
        try {
            // Nikolai's order (the third) goes last: he asked to be friends, so VK answers his follow with 2, which the
            // app takes for the daily limit.
            synchronized(servers.data) { servers.data().getAsJsonObject("app").getAsJsonArray("orders").apply { add(remove(2)) } }
            val activity = AppRun.toMainScreens()
            tap(activity, R.id.navMenuFollowersLyt)
            until { activity.followerOrderRegisterFrg?.isResumed == true }
            tap(activity, R.id.followersOrderRegisterEarnCoinsLyt)
            val name = { activity.findViewById<TextView>(R.id.earnGoldCoinsUserName)?.text?.toString() }
            until { shown(activity) is EarnGoldCoinsFrg && name() == "Pavel Orlov" }
            tap(activity, R.id.earnGoldCoinsSubscribeLyt)
            until { name() == "Nikolai Morozov" }
            tap(activity, R.id.earnGoldCoinsSubscribeLyt)
            until { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.dlgMsgWithCallbackOneBtnText)?.text?.contains("суточного лимита") == true }
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.dlgMsgWithCallbackOneBtnOkBtn).performClick()
            // Leaving reports Pavel's follow; its answer asks for more, and the list is empty by now.
            until { synchronized(servers.data) { servers.data().getAsJsonObject("app").getAsJsonArray("done")?.any { it.asJsonObject.get("ad_id").asString == "5012" } == true } }
            // This waits 4 s so that any late move away from Followers would have happened before
            // the check.
            val end = System.currentTimeMillis() + 4000
            until { System.currentTimeMillis() > end }
            assertEquals(true, shown(activity) is FollowersRootFrg)
        } finally {
            servers.stop()
        }
    }

    @Test
    fun aSkipWhileTheCoinFliesStillGetsTheFollowCredited() {
        val servers = AppRun.servers()
        PrepareActivity.skippedFollowers.clear()
        try {
            // Ivan (13) is offered after Pavel, so the skip during the animation has somewhere to
            // go.
            pavelCopiedFor(servers, listOf(13 to "Ivan"))
            val activity = AppRun.toMainScreens()
            val before = gold(servers)
            val name = { activity.findViewById<TextView>(R.id.earnGoldCoinsUserName)?.text?.toString() }
            tap(activity, R.id.navMenuFollowersLyt)
            until { activity.followerOrderRegisterFrg?.isResumed == true }
            tap(activity, R.id.followersOrderRegisterEarnCoinsLyt)
            until { shown(activity) is EarnGoldCoinsFrg && name() == "Pavel Orlov" }
            // The local count is read before the tap, so the wait below sees the follow's own
            // increment.
            val coins = PrepareActivity.goldsCount
            tap(activity, R.id.earnGoldCoinsSubscribeLyt)
            until { PrepareActivity.goldsCount == coins + 1 } // the follow is done and the coin animation starts
            // A skip during the 1.1 s coin animation moves on to Ivan; Pavel's follow still counts.
            tap(activity, R.id.earnGoldCoinsSkipLyt)
            // Two seconds outlast the 1.1 s animation, so the skip has fully taken effect.
            val end = System.currentTimeMillis() + 2000
            until { System.currentTimeMillis() > end }
            until { name() == "Ivan Orlov" }
            // Skipping Ivan ends the list. That reports Pavel's follow, and only that one coin is
            // expected.
            tap(activity, R.id.earnGoldCoinsSkipLyt)
            until { gold(servers) == before + 1 }
        } finally {
            servers.stop()
        }
    }

    @Test
    fun aSecondVisitToEarnGoldGetsEachFollowCreditedToo() {
        val servers = AppRun.servers()
        PrepareActivity.skippedFollowers.clear()
        try {
            // The orders become Pavel 3, Ivan 4, Oleg 5, Petr 6, offered in that order.
            pavelCopiedFor(servers, listOf(13 to "Ivan", 14 to "Oleg", 15 to "Petr"))
            val activity = AppRun.toMainScreens()
            val before = gold(servers)
            val name = { activity.findViewById<TextView>(R.id.earnGoldCoinsUserName)?.text?.toString() }
            tap(activity, R.id.navMenuFollowersLyt)
            until { activity.followerOrderRegisterFrg?.isResumed == true }
            tap(activity, R.id.followersOrderRegisterEarnCoinsLyt)
            until { shown(activity) is EarnGoldCoinsFrg && name() == "Pavel Orlov" }
            tap(activity, R.id.earnGoldCoinsSubscribeLyt)
            until { name() == "Ivan Orlov" }
            tap(activity, R.id.earnGoldCoinsSubscribeLyt)
            until { name() == "Oleg Orlov" }
            // Leaves with Oleg shown but unanswered, so only Pavel's and Ivan's follows are
            // pending.
            activity.onBackPressedDispatcher.onBackPressed()
            // Leaving reports the two follows; the answer arrives while Followers shows.
            until { gold(servers) == before + 2 }
            // Lets the first visit's report settle before the orders are reordered.
            val end = System.currentTimeMillis() + 2000
            until { System.currentTimeMillis() > end }
            // Oleg's order goes last, so a new list starts with Petr.
            synchronized(servers.data) { servers.data().getAsJsonObject("app").getAsJsonArray("orders").apply { add(remove(5)) } }
            until { activity.followerOrderRegisterFrg?.isResumed == true }
            tap(activity, R.id.followersOrderRegisterEarnCoinsLyt)
            until { shown(activity) is EarnGoldCoinsFrg && name() == "Petr Orlov" }
            tap(activity, R.id.earnGoldCoinsSubscribeLyt)
            until { name() == "Oleg Orlov" }
            // Following Oleg is the last offer, so the list ends here.
            tap(activity, R.id.earnGoldCoinsSubscribeLyt)
            // The end of the list reports the second visit's follows.
            until { gold(servers) == before + 4 }
        } finally {
            servers.stop()
        }
    }
}
