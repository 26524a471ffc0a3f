package com.calbevik.vkactiveguests

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import com.calbevik.vkactiveguests.intro.IntroPrivacyFrg
import com.calbevik.vkactiveguests.intro.IntroWelcomeFrg
import com.calbevik.vkactiveguests.intro.SplashFrg
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun firstStartGoesFromSplashThroughWelcomeToPrivacy() {
        val activity = Robolectric.buildActivity(PrepareActivity::class.java).setup().get()
        fun shown() = activity.supportFragmentManager.findFragmentById(R.id.prepareFragmentContainer)
        val looper = shadowOf(Looper.getMainLooper())
        // Running what is already queued shows the splash first.
        looper.idle()
        assertTrue(shown() is SplashFrg)

        // 2600 ms must carry the splash on to Welcome, so a longer splash delay fails here.
        looper.idleFor(Duration.ofMillis(2600))
        assertTrue(shown() is IntroWelcomeFrg)

        activity.findViewById<View>(R.id.welcomeNextLyt).performClick()
        looper.idle()
        assertTrue(shown() is IntroPrivacyFrg)

        val next = activity.findViewById<View>(R.id.privacyNextLyt)
        // Next stays disabled until the privacy box is ticked.
        assertFalse(next.isEnabled)
        activity.findViewById<CheckBox>(R.id.chb_pp_agree).performClick()
        looper.idle()
        assertTrue(next.isEnabled)
    }
}
