package com.calbevik.vkactiveguests.likes

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.calbevik.vkactiveguests.PrepareActivity

/**
 * Builds LikesRootViewModel with the application and the hosting activity.
 */
class LikesRootModelFactory(private val app: Application, private val context: PrepareActivity) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Also matches a supertype of LikesRootViewModel, which makes the unchecked cast hold. Any
        // other class throws.
        if (modelClass.isAssignableFrom(LikesRootViewModel::class.java)) {
            return LikesRootViewModel(app, context) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
