/*
 * Tests the Promotion section's pages, selected by ViewPager index: 0 is general, 2 is create and
 * 3 is history. The price calculator runs as JavaScript through the JsWebView shadow, and some
 * tests delete and restore its functions to cover a calculator that is not ready. To know when the
 * app has dispatched a task, a test observes `taskInfoForObserve` before acting and idles the main
 * looper after. Server state is read and written under a lock on `servers.data`. A `@Before`
 * method resets the companion lists that would otherwise carry over between tests.
 */
package com.calbevik.vkactiveguests

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calbevik.vkactiveguests.AppRun.shown
import com.calbevik.vkactiveguests.AppRun.tap
import com.calbevik.vkactiveguests.AppRun.until
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.promotion.PromotionRootFrg
import com.calbevik.vkactiveguests.promotion.create.promote_user.promote_choose_friend.PromoteChooseFriendFrg
import com.calbevik.vkactiveguests.promotion.create.promote_user.promote_choose_friend.PromoteChooseFriendRva
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import yoo.YooCheckout

@RunWith(RobolectricTestRunner::class)
// A tall screen: the nav menu is laid out as a column, which leaves a phone-sized screen no room for the pages.
@Config(shadows = [JsWebView::class], qualifiers = "w360dp-h2000dp")
class PromotionTest {

    /** The friends and the prices are kept in the activity's companion, which outlives a test here as it would not a process. */
    @Before
    fun noFriendsLoadedYet() {
        // Clears the friend list, friend ids, friend history and in-app product list so each test
        // loads them anew.
        PrepareActivity.friendList.clear()
        PrepareActivity.friendsIds = ""
        PrepareActivity.friendsHistoryList = ArrayList()
        PrepareActivity.inappSkuList = ArrayList()
    }

