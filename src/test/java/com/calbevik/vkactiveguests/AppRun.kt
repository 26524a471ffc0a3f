package com.calbevik.vkactiveguests

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import replacement.Replacements
import java.time.Duration

/** Runs the app as its user would: the replacement servers, the activity, waits and taps. */
object AppRun {
    private var lastShown = ""
    fun servers(data: String = "stubs/replacement/sample-data.json"): Replacements =
        Replacements.start(data).useInApp()

    fun launch(): PrepareActivity {
        if (System.getProperty("app.log") != null) ShadowLog.stream = System.out
        return Robolectric.buildActivity(PrepareActivity::class.java).setup().get()
    }

    fun shown(activity: PrepareActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.prepareFragmentContainer)

    /** Lets the main looper and the app's network threads run until the condition holds. */
    fun until(timeoutMs: Long = 30000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (System.getProperty("app.log") != null) PrepareActivity.mainActivity.supportFragmentManager.fragments
                .joinToString { it.javaClass.simpleName }.let { if (it != lastShown) println("shown: $it").also { _ -> lastShown = it } }
            Thread.sleep(5)
        }
    }

    fun tap(activity: PrepareActivity, id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
