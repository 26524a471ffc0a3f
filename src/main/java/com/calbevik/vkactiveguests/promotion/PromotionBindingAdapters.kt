/*
 * Data-binding adapters for the promotion screens. The list adapters push lists into the
 * RecyclerView adapters already attached to each list, and the rest turn package and order-history
 * fields into text, colours, images, visibility and rows of stars. Several adapters share the
 * attributes "showesCur", "showes_total" and "orderStatus". Across all of them, showesCur equal to
 * showes_total marks a finished order and PurchaseUndef gets its own handling, which keeps the
 * progress text, action label, action icon and edit block in agreement for one history item.
 */
package com.calbevik.vkactiveguests.promotion

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.net.toUri
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.model.Enums.PromoOrderStatus
import com.calbevik.vkactiveguests.model.FriendInfo
import com.calbevik.vkactiveguests.model.PromoPackageInfo
import com.calbevik.vkactiveguests.model.PromotionHistoryInfo
import com.calbevik.vkactiveguests.promotion.create.promote_user.promote_choose_friend.PromoteChooseFriendRva
import com.calbevik.vkactiveguests.promotion.history.PromotionHistoryRva
import com.calbevik.vkactiveguests.promotion.packages.PromotionPackagesRva

/**
 * Casts the attached adapter to PromotionPackagesRva, so that adapter must be set on the
 * RecyclerView before binding runs.
 */
@BindingAdapter("packages")
fun bindPackages(recyclerView: RecyclerView, data: ArrayList<PromoPackageInfo>?) {
    recyclerView.adapter.let {
        (it as PromotionPackagesRva).submitList(data)
    }
}

@BindingAdapter("friends")
fun bindChooseFriendList(recyclerView: RecyclerView, data: ArrayList<FriendInfo>?) {
    recyclerView.adapter.let {
        (it as PromoteChooseFriendRva).submitList(data)
    }
}

@BindingAdapter("promotionHistory")
fun bindPromotionHistory(recyclerView: RecyclerView, data: ArrayList<PromotionHistoryInfo>?) {
    // Replaces the whole values list, with null becoming an empty list, then calls
    // notifyDataSetChanged so every row is redrawn.
    recyclerView.adapter.let {
        (it as PromotionHistoryRva).values = data ?: ArrayList()
        it.notifyDataSetChanged()
    }
}

@BindingAdapter("packageName")
fun bindPackageName(textView: TextView, name: String) {
    textView.text = name
}

@BindingAdapter("packagePrice")
fun bindPackagePrice(textView: TextView, price: Int) {
    // Adds a rouble suffix, so 150 becomes "150 руб.".
    textView.text = "$price руб."
}

@BindingAdapter("packageShows")
fun bindPackageShows(textView: TextView, shows: String) {
    textView.text = "$shows"
}

@BindingAdapter("packageDiscount")
fun bindPackageDiscount(textView: TextView, discount: String) {
    textView.text = "$discount"
}

@BindingAdapter("packageStars")
fun bindPackageStars(parentView: LinearLayout, starsCount: Int) {
    // The first child serves as the template star, and its layout params are reused for every
    // added star, so the layout needs at least one child.
    val index0StarView = parentView.getChildAt(0)
    val layoutParams = index0StarView.layoutParams

    // Removes every star except the template, so rebinding a recycled row does not add to the
    // stars left from earlier.
    parentView.removeViews(1, parentView.childCount - 1)
    // Adds starsCount - 1 stars beside the template: 3 gives two new views and three stars in
    // total, while 0 or 1 leaves only the template.
    for (i in 1 until starsCount) {
        val starView = ImageView(parentView.context)
        starView.setImageResource(R.drawable.star)

        parentView.addView(starView, layoutParams)
    }
}

@BindingAdapter("imageUrl", "isBanned")
fun bindHistoryUserPhoto(
    imgView: ImageView,
    imgUrl: String,
    isBanned: Boolean
) {
    // Banned users get a fixed icon in place of their photo.
    if(!isBanned) {
        val imgUri =
            imgUrl.toUri().buildUpon().scheme("https").build()
        Glide.with(imgView.context)
            .load(imgUri)
            .into(imgView)
    } else {
        Glide.with(imgView.context)
            .load(R.drawable.banned_user_icon)
            .into(imgView)
    }
}

@BindingAdapter("id", "firstName", "lastName", "isDeleted")
fun bindHistoryUserName(
    textView: TextView,
    id: Long,
    firstName: String?,
    lastName: String?,
    isDeleted: Boolean
) {

    // A deleted account whose first name is "DELETED" is shown by its id, so id 42 gives "DELETED
    // (ID42)".
    if(isDeleted && firstName == "DELETED") {
        textView.text = "DELETED (ID$id)"
    } else {
        textView.text = "$firstName $lastName"
    }
}

@BindingAdapter("orderDate", "orderStatus")
fun bindHistoryOrderDate(
    textView: TextView,
    orderDate: String,
    orderStatus: PromoOrderStatus
) {
    // Under PurchaseUndef the date is hidden but its text is still set.
    if(orderStatus == PromoOrderStatus.PurchaseUndef) {
        textView.visibility = View.GONE
    } else {
        textView.visibility = View.VISIBLE
    }
    textView.text = orderDate
}

