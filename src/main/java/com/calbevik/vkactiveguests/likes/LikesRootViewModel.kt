/*
 * An empty AndroidViewModel tied to the application, which the fragment binds into its layout.
 */
package com.calbevik.vkactiveguests.likes

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.calbevik.vkactiveguests.PrepareActivity

class LikesRootViewModel(app: Application, context: PrepareActivity) :
    AndroidViewModel(app) {
    
}