    private fun toPromotion(page: Int, beforePromotion: (PrepareActivity) -> Unit = {}): PrepareActivity {
        val activity = AppRun.toMainScreens()
        beforePromotion(activity)
        tap(activity, R.id.navMenuPromoLyt)
        until { shown(activity) is PromotionRootFrg }
        // Setting the page directly avoids swiping; the wait after it makes sure the pager has
        // been laid out.
        activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.promotionRootViewPager).currentItem = page
        AppRun.until { activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.promotionRootViewPager).height > 0 }
        return activity
    }

    /** Runs a script on the loaded price calculator (its answers go nowhere). */
    private fun calculator(activity: PrepareActivity, script: String) {
        // The calculator WebView is created asynchronously and is null until then.
        until { activity.promCalc != null }
        activity.promCalc!!.evaluateJavascript(script, null)
    }

    /** Whether the screens have been handed this task since the call. */
    private fun handed(activity: PrepareActivity, name: Enums.AppTaskName): () -> Boolean {
        // Registers an observer with the activity as owner. The returned lambda reports whether a
        // task with this name has been seen.
        var got = false
        activity.taskInfoForObserve.observe(activity) { if (it.appTaskName == name) got = true }
        return { got }
    }

    private fun promotion(servers: replacement.Replacements, i: Int) =
        synchronized(servers.data) { servers.data().getAsJsonObject("app").getAsJsonArray("promotions")[i].asJsonObject.deepCopy() }

    @Test
    fun historyShowsTheSamplePromotionAndPausingItPausesItOnTheServer() {
        val servers = AppRun.servers()
        try {
            val activity = toPromotion(3)
            val list = activity.findViewById<RecyclerView>(R.id.promotionHistoryRecyclerView)
            // The sample history has one promotion, and its row must be bound before its button is
            // clicked.
            until { list.adapter?.itemCount == 1 && list.findViewHolderForAdapterPosition(0) != null }
            // The sample promotion starts at status 0 on the server.
            assertEquals(0, promotion(servers, 0).get("status").asInt)
            list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_repeat).performClick()
            // The click pauses it: the server's status becomes 1, and the button's label then
            // changes from the text it had.
            until { promotion(servers, 0).get("status").asInt == 1 }
            until { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tv_repeat)?.text != "Приостановить" }
        } finally {
            servers.stop()
        }
    }

    @Test
    fun aCalculatorWithoutItsCityLookupYetLeavesTheHistoryToTheNextRefresh() {
        val servers = AppRun.servers()
        try {
            lateinit var answered: () -> Boolean
            val activity = toPromotion(3) {
                // Saves the city lookup in a JS global and removes it before the Promotion screen
                // opens, so the first history load finds it missing.
                calculator(it, "var cities = orderCalculator.geoLib.cityByCityId; delete orderCalculator.geoLib.cityByCityId;")
                answered = handed(it, Enums.AppTaskName.GetPromotionHistoryDone)
            }
            // The history load has finished, in whatever way it handles the missing lookup.
            until { answered() }
            // Idling the main looper runs the work posted by that task before the lookup is
            // restored.
            shadowOf(Looper.getMainLooper()).idle()
            // With the lookup back, a scheduled refresh must produce the one history row.
            calculator(activity, "orderCalculator.geoLib.cityByCityId = cities;")
            activity.scheduleTask(Enums.AppTaskName.RefreshPromotionHistory, null)
            val list = activity.findViewById<RecyclerView>(R.id.promotionHistoryRecyclerView)
            until { list.adapter?.itemCount == 1 }
        } finally {
            servers.stop()
        }
    }

    @Test
    fun generalShowsTheAppServersPricesAndTheCalculatorsShowsForTheChosenPrice() {
        val servers = AppRun.servers()
        try {
            val activity = toPromotion(0)
            val text = { id: Int -> activity.findViewById<TextView>(id).text.toString() }
            // The starting pack price is 75 rubles.
            until { text(R.id.promotionGeneralPackPrice) == "75 руб." }
            tap(activity, R.id.promotionGeneralAddPrice)
            // The sample calculator: 8 shows a ruble (price version 1), 0.8 of them for a chosen gender, no bonus below 200.
            until { text(R.id.promotionGeneralPackPrice) == "149 руб." && text(R.id.promotionGeneralShowsTotal) == "954 показов" }
        } finally {
            servers.stop()
        }
    }

    @Test
    fun createAfterChoosingAPriceAndTickingAgeShowsTheCalculatorsShowsForThatPrice() {
        val servers = AppRun.servers()
        try {
            val activity = toPromotion(2)
            val text = { id: Int -> activity.findViewById<TextView>(id).text.toString() }
            until { text(R.id.promotionCreatePackPrice) == "75 руб." }
            tap(activity, R.id.promotionCreateAddPrice)
            until { text(R.id.promotionCreatePackPrice) == "149 руб." && text(R.id.promotionCreateShowsTotal) == "954 показов" }
            tap(activity, R.id.promotionCreateAgeCheckBox)
            // Ticking age must leave the total at 954, so this option is not priced like gender.
            assertEquals("954 показов", text(R.id.promotionCreateShowsTotal))
        } finally {
            servers.stop()
        }
    }

    @Test
    fun relaunchingAFinishedPromotionPaidThroughYooAddsItOnTheServer() {
        val servers = AppRun.servers()
        try {
            synchronized(servers.data) {
                val app = servers.data().getAsJsonObject("app")
                val finished = app.getAsJsonArray("promotions")[0].asJsonObject
                // Current shows equal the total, and status 2 marks the sample promotion as
                // finished.
                finished.addProperty("showes_cur", finished.get("showes_total").asInt)
                finished.addProperty("status", 2)
                // A play tester may pay through Yoo, and the payment service has this payment on record.
                app.getAsJsonObject("restrictions").addProperty("androidYmOn", 1)
                app.add("play_tester", JsonParser.parseString("{\"playTesterEnabled\": 1, \"testerId\": \"1\"}"))
                // The payment record maps the token "relaunch-token" to 199, the price the
                // relaunch button shows.
                app.add("yoo_paid", JsonParser.parseString("{\"relaunch-token\": 199}"))
            }
            // The token matches the one in `yoo_paid`.
            YooCheckout.answerPaidOnce("relaunch-token")
            val activity = toPromotion(3)
            val list = activity.findViewById<RecyclerView>(R.id.promotionHistoryRecyclerView)
            until { list.findViewHolderForAdapterPosition(0) != null }
            val relaunch = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_repeat)
            assertEquals("Повторить ₽199", relaunch.text.toString())
            // A calculator that can't price it yet leaves the relaunch to a later tap; one without its version number prices it.
            calculator(activity, "var calc = orderCalculator.calcPrShowes; delete orderCalculator.calcPrShowes; delete orderCalculator.curPrVerNum;")
            val prepared = handed(activity, Enums.AppTaskName.PromotionOrderReLunchPrepare)
            relaunch.performClick()
            until { prepared() }
            // After the prepare task and its posted work, the server still holds a single
            // promotion.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(1, synchronized(servers.data) { servers.data().getAsJsonObject("app").getAsJsonArray("promotions").size() })
            // Only `calcPrShowes` is restored; the version number stays deleted.
            calculator(activity, "orderCalculator.calcPrShowes = calc;")
            relaunch.performClick()
            // The payment dialog's cancel button is labelled for Yoo, so clicking its layout
            // chooses that payment.
            until { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.dlgMsgWithCallbackCancelBtn)?.text == "Yoo Money" }
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.dlgMsgWithCallbackCancelLyt).performClick()
            until { synchronized(servers.data) { servers.data().getAsJsonObject("app").getAsJsonArray("promotions").size() } == 2 }
            val relaunched = promotion(servers, 1)
            // The new promotion belongs to user 1, costs 199 rubles and starts at status 0.
            assertEquals(listOf(1, 199, 0), listOf("user_id", "rubles", "status").map { relaunched.get(it).asInt })
        } finally {
            servers.stop()
        }
    }

    @Test
    fun aBuyWithoutTheStoreEndsUnpaidAndAddsNoPromotion() {
        val servers = AppRun.servers()
        try {
            val activity = toPromotion(0)
            // The promotion count before the purchase is the baseline.
            val count = synchronized(servers.data) { servers.data().getAsJsonObject("app").getAsJsonArray("promotions").size() }
            tap(activity, R.id.promotionGeneralPackPurchaseLyt)
            // Two seconds of wall time give the purchase flow time to fail.
            val end = System.currentTimeMillis() + 2000
            until { System.currentTimeMillis() > end }
            // Play Billing finds no store here, so nothing is bought.
            assertEquals(true, BillingAdapter.inappSkus.isEmpty())
            // No promotion is added when nothing was bought.
            assertEquals(count, synchronized(servers.data) { servers.data().getAsJsonObject("app").getAsJsonArray("promotions").size() })
        } finally {
            servers.stop()
        }
    }
    @Test
    fun choosingAFriendInCreateShowsThatFriend() {
        val servers = AppRun.servers()
        try {
            val activity = toPromotion(2)
            // The tab is tapped once the pages are laid out, as a user sees them.
            until { activity.findViewById<View>(R.id.promotionCreateViewPager).width > 0 }
            // Tab 1 of the create pager holds friend promotion.
            activity.findViewById<com.google.android.material.tabs.TabLayout>(R.id.promotionCreateTabLayout).getTabAt(1)!!.select()
            until { activity.findViewById<View>(R.id.promoteFriendAddLyt)?.isShown == true }
            tap(activity, R.id.promoteFriendAddLyt)
            until { shown(activity) is PromoteChooseFriendFrg }
            val list = activity.findViewById<RecyclerView>(R.id.promoteChooseFriendRecyclerView)
            // The sample friends from the VK replacement: active, offline and banned alike.
            val friends = { (list.adapter as? PromoteChooseFriendRva)?.currentList?.map { "${it.firstName} ${it.lastName}" } }
            // Four friends must load and the fourth row must be bound, so any of them can be
            // clicked.
            until { friends()?.size == 4 && list.findViewHolderForAdapterPosition(3) != null }
            assertEquals(setOf("Maria Ivanova", "Sergey Volkov", "Dmitry Kuznetsov", "Olga Popova"), friends()!!.toSet())
            // Clicks the row at Sergey's position in the adapter's current list.
            list.findViewHolderForAdapterPosition(friends()!!.indexOf("Sergey Volkov"))!!.itemView.performClick()
            until { shown(activity) is PromotionRootFrg && activity.findViewById<View>(R.id.promotionCreateUserName)?.isShown == true }
            // The create page shows only the first name, while the friend card shows the full
            // name.
            assertEquals("Sergey", activity.findViewById<TextView>(R.id.promotionCreateUserName).text.toString())
            assertEquals("Sergey Volkov", activity.findViewById<TextView>(R.id.promoteFriendUserName).text.toString())
        } finally {
            servers.stop()
        }
    }
}
