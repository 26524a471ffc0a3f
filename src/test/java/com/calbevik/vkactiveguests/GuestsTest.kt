package com.calbevik.vkactiveguests

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.calbevik.vkactiveguests.AppRun.shown
import com.calbevik.vkactiveguests.AppRun.tap
import com.calbevik.vkactiveguests.AppRun.until
import com.calbevik.vkactiveguests.guests.GuestsFrg
import com.calbevik.vkactiveguests.likes.earn_coins.EarnSilverCoinsFrg
import com.calbevik.vkactiveguests.profile.ProfileFrg
import com.calbevik.vkactiveguests.model.GuestFullInfo
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import replacement.Replacements

// A tall screen, so that the list below the action bar, the banner row and the nav bar shows its rows.
@Config(qualifiers = "w411dp-h1400dp")
@RunWith(RobolectricTestRunner::class)
class GuestsTest {

    @Test
    fun likersOfMyPhotosAndTheServersGuestAreListedNewestFirst() = GuestData.run({ d ->
        GuestData.like(d, 6, 101, 3600)
        // 90000 s is 25 h, older than the visit 1.5 h ago: likes and visits share one time order.
        GuestData.like(d, 2, 103, 90000)
        GuestData.visit(d, 8, 5400)
    }) { activity, _ ->
        val shown = GuestData.shownGuests(activity, 3)
        // The ids are sorted here because the order is checked on its own next.
        assertEquals(listOf("2", "6", "8"), shown.map { it.id!! }.sorted())
        // newest first, the server's guest at the time of its visit
        assertEquals(shown.sortedByDescending { it.visited }, shown)
        // The 5 s tolerance covers the seconds between the setup's now() and this one.
        assertEquals((GuestData.now() - 5400).toDouble(), shown.first { it.id == "8" }.visited.toDouble(), 5.0)
        val rows = activity.findViewById<RecyclerView>(R.id.guestsRecyclerView)
        for (i in shown.indices) {
            val row = rows.findViewHolderForAdapterPosition(i)!!.itemView
            assertEquals(shown[i].firstName, row.findViewById<TextView>(R.id.guestName).text.toString())
            // Each row's name is checked against the guest at the same position, so rows and data
            // agree in order.
            assertTrue(row.findViewById<TextView>(R.id.visited).text.isNotBlank())
        }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.guestEmptyView).visibility)
    }

    @Test
    fun invisibleGuestAsksToBeKnownOthersOpenTheirVkProfileAndTheAppServerRecordsTheVisit() = GuestData.run({ d ->
        GuestData.visit(d, 8, 600)
        GuestData.visit(d, 5, 7200)
        // A PRO end one day ahead with inv = 1 makes user 8 an invisible guest.
        GuestData.appUser(d, 8).apply { addProperty("pro_end_time", GuestData.now() + 86400); addProperty("inv", 1) }
    }) { activity, servers ->
        val shown = GuestData.shownGuests(activity, 2)
        // User 8 visited 600 s ago, newer than user 5, so user 8 is at position 0.
        assertTrue(shown[0].hasPro && shown[0].isInvisible)
        val rows = activity.findViewById<RecyclerView>(R.id.guestsRecyclerView)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // User 1 has no PRO here, so tapping an invisible guest offers the watch-video dialog.
        assertTrue(dialog.isShowing && dialog.findViewById<View>(R.id.dlgKnowGuestWatchVideoLyt) != null)
        dialog.dismiss()
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // A visible guest opens that guest's VK profile URL.
        assertEquals("https://vk.com/id5", shadowOf(activity).nextStartedActivity.data.toString())
        // The visit is stored under the visited user's key "5", with user 1 as the guest.
        until { synchronized(servers.data) { servers.data().getAsJsonObject("app").getAsJsonObject("guests")
            .getAsJsonArray("5")?.any { it.asJsonObject.get("id").asLong == 1L } == true } }
    }

    @Test
    fun aPROUsersTapOnAnInvisibleGuestOpensTheGuestDialog() = GuestData.run({ d ->
        GuestData.visit(d, 8, 600)
        GuestData.appUser(d, 8).apply { addProperty("pro_end_time", GuestData.now() + 86400); addProperty("inv", 1) }
        // User 1 is PRO too, which turns the same tap into the guest dialog.
        GuestData.appUser(d, 1).addProperty("pro_end_time", GuestData.now() + 86400)
    }) { activity, _ ->
        assertTrue(GuestData.shownGuests(activity, 1)[0].isInvisible)
        activity.findViewById<RecyclerView>(R.id.guestsRecyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.dlgShowGuestOpenProfileLyt) != null)
    }

    @Test
    fun swipeRefreshBringsANewVisitorAndTheProfileBadgeCountsTheGuestsSinceTheProfileWasOpened() = GuestData.run({ d ->
        GuestData.visit(d, 8, 600)
    }) { activity, servers ->
        GuestData.shownGuests(activity, 1)
        // Opening Profile and coming back sets the point from which the badge counts new guests.
        tap(activity, R.id.navMenuProfileLyt)
        until { shown(activity) is ProfileFrg }
        tap(activity, R.id.navMenuGuestsLyt)
        until { shown(activity) is GuestsFrg }
        // User 2 visits just now, after Profile was opened.
        synchronized(servers.data) { GuestData.visit(servers.data(), 2, 0) }
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.guestsSwipeRefresh)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertEquals(listOf("2", "8"), GuestData.shownGuests(activity, 2).map { it.id })
        // Only user 2's visit is newer than the Profile visit, so the badge shows 1.
        assertEquals("1", activity.binding.prepareNavMenu.navMenuProfileBadgeTxt.text.toString())
        assertEquals(View.VISIBLE, activity.binding.prepareNavMenu.navMenuProfileBadgeLyt.visibility)
    }

    @Test
    fun afterATabTripAPushedGuestReachesTheListAndFollowersShowsItsOrderButtonAgain() = GuestData.run({ d ->
        GuestData.visit(d, 8, 600)
    }) { activity, _ ->
        GuestData.shownGuests(activity, 1)
        // The trip ends back on Guests, so the push arrives while Guests is resumed.
        for (item in listOf(R.id.navMenuFollowersLyt, R.id.navMenuFansLyt, R.id.navMenuGuestsLyt)) tap(activity, item)
        until { shown(activity) is GuestsFrg && activity.guestsFrg!!.isResumed }
        // The push is delivered straight to the app's messaging service: a visit from guest 2 to
        // user 1.
        Robolectric.setupService(MgFms::class.java).onMessageReceived(RemoteMessage(mapOf(
            "title" to "Guest", "body" to "A guest", "notify_type" to "trap", "guest_id" to "2", "to_user_id" to "1")))
        val rows = activity.findViewById<RecyclerView>(R.id.guestsRecyclerView)
        // The pushed guest is the newest, so it lands in row 0.
        until { rows.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.guestName)?.text == "Maria" }
        tap(activity, R.id.navMenuFollowersLyt)
        val buttons = ArrayList<View>()
        // After the trip, the Followers order button has to be visible again, not just present.
        until { activity.window.decorView.findViewsWithText(buttons, "Заказать", View.FIND_VIEWS_WITH_TEXT); buttons.any { it is Button && it.isShown } }
    }

    @Test
    fun signingOutAndInAsAnotherUserListsThatUsersGuests() = GuestData.run({ d ->
        GuestData.visit(d, 8, 600)
        // User 5 visits user 8, so this guest shows only once user 8 signs in.
        GuestData.visit(d, 5, 1200, of = 8)
    }) { activity, _ ->
        GuestData.shownGuests(activity, 1)
        tap(activity, R.id.navMenuProfileLyt)
        until { shown(activity) is ProfileFrg }
        // Makes the next VK ID sign-in come back as user 8. It is cleared in finally so that other
        // tests sign in as user 1.
        System.setProperty("vkid.user", "8")
        try {
            tap(activity, R.id.profileLogOutLyt)
            // Confirms the logout dialog.
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.dlgMsgWithCallbackOkLyt).performClick()
            until { PrepareActivity.appUserInfo.id == "8" && shown(activity) is GuestsFrg }
        } finally {
            System.clearProperty("vkid.user")
        }
        val rows = activity.findViewById<RecyclerView>(R.id.guestsRecyclerView)
        // Rows are searched by name because the position of Sergey's row is not fixed.
        until { (0 until rows.childCount).any { rows.getChildAt(it).findViewById<TextView>(R.id.guestName).text == "Sergey" } }
    }

    @Test
    fun aRecreatedActivityShowsOneScreenInTheContainerWithOrWithoutASubScreenOpenAndOneAfterANavTap() = GuestData.run({ }) { first, _ ->
        val container = { PrepareActivity.mainActivity.findViewById<ViewGroup>(R.id.prepareFragmentContainer) }
        // After a turn there must be one screen in the container, not one per activity instance.
        val turned = { old: PrepareActivity -> // the device turned
            old.recreate()
            until { PrepareActivity.mainActivity !== old && PrepareActivity.mainActivity.guestsFrg?.isResumed == true }
            assertEquals(1, container().childCount)
            PrepareActivity.mainActivity
        }
        val activity = turned(first)
        tap(activity, R.id.navMenuProfileLyt)
        until { activity.profileFrg?.isResumed == true }
        assertEquals(1, container().childCount)
        tap(activity, R.id.navMenuLikesLyt)
        until { activity.photosFrg?.isResumed == true }
        // A sub-screen is open for the second turn, so the test covers both with and without one.
        tap(activity, R.id.photosEarnCoinsLyt)
        until { shown(activity) is EarnSilverCoinsFrg }
        turned(activity)
    }

    @Test
    fun aTurnWhileLikesOrFollowersShowsLeavesTheirPagesToShowAgain() = GuestData.run({ }) { first, _ ->
        val turned = { old: PrepareActivity ->
            old.recreate()
            until { PrepareActivity.mainActivity !== old && PrepareActivity.mainActivity.guestsFrg?.isResumed == true }
            PrepareActivity.mainActivity
        }
        tap(first, R.id.navMenuLikesLyt)
        until { first.photosFrg?.isResumed == true }
        // Each turned activity is tapped again, so a page left from before the turn must still be
        // able to show.
        val second = turned(first)
        tap(second, R.id.navMenuLikesLyt)
        until { second.photosFrg?.isResumed == true }
        tap(second, R.id.navMenuFollowersLyt)
        until { second.followerOrderRegisterFrg?.isResumed == true }
        val third = turned(second)
        tap(third, R.id.navMenuFollowersLyt)
        until { third.followerOrderRegisterFrg?.isResumed == true }
    }

    @Test
    fun withNoVisitorsTheEmptyViewShows() = GuestData.run({ }) { activity, _ ->
        // the server has answered, the likes of all four photos are read, and the checker has had a turn
        until { Application.cso.lastUpdatedGs > 0 && PrepareActivity.photoCountList.size == 4 }
        // The extra 3 s give the checker further turns in which any guest would have appeared.
        val end = System.currentTimeMillis() + 3000
        until { System.currentTimeMillis() > end }
        assertEquals(0, PrepareActivity.guestsInfo.size)
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.guestsRecyclerView).adapter!!.itemCount)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.guestEmptyView).visibility)
    }
}

