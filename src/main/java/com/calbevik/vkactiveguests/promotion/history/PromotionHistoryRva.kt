/*
 * Binds a list of promotion orders to history rows in a RecyclerView. Each row shows an avatar,
 * the order date, progress, targeting settings and an action button whose label depends on whether
 * the order is completed, paused or in the PurchaseUndef state. Taps are not handled here. They go
 * to the listener as an untyped array whose first element names the action, so the receiver must
 * cast the other elements by their position.
 */
package com.calbevik.vkactiveguests.promotion.history

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.databinding.PromotionHistoryCellBinding
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.PromotionHistoryInfo

/**
 * values is a public var, and assigning it does not notify the adapter, so callers must trigger a
 * refresh themselves.
 */
class PromotionHistoryRva(
    var values: List<PromotionHistoryInfo>,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<PromotionHistoryRva.ViewHolder>() {

    interface OnItemClickListener {
        /**
         * objects is either ["change_promotion", item, position] or ["edit_promotion", item], as
         * built in bind.
         */
        fun onItemClick(objects: Array<Any>)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        return ViewHolder(PromotionHistoryCellBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(values[position])
    }

    override fun getItemCount(): Int {
        return values.size
    }


    inner class ViewHolder(internal val binding: PromotionHistoryCellBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {

        fun bind(promotionHistoryInfo: PromotionHistoryInfo) {
            // Banned users get a fixed drawable instead of their own avatar.
            if (promotionHistoryInfo.isBanned) {
                PrepareActivity.mainActivity.picasso.load(R.drawable.banned_user_icon).into(binding.ivAvatar)
            } else {
                PrepareActivity.mainActivity.picasso.load(promotionHistoryInfo.userAvatar).into(binding.ivAvatar)
            }
            // Orders in PurchaseUndef hide the date. The text is still assigned, so the date
            // appears again if the row is later bound to an order with another status.
            if (promotionHistoryInfo.orderStatus === Enums.PromoOrderStatus.PurchaseUndef) {
                binding.tvOrderDate.visibility = View.GONE
            } else {
                binding.tvOrderDate.visibility = View.VISIBLE
            }
            binding.tvOrderDate.text = promotionHistoryInfo.orderDate
            // Статус заказа
            if (promotionHistoryInfo.orderStatus === Enums.PromoOrderStatus.PurchaseUndef) {
                binding.tvOrderStatus.setTextColor(Color.RED)
                binding.tvOrderStatus.text = "Продвижение приостановлено."
            } else {
                binding.tvOrderStatus.setTextColor(Color.BLACK)
                // An order counts as completed when its current shows equal the total, and this
                // check runs only for statuses other than PurchaseUndef. Otherwise progress is a
                // truncated integer percentage: 37 of 150 shows gives 3700 / 150 = 24%.
                if (promotionHistoryInfo.showesCur == promotionHistoryInfo.showes_total) {
                    binding.tvOrderStatus.text =
                        "${promotionHistoryInfo.showesCur} показов (Выполнен)"
                    val ss = SpannableString(binding.tvOrderStatus.text)
                    val clickableSpan = object : ClickableSpan() {
                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.isUnderlineText = false
                            ds.color =
                                binding.tvOrderStatus.resources.getColor(
                                    R.color.promotion_clr_13,
                                    PrepareActivity.mainActivity.theme
                                )
                        }

                        override fun onClick(textView: View) {
                        }
                    }
                    // The span covers the last 10 characters, which is exactly the ten-character
                    // suffix in parentheses, so only that suffix is recolored and loses its
                    // underline.
                    ss.setSpan(
                        clickableSpan,
                        binding.tvOrderStatus.text.length - 10,
                        binding.tvOrderStatus.text.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    binding.tvOrderStatus.text = ss
                    // LinkMovementMethod is what lets a ClickableSpan receive touches, and the
                    // transparent highlight hides the flash when the span is tapped.
                    binding.tvOrderStatus.movementMethod = LinkMovementMethod.getInstance()
                    binding.tvOrderStatus.highlightColor = Color.TRANSPARENT
                } else
                    binding.tvOrderStatus.text =
                        "${promotionHistoryInfo.showesCur} показов (${promotionHistoryInfo.showesCur * 100 / promotionHistoryInfo.showes_total}%)"
            }

            // Количество кликов
            if (promotionHistoryInfo.orderStatus === Enums.PromoOrderStatus.PurchaseUndef) {
                // Suspended orders show the total number of ordered shows in place of the number
                // of guests received.
                binding.tvClicks.text = "${promotionHistoryInfo.showes_total} показов"
            } else {
                binding.tvClicks.text =
                    "Гостей получено: ${promotionHistoryInfo.clickes}"
            }

            // Настройки
            // Пол
            when (promotionHistoryInfo.genderScope) {
                "0" -> binding.tvGenderScope.text = "Пол: Любой"
                "1", "G" -> binding.tvGenderScope.text = "Пол: Женский"
                "2", "M" -> binding.tvGenderScope.text = "Пол: Мужской"
            }

            // Возраст
            var ageStart = promotionHistoryInfo.ageStart.toString()
            // A gender code other than "0", "1"/"G" or "2"/"M" leaves whatever text this recycled
            // row showed before.
            var ageEnd = promotionHistoryInfo.ageEnd.toString()
            // A bound of zero means no limit and is shown as ∞, so ageStart 18 with ageEnd 0 gives
            // "18 - ∞".
            ageStart = if (ageStart == "0") "\u221e" else ageStart
            ageEnd = if (ageEnd == "0") "\u221e" else ageEnd
            binding.tvAgeEndRange.text = "Возраст: $ageStart - $ageEnd"

            // Страны
            binding.tvCountries.text = promotionHistoryInfo.countries

            if (promotionHistoryInfo.isProductAvailable == true)
                binding.promotionHistoryCellEditLyt.visibility = View.VISIBLE
            else
                binding.promotionHistoryCellEditLyt.visibility = View.INVISIBLE

            // Here completion takes priority over status. A finished order offers a repeat for its
            // ruble price and hides the edit layout, replacing the visibility set just above.
            if (promotionHistoryInfo.showesCur == promotionHistoryInfo.showes_total) {
                binding.tvRepeat.text = "Повторить \u20BD${promotionHistoryInfo.rubles}"
                binding.promotionHistoryCellEditLyt.visibility = View.GONE
                PrepareActivity.mainActivity.picasso.load(R.drawable.relaunch).into(binding.ivRepeat)
            } else {
                binding.promotionHistoryCellEditLyt.visibility = View.VISIBLE
                // For unfinished orders, paused ones offer resume, PurchaseUndef ones offer start,
                // and every other status offers pause.
                if (promotionHistoryInfo.orderStatus === Enums.PromoOrderStatus.Paused) {
                    binding.tvRepeat.text = "Возобновить"
                    PrepareActivity.mainActivity.picasso.load(R.drawable.start_again).into(binding.ivRepeat)
                } else if (promotionHistoryInfo.orderStatus === Enums.PromoOrderStatus.PurchaseUndef) {
                    binding.tvRepeat.text = "Начать"
                    PrepareActivity.mainActivity.picasso.load(R.drawable.start_again).into(binding.ivRepeat)
                } else {
                    binding.tvRepeat.text = "Приостановить"
                    PrepareActivity.mainActivity.picasso.load(R.drawable.pause).into(binding.ivRepeat)
                }
            }

            // Listeners are set again on every bind so that they capture this row's current item.
            // The position check ignores taps while the holder has no adapter position, for
            // example during removal.
            binding.tvRepeat.setOnClickListener { view ->
                if (this.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    val os = arrayOf<Any>("change_promotion", promotionHistoryInfo, this.bindingAdapterPosition)
                    listener.onItemClick(os)
                }
            }

            // The icon sends the same change_promotion payload as the label, so the two act as one
            // button.
            binding.ivRepeat.setOnClickListener { view ->
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    val os = arrayOf<Any>("change_promotion", promotionHistoryInfo, this.bindingAdapterPosition)
                    listener.onItemClick(os)
                }
            }

            binding.promotionHistoryCellEditLyt.setOnClickListener { view ->
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    // Unlike change_promotion, the edit payload carries no position.
                    val os = arrayOf<Any>("edit_promotion", promotionHistoryInfo)
                    listener.onItemClick(os)
                }
            }
        }
    }
}
