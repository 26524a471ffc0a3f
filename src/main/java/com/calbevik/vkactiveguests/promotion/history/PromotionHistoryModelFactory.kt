package com.calbevik.vkactiveguests.promotion.history

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.calbevik.vkactiveguests.PrepareActivity

/**
 * Builds PromotionHistoryViewModel with the application and the hosting activity.
 */
class PromotionHistoryModelFactory(private val app: Application, private val context: PrepareActivity) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Builds only PromotionHistoryViewModel or a supertype request for it; any other class
        // throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(PromotionHistoryViewModel::class.java)) {
            return PromotionHistoryViewModel(app, context) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
