/*
 * Shows the intro welcome screen: it binds the layout, lifts the button above the system bars, and
 * waits for the next tap. Each time the fragment resumes it waits 500 ms, then animates the image
 * layout's vertical bias to 0.15. When that transition ends, the two text blocks and the button
 * fade in. A tap locks the tapped view and asks PrepareActivity to switch to the privacy intro.
 */
package com.calbevik.vkactiveguests.intro

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.databinding.FragmentIntroWelcomeBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class IntroWelcomeFrg : Fragment(R.layout.fragment_intro_welcome),
    Transition.TransitionListener,
    View.OnClickListener {
    /**
     * Set in onViewCreated and cleared in onDestroyView; the animation methods use binding?.also,
     * so they do nothing while it is null.
     */
    private var binding: FragmentIntroWelcomeBinding? = null

    fun runOnMainAfter(interval: Long, runnable: () -> Unit) = CoroutineScope(Dispatchers.Main).launch {
        delay(interval)
        runnable()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentIntroWelcomeBinding.bind(view).apply {
            // принудительно переносим кнопку вверх - под системную навбар панель
            ViewCompat.setOnApplyWindowInsetsListener(welcomeBtnLyt) { v, windowInsets ->
                val systemBarsInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                // Bottom margin = bottom system-bar inset + base dimen, e.g. a 48 px navigation
                // bar and a 16 px dimen give 64 px; starting from the dimen each time keeps
                // repeated inset passes from stacking margins.
                val bottomMrgOriginal = resources.getDimensionPixelOffset(R.dimen.intro_btm_mrg)
                v.layoutParams = (v.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    bottomMargin = systemBarsInsets.bottom + bottomMrgOriginal
                }

                // Insets are returned unconsumed, so other views still receive them.
                windowInsets
            }
        }

        binding?.welcomeNextLyt?.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning to this screen replays the whole animation chain.
        Handler(Looper.getMainLooper()).postDelayed({ startAnimation() }, 500)
    }

    private fun startAnimation() = binding?.also { binding ->
        val startSet = ConstraintSet()
        startSet.clone(binding.welcomeMainLyt)

        // Bias 0.15 places the image layout 15% of the way down its vertical constraint range.
        startSet.setVerticalBias(binding.welcomeImgLyt?.id!!, .15f)

        val transition = AutoTransition()
        transition.setDuration(500L)
        transition.setInterpolator(AccelerateDecelerateInterpolator())
        // Registering this fragment lets onTransitionEnd start the fade-in once the bias change
        // finishes.
        transition.addListener(this)
        // Must come before applyTo, so the constraint change is captured and animated over 500 ms
        // instead of jumping.
        TransitionManager.beginDelayedTransition(binding.welcomeMainLyt as ViewGroup, transition)

        startSet.applyTo(binding.welcomeMainLyt)
    }

    private fun startAlphaAnimation() = binding?.also { binding ->
        binding.welcomeTextFirstLyt?.apply {
            animate().apply {
                interpolator = LinearInterpolator()
                duration = 400
                alpha(1f)
            }.start()
        }

        binding.welcomeTextSecondLyt?.apply {
            // Only this view is reset to 0 first; the first text and the button fade from whatever
            // alpha they already have.
            alpha = 0f
            animate().apply {
                interpolator = LinearInterpolator()
                duration = 400
                alpha(1f)
            }.start()
        }

        binding.welcomeBtnLyt?.apply {
            animate().apply {
                interpolator = LinearInterpolator()
                duration = 400
                alpha(1f)
            }.start()
        }
    }

    override fun onTransitionStart(transition: Transition) = Unit

    /**
     * Cancel, pause and resume are ignored, so a cancelled transition never reveals the texts and
     * button.
     */
    override fun onTransitionEnd(transition: Transition) { startAlphaAnimation() }

    override fun onTransitionCancel(transition: Transition) = Unit

    override fun onTransitionPause(transition: Transition) = Unit

    override fun onTransitionResume(transition: Transition) = Unit

    override fun onClick(v: View) {
        // Disabling the view blocks a second commit from repeated taps; nothing here re-enables
        // it.
        v.isEnabled = false
        PrepareActivity.mainActivity.commitFragment("introPrivacyFrg")
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }
}