/** Data for the guest tests: the sample data without visitors, plus those a test adds. */
object GuestData {
    /**
     * Unix seconds, the unit of the data's time fields.
     */
    fun now() = System.currentTimeMillis() / 1000

    /** Starts the servers on the quiet sample data changed by [data], walks to Guests and runs [test]. */
    fun run(data: (JsonObject) -> Unit, test: (PrepareActivity, Replacements) -> Unit) {
        val servers = AppRun.servers()
        try {
            // quiet and the test's changes run under one lock, so the servers never see
            // half-changed data.
            synchronized(servers.data) { quiet(servers); data(servers.data()) }
            // Runs after the data is set and before the app starts, so no earlier test's guests
            // carry over.
            freshProcess()
            test(AppRun.toMainScreens(), servers)
        } finally {
            servers.stop()
        }
    }

    /** No likes, messages or server visits; friends last seen two days ago, so none is a suggested guest. */
    private fun quiet(servers: Replacements) {
        val d = servers.data()
        d.add("likes", JsonArray())
        d.add("messages", JsonArray())
        // Visits are keyed by the visited user's id as a string.
        d.getAsJsonObject("app").add("guests", JsonObject())
        // 2 × 86400 s puts every friend two days back.
        d.getAsJsonArray("users").forEach { it.asJsonObject.addProperty("last_seen", now() - 2 * 86400) }
    }

