/*
 * Shows the privacy step of the intro. The end of the notice text becomes a tappable link that
 * opens a web page in a browser, and a consent checkbox gates the next button. The view binding
 * exists only between onViewCreated and onDestroyView, and every access to it goes through a null
 * check. onResume reapplies the checkbox state to the button, and a click on the button disables
 * it and asks the main activity to commit the login fragment.
 */
package com.calbevik.vkactiveguests.intro

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.databinding.FragmentIntroPrivacyBinding

class IntroPrivacyFrg : Fragment(R.layout.fragment_intro_privacy), View.OnClickListener {

    /**
     * This field is non-null only while the view exists. onDestroyView clears it because the
     * fragment can outlive its view.
     */
    private var binding : FragmentIntroPrivacyBinding? = null

    override fun onViewCreated(view : View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentIntroPrivacyBinding.bind(view)

        binding?.let {
            // Lifts the button above the system bars: with a 48 px base margin and a 24 px bar
            // inset, bottomMargin becomes 72 px. The insets are returned unconsumed.
            ViewCompat.setOnApplyWindowInsetsListener(it.privacyNextLyt) { v, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val introMargin = resources.getDimensionPixelOffset(R.dimen.intro_btm_mrg)
                v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = introMargin + systemBars.bottom
                }
                insets
            }
        }

        binding?.let {
            // The notice text must hold at least 29 characters, or the start index goes negative
            // and setSpan throws.
            val ss = SpannableString(it.privacyNoticeSecondTxt.text)
            val clickableSpan1 = object : ClickableSpan() {
                override fun onClick(v: View) {
                    val webpage = Uri.parse("https://studio.example/privacy.html")
                    val intent = Intent(Intent.ACTION_VIEW, webpage)
                    startActivity(intent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = true
                    // The link colour is resolved through the activity's static reference, not
                    // through this fragment's own context.
                    ds.color = ContextCompat.getColor(PrepareActivity.mainActivity, R.color.intro_blue)
                }
            }

            // The link covers the last 29 characters of the notice text
            ss.setSpan(clickableSpan1, it.privacyNoticeSecondTxt.text.length - 29, it.privacyNoticeSecondTxt.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            it.privacyNoticeSecondTxt.text = ss
            // Without LinkMovementMethod the span is drawn but taps never reach onClick.
            it.privacyNoticeSecondTxt.movementMethod = LinkMovementMethod.getInstance()
            // 0x000000 has zero alpha, so the highlight on tap is fully transparent.
            it.privacyNoticeSecondTxt.highlightColor = 0x000000

            // The button is enabled and fully opaque only while the box is checked. Otherwise it
            // is half transparent and, because it is disabled, it ignores clicks.
            it.chbPpAgree.setOnClickListener { clicked ->
                val box = clicked as AppCompatCheckBox
                it.privacyNextLyt.isEnabled = box.isChecked
                if (box.isChecked){
                    it.privacyNextLyt.alpha = 1f
                } else {
                    it.privacyNextLyt.alpha = 0.5f
                }
            }

            it.privacyNextLyt.setOnClickListener(this)
        }
    }

    override fun onResume() {
        super.onResume()
        binding?.let {
            // Re-syncs the button with the checkbox. The box's checked state can be restored
            // without its click listener firing, and this re-enables the button after onClick
            // disabled it.
            it.privacyNextLyt.isEnabled = it.chbPpAgree.isChecked
            if (it.chbPpAgree.isChecked){
                it.privacyNextLyt.alpha = 1f
            } else {
                it.privacyNextLyt.alpha = 0.5f
            }
        }
    }

    override fun onClick(view: View) {
        // Disabling the button first stops a second tap from committing the fragment twice.
        view.isEnabled = false
        PrepareActivity.mainActivity.commitFragment("vkLogin")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

}
