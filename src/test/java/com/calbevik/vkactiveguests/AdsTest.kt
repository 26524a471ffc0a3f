package com.calbevik.vkactiveguests

import android.view.View
import com.calbevik.vkactiveguests.AppRun.tap
import com.calbevik.vkactiveguests.AppRun.until
import com.calbevik.vkactiveguests.model.GuestFullInfo
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import replacement.Replacements

/** Issue 4: rewarded videos pay coins through the app server; the interstitial timer shows queued interstitials. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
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
            val reward = servers.data().getAsJsonObject("app").getAsJsonObject("restrictions").get("rewardedAmount").asInt
            tap(activity, R.id.watch_rew_video)
            // The watched video is gone, and the button with it, until the next one loads.
            until { coins.watchRewVideo.visibility == View.GONE }
            until { silver(servers) == before + reward && coins.silverCoinsCount.text.toString() == "${before + reward}" }
            until { coins.watchRewVideo.visibility == View.VISIBLE }
        } finally {
            PrepareActivity.guestsInfo.remove(guest)
            servers.stop()
        }
    }
}
