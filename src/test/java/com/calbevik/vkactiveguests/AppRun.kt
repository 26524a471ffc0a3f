package com.calbevik.vkactiveguests

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import com.calbevik.vkactiveguests.guests.GuestsFrg
import com.calbevik.vkactiveguests.intro.IntroScanCompletedFrg
import com.calbevik.vkactiveguests.intro.IntroWelcomeFrg
import com.calbevik.vkactiveguests.intro.activate_pro.IntroActivateProFrg
import com.calbevik.vkactiveguests.vk_login.VKLogin
import androidx.fragment.app.Fragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import replacement.Replacements
import java.time.Duration

/** Runs the app as its user would: the replacement servers, the activity, waits and taps. */
object AppRun {
    /**
     * The last fragment list printed. The log prints only when the list changes.
     */
    private var lastShown = ""
    /**
     * The data path is relative to the working directory of the test run.
     */
    fun servers(data: String = "stubs/replacement/sample-data.json"): Replacements =
        Replacements.start(data).useInApp()

    fun launch(): PrepareActivity {
        // Setting the app.log system property sends Robolectric's log to stdout.
        if (System.getProperty("app.log") != null) ShadowLog.stream = System.out
        return Robolectric.buildActivity(PrepareActivity::class.java).setup().get()
    }

    fun shown(activity: PrepareActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.prepareFragmentContainer)

    /** Lets the main looper and the app's network threads run until the condition holds. */
    fun until(timeoutMs: Long = 30000, condition: () -> Boolean) {
        // The timeout is wall-clock time, not looper time. Each round advances the main looper by
        // 100 ms and sleeps 5 ms of real time.
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (System.getProperty("app.log") != null) PrepareActivity.mainActivity.supportFragmentManager.fragments
                .joinToString { it.javaClass.simpleName }.let { if (it != lastShown) println("shown: $it").also { _ -> lastShown = it } }
            Thread.sleep(5)
        }
    }

    /**
     * A first run from the start through the intro, VK sign-in, the profile scan and the PRO offer (a PRO user skips it;
     * [atProOffer] runs while it shows) to the Guests screen.
     */
    fun toMainScreens(atProOffer: (PrepareActivity) -> Unit = {}): PrepareActivity {
        val activity = launch()
        until { shown(activity) is IntroWelcomeFrg }
        tap(activity, R.id.welcomeNextLyt)
        activity.findViewById<CheckBox>(R.id.chb_pp_agree).performClick()
        tap(activity, R.id.privacyNextLyt)
        until { shown(activity) is VKLogin && activity.findViewById<View>(R.id.oneTapLogin).isShown }
        tap(activity, R.id.oneTapLogin)
        // Signing in and scanning the profile take several server round trips, so this step gets
        // 60 s.
        until(60000) { shown(activity) is IntroScanCompletedFrg }
        tap(activity, R.id.scanCompletedNextLyt)
        until { shown(activity) is IntroActivateProFrg || shown(activity) is GuestsFrg }
        if (shown(activity) is IntroActivateProFrg) {
            atProOffer(activity)
            // This waits until the close button is fully opaque before tapping it.
            until { activity.findViewById<View>(R.id.introActivateProCloseLyt).alpha == 1f }
            tap(activity, R.id.introActivateProCloseLyt)
        }
        until { shown(activity) is GuestsFrg }
        return activity
    }

    fun tap(activity: PrepareActivity, id: Int) {
        activity.findViewById<View>(id).performClick()
        // Runs the main-looper tasks the click posted, so its effects are in place when tap
        // returns.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
