/*
 * Data-binding adapters that render one guest row: each function takes attribute values bound in
 * the layout and sets an avatar, border, badge visibility, name or last-visit label on one view.
 * Most choices share one masking rule: a guest with hasPro and isInvisible both true is hidden
 * unless guestType is "pr", in which case it shows like any other guest. bindBorder reads the
 * shared PrepareActivity.lastVisited, which GuestsViewModel assigns at construction. Every adapter
 * except the list one catches any exception and records it to Crashlytics.
 */
package com.calbevik.vkactiveguests.guests

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.model.GuestFullInfo

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * The data argument is not read; a change to guestList only tells the adapter to redraw every row.
 * The cast throws if the RecyclerView's adapter is not a GuestsRva, and this function has no
 * catch.
 */
@BindingAdapter("guestList")
fun bindGuestsRecyclerView(recyclerView: RecyclerView, data: ArrayList<GuestFullInfo>?) {
    val adapter = recyclerView.adapter as GuestsRva
    adapter.notifyDataSetChanged()
}

@BindingAdapter("hasPro", "isInvisible", "guestType", "avatarUrl")
fun bindPhoto(imageView: ImageView, hasPro: Boolean, isInvisible: Boolean, guestType: String?, avatarUrl: String) {
    try {
        // The avatar is replaced only when hasPro and isInvisible are true and guestType is not
        // "pr"; the other three paths all load avatarUrl.
        if (hasPro) {
            if (isInvisible) {
                if (guestType == "pr") {
                    Glide.with(imageView.context).load(avatarUrl).into(imageView)
                } else {
                    // A gray backdrop is set before the bundled invisible-account drawable is
                    // loaded in place of the avatar.
                    imageView.setBackgroundResource(R.color.gray)
                    Glide.with(imageView.context).load(R.drawable.invisible_account_icon).into(imageView)
                }
            } else {
                Glide.with(imageView.context).load(avatarUrl).into(imageView)
            }
        } else {
            Glide.with(imageView.context).load(avatarUrl).into(imageView)
        }
    } catch (e: Exception) {
        Application.firebaseCrashlytics.recordException(e)
    }
}

@BindingAdapter("guestType", "isNotified", "visited")
fun bindBorder(constraintLayout: ConstraintLayout, guestType: String?, isNotified: Boolean, visited: Long) {
    try {
        // "pr" guests never get a border; a guest without isNotified whose visited time is at or
        // before lastVisited gets none; anything else gets the new-guest border. With lastVisited
        // 1000, visited 1200 draws the border, while visited 900 with isNotified false clears it.
        if (guestType == "pr") {
            // Resource id 0 removes the background, so a border left by an earlier binding does
            // not remain.
            constraintLayout.setBackgroundResource(0)
        } else if (!isNotified && visited <= PrepareActivity.lastVisited) {
            constraintLayout.setBackgroundResource(0)
        } else {
            constraintLayout.setBackgroundResource(R.drawable.new_guest_image_border)
        }
    } catch (e: Exception) {
        Application.firebaseCrashlytics.recordException(e)
    }
}

