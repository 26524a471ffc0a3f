package com.calbevik.vkactiveguests.followers

import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.followers.orders.FollowerOrdersRva
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.FollowerOrderInfo

/**
 * The RecyclerView must already hold a FollowerOrdersRva. Otherwise the cast throws, the exception
 * is only recorded, and the list stays unchanged. A null list goes straight to submitList.
 */
@BindingAdapter("followerOrdersList")
fun bindOrdersListRecyclerView(recyclerView: RecyclerView, data: ArrayList<FollowerOrderInfo>?) {
    try {
        (recyclerView.adapter as FollowerOrdersRva).submitList(data)
    } catch (e: Exception) {
        Application.getFibCrashlytics().recordException(e)
    }
}

@BindingAdapter("imageUrl")
fun bindPhoto(imgView: ImageView, imageUrl: String?) {
    if (imageUrl != null) {
        try {
            val imgUri = Uri.parse(imageUrl).buildUpon().scheme("https").build()
            PrepareActivity.getMainActivity().picasso.load(imgUri).into(imgView)
        } catch (e: Exception) {
            Application.getFibCrashlytics().recordException(e)
        }
    }
}

@BindingAdapter("orderActionImg")
fun bindOrderActionImg(imageView: ImageView, orderStatus: Enums.OrderStatus?) {
    // A null status leaves the icon as it is.
    if (orderStatus == null) {
        return
    }
    try {
        // The icon shows the action offered for the status. Pause and blocked share the same icon.
        when (orderStatus) {
            Enums.OrderStatus.done -> imageView.setImageResource(R.drawable.relaunch)
            Enums.OrderStatus.pause -> imageView.setImageResource(R.drawable.start_again)
            Enums.OrderStatus.play -> imageView.setImageResource(R.drawable.pause)
            Enums.OrderStatus.blocked -> imageView.setImageResource(R.drawable.start_again)
        }
    } catch (e: Exception) {
        Application.getFibCrashlytics().recordException(e)
    }
}

@BindingAdapter("orderActionTxt")
fun bindOrderActionTxt(textView: TextView, orderStatus: Enums.OrderStatus?) {
    if (orderStatus == null) {
        return
    }
    try {
        // These labels pair with the icons in bindOrderActionImg, so keep both mappings in step.
        when (orderStatus) {
            Enums.OrderStatus.done -> textView.text = "Повторить"
            Enums.OrderStatus.pause -> textView.text = "Возобновить"
            Enums.OrderStatus.play -> textView.text = "Приостановить"
            Enums.OrderStatus.blocked -> textView.text = "Возобновить"
        }
    } catch (e: Exception) {
        Application.getFibCrashlytics().recordException(e)
    }
}

@BindingAdapter("orderDate")
fun bindOrderDate(textView: TextView, orderDate: String?) {
    if (orderDate != null) {
        try {
            textView.text = orderDate
        } catch (e: Exception) {
            Application.getFibCrashlytics().recordException(e)
        }
    }
}

@BindingAdapter("orderInfo")
fun bindOrderInfo(textView: TextView, orderInfo: String?) {
    if (orderInfo != null) {
        try {
            textView.text = orderInfo
        } catch (e: Exception) {
            Application.getFibCrashlytics().recordException(e)
        }
    }
}
