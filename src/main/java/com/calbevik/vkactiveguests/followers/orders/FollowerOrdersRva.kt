/*
 * Shows follower orders in a RecyclerView, with DiffUtil deciding which rows changed when a new
 * list is submitted. Each row is drawn through data binding. Its delete icon and state area pass
 * taps to a listener supplied by the owner, as an array of action tag, order and position. Both
 * tap targets are disabled for one second after each tap to absorb repeated clicks.
 */
package com.calbevik.vkactiveguests.followers.orders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.databinding.FollowerOrderCellBinding
import com.calbevik.vkactiveguests.model.FollowerOrderInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FollowerOrdersRva(private val onClickListener: OnClickListener) : ListAdapter<
    FollowerOrderInfo, FollowerOrdersRva.FollowerOrderViewHolder>(DiffCallback) {

    /**
     * Launches on the main dispatcher in a new scope, waits interval milliseconds, then runs the
     * block; the returned Job can cancel it before it fires.
     */
    fun runOnMainAfter(interval: Long, runnable: () -> Unit): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            delay(interval)
            runnable()
        }
    }

    /**
     * Rows are matched by id, and their contents count as equal only when every listed field
     * matches, so a change in any other field does not rebind the row.
     */
    companion object DiffCallback : DiffUtil.ItemCallback<FollowerOrderInfo>() {
        override fun areItemsTheSame(oldItem: FollowerOrderInfo, newItem: FollowerOrderInfo): Boolean {
            return oldItem.id == newItem.id
        }
        override fun areContentsTheSame(oldItem: FollowerOrderInfo, newItem: FollowerOrderInfo): Boolean {
            return oldItem.id == newItem.id
                    && oldItem.adId == newItem.adId
                    && oldItem.date == newItem.date
                    && oldItem.ownerId == newItem.ownerId
                    && oldItem.url == newItem.url
                    && oldItem.text == newItem.text
                    && oldItem.orderType == newItem.orderType
                    && oldItem.ageStart == newItem.ageStart
                    && oldItem.ageEnd == newItem.ageEnd
                    && oldItem.genderScope == newItem.genderScope
                    && oldItem.orderCount == newItem.orderCount
                    && oldItem.status == newItem.status
        }
    }

    class FollowerOrderViewHolder(private var binding: FollowerOrderCellBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(followerOrderInfo: FollowerOrderInfo) {
            // Applies the new data immediately rather than on the next frame.
            binding.followerOrderInfo = followerOrderInfo
            binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FollowerOrderViewHolder {
        return FollowerOrderViewHolder(FollowerOrderCellBinding.inflate(LayoutInflater.from(parent.context)))
    }
    override fun onBindViewHolder(holder: FollowerOrderViewHolder, position: Int) {
        val item = getItem(position)

        // Listeners are reattached on every bind, so a recycled row reports its current item and
        // the position it was bound at.
        holder.itemView.findViewById<ImageView>(R.id.followerOrderCellDeleteImg).setOnClickListener {
            view ->
            run {
                // Stays disabled for 1000 ms until runOnMainAfter re-enables it, so taps in that
                // window are ignored.
                view.isEnabled = false
                runOnMainAfter(1000L) {
                    view.isEnabled = true
                }
                onClickListener.onClick(arrayOf("order_delete", item!!, position))
            }
        }

        holder.itemView.findViewById<LinearLayout>(R.id.followerOrderCellStateLyt).setOnClickListener {
                view ->
            run {
                view.isEnabled = false
                runOnMainAfter(1000L) {
                    view.isEnabled = true
                }
                onClickListener.onClick(arrayOf("order_change_state", item!!, position))
            }
        }
        holder.bind(item!!)
    }

    /**
     * The array passed on holds the action string, the order and its adapter position, in that
     * order.
     */
    class OnClickListener(val clickListener: (Array<Any>) -> Unit) {
        fun onClick(marsProperty: Array<Any>) = clickListener(marsProperty)
    }
}