@BindingAdapter("showesCur", "showes_total", "orderStatus")
fun bindHistoryProgress(
    textView: TextView,
    showesCur: Int,
    showes_total: Int,
    orderStatus: PromoOrderStatus
) {
    // Under PurchaseUndef a red paused message replaces the progress text.
    if(orderStatus == PromoOrderStatus.PurchaseUndef) {
        textView.setTextColor(Color.RED)
        textView.text = "Продвижение приостановлено."
    } else {
        // Resets the colour to black, because a recycled view may still carry the red from the
        // PurchaseUndef branch.
        textView.setTextColor(Color.BLACK)

        if(showesCur == showes_total) {
            textView.text = "${showesCur} показов (Выполнен)"

            // colour the trailing "(Выполнен)" part of the text
            val ss = SpannableString(textView.text)
            // The span is used only for its look: updateDrawState sets the colour and drops the
            // underline, and onClick does nothing.
            val clickableSpan = object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                    ds.color = textView.resources.getColor(R.color.promotion_clr_13)
                }

                override fun onClick(widget: View) {}
            }
            // The last 10 characters are exactly "(Выполнен)", so the span covers only that word
            // and its brackets.
            ss.setSpan(clickableSpan, textView.text.length - 10, textView.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            textView.text = ss
            textView.movementMethod = LinkMovementMethod.getInstance()
            // A zero highlight colour keeps taps on the span from flashing.
            textView.highlightColor = 0
        } else {
            // Integer division rounds down, so 37 of 150 shows "37 показов (24%/100)".
            textView.text = "${showesCur} показов (${showesCur * 100 / showes_total}%/100)"
        }
    }
}

@BindingAdapter("guestsCount", "showes_total", "orderStatus")
fun bindHistoryGuestsCount(
    textView: TextView,
    clicks: Int,
    showes_total: Int,
    orderStatus: PromoOrderStatus
) {
    // The "guestsCount" value arrives as clicks, and under PurchaseUndef the total shows are
    // displayed in its place.
    if(orderStatus == PromoOrderStatus.PurchaseUndef) {
        textView.text = "$showes_total показов"
    } else {
        textView.text = "Гостей получено: $clicks"
    }
}

@BindingAdapter("gender")
fun bindHistoryGender(textView: TextView, gender: String) {
    // Only "0", "M" and "G" set the text, so any other code leaves whatever text the view already
    // had.
    when(gender) {
        "0" ->
            textView.text = "Пол: Любой"

        "M" ->
            textView.text = "Пол: Мужской"

        "G" ->
            textView.text = "Пол: Женский"
    }
}

@BindingAdapter("startAge", "endAge")
fun bindHistoryAge(textView: TextView, startAge: Int, endAge: Int) {
    var start = startAge.toString()
    var end = endAge.toString()

    // Zero stands for no limit and is shown as ∞, so 18 and 0 give "Возраст: 18 - ∞".
    if(start == "0") start = "∞"
    if(end == "0") end = "∞"

    textView.text = "Возраст: $start - $end"
}

@BindingAdapter("countries")
fun bindHistoryCountries(textView: TextView, countries: String) {
    var countries = countries
    // Drops one trailing ", " separator, so "RU, KZ, " becomes "RU, KZ".
    if(countries.endsWith(", ")) {
        countries =
            countries.substring(0, countries.length - 2)
    }

    textView.text = countries
}

@BindingAdapter("showesCur", "showes_total", "rubles", "orderStatus")
fun bindHistoryOrderStatusTxt(orderStatusTxt: TextView,
                              showesCur: Int,
                              showes_total: Int,
                              rubles: Int,
                              orderStatus: PromoOrderStatus) {
    // Completion is checked first, so a finished order offers a repeat with its price whatever its
    // status. After that, Paused offers resume, PurchaseUndef offers start, and any other status
    // offers pause.
    if(showesCur == showes_total) {
        orderStatusTxt.text = "Повторить ₽$rubles"
    } else if(orderStatus == PromoOrderStatus.Paused) {
        orderStatusTxt.text = "Возобновить"
    } else if(orderStatus == PromoOrderStatus.PurchaseUndef) {
        orderStatusTxt.text = "Начать"
    } else {
        orderStatusTxt.text = "Приостановить"
    }
}

@BindingAdapter("isProductAvailable")
fun bindHistoryOrderStatusLyt(orderStatusLyt: LinearLayout, isProductAvailable: Boolean) {
    if(isProductAvailable) {
        orderStatusLyt.visibility = View.VISIBLE
    } else {
        // INVISIBLE rather than GONE keeps the layout's space, so the row does not shift.
        orderStatusLyt.visibility = View.INVISIBLE
    }
}

@BindingAdapter("showesCur", "showes_total", "orderStatus")
fun bindHistoryOrderStatusImg(orderStatusImg: ImageView,
                              showesCur: Int,
                              showes_total: Int,
                              orderStatus: PromoOrderStatus) {
    // Uses the same order of checks as the status text so the icon matches the label, and Paused
    // and PurchaseUndef share one icon.
    if(showesCur == showes_total) {
        Glide.with(orderStatusImg.context)
            .load(R.drawable.relaunch)
            .into(orderStatusImg)
    } else if(orderStatus == PromoOrderStatus.Paused) {
        Glide.with(orderStatusImg.context)
            .load(R.drawable.start_again)
            .into(orderStatusImg)
    } else if(orderStatus == PromoOrderStatus.PurchaseUndef) {
        Glide.with(orderStatusImg.context)
            .load(R.drawable.start_again)
            .into(orderStatusImg)
    } else {
        Glide.with(orderStatusImg.context)
            .load(R.drawable.pause)
            .into(orderStatusImg)
    }
}

@BindingAdapter("showesCur", "showes_total")
fun bindHistoryEdit(editLyt: LinearLayout,
                    showesCur: Int,
                    showes_total: Int
) {
    // The edit block is hidden once the order is complete.
    if(showesCur == showes_total) {
        editLyt.visibility = View.GONE
    } else {
        editLyt.visibility = View.VISIBLE
    }
}
