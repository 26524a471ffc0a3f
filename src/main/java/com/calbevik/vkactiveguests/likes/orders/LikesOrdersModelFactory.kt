package com.calbevik.vkactiveguests.likes.orders

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.calbevik.vkactiveguests.PrepareActivity

/**
 * Builds LikesOrdersViewModel with the application and the hosting activity.
 */
class LikesOrdersModelFactory(private val app: Application, private val context: PrepareActivity) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(LikesOrdersViewModel::class.java)) {
            return LikesOrdersViewModel(app, context) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
