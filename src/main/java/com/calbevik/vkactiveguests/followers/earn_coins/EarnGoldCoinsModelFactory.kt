package com.calbevik.vkactiveguests.followers.earn_coins

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.calbevik.vkactiveguests.PrepareActivity

/**
 * Builds EarnGoldCoinsViewModel with the application and the hosting activity.
 */
class EarnGoldCoinsModelFactory(private val app: Application, private val context: PrepareActivity) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for any supertype of EarnGoldCoinsViewModel. Any
        // other class throws below.
        if (modelClass.isAssignableFrom(EarnGoldCoinsViewModel::class.java)) {
            return EarnGoldCoinsViewModel(app, context) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
