/*
 * Does nothing at any stage of an animation; it is attached to focus entry animations so they
 * finish with no further work.
 */
package com.calbevik.vkactiveguests

import android.view.animation.Animation

class FocusViewEndListener : Animation.AnimationListener {

    override fun onAnimationEnd(animation: Animation) {
    }

    override fun onAnimationRepeat(animation: Animation) {
    }

    override fun onAnimationStart(animation: Animation) {
    }
}
