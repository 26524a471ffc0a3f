/*
 * Tests the Likes section end to end: ordering likes on a photo, paging through photos, an order
 * the user cannot afford, earning silver by liking offered items, and pausing and deleting an
 * order. Each test starts fresh replacement servers, reaches the main screens through AppRun, and
 * drives the UI by taps. It polls with `until` until the app or the server data reaches the
 * expected state. Balances are read from the app server's JSON under a lock on `servers.data`,
 * because the servers change it from their own threads. The servers are stopped in `finally` so a
 * failing test does not leave them running.
 */
package com.calbevik.vkactiveguests

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calbevik.vkactiveguests.AppRun.shown
import com.calbevik.vkactiveguests.AppRun.tap
import com.calbevik.vkactiveguests.AppRun.until
import com.calbevik.vkactiveguests.likes.earn_coins.EarnSilverCoinsFrg
import com.calbevik.vkactiveguests.likes.order_register.LikeOrderRegisterFrg
import com.calbevik.vkactiveguests.likes.orders.LikeOrdersRva
import com.calbevik.vkactiveguests.likes.photos.PhotosRva
import com.calbevik.vkactiveguests.model.Enums
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import replacement.Replacements

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone screen: the lists need room below the action bar
class LikesTest {

    /**
     * Reads the named coin field of app user "1" as an Int, under the lock. It throws if that user
     * or field is missing.
     */
    private fun balance(servers: Replacements, coin: String) =
        synchronized(servers.data) { servers.data().getAsJsonObject("app").getAsJsonObject("users").getAsJsonObject("1").get(coin).asInt }

