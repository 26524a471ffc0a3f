/*
 * Gathers static helpers that write friend data into Android views: status text and color, names,
 * avatars, visibility of rows and the online indicator, and the lists held by three recycler
 * adapters. Every helper wraps its work in try/catch and reports any exception to Firebase
 * Crashlytics instead of rethrowing, so a failed bind leaves the view as it was or only partly
 * updated. Theme colors are resolved through PrepareActivity.mainActivity, and images load through
 * its picasso instance, so those helpers depend on that activity being available when they run.
 */
package com.calbevik.vkactiveguests.friends

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.net.toUri
import androidx.recyclerview.widget.RecyclerView

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.friends.banned.FriendsBannedRva
import com.calbevik.vkactiveguests.friends.history.FriendsHistoryRva
import com.calbevik.vkactiveguests.friends.offline.FriendsOfflineRva
import com.calbevik.vkactiveguests.model.FriendHistoryInfo
import com.calbevik.vkactiveguests.model.FriendInfo

import java.util.SortedMap

object FriendsSatellite {
    /**
     * Picks one status line by testing cases in a fixed order: banned before deleted, deleted
     * before online, online before last-seen. A friend who is both banned and online therefore
     * shows only the banned text.
     */
    fun bindLastSeen(friendInfo: FriendInfo, lastSeenTxt: TextView) {
        try {
            when {
                friendInfo.isBanned -> {
                    lastSeenTxt.apply {
                        setTextColor(Color.parseColor("#FF7F00"))
                        text = "Временно заблокирован."
                    }
                }
                // Deleted with a first name of exactly DELETED counts as permanent removal. Any
                // other deleted friend falls through to the next branch.
                friendInfo.isDeleted && friendInfo.firstName == "DELETED" -> {
                    lastSeenTxt.apply {
                        setTextColor(Color.RED)
                        text = "Удален навсегда."
                    }
                }
                friendInfo.isDeleted -> {
                    lastSeenTxt.apply {
                        text = "Сам временно удалился."
                        setTextColor(Color.parseColor("#00aa00"))
                    }
                }
                friendInfo.online -> {
                    lastSeenTxt.apply {
                        text = "Сейчас онлайн"
                        setTextColor(
                            lastSeenTxt.resources.getColor(
                                R.color.black,
                                PrepareActivity.mainActivity.theme
                            )
                        )
                    }
                }
                else -> {
                    // The sex value "2" selects the first verb form, and any other value selects
                    // the second.
                    val s = if (friendInfo.sex == "2") "Заходил" else "Заходила"
                    // A zero lastSeenSeconds shows the placeholder and ignores lastSeen entirely.
                    // Any other value prints the verb followed by lastSeen.
                    if (friendInfo.lastSeenSeconds == 0L) {
                        lastSeenTxt.text = "Невозможно определить"
                    }
                    else {
                        lastSeenTxt.text = "$s ${friendInfo.lastSeen}"
                    }
                    // Sits outside the inner if, so the gray color applies to both the placeholder
                    // and the visit text.
                    lastSeenTxt.setTextColor(
                        lastSeenTxt.resources.getColor(
                            R.color.gray_last_visit,
                            PrepareActivity.mainActivity.theme
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // Any failure is recorded rather than thrown, and text or color set before the failure
            // stays on the view.
            Application.firebaseCrashlytics.recordException(e)
        }
    }


    /**
     * The cast requires a FriendsOfflineRva to already be attached. With another adapter or none,
     * the cast throws, the catch records it, and nothing is submitted. A null list is passed to
     * submitList as is.
     */
    fun bindOfflineFriendsRecyclerView(recyclerView: RecyclerView, data: ArrayList<FriendInfo>?) {
        try {
            val adapter = recyclerView.adapter as FriendsOfflineRva
            adapter.submitList(data)
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Same contract as the offline binder, but the adapter must be a FriendsBannedRva.
     */
    fun bindBannedFriendsRecyclerView(recyclerView: RecyclerView, data: ArrayList<FriendInfo>?) {
        try {
            val adapter = recyclerView.adapter as FriendsBannedRva
            adapter.submitList(data)
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Same contract again, with FriendHistoryInfo items and a FriendsHistoryRva adapter.
     */
    fun bindHistoryFriendsRecyclerView(recyclerView: RecyclerView, data: ArrayList<FriendHistoryInfo>?) {
        try {
            val adapter = recyclerView.adapter as FriendsHistoryRva
            adapter.submitList(data)
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Banned friends always get the local banned icon, and imgUrl is ignored for them.
     */
    fun bindImage(imgView: ImageView, imgUrl: String?, isBanned: Boolean) {
        try {
            if (!isBanned) {
                val imgUri = imgUrl?.toUri()?.buildUpon()?.scheme("https")?.build()
                PrepareActivity.mainActivity.picasso.load(imgUri).into(imgView)
            } else
                PrepareActivity.mainActivity.picasso.load(R.drawable.banned_user_icon).into(imgView)
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * GONE removes the layout from measurement, so the row collapses. This differs from the
     * INVISIBLE used for the online indicator.
     */
    fun bindDelete(deleteLyt: LinearLayout, showDelete: Boolean) {
        try {
            if (showDelete) {
                deleteLyt.visibility = View.VISIBLE
            } else {
                deleteLyt.visibility = View.GONE
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Same visibility rule as bindDelete, driven by showSubscribe.
     */
    fun bindUnSubscribe(unSubscribe: LinearLayout, showSubscribe: Boolean) {
        try {
            if (showSubscribe) {
                unSubscribe.visibility = View.VISIBLE
            } else {
                unSubscribe.visibility = View.GONE
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Uses the same DELETED test as the status binders so the name and status agree. For userId 42
     * the text becomes DELETED (ID42), and lastName is not shown.
     */
    fun bindName(textView: TextView, userId: Long, firstName: String, lastName: String, isDeleted: Boolean) {
        try {
            if (isDeleted && firstName == "DELETED") {
                textView.apply {
                    text = "DELETED (ID$userId)"
                }
            }
            else {
                textView.apply {
                    text = "$firstName $lastName"
                }
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * INVISIBLE keeps the indicator's space, so the row layout does not shift when the online
     * state changes.
     */
    fun bindOnlineIndicator(indicator: ImageView, isOnline: Boolean) {
        try {
            if (isOnline)
                indicator.visibility = View.VISIBLE
            else
                indicator.visibility = View.INVISIBLE
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Variant of the FriendInfo overload that takes the fields separately, with the same branch
     * order, texts and colors.
     */
    fun bindLastSeen(lastSeenTxt: TextView, firstName: String, online: Boolean, lastSeenSeconds: Long, lastSeen: String?, sex: String, isBanned: Boolean, isDeleted: Boolean) {
        try {
            when {
                isBanned -> {
                    lastSeenTxt.apply {
                        setTextColor(Color.parseColor("#FF7F00"))
                        text = "Временно заблокирован."
                    }
                }
                isDeleted && firstName == "DELETED" -> {
                    lastSeenTxt.apply {
                        setTextColor(Color.RED)
                        text = "Удален навсегда."
                    }
                }
                isDeleted -> {
                    lastSeenTxt.apply {
                        text = "Сам временно удалился."
                        setTextColor(Color.parseColor("#00aa00"))
                    }
                }
                online -> {
                    lastSeenTxt.apply {
                        text = "Сейчас онлайн"
                        setTextColor(
                            lastSeenTxt.resources.getColor(
                                R.color.black,
                                PrepareActivity.mainActivity.theme
                            )
                        )
                    }
                }
                else -> {
                    val s = if (sex == "2") "Заходил" else "Заходила"
                    if (lastSeenSeconds == 0L) {
                        lastSeenTxt.text = "Невозможно определить"
                    }
                    else {
                        // lastSeen is nullable here, and the string template prints a null value
                        // as the literal text null.
                        lastSeenTxt.text = "$s $lastSeen"
                    }
                    lastSeenTxt.setTextColor(
                        lastSeenTxt.resources.getColor(
                            R.color.gray_last_visit,
                            PrepareActivity.mainActivity.theme
                        )
                    )
                }
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Отображает текст и цвет последнего действия в истории друзей вместе со временем,
     * например "Удалил Вас из друзей".
     */
    fun bindActionTime(actionTimeTxt: TextView, act: SortedMap<Int, Long>, sex: String ,actTime: String) {
        try {
            // Both colors share alpha 220. The first marks additions, and the second marks every
            // removal branch.
            val actionColor = Color.argb(220, 0, 175, 34)
            val actionDeletedColor = Color.argb(220, 144, 154, 165)

            var action = ""

            // Branches are tested in order and only the first match applies, so a map holding keys
            // from several groups, such as 2 and 6, shows the first group's text. Only key
            // presence is read; the Long values are never used.
            when {
                act.containsKey(2) || act.containsKey(8) -> {
                    action = "Удалил Вас из друзей"
                    if (sex != "2") action = "Удалила Вас из друзей"
                    actionTimeTxt.setTextColor(actionDeletedColor)
                }
                act.containsKey(6) || act.containsKey(10) -> {
                    action = "Добавлен в друзья"
                    if (sex != "2") action = "Добавлена в друзья"
                    actionTimeTxt.setTextColor(actionColor)
                }
                // This branch has a single text with no sex-based form.
                act.containsKey(1) || act.containsKey(7) -> {
                    action = "Вы удалили из друзей"
                    actionTimeTxt.setTextColor(actionDeletedColor)
                }
                act.containsKey(4) || act.containsKey(9) -> {
                    action = "Удален из друзей"
                    if (sex != "2") action = "Удалена из друзей"
                    actionTimeTxt.setTextColor(actionDeletedColor)
                }
            }
            // If no key matched, action stays empty, so the text is a leading space plus actTime.
            // The color also stays whatever was set on the view before.
            actionTimeTxt.text = "$action $actTime"
        } catch (e: Exception) {
           Application.firebaseCrashlytics.recordException(e)
        }
    }
}
