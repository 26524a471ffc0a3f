package com.calbevik.vkactiveguests.followers.order_register

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.calbevik.vkactiveguests.PrepareActivity

/**
 * Builds FollowerOrderRegisterViewModel with the application and the hosting activity.
 */
class FollowerOrderRegisterModelFactory(private val app: Application, private val context: PrepareActivity) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also matches a request for any supertype of
        // FollowerOrderRegisterViewModel. Every other class falls through to the throw.
        if (modelClass.isAssignableFrom(FollowerOrderRegisterViewModel::class.java)) {
            return FollowerOrderRegisterViewModel(app, context) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
