package com.calbevik.vkactiveguests

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start command (README): starts the replacement servers with the sample data, launches
 * PrepareActivity under Robolectric, lets it run for
 * -Dstart.seconds (default 8), prints each screen shown and writes the window to
 * target/start/screen.png. Not part of the test run (pom.xml excludes it).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        // A -Dstart.seconds value that is not a whole number throws here.
        val seconds = System.getProperty("start.seconds", "8").toLong()
        val servers = AppRun.servers()
        val activity = Robolectric.buildActivity(PrepareActivity::class.java).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        var last = ""
        // Each second is ten steps of 100 ms, so the default 8 seconds runs 80 steps.
        for (step in 0 until seconds * 10) {
            looper.idleFor(Duration.ofMillis(100))
            val shown = activity.supportFragmentManager.fragments.joinToString { it.javaClass.simpleName }
            // A line is printed only when the set of fragments changes, not on every step.
            if (shown != last) println("start: ${step * 100} ms: showing $shown").also { last = shown }
        }
        val root: View = activity.window.decorView
        // The window is measured and laid out at a fixed 720×1280 before drawing, so the bitmap
        // and the view agree in size.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 1280)
        val bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/start/screen.png").apply { parentFile.mkdirs() }
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("start: window written to ${out.absolutePath}")
        servers.stop()
    }
}
