package com.calbevik.vkactiveguests.promotion.packages

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calbevik.vkactiveguests.databinding.PromotionPackagesCellBinding
import com.calbevik.vkactiveguests.model.PromoPackageInfo
import com.calbevik.vkactiveguests.promotion.bindPackageDiscount
import com.calbevik.vkactiveguests.promotion.bindPackageName
import com.calbevik.vkactiveguests.promotion.bindPackagePrice
import com.calbevik.vkactiveguests.promotion.bindPackageShows
import com.calbevik.vkactiveguests.promotion.bindPackageStars
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Promotion packages; a tap on a package passes it to the listener.
 */
class PromotionPackagesRva(private val onClickListener: OnClickListener) :
    ListAdapter<PromoPackageInfo, PromotionPackagesRva.PackageViewHolder>(DiffCallback) {

    class PackageViewHolder(private val binding: PromotionPackagesCellBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(info: PromoPackageInfo) {
            // Null text fields bind as empty strings; rubles and starCount are passed as they are.
            bindPackageName(binding.promotionPackagesCellName, info.name ?: "")
            bindPackagePrice(binding.promotionPackagesCellPrice, info.rubles)
            bindPackageShows(binding.promotionPackagesCellShows, info.showCount ?: "")
            bindPackageDiscount(binding.promotionPackagesCellDiscount, info.discount ?: "")
            // bindPackageStars adds to the first star, so a recycled row drops its extra stars
            // first.
            val starsLyt = binding.promotionPackagesCellStarsLyt
            if (starsLyt.childCount > 1) starsLyt.removeViews(1, starsLyt.childCount - 1)
            bindPackageStars(starsLyt, info.starCount)
        }
    }

    companion object DiffCallback : DiffUtil.ItemCallback<PromoPackageInfo>() {
        override fun areItemsTheSame(oldItem: PromoPackageInfo, newItem: PromoPackageInfo): Boolean {
            // A package is identified by iapId and name together. A change in either counts as a
            // remove plus an insert, not an update.
            return oldItem.iapId == newItem.iapId && oldItem.name == newItem.name
        }

        /**
         * Only these four fields decide a redraw; a change to any other field leaves the row as it
         * is.
         */
        override fun areContentsTheSame(oldItem: PromoPackageInfo, newItem: PromoPackageInfo): Boolean {
            return oldItem.rubles == newItem.rubles &&
                    oldItem.showCount == newItem.showCount &&
                    oldItem.discount == newItem.discount &&
                    oldItem.starCount == newItem.starCount
        }
    }

    /**
     * Each call makes its own scope with no parent, so the job outlives the view and adapter. The
     * returned Job is the only handle on it.
     */
    fun runOnMainAfter(interval: Long, runnable: () -> Unit): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            kotlinx.coroutines.delay(interval)
            runnable()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackageViewHolder {
        return PackageViewHolder(PromotionPackagesCellBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: PackageViewHolder, position: Int) {
        val item = getItem(position)
        holder.itemView.setOnClickListener {
            // Repeat taps are ignored for a second.
            it.isEnabled = false
            runOnMainAfter(1000) {
                it.isEnabled = true
            }
            // The listener runs after the view is disabled, so a second tap within a second is
            // dropped.
            onClickListener.onClick(item)
        }
        holder.bind(item)
    }

    /**
     * Wraps a lambda so the fragment can pass PromotionPackagesRva.OnClickListener { ... }.
     */
    class OnClickListener(val clickListener: (promoPackageInfo: PromoPackageInfo) -> Unit) {
        fun onClick(promoPackageInfo: PromoPackageInfo) = clickListener(promoPackageInfo)
    }
}
