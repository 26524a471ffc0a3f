package com.calbevik.vkactiveguests.likes.order_register

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.calbevik.vkactiveguests.PrepareActivity

/**
 * Builds LikeOrderRegisterViewModel with the application and the hosting activity.
 */
class LikeOrderRegisterModelFactory(private val app: Application, private val context: PrepareActivity) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Also matches a supertype of LikeOrderRegisterViewModel, which makes the unchecked cast
        // hold. Any other class throws.
        if (modelClass.isAssignableFrom(LikeOrderRegisterViewModel::class.java)) {
            return LikeOrderRegisterViewModel(app, context) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
