/*
 * Drives the fans screen in Robolectric against seeded guest data and checks the ranking, the
 * opened profile, the three-row limit and sharing. GuestData.run takes a lambda that seeds the
 * data before launch, then a body that gets the activity and the replacement servers. The first
 * test gives one user more visits than the rest and expects that user first. It also expects the
 * list to grow to four rows only after the video dialog is confirmed. The second test serves
 * avatars from a slow local HTTP server and evicts them from Picasso before sharing. It then
 * counts cache hits and reads the new wall post from the server data, locking `servers.data`
 * because server threads write it.
 */
package com.calbevik.vkactiveguests

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calbevik.vkactiveguests.AppRun.shown
import com.calbevik.vkactiveguests.AppRun.tap
import com.calbevik.vkactiveguests.AppRun.until
import com.calbevik.vkactiveguests.fans.FansFrg
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.util.concurrent.Executors
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * These qualifiers give every test in the class a screen 411dp wide and 1400dp tall.
 */
@Config(qualifiers = "w411dp-h1400dp")
@RunWith(RobolectricTestRunner::class)
class FansTest {

    @Test
    fun theMostFrequentVisitorIsTopFanAndShowingAllFansAsksForAVideoFirst() = GuestData.run({ d ->
        for (ago in listOf(600L, 7200L, 90000L)) GuestData.visit(d, 5, ago)
        GuestData.visit(d, 8, 1200)
        GuestData.visit(d, 2, 3600)
        GuestData.visit(d, 6, 5000)
    }) { activity, _ ->
        GuestData.shownGuests(activity, 4)
        tap(activity, R.id.navMenuFansLyt)
        until { shown(activity) is FansFrg }
        // The list reference is read once, so the later polling on `fans.size` only works if the
        // fragment fills this same list rather than replacing it.
        val fans = activity.fansFrg!!.fanInfos
        until { fans.size == 4 }
        assertEquals(listOf(5L), fans.take(1).map { it.id })
        // Only the visit counts are checked past the first fan, so the order among the three
        // single visitors does not matter.
        assertEquals(listOf(3, 1, 1, 1), fans.map { it.visits.toInt() })
        assertEquals("Sergey", activity.findViewById<TextView>(R.id.firstFanName).text.toString())
        tap(activity, R.id.firstFanLyt)
        // `nextStartedActivity` is the intent the tap launched, and its data is the VK profile
        // address built from the top fan's id.
        assertEquals("https://vk.com/id5", org.robolectric.Shadows.shadowOf(activity).nextStartedActivity.data.toString())

        // without PRO only the top three are listed until a rewarded video is watched
        val list = activity.findViewById<RecyclerView>(R.id.fansRecyclerView)
        // Four fans are known, but the adapter exposes only three rows.
        assertEquals(3, list.adapter!!.itemCount)
        tap(activity, R.id.fansShowAllFans)
        val ask = ShadowDialog.getLatestDialog()
        assertEquals("Посмотрите короткую видео-рекламу и узнаете всех поклонников.",
            ask.findViewById<TextView>(R.id.dlgMsgWithCallbackText).text.toString())
        // Showing the ask must not widen the list yet.
        assertEquals(3, list.adapter!!.itemCount)
        ask.findViewById<View>(R.id.dlgMsgWithCallbackOkLyt).performClick()
        // The fourth row appears only after OK, and the fragment then records the video as
        // watched.
        until { list.adapter!!.itemCount == 4 }
        assertTrue(activity.fansFrg!!.isVideoWatched)
    }

    /** Serves each photo a second late, as a slow network would. */
    private fun slowPhotos(): HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            Thread.sleep(1000)
            val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(50, 50, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
            exchange.sendResponseHeaders(200, png.size.toLong())
            exchange.responseBody.use { it.write(png) }
        }
        executor = Executors.newCachedThreadPool()
        start()
    }

    @Test
    fun sharingPostsTheFansPictureToTheWall() {
        val photos = slowPhotos()
        // `stop(0)` in `finally` shuts the server down without a grace period, even when the test
        // fails.
        try { sharingPostsTheFansPictureToTheWall(photos) } finally { photos.stop(0) }
    }

    private fun sharingPostsTheFansPictureToTheWall(photos: HttpServer) = GuestData.run({ d ->
        for ((user, ago) in listOf(5L to 600L, 8L to 1200L, 2L to 3600L)) GuestData.visit(d, user, ago)
        // Only users 5, 8 and 2 get an avatar address; the id in the path is ignored by the
        // server.
        d.getAsJsonArray("users").map { it.asJsonObject }.filter { it.get("id").asLong in listOf(5L, 8L, 2L) }
            .forEach { it.addProperty("photo_max", "http://127.0.0.1:${photos.address.port}/${it.get("id")}.png") }
    }) { activity, servers ->
        GuestData.shownGuests(activity, 3)
        tap(activity, R.id.navMenuFansLyt)
        until { shown(activity) is FansFrg && activity.fansFrg!!.fanInfos.size == 3 }
        // The top three's photos shown, then out of memory: the picture shared is drawn once they are back, each found there.
        until { listOf(R.id.firstFanPhoto, R.id.secondFanPhoto, R.id.thirdFanPhoto).all { activity.findViewById<ImageView>(it).drawable is BitmapDrawable } }
        // Evicting every fan's avatar forces the share to go through Picasso again; `hits` is the
        // counter before that happens.
        activity.fansFrg!!.fanInfos.forEach { activity.picasso.invalidate(it.avatarUrl!!) }
        val hits = activity.picasso.snapshot.cacheHits
        tap(activity, R.id.fansShareLyt)
        until { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.dlgMsgText)?.text?.toString() == "Запись размещена на Вашей странице ВКонтакте." }
        // A difference of exactly 3 is one hit for each of the top three photos. Any other count
        // fails the test.
        assertEquals(3L, activity.picasso.snapshot.cacheHits - hits)
        // The last post is taken under the same lock that the server threads use to append to
        // `posts`.
        val post = synchronized(servers.data) { servers.data().getAsJsonArray("posts").last().asJsonObject }
        // Owner 1 is the signed-in user whose app account the other tests read as user "1".
        assertEquals(1L, post.get("owner_id").asLong)
        assertTrue(post.get("text").asString.startsWith("Список Моих поклонников"))
        // The post must carry exactly one attachment, a photo owned by user 1.
        assertTrue(post.getAsJsonArray("attachments").single().asString.startsWith("photo1_"))
    }
}
