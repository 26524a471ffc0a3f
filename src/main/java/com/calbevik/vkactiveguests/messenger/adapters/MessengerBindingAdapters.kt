package com.calbevik.vkactiveguests.messenger.adapters

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView

import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.model.MessengerInfo

@BindingAdapter("conversations")
fun bindConversationsRecyclerView(recyclerView: RecyclerView, data: ArrayList<MessengerInfo>?) {
    try {
        val adapter = recyclerView.adapter as MessengerRva
        adapter.submitList(data)
    } catch (e: Exception) {
        firebaseCrashlytics.recordException(e)
    }
}

@BindingAdapter("firstName", "lastName")
fun bindConversationTitle(textView: TextView, firstName: String?, lastName: String?) {
    try {
        textView.text = listOfNotNull(firstName, lastName).joinToString(" ").trim()
    } catch (e: Exception) {
        firebaseCrashlytics.recordException(e)
    }
}

@BindingAdapter("messageTime")
fun bindConversationTime(textView: TextView, messageTime: String?) {
    try {
        textView.text = messageTime ?: ""
    } catch (e: Exception) {
        firebaseCrashlytics.recordException(e)
    }
}

@BindingAdapter("messageText")
fun bindConversationText(textView: TextView, text: String?) {
    try {
        // Messages with only attachments have no text.
        textView.text = if (text.isNullOrBlank()) "Вложение" else text
    } catch (e: Exception) {
        firebaseCrashlytics.recordException(e)
    }
}

@BindingAdapter("conversationPhoto")
fun bindConversationPhoto(imgView: ImageView, photoUrl: String?) {
    try {
        if (photoUrl.isNullOrBlank()) {
            PrepareActivity.mainActivity.picasso.load(R.drawable.subscriber_icon).into(imgView)
        } else {
            PrepareActivity.mainActivity.picasso.load(Uri.parse(photoUrl).buildUpon().scheme("https").build()).into(imgView)
        }
    } catch (e: Exception) {
        firebaseCrashlytics.recordException(e)
    }
}

@BindingAdapter("messageOut")
fun bindConversationOut(textView: TextView, out: Boolean) {
    try {
        // The last message was sent by the user.
        textView.text = "Вы:"
        textView.visibility = if (out) View.VISIBLE else View.GONE
    } catch (e: Exception) {
        firebaseCrashlytics.recordException(e)
    }
}

@BindingAdapter("onlineIndicator")
fun bindOnlineIndicator(indicator: ImageView, isOnline: Boolean) {
    try {
        indicator.visibility = if (isOnline) View.VISIBLE else View.INVISIBLE
    } catch (e: Exception) {
        firebaseCrashlytics.recordException(e)
    }
}
