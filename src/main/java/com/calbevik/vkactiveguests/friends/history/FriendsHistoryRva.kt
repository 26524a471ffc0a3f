package com.calbevik.vkactiveguests.friends.history

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calbevik.vkactiveguests.databinding.FriendHistoryCellBinding
import com.calbevik.vkactiveguests.model.FriendHistoryInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Friends added and removed; a row sends ["friend_profile", info], the unsubscribe button shown
 * while the user still follows that person ["friend_unsubscribe", info].
 */
class FriendsHistoryRva(private val onClickListener: OnClickListener) : ListAdapter<FriendHistoryInfo, FriendsHistoryRva.FriendHistoryViewHolder>(DiffCallback) {

    class FriendHistoryViewHolder(val binding: FriendHistoryCellBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(friendHistoryInfo: FriendHistoryInfo) {
            binding.friendHistoryInfo = friendHistoryInfo
            binding.executePendingBindings()
        }
    }

    /**
     * Contents include act and subscribed. A flag changed on the same object compares equal to
     * itself, so callers rebind rows themselves.
     */
    companion object DiffCallback : DiffUtil.ItemCallback<FriendHistoryInfo>() {
        override fun areItemsTheSame(oldItem: FriendHistoryInfo, newItem: FriendHistoryInfo): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: FriendHistoryInfo, newItem: FriendHistoryInfo): Boolean {
            return oldItem.id == newItem.id &&
                    oldItem.act == newItem.act &&
                    oldItem.subscribed == newItem.subscribed &&
                    oldItem.firstName == newItem.firstName &&
                    oldItem.lastName == newItem.lastName
        }
    }

    /**
     * Runs runnable on the main thread after interval milliseconds. The Job is returned but not
     * kept.
     */
    fun runOnMainAfter(interval: Long, runnable : () -> Unit) : Job{
        return CoroutineScope(Dispatchers.Main).launch {
            kotlinx.coroutines.delay(interval)
            runnable()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendHistoryViewHolder {
        return FriendHistoryViewHolder(FriendHistoryCellBinding.inflate(LayoutInflater.from(parent.context)))
    }

    override fun onBindViewHolder(holder: FriendHistoryViewHolder, position: Int) {
        val item = getItem(position)
        // Set on every bind so a recycled holder sends its current item.
        holder.itemView.setOnClickListener {
            // Repeat taps are ignored for a second.
            it.isEnabled = false
            runOnMainAfter(1000){
                it.isEnabled = true
            }
            onClickListener.onClick(arrayOf("friend_profile", item))
        }
        // The unsubscribe button has its own listener and its own one-second lock, separate from
        // the row's.
        holder.binding.friendsHistoryCellDeleteLyt.setOnClickListener {
            it.isEnabled = false
            runOnMainAfter(1000){
                it.isEnabled = true
            }
            onClickListener.onClick(arrayOf("friend_unsubscribe", item))
        }
        holder.bind(item)
    }

    /**
     * objects is [tag, item], with "friend_profile" or "friend_unsubscribe" as the tag.
     */
    class OnClickListener(val clickListener: (obj: Array<Any>) -> Unit){
        fun onClick(objects : Array<Any>) = clickListener(objects)
    }
}
