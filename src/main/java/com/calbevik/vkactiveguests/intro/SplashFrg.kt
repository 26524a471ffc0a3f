/*
 * Shows the splash screen and then routes onward after a fixed delay. On resume it fades in the
 * app name, progress and report views, and posts a 2500 ms callback. That callback opens "vkLogin"
 * once Application.cso.introDone is set, and "introWelcomeFrg" otherwise. onPause clears the
 * handler, so leaving early cancels the navigation and a later resume starts the countdown again.
 * The report buttons open a mail draft through appMethods.prepareMail, and exceptions are sent to
 * Crashlytics.
 */
package com.calbevik.vkactiveguests.intro

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.databinding.FragmentSplashBinding
import java.util.Timer
import java.util.TimerTask

class SplashFrg : Fragment(R.layout.fragment_splash),
    View.OnClickListener {
    private var binding: FragmentSplashBinding? = null
    /**
     * One handler for all delayed work lets onPause remove every pending callback with a single
     * call.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentSplashBinding.bind(view)

        binding?.defaultStartScreenReportBtn?.setOnClickListener(this)
        binding?.startScreenProReportBtn?.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()

        handler.postDelayed({
            if (Application.cso.introDone)
                PrepareActivity.mainActivity.commitFragment("vkLogin")
            else PrepareActivity.mainActivity.commitFragment("introWelcomeFrg")
        }, 2500)

        // The only call passes false, so the default view triple is animated and the pro triple is
        // not.
        startAlphaAnimation(false)
    }

    override fun onPause() {
        handler.removeCallbacksAndMessages(null)
        super.onPause()
    }

    private fun startAlphaAnimation(hasPro: Boolean) = try {
        binding?.apply {
            // Index 0 is the app name, 1 the progress view and 2 the report view in either list,
            // so the steps below work for both variants.
            with (if (hasPro) listOf(
                proStartScreenAppNameLyt,
                proStartScreenProgressLyt,
                startScreenProReportLyt
            ) else listOf(
                defaultStartScreenAppNameLyt,
                defaultStartScreenProgressLyt,
                defaultStartScreenReportLyt)
            ) {
                this[0].let { startScreenAppName ->
                    startScreenAppName.alpha = 0f
                    // The view's animator starts on the next frame without start();
                    // setListener(null) drops any listener left from an earlier animation on the
                    // same view.
                    startScreenAppName.animate()
                        ?.alpha(1f)
                        ?.setDuration(400)
                        ?.setListener(null)
                }

                this[1].let { startScreenProgress ->
                    startScreenProgress.alpha = 0f
                    startScreenProgress.animate()?.apply {
                        alpha(1f)
                        duration = 400
                        setListener(null)
                    }
                }

                this[2].let { startScreenProgress ->
                    startScreenProgress.alpha = 0f
                    startScreenProgress.animate()?.apply {
                        alpha(1f)
                        duration = 400
                        setListener(null)
                    }
                }
            }
        }
    } catch (e: Exception) { Application.firebaseCrashlytics.recordException(e) }

    private fun reportProblem() = try {
        PrepareActivity.mainActivity.appMethods.prepareMail()
    } catch (e: Exception) { Application.firebaseCrashlytics.recordException(e) }

    override fun onClick(v: View) {
        // Disabled briefly to debounce taps; the finally block re-enables it even if the report
        // fails.
        v.isEnabled = false

        try {
            when (v.id) {
                R.id.defaultStartScreenReportBtn,
                R.id.startScreenProReportBtn -> { reportProblem() }
            }
        } catch (e: Exception) { Application.firebaseCrashlytics.recordException(e) }
        finally {
            // Timer callbacks run on a background thread, so the view is re-enabled through v.post
            // on the UI thread after 200 ms.
            Timer().schedule(object : TimerTask() {
                override fun run() { v.post { v.isEnabled = true } }
            }, 200)
        }
    }
}
