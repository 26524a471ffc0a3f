/*
 * Shows the privacy notice, with a checkbox that gates a Next control and a tappable tail of the
 * notice text that opens a web page in a browser. onAttach must store the host PrepareActivity
 * first, because onCreateView, onResume and the observers all call through it. A Next click
 * arrives as a true value of the view model's nextClicked flag. The fragment then disables Next
 * briefly, resets the flag and starts login through the activity. It also watches the activity's
 * task info and switches to the scan fragment when that task comes up.
 */
package com.calbevik.vkactiveguests.intro.privacy

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.databinding.FragmentIntroPrivacyBinding
import com.calbevik.vkactiveguests.model.AppTaskInfo
import com.calbevik.vkactiveguests.model.Enums

class IntroPrivacyFrg : Fragment() {

    private lateinit var viewModelFactory: PrivacyViewModelFactory
    private lateinit var viewModel: PrivacyViewModel
    private lateinit var binding: FragmentIntroPrivacyBinding
    private lateinit var prepareActivity: PrepareActivity
    /**
     * Stays null until the first onResume, so the task observer is registered only once however
     * often the fragment resumes.
     */
    private var taskInfoChanged: LiveData<AppTaskInfo>? = null

    private lateinit var chbPpAgree: AppCompatCheckBox

    /**
     * If the host is not a PrepareActivity, the cast throws, the error is recorded and
     * prepareActivity stays unset.
     */
    override fun onAttach(context: Context) {
        try {
            super.onAttach(context)
            prepareActivity = (context as PrepareActivity)
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Only OpenProfileScan triggers a switch; any other task name is ignored.
     */
    private val taskInfoObserver = Observer<AppTaskInfo> {
        try {
            when (it.appTaskName) {
                Enums.AppTaskName.OpenProfileScan -> {
                    prepareActivity.commitFragment("introScanFrg")
                }
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    override fun onResume() {
        try {
            super.onResume()

            if (taskInfoChanged == null) {
                taskInfoChanged = prepareActivity.getTaskInfoForObserve()
                // The activity is the lifecycle owner here, so this observer lives as long as the
                // activity rather than this fragment's view.
                taskInfoChanged!!.observe(prepareActivity, taskInfoObserver)
            }

            // Re-syncs Next with the checkbox on every resume, for example after the checkbox
            // state is restored.
            with(binding) {
                privacyNextLyt.isEnabled = chbPpAgree.isChecked
                if (chbPpAgree.isChecked) {
                    privacyNextLyt.alpha = 1F
                } else {
                    privacyNextLyt.alpha = 0.5F
                }
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        try {
            // The binding survives view recreation, so inflation and setup run once and later
            // calls return the same root view.
            if (!this::binding.isInitialized) { // создаём всё только при первом вызове
                binding = FragmentIntroPrivacyBinding.inflate(inflater)

                viewModelFactory = PrivacyViewModelFactory(requireNotNull(activity).application, prepareActivity)
                viewModel = ViewModelProvider(this, viewModelFactory)[PrivacyViewModel::class.java]
                binding.apply {
                    // With a lifecycle owner set, the layout's bindings follow the view model's
                    // LiveData.
                    lifecycleOwner = this@IntroPrivacyFrg
                    viewModel = this@IntroPrivacyFrg.viewModel
                }

                chbPpAgree = binding.chbPpAgree

                val spannableString = SpannableString(binding.privacyNoticeSecondTxt.text)

                val clickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://studio.example/privacy.html"))
                        startActivity(browserIntent)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = true
                        ds.color = prepareActivity.resources.getColor(R.color.intro_blue)
                    }
                }

                // The span covers the last 29 characters: for text of length 100 it spans indices
                // 71 to 100.
                spannableString.setSpan(clickableSpan, binding.privacyNoticeSecondTxt.text.length - 29, binding.privacyNoticeSecondTxt.text.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)

                binding.privacyNoticeSecondTxt.apply {
                    text = spannableString
                    // ClickableSpan gets taps only with LinkMovementMethod; the transparent
                    // highlight hides the press tint.
                    movementMethod = LinkMovementMethod.getInstance()
                    highlightColor = Color.TRANSPARENT
                }
            }

            // This sits outside the one-time block, so each onCreateView sets the listener again
            // and the new one replaces the old.
            chbPpAgree.setOnClickListener {
                val checkBox = it as AppCompatCheckBox
                with(binding) {
                    privacyNextLyt.isEnabled = checkBox.isChecked
                    if (checkBox.isChecked) {
                        privacyNextLyt.alpha = 1F
                    } else {
                        privacyNextLyt.alpha = 0.5F
                    }
                }
            }

            // Resetting the flag to false matters because LiveData hands its last value to a new
            // observer, which would otherwise repeat the login after the view is rebuilt.
            viewModel.nextClicked.observe(viewLifecycleOwner) { nextClicked ->
                if (nextClicked) {
                    disableView(binding.privacyNextLyt)
                    viewModel.nextClickedReset()
                    prepareActivity.vkLogin.login()
                }
            }

        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
        return binding.root
    }

    private fun disableView(view: View) {
        try {
            view.isEnabled = false
            // onFinish re-enables the view after 200 ms. The 1000 ms tick interval is longer than
            // the run, so onTick has no work to do.
            object : CountDownTimer(200, 1000) { // многократные клики лишние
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
