/*
 * Shows the intro screen offering the pro upgrade inside PrepareActivity, binding its layout to
 * IntroActivateProViewModel. The view model's showClose triggers a fade-in of the close layout,
 * and its nextClicked briefly disables that layout and hands off to the activity's showGuestsFrg.
 * Separately, the activity's task-info LiveData is observed from onResume, so an IntroDone task
 * also moves on to the guests screen. The host is captured in onAttach and must be a
 * PrepareActivity, because onCreateView and the observers call into it; each method catches
 * exceptions and records them to Crashlytics.
 */
package com.calbevik.vkactiveguests.intro.activate_pro

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.databinding.FragmentIntroActivateProBinding
import com.calbevik.vkactiveguests.model.AppTaskInfo
import com.calbevik.vkactiveguests.model.Enums

class IntroActivateProFrg : Fragment() {
    private lateinit var binding: FragmentIntroActivateProBinding
    private lateinit var viewModelFactory: IntroActivateProViewModelFactory
    private lateinit var viewModel: IntroActivateProViewModel
    private lateinit var taskInfoChanged: LiveData<AppTaskInfo>
    /**
     * Host activity, set in onAttach, which runs before onCreateView and onResume read it.
     */
    private lateinit var context: PrepareActivity


    override fun onAttach(context: Context) {
        try {
            super.onAttach(context)
            // A host that is not a PrepareActivity throws here; the catch records it and leaves
            // this field uninitialized.
            this.context = context as PrepareActivity
        } catch(e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    override fun onResume() {
        try {
            super.onResume()
            // onResume runs on every return to the foreground, so the guard keeps the observer
            // from being added more than once; its owner is the activity, so it outlives this
            // fragment's view.
            if(!::taskInfoChanged.isInitialized) {
                taskInfoChanged = context.taskInfoForObserve
                taskInfoChanged.observe(context, taskInfoObserver)
            }
        } catch(e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        try {

            // When the view is recreated, the existing binding and view model are reused and only
            // the observers below are attached again.
            if (!::binding.isInitialized) {

                binding = FragmentIntroActivateProBinding.inflate(inflater)

                // The factory passes the activity into the view model, so it reads the context set
                // in onAttach.
                viewModelFactory = IntroActivateProViewModelFactory(requireNotNull(activity).application, context)
                viewModel =
                    ViewModelProvider(this, viewModelFactory).get(IntroActivateProViewModel::class.java)
                binding.lifecycleOwner = this
                binding.viewModel = viewModel

                // The description template takes the store name twice; the HUAWEI AppGallery name
                // replaces Play Market on Huawei devices.
                var formattedString =
                    String.format(getString(R.string.activate_pro_description_text), "Play Market", "Play Market")

                if (context.appMethods.isHuawei()) {
                    formattedString =
                        String.format(getString(R.string.activate_pro_description_text), "HUAWEI AppGallery", "HUAWEI AppGallery")
                }

                binding.introActivateProDescriptionTxt.text = formattedString

                // Bold the last 20 characters of the price text
                val spannable = SpannableString(binding.introActivateProPriceTxt.text)
                val boldSpan = StyleSpan(Typeface.BOLD)

                // With a 45-character price text the bold span covers 25 to 45; a text shorter
                // than 20 characters gives a negative start, setSpan throws, and the catch skips
                // the observer setup below.
                val bSpanStart = binding.introActivateProPriceTxt.text.length - 20
                val bSpanEnd = binding.introActivateProPriceTxt.text.length

                spannable.setSpan(
                    boldSpan,
                    bSpanStart,
                    bSpanEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.introActivateProPriceTxt.text = spannable

            }

            // Observers are tied to viewLifecycleOwner, so the ones from a destroyed view are
            // dropped before these are attached.
            viewModel.showClose.observe(viewLifecycleOwner, { showClose ->
                if (showClose) {
                    animateCloseLyt()
                }
            })

            viewModel.nextClicked.observe(viewLifecycleOwner, { nextClicked ->
                if (nextClicked) {
                    // Blocks the close layout for 200 ms while the navigation runs.
                    disableView(binding.introActivateProCloseLyt)
                    showGuestsFrg()
                }
            })


        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }

        return binding.root

    }

    private val taskInfoObserver = Observer<AppTaskInfo> { appTaskInfo ->
        try {

            // Only IntroDone is acted on; other task names are ignored.
            when (appTaskInfo.appTaskName) {

                Enums.AppTaskName.IntroDone -> showGuestsFrg()

                else -> {
                }
            }

        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    private fun animateCloseLyt() {
        try {
            // Starting from fully transparent makes the close layout fade in linearly over 400 ms.
            binding.introActivateProCloseLyt.alpha = 0F
            binding.introActivateProCloseLyt.animate().setInterpolator(LinearInterpolator())
                .setDuration(400).alpha(1F).start()
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    private fun showGuestsFrg() {
        try {
            // The main layout is hidden before the activity swaps in the guests screen.
            binding.introActivateMainLyt.visibility = View.GONE
            context.showGuestsFrg()
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    private fun disableView(view: View) {
        try {
            view.isEnabled = false
            // The tick interval is longer than the 200 ms total, so the timer acts as a one-shot
            // delay that re-enables the view.
            object : CountDownTimer(200, 1000) {
                override fun onTick(millisUntilFinished: Long) {}
                override fun onFinish() {
                    view.isEnabled = true
                }
            }.start()
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

}
