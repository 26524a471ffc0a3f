/*
 * Shows a full-screen, undimmed dialog offering monthly and annual purchases, with its controls
 * wired to a view model built from the hosting activity. The host is captured in onAttach and then
 * read by onCreateDialog to build the window and by onCreateView to build the factory and pick the
 * store name. Purchase taps go straight to the model. Closing goes through the model's
 * closeClicked flag, which the fragment observes, resets and answers by dismissing the dialog.
 * onAttach and onCreateView record failures to Crashlytics instead of throwing.
 */
package com.calbevik.vkactiveguests.activate_pro

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.databinding.FragmentActivateProBinding

class ActivateProFrg : DialogFragment() {

    private lateinit var prepareActivity: PrepareActivity

    private lateinit var binding: FragmentActivateProBinding
    private lateinit var viewModel: ActivateProViewModel
    private lateinit var viewModelFactory: ActivateProViewModelFactory

    override fun onAttach(context: Context) {
        try {
            super.onAttach(context)
            // If the host is not a PrepareActivity the cast fails, the exception is only recorded,
            // and prepareActivity stays uninitialized, so later reads of it throw.
            prepareActivity = context as PrepareActivity
        } catch (ex: Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(prepareActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent window background lets the inflated layout draw its own edges across the
        // whole window.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Убираем затемнение
        dialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        // Белый status bar со светлым стилем начиная с M
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, which gives dark icons on
            // the white bar; earlier versions hide the status bar with full-screen mode instead.
            dialog.window!!.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            dialog.window!!.statusBarColor = Color.WHITE
        } else {
            dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.fragment_activate_pro)
        // Copying the current attributes before widening keeps the flags set above, and
        // MATCH_PARENT in both directions makes the dialog fill the screen.
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(dialog.window!!.attributes)
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog.window!!.attributes = layoutParams
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try {
            binding = FragmentActivateProBinding.inflate(inflater)

            // requireNotNull throws if the fragment has no activity; the catch below records it.
            val application = requireNotNull(this.activity).application

            viewModelFactory =
                ActivateProViewModelFactory(
                    application,
                    prepareActivity
                )

            // The provider is scoped to this fragment, so the same model is returned across
            // configuration changes and the factory only builds it the first time.
            viewModel =
                ViewModelProvider(this, viewModelFactory).get(ActivateProViewModel::class.java)

            // Both buttons share one handler; the clicked view is passed on, and it is the only
            // thing that tells the monthly purchase from the annual one.
            binding.btnBuyProMonthly.setOnClickListener { viewModel.buyPro(it) }
            binding.btnBuyProAnnual.setOnClickListener { viewModel.buyPro(it) }
            binding.introActivateProCloseLyt.setOnClickListener { viewModel.next() }

            // Выделяем жирным последние 20 символов цены
            val spannable: Spannable = SpannableString(binding.introActivateProPriceTxt.text)
            // For a 35-character price text the bold span covers indices 15 to 35; text shorter
            // than 20 characters gives a negative start, setSpan throws, and the description and
            // close observer below are skipped.
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                binding.introActivateProPriceTxt.text.length - 20,
                binding.introActivateProPriceTxt.text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // The template takes the store name twice; it defaults to Play Market and is replaced
            // with HUAWEI AppGallery when appMethods.isHuawei() returns true.
            var marketDescription = String.format(
                    getString(R.string.activate_pro_description_text),
                    "Play Market",
                    "Play Market"
                )

            if(prepareActivity.appMethods.isHuawei()){
                marketDescription = String.format(
                        getString(R.string.activate_pro_description_text),
                        "HUAWEI AppGallery",
                        "HUAWEI AppGallery"
                    )
            }

            binding.introActivateProDescriptionTxt.text = marketDescription

            // Assigned only after the span is built, because the span copies the text as it was
            // inflated.
            binding.introActivateProPriceTxt.text = spannable

            viewModel.closeClicked.observe(viewLifecycleOwner, { closeClicked ->
                if (closeClicked) {
                    // Resetting before dismissing stops the retained true value from closing the
                    // dialog again when a new view observes the same model.
                    viewModel.nextClickedReset()
                    dialog?.dismiss()
                }
            })

        } catch (ex: Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }

        // binding is assigned first in the try, so it is normally set even when a later step
        // failed.
        return binding.root
    }
}
