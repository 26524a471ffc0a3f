/*
 * Runs the intro welcome screen: when the view model reports that its start delay has passed, the
 * image group slides up, and when that slide ends the two text groups and the button group fade
 * in. Each onCreateView observes nextClicked; a true value briefly disables the next layout,
 * clears the flag and asks the host PrepareActivity to commit "introPrivacyFrg". Each step catches
 * its own exceptions and records them to Crashlytics instead of throwing. The fragment expects to
 * be attached to a PrepareActivity.
 */
package com.calbevik.vkactiveguests.intro.welcome

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.databinding.FragmentIntroWelcomeBinding

/**
 * Listens to its own layout transition, so that the fade-in is chained to the end of the slide.
 */
class IntroWelcomeFrg : Fragment(),
    Transition.TransitionListener {

    private lateinit var viewModelFactory: WelcomeViewModelFactory
    private lateinit var viewModel: WelcomeViewModel
    lateinit var binding: FragmentIntroWelcomeBinding

    /**
     * Host activity cast in onAttach; if the cast fails, the exception is recorded and this field
     * stays unset.
     */
    private lateinit var context: PrepareActivity

    override fun onAttach(context: Context) {
        try {
            super.onAttach(context)
            this.context = context as PrepareActivity
        } catch (e: Exception){
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        try {
            // The binding and view model are kept when the view is recreated
            if (!::binding.isInitialized) {
                binding = FragmentIntroWelcomeBinding.inflate(inflater)

                // Scoping the view model to this fragment keeps its start timer from being
                // restarted by a new view.
                viewModelFactory = WelcomeViewModelFactory(requireNotNull(activity).application, context)
                viewModel = ViewModelProvider(
                    this,
                    viewModelFactory
                ).get(WelcomeViewModel::class.java)

                binding.lifecycleOwner = this
                binding.viewModel = viewModel

                // This observer is added only on the first inflation; a true value starts the
                // slide.
                viewModel.animation.observe(viewLifecycleOwner) { animation ->
                    if (animation) startAnimation()
                }
            }
            // This observer is added on every onCreateView under the view lifecycle, so it is
            // removed when that view is destroyed.
            viewModel.nextClicked.observe(viewLifecycleOwner){ nextClicked ->
                if(nextClicked){
                    disableView(binding.welcomeNextLyt)
                    // LiveData hands its last value to new observers, so the flag is set back to
                    // false before committing; otherwise a recreated view would commit the privacy
                    // fragment again.
                    viewModel.nextClickedReset()
                    context.commitFragment("introPrivacyFrg")
                }
            }
        } catch (e: Exception){
            Application.firebaseCrashlytics.recordException(e)
        }
        return binding.root
    }


    /**
     * Clones the current constraints and changes only the image group's vertical bias to 0.15,
     * near the top. beginDelayedTransition must run before applyTo so that the 500 ms transition
     * records the old positions.
     */
    private fun startAnimation() {
        try {
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.welcomeMainLyt)
            constraintSet.setVerticalBias(binding.welcomeImgLyt.id, 0.15f)
            val transition: Transition = AutoTransition()
            transition.duration = 500
            transition.interpolator = AccelerateDecelerateInterpolator()
            transition.addListener(this)

            TransitionManager.beginDelayedTransition(binding.welcomeMainLyt, transition)
            constraintSet.applyTo(binding.welcomeMainLyt)
        } catch (e: Exception){
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Starts three 400 ms linear fades to full opacity at the same time. Only the second text
     * group is reset to 0 first; the other two fade from whatever alpha they already have.
     */
    private fun startAlphaAnimation() {
        try {
            binding.welcomeTextFirstLyt.animate()
                .setInterpolator(LinearInterpolator())
                .setDuration(400)
                .alpha(1f).start()
            binding.welcomeTextSecondLyt.alpha = 0f
            binding.welcomeTextSecondLyt.animate()
                .setInterpolator(LinearInterpolator())
                .setDuration(400)
                .alpha(1f).start()

            binding.welcomeBtnLyt.animate()
                .setInterpolator(LinearInterpolator())
                .setDuration(400)
                .alpha(1f).start()


        } catch (e: Exception){
            Application.firebaseCrashlytics.recordException(e)
        }

    }

    /**
     * Turns the view off and turns it back on after 200 ms. With a 1000 ms interval that is longer
     * than the 200 ms total, the timer is used only for its onFinish.
     */
    private fun disableView(view: View){
        try {
            view.isEnabled = false
            object : CountDownTimer(200, 1000) {
                override fun onTick(p0: Long) {}

                override fun onFinish() {
                    view.isEnabled = true
                }
            }.start()
        } catch (e: Exception){
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Cancel, pause and resume do nothing, so the fade starts only when the slide ends normally.
     */
    override fun onTransitionEnd(p0: Transition) {
        startAlphaAnimation()
    }

    override fun onTransitionCancel(p0: Transition) {}

    override fun onTransitionPause(p0: Transition) {}

    override fun onTransitionResume(p0: Transition) {}

    override fun onTransitionStart(p0: Transition) {}

}