@BindingAdapter("hasPro", "isInvisible", "guestType")
fun bindPro(imageView: ImageView, hasPro: Boolean, isInvisible: Boolean, guestType: String?) {
    try {
        // Visible when hasPro is true and either isInvisible is false or guestType is "pr"; GONE
        // otherwise, so the badge takes no layout space.
        imageView.visibility =
            if (hasPro) {
                if (isInvisible) {
                    if (guestType == "pr") {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                } else {
                    View.VISIBLE
                }
            } else {
                View.GONE
            }
    } catch (e: Exception) {
        Application.firebaseCrashlytics.recordException(e)
    }
}

@BindingAdapter("guestType")
fun bindPromotion(imageView: ImageView, guestType: String?) {
    try {
        // INVISIBLE rather than GONE keeps the icon's space reserved for guests whose type is not
        // "pr".
        imageView.visibility =
            if (guestType == "pr") {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
    } catch (e: Exception) {
        Application.firebaseCrashlytics.recordException(e)
    }
}

@BindingAdapter("hasPro", "isInvisible", "guestType", "firstName")
fun bindName(textView: TextView, hasPro: Boolean, isInvisible: Boolean, guestType: String?, firstName: String) {
    try {
        // firstName is shown except in the masked case, which gets a fixed placeholder label.
        textView.text =
            if (hasPro) {
                if (isInvisible) {
                    if (guestType == "pr") {
                        firstName
                    } else {
                        "Невидимка"
                    }
                } else {
                    firstName
                }
            } else {
                firstName
            }
    } catch (e: Exception) {
        Application.firebaseCrashlytics.recordException(e)
    }
}

@BindingAdapter("hasPro", "isInvisible", "isOnline", "guestType")
fun bindOnline(imageView: ImageView, hasPro: Boolean, isInvisible: Boolean, isOnline: Boolean, guestType: String?) {
    try {
        // Visible only when isOnline is true and the guest is not masked; INVISIBLE keeps the
        // indicator's space.
        imageView.visibility =
            if (isOnline) {
                if (hasPro) {
                    if (isInvisible) {
                        if (guestType == "pr") {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }
                    } else {
                        View.VISIBLE
                    }
                } else {
                    View.VISIBLE
                }
            } else {
                View.INVISIBLE
            }
    } catch (e: Exception) {
        Application.firebaseCrashlytics.recordException(e)
    }
}

@BindingAdapter("visited")
fun bindVisitTime(textView: TextView, visited: Long) {
    try {
        val currentS = System.currentTimeMillis() / 1000
        // visited holds seconds since the epoch, so it is scaled to milliseconds for Date.
        val dateVisited = Date(visited * 1000)
        val calendarToday = Calendar.getInstance()
        val calendarVisitedDate = Calendar.getInstance()
        calendarVisitedDate.time = dateVisited
        // add rolls the month and year back too, so on the first of a month this yields the last
        // day of the previous month.
        val calendarYesterday = Calendar.getInstance()
        calendarYesterday.add(Calendar.DAY_OF_MONTH, -1)

        // Day, month and year are compared in the default time zone, so the labels follow local
        // midnight, not a 24-hour window: a visit 23 hours ago can count as yesterday.
        val isToday =
            (calendarToday.get(Calendar.DAY_OF_MONTH) == calendarVisitedDate.get(Calendar.DAY_OF_MONTH) &&
                    calendarToday.get(Calendar.MONTH) == calendarVisitedDate.get(Calendar.MONTH) &&
                    calendarToday.get(Calendar.YEAR) == calendarVisitedDate.get(Calendar.YEAR))
        val isYesterday =
            (calendarYesterday.get(Calendar.DAY_OF_MONTH) == calendarVisitedDate.get(Calendar.DAY_OF_MONTH) &&
                    calendarYesterday.get(Calendar.MONTH) == calendarVisitedDate.get(Calendar.MONTH) &&
                    calendarYesterday.get(Calendar.YEAR) == calendarVisitedDate.get(Calendar.YEAR))

        if (isToday) {
            textView.text = "Сегодня"
            textView.setTextColor(textView.resources.getColor(R.color.blue))
        } else if (isYesterday) {
            textView.text = "Вчера"
            textView.setTextColor(textView.resources.getColor(R.color.gray_last_visit))
        } else {
            // Older visits show the two-digit day plus an abbreviation chosen by the two-digit
            // month, so "05" and "03" give "05 Мар". If no branch matches, the abbreviation stays
            // empty.
            val simpleDateFormatD = SimpleDateFormat("dd")
            val formattedDateD: String = simpleDateFormatD.format(dateVisited)
            val simpleDateFormatM = SimpleDateFormat("MM")
            val formattedDateM: String = simpleDateFormatM.format(dateVisited)
            var formattedD = ""

            when (formattedDateM) {
                "01" -> formattedD = "Янв"
                "02" -> formattedD = "Фев"
                "03" -> formattedD = "Мар"
                "04" -> formattedD = "Апр"
                "05" -> formattedD = "Май"
                "06" -> formattedD = "Июн"
                "07" -> formattedD = "Июл"
                "08" -> formattedD = "Авг"
                "09" -> formattedD = "Сен"
                "10" -> formattedD = "Окт"
                "11" -> formattedD = "Ноя"
                "12" -> formattedD = "Дек"
            }

            textView.text = "$formattedDateD $formattedD"
            textView.setTextColor(textView.resources.getColor(R.color.gray_last_visit))
        }
    } catch (e: Exception) {
        Application.firebaseCrashlytics.recordException(e)
    }
}
