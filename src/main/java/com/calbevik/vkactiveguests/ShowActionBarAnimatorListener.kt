/*
 * Listens to animators without acting on any event, so the action bar's visibility stays unchanged
 * throughout the animation.
 */
package com.calbevik.vkactiveguests

import android.animation.Animator

class ShowActionBarAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
