package com.calbevik.vkactiveguests

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calbevik.vkactiveguests.AppRun.shown
import com.calbevik.vkactiveguests.AppRun.tap
import com.calbevik.vkactiveguests.AppRun.until
import com.calbevik.vkactiveguests.promotion.PromotionRootFrg
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// A tall screen: the nav menu is laid out as a column, which leaves a phone-sized screen no room for the pages.
@Config(shadows = [JsWebView::class], qualifiers = "w360dp-h2000dp")
class PromotionTest {

    /** The friends are kept in the activity's companion, which outlives a test here as it would not a process. */
    @Before
    fun noFriendsLoadedYet() {
        PrepareActivity.friendList.clear()
        PrepareActivity.friendsIds = ""
        PrepareActivity.friendsHistoryList = ArrayList()
    }

    private fun toPromotion(page: Int): PrepareActivity {
        val activity = AppRun.toMainScreens()
        tap(activity, R.id.navMenuPromoLyt)
        until { shown(activity) is PromotionRootFrg }
        activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.promotionRootViewPager).currentItem = page
        AppRun.until { activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.promotionRootViewPager).height > 0 }
        return activity
    }

    private fun promotion(servers: replacement.Replacements, i: Int) =
        synchronized(servers.data) { servers.data().getAsJsonObject("app").getAsJsonArray("promotions")[i].asJsonObject.deepCopy() }

    @Test
    fun historyShowsTheSamplePromotionAndPausingItPausesItOnTheServer() {
        val servers = AppRun.servers()
        try {
            val activity = toPromotion(3)
            val list = activity.findViewById<RecyclerView>(R.id.promotionHistoryRecyclerView)
            until { list.adapter?.itemCount == 1 && list.findViewHolderForAdapterPosition(0) != null }
            assertEquals(0, promotion(servers, 0).get("status").asInt)
            list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_repeat).performClick()
            until { promotion(servers, 0).get("status").asInt == 1 }
            until { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tv_repeat)?.text != "Приостановить" }
        } finally {
            servers.stop()
        }
    }

    @Test
    fun aBuyWithoutTheStoreEndsUnpaidAndAddsNoPromotion() {
        val servers = AppRun.servers()
        try {
            val activity = toPromotion(0)
            val count = synchronized(servers.data) { servers.data().getAsJsonObject("app").getAsJsonArray("promotions").size() }
            tap(activity, R.id.promotionGeneralPackPurchaseLyt)
            val end = System.currentTimeMillis() + 2000
            until { System.currentTimeMillis() > end }
            // Play Billing finds no store here, so no price is offered and nothing is bought.
            assertEquals(true, BillingAdapter.inappSkus.isEmpty())
            assertEquals(count, synchronized(servers.data) { servers.data().getAsJsonObject("app").getAsJsonArray("promotions").size() })
        } finally {
            servers.stop()
        }
    }
}
