package com.calbevik.vkactiveguests.followers.orders

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.calbevik.vkactiveguests.PrepareActivity

/**
 * Builds FollowersOrdersViewModel with the application and the hosting activity.
 */
class FollowersOrdersModelFactory(private val app: Application, private val context: PrepareActivity) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts any supertype of FollowersOrdersViewModel. Other classes
        // reach the IllegalArgumentException below.
        if (modelClass.isAssignableFrom(FollowersOrdersViewModel::class.java)) {
            return FollowersOrdersViewModel(app, context) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
