package com.calbevik.vkactiveguests.intro.activate_pro

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.calbevik.vkactiveguests.PrepareActivity

/**
 * Builds IntroActivateProViewModel with the application and the hosting activity.
 */
class IntroActivateProViewModelFactory(private val app: Application, private val context: PrepareActivity) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Also matches a supertype of IntroActivateProViewModel, which makes the unchecked cast
        // hold. Any other class throws.
        if (modelClass.isAssignableFrom(IntroActivateProViewModel::class.java)) {
            return IntroActivateProViewModel(app, context) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
