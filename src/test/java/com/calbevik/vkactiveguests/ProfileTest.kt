/*
 * Tests the Profile screen against replacement servers: the friend, follower and guest charts,
 * sharing pictures to the wall, the registration-date dialog, the invisibility switch, the PRO
 * subscription and logging out. Expected numbers come from the same seeded JSON the app reads.
 * Helpers derive gender counts from the friend pairs, the follow requests and the users' sex
 * fields, then poll the screen until it matches. Sharing tests note the number of wall posts first
 * and look for the signed-in user's first post after that point. The PRO and logout tests change
 * the server data or a system property before acting and undo nothing but the property.
 */
package com.calbevik.vkactiveguests

import android.view.View
import android.widget.TextView
import com.calbevik.vkactiveguests.AppRun.shown
import com.calbevik.vkactiveguests.AppRun.tap
import com.calbevik.vkactiveguests.AppRun.until
import com.calbevik.vkactiveguests.activate_pro.ActivateProFrg
import com.calbevik.vkactiveguests.profile.ProfileFrg
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import replacement.Replacements

/** The Profile screen from the start: statistics, sharing, registration date, invisibility and logout. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    /**
     * The hook runs after the main screens are reached but before Profile opens, so data it seeds
     * is what the Profile screen loads.
     */
    private fun toProfile(beforeProfile: () -> Unit = {}): PrepareActivity {
        val activity = AppRun.toMainScreens()
        beforeProfile()
        tap(activity, R.id.navMenuProfileLyt)
        until { shown(activity) is ProfileFrg }
        return activity
    }

    private fun text(activity: PrepareActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun me(servers: Replacements) = servers.me()

    /** "female male" of these VK users as the data has them (VK gives no sex for a deactivated user). */
    private fun femaleMale(servers: Replacements, ids: List<Long>): String {
        // Each id must exist in the data; the `!!` throws otherwise.
        val users = servers.data().getAsJsonArray("users").map { it.asJsonObject }.associateBy { it.get("id").asLong }
        // Only non-deactivated users with sex 1 count as female; everyone else falls in the second
        // number. Three ids where one is female and one deactivated give "1 2".
        val female = ids.count { users[it]!!.let { u -> !u.has("deactivated") && u.get("sex").asInt == 1 } }
        return "$female ${ids.size - female}"
    }

    /** The other side of each [a, b] pair of the data's list that has me on side `side`. */
    private fun others(servers: Replacements, list: String, side: Int) = servers.data().getAsJsonArray(list)
        .map { it.asJsonArray }.filter { it[side].asLong == me(servers) }.map { it[1 - side].asLong }

    /**
     * Skips the posts that existed before the action and returns the first later post owned by me,
     * or null if none has arrived.
     */
    private fun newWallPost(servers: Replacements, before: Int): JsonObject? = synchronized(servers.data) {
        servers.data().getAsJsonArray("posts").drop(before).map { it.asJsonObject }
            .firstOrNull { it.get("owner_id").asLong == me(servers) }
    }

    /** PRO for a day, paid through Yoo as the app server records it. */
    private fun givePro(servers: Replacements) = synchronized(servers.data) {
        // 86400 seconds past now gives a PRO end time one day ahead, in epoch seconds.
        servers.data().getAsJsonObject("app").getAsJsonObject("users").getAsJsonObject("${me(servers)}").apply {
            addProperty("pro_end_time", System.currentTimeMillis() / 1000 + 86400)
            add("yoo_pro", JsonObject().apply { addProperty("offer_id", "pro_75"); addProperty("silver", 299); addProperty("verify_status", "succeeded") })
        }
    }

    @Test
    fun showsTheGuestsFriendsAndFollowersOfTheDataByGender() {
        val servers = AppRun.servers()
        try {
            val activity = toProfile()
            // Friendship pairs are counted from both sides, so every pair containing me
            // contributes the other user once.
            val friends = femaleMale(servers, others(servers, "friends", 0) + others(servers, "friends", 1))
            val followers = femaleMale(servers, others(servers, "requests", 1))
            until { text(activity, R.id.profileFriendsFemaleCount) + " " + text(activity, R.id.profileFriendsMaleCount) == friends }
            until { text(activity, R.id.profileFollowersFemaleCount) + " " + text(activity, R.id.profileFollowersMaleCount) == followers }
            // The guests chart counts the list the Guests screen shows, once its swing stops; an empty list leaves it blank.
            until {
                // `toList` snapshots the companion list before counting. With no guests both
                // labels are blank, and the joined text is a single space.
                val guests = PrepareActivity.guestsInfo.toList()
                val femaleGuests = guests.count { it.sex == "1" }
                (if (guests.isEmpty()) " " else "$femaleGuests ${guests.size - femaleGuests}") ==
                    text(activity, R.id.profileGuestsFemaleCount) + " " + text(activity, R.id.profileGuestsMaleCount)
            }
        } finally {
            servers.stop()
        }
    }

    @Test
    fun sharingTheStatisticsPostsTheirPictureToTheWall() {
        val servers = AppRun.servers()
        try {
            val activity = toProfile()
            // The current number of posts marks where new ones will start.
            val before = synchronized(servers.data) { servers.data().getAsJsonArray("posts").size() }
            tap(activity, R.id.profileShareLyt)
            until { newWallPost(servers, before) != null }
            val post = newWallPost(servers, before)!!
            assertTrue(post.get("text").asString.startsWith("Статистика моего профиля"))
            val photo = post.getAsJsonArray("attachments").single().asString
            assertTrue(synchronized(servers.data) { servers.data().getAsJsonArray("photos").any {
                "photo${it.asJsonObject.get("owner_id").asLong}_${it.asJsonObject.get("id").asLong}" == photo && it.asJsonObject.get("album_id").asLong == -7L } })
            until { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.dlgMsgText)?.text?.toString() == "Запись размещена на Вашей странице ВКонтакте." }
        } finally {
            servers.stop()
        }
    }

    @Test
    fun theRegistrationDateAfterARewardedVideoIsSharedToTheWall() {
        val servers = AppRun.servers()
        try {
            // Registered on a later day of the month than today's (before the 28th), so the days are borrowed from last month.
            val today = java.time.LocalDate.now()
            // Goes 14 months back and picks day 28, or day 1 from the 28th on. Today April 10
            // gives February 28 of last year, and the period comes out as 1 year, 1 month and 13
            // days.
            val registered = today.minusMonths(14).withDayOfMonth(if (today.dayOfMonth < 28) 28 else 1)
            synchronized(servers.data) { servers.data().getAsJsonArray("users").map { it.asJsonObject }.first { it.get("id").asLong == me(servers) }
                .addProperty("reg_time", registered.atTime(12, 0).atZone(java.time.ZoneId.systemDefault()).toEpochSecond()) }
            val activity = toProfile()
            tap(activity, R.id.profileRegisterDate)
            // OK on the first dialog accepts the rewarded video that precedes the date.
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.dlgMsgWithCallbackOkLyt).performClick()
            until { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.registerDateShare) != null }
            // The stored value is read back, so the expected text follows exactly what the app
            // received.
            val regTime = servers.data().getAsJsonArray("users").map { it.asJsonObject }
                .first { it.get("id").asLong == me(servers) }.get("reg_time").asLong
            val cal = java.util.Calendar.getInstance().apply { timeInMillis = regTime * 1000 }
            val dialog = ShadowDialog.getLatestDialog()
            // Calendar months start at 0, hence the +1. Day and month are compared without zero
            // padding.
            assertEquals("Дата регистрации:\n${cal.get(java.util.Calendar.DAY_OF_MONTH)}.${cal.get(java.util.Calendar.MONTH) + 1}.${cal.get(java.util.Calendar.YEAR)}",
                dialog.findViewById<TextView>(R.id.registerDateRegistered).text.toString())
            val span = java.time.Period.between(registered, today)
            // Only the number before the first space of each label is compared with the period's
            // years, months and days.
            assertEquals(listOf(span.years, span.months, span.days).map { "$it" },
                listOf(R.id.registerDateYear, R.id.registerDateMonth, R.id.registerDateDay).map { dialog.findViewById<TextView>(it).text.toString().substringBefore(" ") })
            val before = synchronized(servers.data) { servers.data().getAsJsonArray("posts").size() }
            dialog.findViewById<View>(R.id.registerDateShare).performClick()
            until { newWallPost(servers, before) != null }
            assertTrue(newWallPost(servers, before)!!.get("text").asString.startsWith("Я Вконтакте уже"))
        } finally {
            servers.stop()
        }
    }

    @Test
    fun theInvisibleSwitchOpensThePROScreenForAUserWithoutPRO() {
        val servers = AppRun.servers()
        try {
            val activity = toProfile()
            // Without PRO neither subscription action is visible.
            assertFalse(activity.findViewById<View>(R.id.tv_cancel_subscr).isShown || activity.findViewById<View>(R.id.tv_continue_subscr).isShown)
            tap(activity, R.id.profileInvisibleSwitch)
            until { activity.supportFragmentManager.findFragmentByTag("activateProFrg") is ActivateProFrg }
            // The tap opens the PRO screen but must leave the switch off.
            assertFalse(activity.findViewById<android.widget.CompoundButton>(R.id.profileInvisibleSwitch).isChecked)
        } finally {
            servers.stop()
        }
    }

    @Test
    fun aPROUsersInvisibleSwitchAndSubscriptionCancelReachTheServer() {
        val servers = AppRun.servers()
        try {
            val activity = toProfile { givePro(servers) }
            // The app must have loaded the PRO status before the switch is tapped, or it would
            // take the non-PRO path.
            until { PrepareActivity.appUserInfo.hasPro }
            tap(activity, R.id.profileInvisibleSwitch)
            until { text(activity, R.id.actionBarInvisibleTxt) == "Вы невидимка" }
            // The switch sets `inv` to 1 for me on the app server.
            assertEquals(1, synchronized(servers.data) { servers.data().getAsJsonObject("app").getAsJsonObject("users")
                .getAsJsonObject("${me(servers)}").get("inv").asInt })
            assertTrue(activity.supportFragmentManager.findFragmentByTag("activateProFrg") == null)
            until { activity.findViewById<View>(R.id.tv_cancel_subscr).isShown }
            tap(activity, R.id.tv_cancel_subscr)
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.dlgMsgWithCallbackOkLyt).performClick()
            until { synchronized(servers.data) { servers.data().getAsJsonObject("app").getAsJsonObject("users")
                .getAsJsonObject("${me(servers)}").get("sub_to_pro_value")?.asInt } == 1 }
            // After the cancel, the continue action replaces the cancel action.
            until { activity.findViewById<View>(R.id.tv_continue_subscr).isShown && !activity.findViewById<View>(R.id.tv_cancel_subscr).isShown }
        } finally {
            servers.stop()
        }
    }

    @Test
    fun logoutSignsOutAndTheSignInSheetSignsTheNextUserIn() {
        val servers = AppRun.servers()
        try {
            val activity = toProfile()
            // The property is set before logout so it is in place when the sign-in sheet runs.
            System.setProperty("vkid.user", "8")
            tap(activity, R.id.profileLogOutLyt)
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.dlgMsgWithCallbackOkLyt).performClick()
            // Signing in is done when the app's user is id 8 named Anna.
            until { PrepareActivity.appUserInfo.id == "8" && PrepareActivity.appUserInfo.firstName == "Anna" }
        } finally {
            // The property is cleared even on failure so later tests do not inherit the chosen
            // user.
            System.clearProperty("vkid.user")
            servers.stop()
        }
    }
}