    /** Likes -> Photos: picks the user's public photo 101, Next, and sets the order's count on the seek bar. */
    private fun toOrderOfPhoto101(activity: PrepareActivity, progress: Int) {
        // Each step waits for the UI, because the photos fragment, its list and the order screen
        // all appear asynchronously.
        tap(activity, R.id.navMenuLikesLyt)
        until { activity.photosFrg?.isResumed == true }
        val list = activity.findViewById<RecyclerView>(R.id.photosRecyclerView)
        val photos = list.adapter as PhotosRva
        // The list fills from the network, so photo 101 may not be in `currentList` yet.
        until { photos.currentList.any { it.id == "101" } }
        val position = photos.currentList.indexOfFirst { it.id == "101" }
        // RecyclerView binds only rows near the viewport. The code scrolls, then waits for the
        // holder, because clicking before the row is bound would dereference null.
        list.scrollToPosition(position)
        until { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        tap(activity, R.id.photosNextLyt)
        until { shown(activity) is LikeOrderRegisterFrg }
        // The progress value picks the order size. Progress 0 yields the 10-like order the first
        // test expects, costing 20 silver, which is 2 per like. Progress 4 is an order larger than
        // the seeded balance covers.
        activity.findViewById<SeekBar>(R.id.orderLikeRegisterSeekBar).progress = progress
        tap(activity, R.id.orderLikeRegisterMakeOrder)
    }

    @Test
    fun orderingTenLikesOnAPhotoCostsItsPriceAndShowsInMyOrders() {
        val servers = AppRun.servers()
        try {
            val activity = AppRun.toMainScreens()
            val before = balance(servers, "silver")
            toOrderOfPhoto101(activity, 0)
            // The confirmation dialog's text names the 10-like order; the text is matched by
            // substring.
            until { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.dlgMsgWithCallbackOneBtnText)?.text?.contains("10 лайков") == true }
            // The server has already taken the 20 coins when the confirmation shows.
            assertEquals(before - 20, balance(servers, "silver"))
            // The action bar updates on its own schedule, so it is polled rather than asserted.
            until { activity.binding.prepareActionBar.coinsCount.silverCoinsCount.text.toString() == "${before - 20}" }
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.dlgMsgWithCallbackOneBtnOkBtn).performClick()
            // The list is looked up on each poll because the view may not exist until the orders
            // screen is shown.
            val orders = { activity.findViewById<RecyclerView>(R.id.likesOrdersStatusRecyclerView) }
            // Two rows are the order already in the sample data plus the new one.
            until { shown(activity) !is LikeOrderRegisterFrg && orders()?.isShown == true && orders().adapter!!.itemCount == 2 }
        } finally {
            servers.stop()
        }
    }

    @Test
    fun scrollingToTheEndOfTheFirst200PhotosLoadsTheRest() {
        val servers = AppRun.servers()
        try {
            // Adds 250 photos of owner 1, with ids 1000 to 1249, under the lock, then counts every
            // photo of owner 1 as the expected total.
            val total = synchronized(servers.data) { servers.data().getAsJsonArray("photos").apply {
                for (id in 1000..1249) add(JsonParser.parseString("""{"id": $id, "owner_id": 1}"""))
            }.count { it.asJsonObject.get("owner_id").asLong == 1L } }
            val activity = AppRun.toMainScreens()
            tap(activity, R.id.navMenuLikesLyt)
            until { activity.photosFrg?.isResumed == true }
            val list = activity.findViewById<RecyclerView>(R.id.photosRecyclerView)
            // The first page stops at 200 photos.
            until { list.adapter!!.itemCount == 200 }
            // Each poll scrolls far past the end to trigger the next load, until every owner-1
            // photo is in the adapter.
            until { list.scrollBy(0, 100000); list.adapter!!.itemCount == total }
        } finally {
            servers.stop()
        }
    }

    @Test
    fun withTooFewSilverCoinsTheOrderLeadsToEarnSilver() {
        val servers = AppRun.servers()
        try {
            val activity = AppRun.toMainScreens()
            val before = balance(servers, "silver")
            toOrderOfPhoto101(activity, 4)
            // The dialog's text must contain the shortage message rather than a confirmation.
            until { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.dlgMsgWithCallbackOneBtnText)?.text?.contains("Не хватает") == true }
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.dlgMsgWithCallbackOneBtnOkBtn).performClick()
            // Confirming the shortage opens the earn-silver screen instead of placing the order.
            until { shown(activity) is EarnSilverCoinsFrg }
            // The balance must be unchanged, so nothing was charged for the refused order.
            assertEquals(before, balance(servers, "silver"))
        } finally {
            servers.stop()
        }
    }

    @Test
    fun likingAnOfferedPhotoInEarnSilverAddsACoinAndTheLikeLandsInVk() {
        val servers = AppRun.servers()
        PrepareActivity.skippedLikes.clear() // a new start of the program has skipped nobody yet
        try {
            val activity = AppRun.toMainScreens()
            val before = balance(servers, "silver")
            tap(activity, R.id.navMenuLikesLyt)
            until { activity.photosFrg?.isResumed == true }
            tap(activity, R.id.photosEarnCoinsLyt)
            val name = { activity.findViewById<TextView>(R.id.earnSilverCoinsUserName)?.text?.toString() }
            // Anna Lebedeva's photo is the first offer in the sample orders.
            until { shown(activity) is EarnSilverCoinsFrg && name() == "Anna Lebedeva" }
            tap(activity, R.id.earnSilverCoinsLikeLyt)
            // The like must reach the VK replacement as a like by user 1 on photo 301 before the
            // test moves on.
            until { synchronized(servers.data) { servers.data().getAsJsonArray("likes").any { like ->
                like.asJsonObject.let { it["type"].asString == "photo" && it["item_id"].asLong == 301L && it["user_id"].asLong == 1L } } } }
            // The next offer is Anna's post; skipping it ends the list, and the session reports the like to the app server.
            until { activity.findViewById<View>(R.id.earnSilverCoinsPostLyt).isShown }
            tap(activity, R.id.earnSilverCoinsSkipLyt)
            // The coin is credited on the server only after the skip ends the list.
            until { balance(servers, "silver") == before + 1 }
            until { activity.binding.prepareActionBar.coinsCount.silverCoinsCount.text.toString() == "${before + 1}" }
        } finally {
            servers.stop()
        }
    }

    @Test
    fun aSkipWhileTheCoinFliesStillGetsTheLikeCredited() {
        val servers = AppRun.servers()
        // The skip list is companion state, so it is cleared for the same reason as above.
        PrepareActivity.skippedLikes.clear()
        try {
            val activity = AppRun.toMainScreens()
            val before = balance(servers, "silver")
            val name = { activity.findViewById<TextView>(R.id.earnSilverCoinsUserName)?.text?.toString() }
            val post = { activity.findViewById<View>(R.id.earnSilverCoinsPostLyt)?.isShown == true }
            tap(activity, R.id.navMenuLikesLyt)
            until { activity.photosFrg?.isResumed == true }
            tap(activity, R.id.photosEarnCoinsLyt)
            // Waiting for `!post()` makes sure the photo offer, not Anna's post, is on screen when
            // the like is tapped.
            until { shown(activity) is EarnSilverCoinsFrg && name() == "Anna Lebedeva" && !post() }
            // `silversCount` lives in the companion; its value before the like is the baseline.
            val coins = PrepareActivity.silversCount
            tap(activity, R.id.earnSilverCoinsLikeLyt)
            until { PrepareActivity.silversCount == coins + 1 } // the like is done and the coin animation starts
            // A skip during the 1.1 s coin animation moves on to Anna's post; the photo's like still counts.
            tap(activity, R.id.earnSilverCoinsSkipLyt)
            // Two seconds of wall time outlast the 1.1 s coin animation, so the skip's effect has
            // played out before the post is checked.
            val end = System.currentTimeMillis() + 2000
            until { System.currentTimeMillis() > end }
            until { post() }
            // Skipping the post ends the list; that triggers the report, and the earlier like must
            // still add one coin.
            tap(activity, R.id.earnSilverCoinsSkipLyt)
            until { balance(servers, "silver") == before + 1 }
        } finally {
            servers.stop()
        }
    }

    @Test
    fun aSecondVisitToEarnSilverGetsEachLikeCreditedToo() {
        val servers = AppRun.servers()
        PrepareActivity.skippedLikes.clear()
        try {
            // After Anna's photo and post, two more offers: a photo of Maria's and one of Sergey's.
            synchronized(servers.data) { servers.data().apply {
                val orders = getAsJsonObject("app").getAsJsonArray("orders")
                val order = orders[0].asJsonObject
                for (owner in listOf(2, 5)) {
                    getAsJsonArray("photos").add(JsonParser.parseString("""{"id": 30$owner, "owner_id": $owner}"""))
                    orders.add(order.deepCopy().apply { addProperty("ad_id", "600$owner"); addProperty("owner_id", "$owner"); addProperty("object_id", "30$owner") })
                }
            } }
            val activity = AppRun.toMainScreens()
            val before = balance(servers, "silver")
            val name = { activity.findViewById<TextView>(R.id.earnSilverCoinsUserName)?.text?.toString() }
            val post = { activity.findViewById<View>(R.id.earnSilverCoinsPostLyt)?.isShown == true }
            tap(activity, R.id.navMenuLikesLyt)
            until { activity.photosFrg?.isResumed == true }
            tap(activity, R.id.photosEarnCoinsLyt)
            until { shown(activity) is EarnSilverCoinsFrg && name() == "Anna Lebedeva" && !post() }
            // The like on Anna's photo, then the one on her post, are the first visit's two likes.
            tap(activity, R.id.earnSilverCoinsLikeLyt)
            until { post() }
            tap(activity, R.id.earnSilverCoinsLikeLyt)
            until { name() == "Maria Ivanova" }
            // Leaving by back, rather than reaching the list end, is the path this visit checks.
            activity.onBackPressedDispatcher.onBackPressed()
            // Leaving reports the two likes; the answer arrives while Likes shows.
            until { balance(servers, "silver") == before + 2 }
            // Two seconds of wall time pass before the data is reordered below.
            val end = System.currentTimeMillis() + 2000
            until { System.currentTimeMillis() > end }
            // Maria's order goes last, so a new list starts with Sergey.
            synchronized(servers.data) { servers.data().getAsJsonObject("app").getAsJsonArray("orders").apply { add(remove(5)) } }
            until { activity.photosFrg?.isResumed == true }
            tap(activity, R.id.photosEarnCoinsLyt)
            // The new list now opens with Sergey's photo, so this checks that a second visit
            // starts from the reordered orders.
            until { shown(activity) is EarnSilverCoinsFrg && name() == "Sergey Volkov" }
            tap(activity, R.id.earnSilverCoinsLikeLyt)
            until { name() == "Maria Ivanova" }
            tap(activity, R.id.earnSilverCoinsLikeLyt)
            // The end of the list reports the second visit's likes.
            until { balance(servers, "silver") == before + 4 }
        } finally {
            servers.stop()
        }
    }

    @Test
    fun anActiveOrderMustBePausedBeforeItIsDeletedAndDeletingRefundsWhatIsLeft() {
        val servers = AppRun.servers()
        try {
            val activity = AppRun.toMainScreens()
            val before = balance(servers, "silver")
            // Returns the status of order 5004 from the server data, or null once the order is
            // gone.
            val status = { synchronized(servers.data) { servers.data().getAsJsonObject("app").getAsJsonArray("orders")
                .map { it.asJsonObject }.firstOrNull { it["ad_id"].asString == "5004" }?.get("status")?.asInt } }
            tap(activity, R.id.navMenuLikesLyt)
            until { activity.photosFrg?.isResumed == true }
            // Tab 2 of the Likes root holds the user's orders.
            activity.findViewById<TabLayout>(R.id.likesRootTabLayout).getTabAt(2)!!.select()
            val list = activity.findViewById<RecyclerView>(R.id.likesOrdersStatusRecyclerView)
            val orders = list.adapter as LikeOrdersRva
            // Finds a view in the first row's item, or null while that row is not bound.
            val cell = { id: Int -> list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(id) }
            until { orders.currentList.singleOrNull()?.adId == "5004" && cell(R.id.likeOrdersStatusCellDeleteLyt) != null }
            cell(R.id.likeOrdersStatusCellDeleteLyt)!!.performClick()
            // An active order refuses deletion with a toast and keeps status 0 on the server.
            assertEquals("Пожалуйста сначала приостановите заказ и попробуйте снова.", ShadowToast.getTextOfLatestToast())
            assertEquals(0, status())
            // Toggling the state pauses the order: the server stores 1 and the list shows the
            // pause status.
            cell(R.id.likeOrdersStateLyt)!!.performClick()
            until { status() == 1 && orders.currentList.singleOrNull()?.status == Enums.OrderStatus.pause }
            // The delete button is usable only once the pause has reached the list.
            until { cell(R.id.likeOrdersStatusCellDeleteLyt)?.isEnabled == true }
            cell(R.id.likeOrdersStatusCellDeleteLyt)!!.performClick()
            // Deletion removes the order both from the server and from the adapter.
            until { status() == null && orders.currentList.isEmpty() }
            // 20 ordered, 5 done: the 15 left come back at 2 coins each.
            assertEquals(before + 30, balance(servers, "silver"))
        } finally {
            servers.stop()
        }
    }
}
