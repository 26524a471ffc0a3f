/*
 * Data Binding adapters that push friend lists into their RecyclerView adapters and set images,
 * names, visibility, status text and colors on row views from layout attributes. The binding
 * framework calls each function when a bound attribute changes; none of them return values or keep
 * state of their own. Image loading and theme color lookups go through
 * PrepareActivity.mainActivity. Every function wraps its body in a try block that records any
 * exception to Crashlytics instead of letting it reach the binding code.
 */
package com.calbevik.vkactiveguests.friends

import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView

import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.friends.active.FriendsActiveRva
import com.calbevik.vkactiveguests.friends.banned.FriendsBannedRva
import com.calbevik.vkactiveguests.friends.history.FriendsHistoryRva
import com.calbevik.vkactiveguests.friends.offline.FriendsOfflineRva
import com.calbevik.vkactiveguests.model.FriendHistoryInfo
import com.calbevik.vkactiveguests.model.FriendInfo

import java.util.SortedMap

@BindingAdapter("activeFriends")
fun bindActiveFriendsRecyclerView(recyclerView: RecyclerView, data: ArrayList<FriendInfo>?) {
    try {
        // The cast needs the RecyclerView to already hold a FriendsActiveRva; if the adapter is
        // missing or of another type, the cast throws, the list is not submitted and the error is
        // only recorded.
        val adapter = recyclerView.adapter as FriendsActiveRva
        adapter.submitList(data)
    } catch (e: Exception) {
        firebaseCrashlytics.recordException(e)
    }
}

@BindingAdapter("offlineFriends")
fun bindOfflineFriendsRecyclerView(recyclerView: RecyclerView, data: ArrayList<FriendInfo>?) {
    try {
        val adapter = recyclerView.adapter as FriendsOfflineRva
        adapter.submitList(data)
    } catch (e: Exception) {
        firebaseCrashlytics.recordException(e)
    }
}

@BindingAdapter("bannedFriends")
fun bindBannedFriendsRecyclerView(recyclerView: RecyclerView, data: ArrayList<FriendInfo>?) {
    try {
        val adapter = recyclerView.adapter as FriendsBannedRva
        adapter.submitList(data)
    } catch (e: Exception) {
        firebaseCrashlytics.recordException(e)
    }
}

@BindingAdapter("historyFriends")
fun bindHistoryFriendsRecyclerView(recyclerView: RecyclerView, data: ArrayList<FriendHistoryInfo>?) {
    try {
        // Takes FriendHistoryInfo items rather than FriendInfo, so it pairs only with the history
        // adapter.
        val adapter = recyclerView.adapter as FriendsHistoryRva
        adapter.submitList(data)
    } catch (e: Exception) {
        firebaseCrashlytics.recordException(e)
    }
}

@BindingAdapter("imageUrl", "isBanned")
fun bindImage(imgView: ImageView, imgUrl: String?, isBanned: Boolean) {
    try {
        if (!isBanned) {
            val imgUri = imgUrl?.let {
                Uri.parse(it).buildUpon().scheme("https").build()
            }
            PrepareActivity.mainActivity.picasso.load(imgUri).into(imgView)
        } else {
            // Banned users get the local banned icon and the URL is ignored.
            PrepareActivity.mainActivity.picasso.load(R.drawable.banned_user_icon).into(imgView)
        }
    } catch (e: Exception) {
        firebaseCrashlytics.recordException(e)
    }
}

@BindingAdapter("showDeleted")
fun bindDelete(deleteLyt: LinearLayout, showDelete: Boolean) {
    try {
        // GONE removes the layout from measurement, so the row collapses when hidden.
        if (showDelete) deleteLyt.visibility = View.VISIBLE else deleteLyt.visibility = View.GONE
    } catch (e: Exception) {
        firebaseCrashlytics.recordException(e)
    }
}

@BindingAdapter("showUnSubscribe")
fun bindUnSubscribe(unSubscribe: LinearLayout, showSubscribe: Boolean) {
    try {
        if (showSubscribe) unSubscribe.visibility = View.VISIBLE else unSubscribe.visibility = View.GONE
    } catch (e: Exception) {
        firebaseCrashlytics.recordException(e)
    }
}

@BindingAdapter("userId", "firstName", "lastName", "isDeleted")
fun bindName(textView: TextView, userId: Long, firstName: String, lastName: String, isDeleted: Boolean) {
    try {
        // Both conditions are needed: the deleted flag alone keeps the real name, and only a first
        // name exactly "DELETED" swaps in the id, e.g. userId 42 shows "DELETED (ID42)".
        if (isDeleted && firstName == "DELETED") {
            textView.text = "DELETED (ID$userId)"
        } else {
            textView.text = "$firstName $lastName"
        }
    } catch (e: Exception) {
        firebaseCrashlytics.recordException(e)
    }
}

