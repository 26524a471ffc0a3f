/*
 * Shows the final intro screen with the user's avatar and a next button. The button marks the
 * intro as done and routes pro users straight to the guests screen and all other users to the pro
 * activation fragment. The binding lives from onViewCreated to onDestroyView. Each step wraps its
 * work in try/catch, shows an email dialog with an error text naming the step, and records the
 * exception to Crashlytics instead of letting it propagate.
 */
package com.calbevik.vkactiveguests.intro

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.databinding.FragmentIntroScanCompletedBinding

class IntroScanCompletedFrg : Fragment(R.layout.fragment_intro_scan_completed) {

    private var binding : FragmentIntroScanCompletedBinding? = null

    override fun onViewCreated(view : View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentIntroScanCompletedBinding.bind(view)

        binding?.let {
            // Bottom margin = base dimension + system bar inset, for example 48 px + 24 px = 72
            // px. The insets are returned unconsumed.
            ViewCompat.setOnApplyWindowInsetsListener(it.scanCompletedBtnLyt) { v, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val introMargin = resources.getDimensionPixelOffset(R.dimen.intro_btm_mrg)
                v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = introMargin + systemBars.bottom
                }
                insets
            }
        }

        try {
            binding?.let {it1 ->
                it1.scanCompletedNextLyt.setOnClickListener {
                    // It is the fragment's root view, not the button, that is disabled here. The
                    // finally block re-enables it one second later on the main looper, whether or
                    // not prepareToMoveNext threw.
                    try {
                        view.isEnabled = false
                        prepareToMoveNext()
                    } catch (e: Exception){
                        PrepareActivity.mainActivity.appMethods.showEmailDialog("Ошибка данных. Пожалуйста, перезапустите приложение\n(Exception: introscancompletedfrg: prepareToMoveNext)")
                        Application.firebaseCrashlytics.recordException(e)
                    } finally {
                        Handler(Looper.getMainLooper()).postDelayed({
                            view.isEnabled = true
                        }, 1000)
                    }
                }
                // The avatar loads right after the listener is attached. setUserPhoto has its own
                // try/catch, so its failures are reported under their own tag.
                setUserPhoto()
            }
        } catch (e: Exception){
            PrepareActivity.mainActivity.appMethods.showEmailDialog("Ошибка данных. Пожалуйста, перезапустите приложение\n(Exception: introscancompletedfrg: prepareToMoveNext)")
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    private fun setUserPhoto(){
        try {
            binding?.let {
                // Picasso fetches the image asynchronously and sets it into the image view when it
                // arrives.
                PrepareActivity.mainActivity.picasso
                    .load(PrepareActivity.appUserInfo.avatarUrl)
                    .into(it.scanCompletedUserPhoto)
            }
        } catch (e: Exception){
            PrepareActivity.mainActivity.appMethods.showEmailDialog("Ошибка данных. Пожалуйста, перезапустите приложение\n(Exception: introscancompletedfrg: setUserPhoto)")
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    private fun prepareToMoveNext() {
        try {
            binding?.let {it1 ->
                Application.cso.introDone = true

                // For pro users the main layout is hidden before showGuestsFrg is called, instead
                // of committing another intro fragment.
                if (PrepareActivity.appUserInfo.hasPro) {
                    /** Если пользователь с PRO, сразу загружаем его */
                    it1.scanCompletedMainLyt.visibility = View.GONE
                    PrepareActivity.mainActivity.showGuestsFrg()
                } else {
                    PrepareActivity.mainActivity.commitFragment("introActivateProFrg")
                }
            }
        } catch (e: Exception){
            PrepareActivity.mainActivity.appMethods.showEmailDialog("Ошибка данных. Пожалуйста, перезапустите приложение\n(Exception: introscancompletedfrg: prepareToMoveNext 2)")
            Application.firebaseCrashlytics.recordException(e)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

}
