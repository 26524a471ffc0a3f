/*
 * Data Binding adapters that turn layout attributes into view state for the fans list: the list
 * itself, the avatar, the rank crown and number, the name, the online marker and the last-visit
 * line. One "position" attribute drives two adapters, and Data Binding picks between them by view
 * type: ImageView gets the crown, TextView gets the number. Every adapter except the list one
 * catches its own exceptions and records them to Crashlytics, which leaves the view as it was.
 */
package com.calbevik.vkactiveguests.fans

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.model.FanInfo

@BindingAdapter("fansList")
fun bindGuestsRecyclerView(rlv: RecyclerView, data: ArrayList<FanInfo>?){
    // Needs the RecyclerView's adapter to be a FansRva already. A null or other adapter makes this
    // cast throw, and nothing here catches it. A null list goes to submitList unchanged.
    val adapter = rlv.adapter as FansRva
    adapter.submitList(data)
}

@BindingAdapter("avatarUrl")
fun bindPhoto(imgView: ImageView, avatarUrl: String){
    try {
        Glide.with(imgView.context).load(avatarUrl).into(imgView)
    }
    catch (e: Exception){
        firebaseCrashlytics.recordException(e)
    }
}

@BindingAdapter("position")
fun bindCrown(imgView: ImageView, position: Int){
    try {
        // Only ranks 1 to 3 get a crown. Any other value, including 0 or negatives, hides it with
        // INVISIBLE, so the row keeps the space.
        when (position){
            1 -> {
                imgView.visibility = View.VISIBLE
                imgView.setBackgroundResource(R.drawable.gold_crown)
            }
            2 -> {
                imgView.visibility = View.VISIBLE
                imgView.setBackgroundResource(R.drawable.silver_crown)
            }
            3 -> {
                imgView.visibility = View.VISIBLE
                imgView.setBackgroundResource(R.drawable.bronze_crown)
            }
            else -> {
                imgView.visibility = View.INVISIBLE
            }
        }
    }
    catch (e: Exception){
        firebaseCrashlytics.recordException(e)
    }
}

@SuppressLint("SetTextI18n")
@BindingAdapter("position")
fun bindPosition(txt: TextView, position: Int){
    try {
        when (position){
            1 -> {
                txt.setTextColor(txt.context.resources.getColor(R.color.first_fan_number_color))
            }
            2 -> {
                txt.setTextColor(txt.context.resources.getColor(R.color.second_fan_number_color))
            }
            3 -> {
                txt.setTextColor(txt.context.resources.getColor(R.color.third_fan_number_color))
            }
            else -> {
                txt.setTextColor(txt.context.resources.getColor(R.color.black))
            }
        }
        // The number is written for every rank once its color is set, e.g. rank 5 shows "5" in
        // black.
        txt.text = position.toString()
    }
    catch (e: Exception){
        firebaseCrashlytics.recordException(e)
    }
}

@BindingAdapter("name")
fun bindName(textView: TextView, name: String){
    try {
        textView.text = name
    }
    catch (e: Exception){
        firebaseCrashlytics.recordException(e)
    }
}

@BindingAdapter("isOnline")
fun bindOnline(imgView: ImageView, isOnline: Boolean){
    try {
        imgView.visibility = if (isOnline) View.VISIBLE else View.INVISIBLE
    }
    catch (e: Exception){
        firebaseCrashlytics.recordException(e)
    }
}

@SuppressLint("SetTextI18n")
@BindingAdapter("lastSeen", "isOnline", "sex")
fun bindVisitTime(txt: TextView, lastSeen: Long, isOnline: Boolean, sex: String?){
    try {
        if (isOnline){
            txt.setTextColor(PrepareActivity.mainActivity.resources.getColor(R.color.black))
            txt.text = "Сейчас онлайн"
        }
        else{
            var txtWithSex = "Заходил(а)"
            if (sex != null) {
                // The form depends only on a non-null sex: exactly "2" gives "Заходил" and any
                // other value gives "Заходила". Null keeps "Заходил(а)".
                if (sex == "2"){
                    txtWithSex = "Заходил"
                }
                else {
                    txtWithSex = "Заходила"
                }
            }

            txt.setTextColor(txt.context.resources.getColor(R.color.gray_last_visit))
            // A lastSeen of 0 counts as unknown and shows fixed text instead of a time difference.
            if (lastSeen == 0L){
                txt.text = "Невозможно определить"
            }
            else{
                // The time text comes from the current activity's appMethods, so that activity
                // must exist when the row binds.
                txt.text = "$txtWithSex ${PrepareActivity.mainActivity.appMethods.timeDiffFromNow(lastSeen)}"
            }
        }
    }
    catch (e: Exception){
        firebaseCrashlytics.recordException(e)
    }
}
