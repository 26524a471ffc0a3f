/*
 * Once an icon's exit animation ends, swaps in the unfocused image, turns its label gray and plays
 * the entry animation on the same icon, which then ends on a no-op listener.
 */
package com.calbevik.vkactiveguests

import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView

class UnFocusViewAnimationListener(
    private val imageView: ImageView, private val activity: PrepareActivity,
    private val image: Int, private val textView: TextView,
    private val animIn: Animation
) :
    Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation) {
        // The profile icon shows its image as the wrapping layout's background; any other icon
        // gets the resource loaded straight into the ImageView by Picasso.
        if (imageView == activity.binding.prepareNavMenu.navMenuProfileImg){
            activity.binding.prepareNavMenu.navMenuProfileImgLyt.setBackgroundResource(image)
        }
        else{
            activity.picasso.load(image).into(imageView)
        }
        textView.setTextColor(activity.resources.getColor(R.color.nav_menu_gray, activity.theme))
        // An Animation holds only one listener, so this replaces whatever animIn carried before it
        // starts.
        animIn.setAnimationListener(UnFocusViewEndListener())
        imageView.startAnimation(animIn)
    }

    override fun onAnimationRepeat(animation: Animation) {
    }

    override fun onAnimationStart(animation: Animation) {
    }
}
