package com.calbevik.vkactiveguests

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.children
import com.calbevik.vkactiveguests.AppRun.shown
import com.calbevik.vkactiveguests.AppRun.tap
import com.calbevik.vkactiveguests.AppRun.until
import com.calbevik.vkactiveguests.activate_pro.ActivateProFrg
import com.calbevik.vkactiveguests.profile.ProfileFrg
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import replacement.Replacements
import yoo.YooCheckout

/** Activate PRO from Profile: the store and the Yoo payment end unpaid; only a paid, confirmed payment turns PRO on. */
@RunWith(RobolectricTestRunner::class)
class ActivateProTest {

    /** From the start to Profile's buy PRO, then the monthly plan and the given gateway button of the choice. */
    private fun buyMonthlyThrough(gatewayButton: Int): PrepareActivity {
        // Each step waits for its screen, because taps and loads finish on the main looper and on
        // the app's network threads.
        val activity = AppRun.toMainScreens()
        tap(activity, R.id.navMenuProfileLyt)
        until { shown(activity) is ProfileFrg }
        tap(activity, R.id.profileBuyProLyt)
        until { activity.supportFragmentManager.findFragmentByTag("activateProFrg") is ActivateProFrg }
        // The PRO screen is a dialog fragment, so its buttons are found on its dialog and not on
        // the activity.
        val proScreen = activity.activateProFrg!!.dialog!!
        assertTrue(proScreen.isShowing)
        proScreen.findViewById<View>(R.id.btn_buy_pro_monthly).performClick()
        // The monthly button opens a two-way choice. Its cancel button is labelled "Yoo Money", so
        // the cancel ids lead to Yoo and the OK ids lead to the store.
        val choice = ShadowDialog.getLatestDialog()
        assertEquals("Yoo Money", choice.findViewById<TextView>(R.id.dlgMsgWithCallbackCancelBtn).text.toString())
        choice.findViewById<View>(gatewayButton).performClick()
        return activity
    }

    private fun snackBarText(activity: PrepareActivity) =
        activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    /**
     * The replacement servers' threads change this JSON while the app runs, so reads lock the same
     * object they write under.
     */
    private fun proEndTime(servers: Replacements) = synchronized(servers.data) {
        servers.data().getAsJsonObject("app").getAsJsonObject("users").getAsJsonObject("1").get("pro_end_time").asLong
    }

    @Test
    fun theIntroOffersStoreButtonEndsUnpaid() {
        val servers = AppRun.servers()
        try {
            // A first start of the process: no billing adapter of an earlier activity.
            BillingAdapter::class.java.getDeclaredField("billingAdapter").apply { isAccessible = true }.set(null, null)
            AppRun.toMainScreens { activity ->
                activity.findViewById<ViewGroup>(R.id.introActivateMainLyt).children.first { it is Button }.performClick()
                ShadowDialog.getLatestDialog().findViewById<View>(R.id.dlgMsgWithCallbackOkLyt).performClick()
                until { snackBarText(activity) == "Ошибка - покупка не возможна, пожалуйста попробуйте попозже." }
            }
        } finally {
            servers.stop()
        }
    }

    @Test
    fun theStoreEndsUnpaidAndPROStaysOff() {
        val servers = AppRun.servers()
        try {
            val activity = buyMonthlyThrough(R.id.dlgMsgWithCallbackOkLyt)
            until { snackBarText(activity) == "Ошибка - покупка не возможна, пожалуйста попробуйте попозже." }
            assertFalse(PrepareActivity.appUserInfo.hasPro)
            // Zero means the server never wrote an end time for user 1.
            assertEquals(0L, proEndTime(servers))
        } finally {
            servers.stop()
        }
    }

    @Test
    fun theYooPaymentEndsUnpaidAndPROStaysOff() {
        val servers = AppRun.servers()
        try {
            val activity = buyMonthlyThrough(R.id.dlgMsgWithCallbackCancelLyt)
            until { snackBarText(activity) == "Вы прервали процесс покупки!" }
            assertFalse(PrepareActivity.appUserInfo.hasPro)
            assertEquals(0L, proEndTime(servers))
        } finally {
            servers.stop()
        }
    }

    @Test
    fun aPaidYooPaymentTheServerConfirmsTurnsPROOn() {
        val servers = AppRun.servers()
        try {
            // The checkout answers "paid" with this token once.
            YooCheckout.answerPaidOnce("paid-token-1")
            // The server's record that this token was paid. Without it the token goes unconfirmed,
            // as the last test shows.
            synchronized(servers.data) { servers.data().getAsJsonObject("app").add("yoo_paid", com.google.gson.JsonParser.parseString("{\"paid-token-1\": 299}")) }
            val activity = buyMonthlyThrough(R.id.dlgMsgWithCallbackCancelLyt)
            until { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.proActivatedContinueLyt) != null }
            assertTrue(PrepareActivity.appUserInfo.hasPro)
            // The time is in seconds, like pro_end_time. A monthly plan must end more than 29 days
            // ahead: now + 29 × 86400 = now + 2,505,600 s.
            assertTrue(proEndTime(servers) > System.currentTimeMillis() / 1000 + 29 * 86400)
            // Once PRO is on, Profile hides its buy PRO block.
            until { activity.findViewById<View>(R.id.profileBuyProMainLyt).visibility == View.GONE }
        } finally {
            servers.stop()
        }
    }

    @Test
    fun aPaidTokenTheServerHasNoRecordOfIsNotConfirmed() {
        val servers = AppRun.servers()
        try {
            YooCheckout.answerPaidOnce("unknown-token")
            val activity = buyMonthlyThrough(R.id.dlgMsgWithCallbackCancelLyt)
            until { snackBarText(activity) == "Оплата не подтверждена, PRO не подключен." }
            assertFalse(PrepareActivity.appUserInfo.hasPro)
            assertEquals(0L, proEndTime(servers))
        } finally {
            servers.stop()
        }
    }
}