@BindingAdapter("onlineIndicator")
fun bindOnlineIndicator(indicator: ImageView, isOnline: Boolean) {
    try {
        // INVISIBLE rather than GONE keeps the indicator's space, so the surrounding layout does
        // not shift when the online state changes.
        if (isOnline) indicator.visibility = View.VISIBLE else indicator.visibility = View.INVISIBLE
    } catch (e: Exception) {
        firebaseCrashlytics.recordException(e)
    }
}

@BindingAdapter("firstName", "online", "lastSeenSeconds", "lastSeen", "sex", "isBanned", "isDeleted")
fun bindLastSeen(lastSeenTxt: TextView, firstName: String, online: Boolean, lastSeenSeconds: Long, lastSeen: String?, sex: String, isBanned: Boolean, isDeleted: Boolean) {
    try {
        lastSeenTxt.apply {
            // Branch order sets priority: a banned user shows the banned text even when also
            // deleted or online, and the online branch is reached only when neither flag is set.
            when {
                isBanned -> {
                    setTextColor(Color.parseColor("#FF7F00"))
                    text = "Временно заблокирован."
                }
                isDeleted && firstName == "DELETED" -> {
                    setTextColor(Color.RED)
                    text = "Удален навсегда."
                }
                // Reached for deleted users whose first name is anything other than "DELETED",
                // since the previous branch takes that exact case.
                isDeleted -> {
                    text = "Сам временно удалился."
                    setTextColor(Color.parseColor("#00aa00"))
                }
                online -> {
                    text = "Сейчас онлайн"
                    setTextColor(resources.getColor(R.color.black, PrepareActivity.mainActivity.theme))
                }
                else -> {
                    var lastSeenText: String
                    // A sex value of "2" picks the first wording; any other value picks the
                    // second.
                    lastSeenText = when (sex) {
                        "2" -> "Заходил"
                        else -> "Заходила"
                    }

                    // A zero lastSeenSeconds replaces the text with a fixed message and the
                    // lastSeen string is not used.
                    if (lastSeenSeconds == 0L) {
                        this.text = "Невозможно определить"
                    } else {
                        this.text = "$lastSeenText $lastSeen"
                    }

                    setTextColor(resources.getColor(R.color.gray_last_visit, PrepareActivity.mainActivity.theme))
                }
            }
        }
    } catch (e: Exception) {
        firebaseCrashlytics.recordException(e)
    }
}

@BindingAdapter("act", "sex", "actTime")
fun bindActionTime(actionTimeTxt: TextView, act: SortedMap<Int, Long>, sex: String?, actTime: String) {
    try {
        var message = ""

        // Both colors share alpha 220 out of 255.
        val colorAddMe = Color.argb(220, 0, 175, 34)
        val colorRemoveMe = Color.argb(220, 144, 154, 165)

        // Checks run in order and the first match wins, so a map holding keys 2 and 6 shows the
        // first wording in the remove color. If none of the listed keys is present, the color is
        // left unchanged and message stays empty, giving a space followed by actTime.
        when {
            act.containsKey(2) || act.containsKey(8) -> {
                actionTimeTxt.setTextColor(colorRemoveMe)
                // Here sex is nullable; null falls to the second wording like any value other than
                // "2".
                message = if (sex == "2") {
                    "Удалил Вас из друзей"
                } else {
                    "Удалила Вас из друзей"
                }
            }

            act.containsKey(6) || act.containsKey(10) -> {
                actionTimeTxt.setTextColor(colorAddMe)
                message = if (sex == "2") {
                    "Добавлен в друзья"
                } else {
                    "Добавлена в друзья"
                }
            }

            act.containsKey(1) || act.containsKey(7) -> {
                actionTimeTxt.setTextColor(colorRemoveMe)
                // Only this case has a single wording that does not depend on sex.
                message = "Вы удалили из друзей"
            }

            act.containsKey(4) || act.containsKey(9) -> {
                actionTimeTxt.setTextColor(colorRemoveMe)
                message = if (sex == "2") {
                    "Удален из друзей"
                } else {
                    "Удалена из друзей"
                }
            }
        }

        actionTimeTxt.text = "$message $actTime"
    } catch (e: Exception) {
        firebaseCrashlytics.recordException(e)
    }
}
