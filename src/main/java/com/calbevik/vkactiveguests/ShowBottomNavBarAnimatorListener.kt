/*
 * Makes the bottom navigation menu visible as soon as its show animation starts, so it is drawn
 * while animating in; end, cancel and repeat are ignored.
 */
package com.calbevik.vkactiveguests

import android.animation.Animator
import android.view.View

import com.calbevik.vkactiveguests.databinding.ActivityPrepareBinding

class ShowBottomNavBarAnimatorListener(private val binding: ActivityPrepareBinding) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        binding.prepareNavMenuLyt.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
