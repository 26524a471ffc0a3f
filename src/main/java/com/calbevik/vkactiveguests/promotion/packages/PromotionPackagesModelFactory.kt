package com.calbevik.vkactiveguests.promotion.packages

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.calbevik.vkactiveguests.PrepareActivity

/**
 * Builds PromotionPackagesViewModel with the application and the hosting activity.
 */
class PromotionPackagesModelFactory(private val app: Application, private val context: PrepareActivity) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Builds only PromotionPackagesViewModel or a supertype request for it; any other class
        // throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(PromotionPackagesViewModel::class.java)) {
            return PromotionPackagesViewModel(app, context) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
