package com.calbevik.vkactiveguests

import android.widget.CheckBox
import com.calbevik.vkactiveguests.AppRun.shown
import com.calbevik.vkactiveguests.AppRun.tap
import com.calbevik.vkactiveguests.AppRun.until
import com.calbevik.vkactiveguests.intro.IntroWelcomeFrg
import com.calbevik.vkactiveguests.vk_login.VKLogin
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * AppRun.toMainScreens signs in and scans as part of this path, so anything that breaks first-run
 * setup fails this test.
 */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @Test
    fun firstRunSignsInScansAndReachesTheMainScreens() {
        val servers = AppRun.servers()
        try {
            val activity = AppRun.toMainScreens()
            // The expected balance is app user "1" in the replacement server's data.
            val balance = servers.data().getAsJsonObject("app").getAsJsonObject("users").getAsJsonObject("1")
            // Silver is awaited because it arrives after the main screens show. Gold is then
            // checked once with no wait, so both must be filled by the same update.
            until { activity.binding.prepareActionBar.coinsCount.silverCoinsCount.text.toString() == balance.get("silver").asString }
            assertEquals(balance.get("gold").asString, activity.binding.prepareActionBar.coinsCount.goldCoinsCount.text.toString())
        } finally {
            servers.stop()
        }
    }

    @Test
    fun cancelledSignInAsksToSignInOrClose() {
        val servers = AppRun.servers()
        // This is set before launch so that the sign-in reads it. It is cleared in finally because
        // a system property outlives the test in this JVM.
        System.setProperty("vkid.cancel", "true")
        try {
            val activity = AppRun.launch()
            until { shown(activity) is IntroWelcomeFrg }
            tap(activity, R.id.welcomeNextLyt)
            activity.findViewById<CheckBox>(R.id.chb_pp_agree).performClick()
            tap(activity, R.id.privacyNextLyt)
            until { shown(activity) is VKLogin && activity.findViewById<android.view.View>(R.id.oneTapLogin).isShown }
            tap(activity, R.id.oneTapLogin)
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals("Для полноценного функционирования необходимо войти в Вконтакте",
                dialog.findViewById<TextView>(R.id.dlgMsgWithCallbackText).text.toString())
            // After the cancel, the login screen must still be the one shown.
            assertEquals(true, shown(activity) is VKLogin)
        } finally {
            System.clearProperty("vkid.cancel")
            servers.stop()
        }
    }
}
