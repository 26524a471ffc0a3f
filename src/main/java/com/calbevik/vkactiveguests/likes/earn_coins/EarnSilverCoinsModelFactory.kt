package com.calbevik.vkactiveguests.likes.earn_coins

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.calbevik.vkactiveguests.PrepareActivity

/**
 * Builds EarnSilverCoinsViewModel with the application and the hosting activity.
 */
class EarnSilverCoinsModelFactory(private val app: Application, private val context: PrepareActivity) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Also matches a supertype of EarnSilverCoinsViewModel, which makes the unchecked cast
        // hold. Any other class throws.
        if (modelClass.isAssignableFrom(EarnSilverCoinsViewModel::class.java)) {
            return EarnSilverCoinsViewModel(app, context) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
