/*
 * Data-binding adapters that feed a follower-order list into a RecyclerView and load an image URL
 * into an ImageView. Any exception is recorded to Crashlytics instead of being thrown.
 */
package com.calbevik.vkactiveguests.followers

import android.net.Uri
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.followers.orders.FollowerOrdersRva
import com.calbevik.vkactiveguests.model.FollowerOrderInfo

@BindingAdapter("followerOrdersList")
fun bindOrdersListRecyclerView(recyclerView: RecyclerView, data: ArrayList<FollowerOrderInfo>?) {
    try {
        (recyclerView.adapter as FollowerOrdersRva).submitList(data)
    } catch (e: Exception) {
        Application.firebaseCrashlytics.recordException(e)
    }
}

@BindingAdapter("imageUrl")
fun bindPhoto(imgView: ImageView, imageUrl: String?) {
    if (imageUrl != null) {
        try {
            val imgUri = Uri.parse(imageUrl).buildUpon().scheme("https").build()
            PrepareActivity.mainActivity.picasso.load(imgUri).into(imgView)
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }
}
