/*
 * When the action bar's hide animation finishes, removes the bar from layout by marking it GONE,
 * so it takes no space; start, cancel and repeat do nothing.
 */
package com.calbevik.vkactiveguests

import android.animation.Animator
import android.view.View

import com.calbevik.vkactiveguests.databinding.ActivityPrepareBinding

class HideActionBarAnimatorListener(private val binding: ActivityPrepareBinding) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        binding.prepareActionBarLyt.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
