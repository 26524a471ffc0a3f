package com.calbevik.vkactiveguests.friends.banned

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calbevik.vkactiveguests.databinding.FriendCellBinding
import com.calbevik.vkactiveguests.model.FriendInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Banned and deleted friends; a row sends ["friend_profile", friend], its delete button
 * ["friend_remove", friend].
 */
class FriendsBannedRva(private val onClickListener: OnClickListener) : ListAdapter<FriendInfo, FriendsBannedRva.FriendInfoViewHolder>(DiffCallback) {

    class FriendInfoViewHolder(val binding: FriendCellBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(friendInfo: FriendInfo) {
            binding.friendInfo = friendInfo
            binding.executePendingBindings()
        }
    }

    /**
     * Rows are matched by id. Contents compare only these fields, so other FriendInfo changes are
     * not seen by the diff.
     */
    companion object DiffCallback : DiffUtil.ItemCallback<FriendInfo>() {
        override fun areItemsTheSame(oldItem: FriendInfo, newItem: FriendInfo): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: FriendInfo, newItem: FriendInfo): Boolean {
            return oldItem.id == newItem.id &&
                    oldItem.online == newItem.online &&
                    oldItem.lastSeenSeconds == newItem.lastSeenSeconds &&
                    oldItem.firstName == newItem.firstName &&
                    oldItem.lastName == newItem.lastName &&
                    oldItem.avatarUrl == newItem.avatarUrl
        }
    }

    /**
     * Runs runnable on the main thread after interval milliseconds. The Job is returned but not
     * kept here.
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
        // Set on every bind so a recycled holder sends its current item.
        holder.itemView.setOnClickListener {
            // Repeat taps are ignored for a second.
            it.isEnabled = false
            runOnMainAfter(1000){
                it.isEnabled = true
            }
            onClickListener.onClick(arrayOf("friend_profile", item))
        }
        // The delete button has its own listener and its own one-second lock, separate from the
        // row's.
        holder.binding.friendCellDeleteLyt.setOnClickListener {
            it.isEnabled = false
            runOnMainAfter(1000){
                it.isEnabled = true
            }
            onClickListener.onClick(arrayOf("friend_remove", item))
        }
        holder.bind(item)
    }

    /**
     * objects is [tag, item], with "friend_profile" or "friend_remove" as the tag.
     */
    class OnClickListener(val clickListener: (obj: Array<Any>) -> Unit){
        fun onClick(objects : Array<Any>) = clickListener(objects)
    }
}