    fun like(d: JsonObject, user: Long, photo: Long, ago: Long) = d.getAsJsonArray("likes").add(JsonObject().apply {
        // Likes are always on photos owned by user 1, the signed-in user.
        addProperty("type", "photo"); addProperty("owner_id", 1); addProperty("item_id", photo)
        addProperty("user_id", user); addProperty("date", now() - ago)
    })

    fun visit(d: JsonObject, user: Long, ago: Long, of: Long = 1) {
        val guests = d.getAsJsonObject("app").getAsJsonObject("guests")
        // The list for a user is created on their first visit.
        if (!guests.has("$of")) guests.add("$of", JsonArray())
        guests.getAsJsonArray("$of").add(JsonObject().apply {
            addProperty("id", user); addProperty("time", now() - ago); addProperty("type", "trap")
        })
    }

    fun appUser(d: JsonObject, user: Long): JsonObject {
        val users = d.getAsJsonObject("app").getAsJsonObject("users")
        // Creates an empty record, so a test can set fields on a user the app data lacks.
        if (!users.has("$user")) users.add("$user", JsonObject())
        return users.getAsJsonObject("$user")
    }

    /** The guests of a new app process: Robolectric keeps the activity's statics between tests. */
    private fun freshProcess() {
        PrepareActivity.guestsInfo.clear()
        PrepareActivity.guestsInfoMap = HashMap()
        PrepareActivity.newGuestsInfoMap = HashMap()
        PrepareActivity.totalGuestsInfoMap = HashMap()
        PrepareActivity.guestPoorInfos.clear()
        PrepareActivity.photosAll.clear()
        PrepareActivity.photoCountList.clear()
        PrepareActivity.photosCount = 0
    }

    /** Waits until the Guests list shows [count] guests and nothing is left to check, then returns them. */
    fun shownGuests(activity: PrepareActivity, count: Int): List<GuestFullInfo> {
        val rows = activity.findViewById<RecyclerView>(R.id.guestsRecyclerView)
        // Waits up to 25 s until enough guests are listed, none is left unchecked, the adapter
        // matches the data and the last row is laid out.
        try { until(25000) {
            PrepareActivity.guestsInfo.size >= count && PrepareActivity.guestPoorInfos.isEmpty() &&
                PrepareActivity.newGuestsInfoMap.isEmpty() && rows.adapter!!.itemCount == PrepareActivity.guestsInfo.size &&
                rows.findViewHolderForAdapterPosition(count - 1) != null
        } } catch (e: AssertionError) {
            // Rethrows with the current state, so a timeout shows where the list stopped.
            throw AssertionError("guests ${PrepareActivity.guestsInfo.map { it.id }}, unchecked ${PrepareActivity.guestPoorInfos.size}, " +
                "rows ${rows.adapter!!.itemCount} in ${rows.height} px", e)
        }
        // A copy, so the app's later changes do not alter the returned list.
        return PrepareActivity.guestsInfo.toList()
    }
}
