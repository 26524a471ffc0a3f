/*
 * Shows friends in a RecyclerView and diffs updates by id and by the shown fields, so only rows
 * that changed are rebound. Each row binds a FriendInfo through data binding. Taps on the whole
 * cell or on its delete area reach the OnClickListener given by the caller as a tagged array. A
 * tapped view is disabled and then enabled again one second later on the main thread through a
 * coroutine, so quick repeated taps send one event.
 */
package com.calbevik.vkactiveguests.friends.offline

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.databinding.FriendCellBinding
import com.calbevik.vkactiveguests.model.FriendInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FriendsOfflineRva(private val onClickListener: OnClickListener) : ListAdapter<FriendInfo, FriendsOfflineRva.FriendInfoViewHolder>(DiffCallback) {

    class FriendInfoViewHolder(private var binding: FriendCellBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(friendInfo: FriendInfo) {
            binding.friendInfo = friendInfo
            binding.executePendingBindings()
        }
    }

    companion object DiffCallback : DiffUtil.ItemCallback<FriendInfo>() {
        override fun areItemsTheSame(oldItem: FriendInfo, newItem: FriendInfo): Boolean {
            // Identity is the id alone, so DiffUtil treats a friend whose name or status changed
            // as the same row that needs a rebind, not a remove and insert.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: FriendInfo, newItem: FriendInfo): Boolean {
            // Any difference in these six fields counts as changed and makes DiffUtil rebind that
            // row.
            return oldItem.id == newItem.id &&
                    oldItem.online == newItem.online &&
                    oldItem.lastSeenSeconds == newItem.lastSeenSeconds &&
                    oldItem.lastSeen == newItem.lastSeen &&
                    oldItem.firstName == newItem.firstName &&
                    oldItem.lastName == newItem.lastName

        }
    }

    /**
     * Each call makes its own CoroutineScope, so the returned Job is the only handle for
     * cancelling the delayed runnable.
     */
    fun runOnMainAfter(interval: Long, runnable : () -> Unit) : Job{
        return CoroutineScope(Dispatchers.Main).launch {
            kotlinx.coroutines.delay(interval)
            runnable()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendInfoViewHolder {
        return FriendInfoViewHolder(FriendCellBinding.inflate(LayoutInflater.from(parent.context)))
    }

    override fun onBindViewHolder(holder: FriendInfoViewHolder, position: Int) {
        val item = getItem(position)
        // Listeners are set again on every bind so the captured item always matches the item now
        // shown at this position.
        holder.itemView.setOnClickListener {
            it.isEnabled = false
            runOnMainAfter(1000){
                it.isEnabled = true
            }
            // The receiver tells the actions apart by the first element, and the second is the
            // FriendInfo.
            onClickListener.onClick(arrayOf("friend_profile", item))
        }
        // The delete area is a child view with its own listener, so the receiver gets a separate
        // tag for it.
        holder.itemView.findViewById<LinearLayout>(R.id.friendCellDeleteLyt).setOnClickListener {
            it.isEnabled = false
            runOnMainAfter(1000){
                it.isEnabled = true
            }
            onClickListener.onClick(arrayOf("friend_remove", item))
        }
        holder.bind(item)
    }

    /**
     * Wraps a lambda that gets an array holding an action tag and a FriendInfo.
     */
    class OnClickListener(val clickListener: (obj: Array<Any>) -> Unit){
        fun onClick(objects : Array<Any>) = clickListener(objects)
    }
}
