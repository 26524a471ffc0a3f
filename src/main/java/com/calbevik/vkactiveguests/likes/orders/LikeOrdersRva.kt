package com.calbevik.vkactiveguests.likes.orders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.databinding.LikeOrderCellBinding
import com.calbevik.vkactiveguests.model.LikeOrderInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * This class implements a [RecyclerView] [ListAdapter] which uses Data Binding to present [LikeOrderInfo].
 */
class LikeOrdersRva(private val onClickListener: OnClickListener) :
    ListAdapter<LikeOrderInfo, LikeOrdersRva.LikeOrderViewHolder>(LikeOrdersRva.DiffCallback) {

    /**
     * The [LikeOrderInfo] that is bound to this ViewHolder provides the information
     * to display in the item View.
     */
    class LikeOrderViewHolder(private var binding: LikeOrderCellBinding) :
        RecyclerView.ViewHolder(binding.root) {



        /**
         * Bind the properties in [LikeOrderInfo] to the variables in the cell layout,
         * which was inflated to create [binding].
         *
         * This binding method is invoked from [RecyclerView.Adapter.onBindViewHolder].
         */
        fun bind(likeOrderInfo: LikeOrderInfo) {
            binding.likeOrderInfo = likeOrderInfo

            // This is important, because it forces the data binding to execute immediately, which allows
            // the RecyclerView to make the correct view size measurements
            binding.executePendingBindings()
        }
    }

    /**
     * Allows the RecyclerView to determine which items have changed when the [List] of [LikeOrderInfo]
     * has been updated.
     */
    companion object DiffCallback : DiffUtil.ItemCallback<LikeOrderInfo>() {
        override fun areItemsTheSame(oldItem: LikeOrderInfo, newItem: LikeOrderInfo): Boolean {
            // The id alone decides whether two entries are the same row; DiffUtil calls
            // areContentsTheSame only for pairs that pass this check.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: LikeOrderInfo, newItem: LikeOrderInfo): Boolean {
            // A change limited to a field of LikeOrderInfo that is not compared here will not
            // count as a content change, so the row will not be rebound.
            return oldItem.id == newItem.id
                    && oldItem.adId == newItem.adId
                    && oldItem.ownerId == newItem.ownerId
                    && oldItem.url == newItem.url
                    && oldItem.text == newItem.text
                    && oldItem.orderType == newItem.orderType
                    && oldItem.postType == newItem.postType
                    && oldItem.date == newItem.date
                    && oldItem.ageStart == newItem.ageStart
                    && oldItem.ageEnd == newItem.ageEnd
                    && oldItem.genderScope == newItem.genderScope
                    && oldItem.orderCount == newItem.orderCount
                    && oldItem.status == newItem.status
        }
    }

    /**
     * Create new [RecyclerView] item views (invoked by the layout manager)
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LikeOrderViewHolder {
        return LikeOrderViewHolder(LikeOrderCellBinding.inflate(LayoutInflater.from(parent.context)))
    }

    /**
     * Replaces the contents of a view (invoked by the layout manager)
     */
    override fun onBindViewHolder(holder: LikeOrderViewHolder, position: Int) {
        val likeOrderInfo = getItem(position)
        val rva = this
        // Listeners are set again on every bind, so a recycled holder replaces its old handlers
        // and reports the item it now shows.
        holder.itemView.findViewById<LinearLayout>(R.id.likeOrdersStatusCellDeleteLyt).setOnClickListener { view ->
            view.isEnabled = false // Disable click listeners for a second in order to prevent from double clicking
            // Each tap schedules the view to be re-enabled after 1000 ms, so a second tap within
            // that second is ignored.
            rva.runOnMainAfter(1000L) { view.isEnabled = true }
            // The receiver reads the array in this order: action name, item, then the position
            // passed to this bind.
            rva.onClickListener.onClick(arrayOf("order_delete", likeOrderInfo!!, position))
        }
        holder.itemView.findViewById<LinearLayout>(R.id.likeOrdersStateLyt).setOnClickListener { view ->
            view.isEnabled = false // Disable click listeners for a second in order to prevent from double clicking
            rva.runOnMainAfter(1000L) { view.isEnabled = true }
            rva.onClickListener.onClick(arrayOf("order_change_state", likeOrderInfo!!, position))
        }
        holder.bind(likeOrderInfo!!)
    }

    /**
     * Runs [runnable] on the main thread after [interval] milliseconds
     */
    fun runOnMainAfter(interval: Long, runnable: () -> Unit): Job {
        // Dispatchers.Main lets the runnable touch views. The returned Job allows a caller to
        // cancel the delayed runnable.
        return CoroutineScope(Dispatchers.Main).launch {
            delay(interval)
            runnable()
        }
    }


    /**
     * Custom listener that handles clicks on [RecyclerView] items. Passes an array holding the action name,
     * the [LikeOrderInfo] of the current item and its position to the [onClick] function.
     * @param clickListener lambda that will be called with that array
     */
    class OnClickListener(val clickListener: (Array<Any>) -> Unit) {
        /**
         * The array is handed to the lambda unchanged.
         */
        fun onClick(marsProperty: Array<Any>) = clickListener(marsProperty)
    }
}
