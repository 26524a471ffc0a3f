/*
 * Backs the friend picker's RecyclerView with a ListAdapter that also searches by first name.
 * addAll keeps the full list in mListRef and submits it. Each filter pass builds a subset from
 * mListRef and submits that instead, so the unfiltered list survives any search and an empty query
 * restores it. Row taps reach the fragment through the OnClickListener wrapper.
 */
package com.calbevik.vkactiveguests.promotion.create.promote_user.promote_choose_friend

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.databinding.PromoteChooseFriendCellBinding
import com.calbevik.vkactiveguests.model.FriendInfo

import java.util.Locale

class PromoteChooseFriendRva(
    private val onClickListener: OnClickListener
) : ListAdapter<FriendInfo, PromoteChooseFriendRva.FriendInfoViewHolder>(DiffCallback), Filterable {

    class OnClickListener(val clickListener: (friendInfo: FriendInfo) -> Unit) {
        fun onClick(friendInfo: FriendInfo) = clickListener(friendInfo)
    }

    /**
     * Holds the caller's list by reference, not a copy; this is the source that every filter pass
     * reads.
     */
    var mListRef = ArrayList<FriendInfo>()
    var mFilteredList = ArrayList<FriendInfo>()

    fun addAll(friendsList: ArrayList<FriendInfo>) {
        try {
            mListRef = friendsList
            submitList(friendsList)
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendInfoViewHolder {
        return FriendInfoViewHolder(
            PromoteChooseFriendCellBinding.inflate(LayoutInflater.from(parent.context))
        )
    }

    override fun onBindViewHolder(holder: FriendInfoViewHolder, position: Int) {
        val friendInfo = getItem(position)
        // The listener is reset on every bind, so it captures the item now shown in that row.
        holder.itemView.setOnClickListener { onClickListener.onClick(friendInfo) }
        holder.bind(friendInfo)
    }

    companion object DiffCallback : DiffUtil.ItemCallback<FriendInfo>() {
        override fun areItemsTheSame(oldItem: FriendInfo, newItem: FriendInfo): Boolean {
            // Items match only by identity, so a new FriendInfo object with the same id is treated
            // as a removal plus an insertion, and a reused object is never rebound even if its
            // fields changed.
            return oldItem === newItem
        }

        override fun areContentsTheSame(oldItem: FriendInfo, newItem: FriendInfo): Boolean {
            return oldItem.id == newItem.id
        }
    }

    class FriendInfoViewHolder(private var binding: PromoteChooseFriendCellBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(friendInfo: FriendInfo) {
            binding.friendInfo = friendInfo
            binding.executePendingBindings()
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            // Case-insensitive match on the friend's first name
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val string = charSequence.toString()
                if (string.isEmpty()) {
                    mFilteredList = mListRef
                } else {
                    val filteredList = ArrayList<FriendInfo>()
                    for (line in mListRef) {
                        if (
                            line.firstName?.lowercase(Locale.ENGLISH)
                                ?.contains(string.lowercase(Locale.ENGLISH)) == true
                        ){
                            filteredList.add(line)
                        }
                    }
                    mFilteredList = filteredList
                }
                val filterResults = FilterResults()
                filterResults.values = mFilteredList
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // Runs on the main thread; submitList diffs the subset against the rows currently
                // shown.
                mFilteredList = filterResults.values as ArrayList<FriendInfo>
                submitList(mFilteredList)
            }
        }
    }

}
