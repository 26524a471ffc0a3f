package com.calbevik.vkactiveguests

import android.os.Looper
import android.view.View
import com.calbevik.vkactiveguests.AppRun.tap
import com.calbevik.vkactiveguests.AppRun.until
import com.calbevik.vkactiveguests.model.GuestFullInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import replacement.Replacements
import java.time.Duration

/** Issue 4: rewarded videos pay coins through the app server; the interstitial timer shows queued interstitials. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * guestsInfo is static and outlives the test. Each test removes this guest in finally so later
     * tests start without it.
     */
    private val guest = GuestFullInfo().apply { id = "2" }

    private fun silver(servers: Replacements) =
        servers.data().getAsJsonObject("app").getAsJsonObject("users").getAsJsonObject("1").get("silver").asInt

    @Test
    fun watchVideoButtonAddsTheRewardToTheServerBalanceAndTheActionBar() {
        val servers = AppRun.servers()
        try {
            val activity = AppRun.toMainScreens()
            // The startup interstitial waits for the first guest; one made here stands for the guest sources.
            PrepareActivity.guestsInfo.add(guest)
            val coins = activity.binding.prepareActionBar.coinsCount
            until { coins.watchRewVideo.visibility == View.VISIBLE && coins.silverCoinsCount.text.toString() == "${silver(servers)}" }
            // The startup interstitial went through the queue and was shown; the next one waits 90 s.
            until { activity.watchInterval == 90000L && activity.videoQueue.isEmpty() && !Application.videoBusy }
            val before = silver(servers)
            // The reward comes from the server's restrictions, so the expected balance follows the
            // sample data.
            val reward = servers.data().getAsJsonObject("app").getAsJsonObject("restrictions").get("rewardedAmount").asInt
            tap(activity, R.id.watch_rew_video)
            // The watched video is gone, and the button with it, until the next one loads.
            until { coins.watchRewVideo.visibility == View.GONE }
            // The reward must land both on the server and in the action bar.
            until { silver(servers) == before + reward && coins.silverCoinsCount.text.toString() == "${before + reward}" }
            until { coins.watchRewVideo.visibility == View.VISIBLE }
        } finally {
            PrepareActivity.guestsInfo.remove(guest)
            servers.stop()
        }
    }

    @Test
    fun withNoNetworkEnabledNoAdShowsAndTheButtonStaysHidden() {
        val servers = AppRun.servers()
        val restrictions = servers.data().getAsJsonObject("app").getAsJsonObject("restrictions")
        // All six ad networks are turned off.
        listOf("yandex_enabled", "admob_enabled", "unity_enabled", "iron_enabled", "lovin_enabled", "huawei_enabled")
            .forEach { restrictions.addProperty(it, 0) }
        try {
            val activity = AppRun.toMainScreens()
            PrepareActivity.guestsInfo.add(guest)
            // Nothing can be judged until the app has loaded the restrictions that switch the
            // networks off.
            until { PrepareActivity.restrictInfo.yandex_enabled == 0 }
            // A negative can't be waited for with until. This gives 30 rounds of 100 ms looper
            // time, about 3 s, with short real sleeps so the network threads can run.
            repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }
            assertTrue(PrepareActivity.rewardedAdsPrioritized.values.none { it.loaded })
            assertTrue(PrepareActivity.interstitialAdsPrioritized.values.none { it.loaded })
            assertEquals(View.GONE, activity.binding.prepareActionBar.coinsCount.watchRewVideo.visibility)
        } finally {
            PrepareActivity.guestsInfo.remove(guest)
            servers.stop()
        }
    }
}
