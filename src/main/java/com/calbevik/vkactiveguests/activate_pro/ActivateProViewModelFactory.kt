package com.calbevik.vkactiveguests.activate_pro

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.calbevik.vkactiveguests.PrepareActivity

/**
 * Builds ActivateProViewModel with the application and the hosting activity.
 */
class ActivateProViewModelFactory(private val app: Application, private val context: PrepareActivity) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype such as ViewModel itself, which
        // still receives an ActivateProViewModel.
        if (modelClass.isAssignableFrom(ActivateProViewModel::class.java)) {
            return ActivateProViewModel(app, context) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
