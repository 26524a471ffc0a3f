package com.calbevik.vkactiveguests.messenger.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calbevik.vkactiveguests.databinding.MessengerCellBinding
import com.calbevik.vkactiveguests.model.MessengerInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Conversation rows, matched by peer id. Unread conversations get a light blue card.
 */
class MessengerRva(private val onClickListener: OnClickListener) :
    ListAdapter<MessengerInfo, MessengerRva.MessengerInfoViewHolder>(DiffCallback) {

    class MessengerInfoViewHolder(private var binding: MessengerCellBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(messengerInfo: MessengerInfo) {
            binding.messengerInfo = messengerInfo
            val unread = messengerInfo.unreadCount > 0 || messengerInfo.isMarkedUnread
            binding.messengerCellCardView.setCardBackgroundColor(if (unread) Color.parseColor("#EDF2FA") else Color.WHITE)
            binding.executePendingBindings()
        }
    }

    companion object DiffCallback : DiffUtil.ItemCallback<MessengerInfo>() {
        override fun areItemsTheSame(oldItem: MessengerInfo, newItem: MessengerInfo): Boolean {
            return oldItem.peerId == newItem.peerId
        }

        override fun areContentsTheSame(oldItem: MessengerInfo, newItem: MessengerInfo): Boolean {
            return oldItem.peerId == newItem.peerId &&
                    oldItem.date == newItem.date &&
                    oldItem.text == newItem.text &&
                    oldItem.unreadCount == newItem.unreadCount &&
                    oldItem.online == newItem.online
        }
    }

    fun runOnMainAfter(interval: Long, runnable: () -> Unit): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            delay(interval)
            runnable()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessengerInfoViewHolder {
        return MessengerInfoViewHolder(MessengerCellBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: MessengerInfoViewHolder, position: Int) {
        val item = getItem(position)
        holder.itemView.setOnClickListener {
            // Repeat taps are ignored for a second.
            it.isEnabled = false
            runOnMainAfter(1000) {
                it.isEnabled = true
            }
            onClickListener.onClick(item)
        }
        holder.bind(item)
    }

    class OnClickListener(val clickListener: (messengerInfo: MessengerInfo) -> Unit) {
        fun onClick(messengerInfo: MessengerInfo) = clickListener(messengerInfo)
    }
}
