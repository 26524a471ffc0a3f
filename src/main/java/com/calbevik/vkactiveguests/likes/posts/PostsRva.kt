/*
 * Shows PostInfo items in a RecyclerView, with one data-bound PostCellBinding per row. Submitted
 * lists are diffed with DiffCallback. Tapping a row disables it for a second and hands its
 * position and item to the OnClickListener passed in.
 */
package com.calbevik.vkactiveguests.likes.posts

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.calbevik.vkactiveguests.databinding.PostCellBinding
import com.calbevik.vkactiveguests.model.PostInfo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PostsRva(private val onClickListener: OnClickListener)
    : ListAdapter<PostInfo, PostsRva.PostViewHolder>(DiffCallback) {

    /**
     * Starts a new coroutine on the main thread that waits interval milliseconds and then runs
     * runnable. The returned Job can cancel it before it fires.
     */
    fun
            runOnMainAfter(interval: Long, runnable: () -> Unit): Job =
            CoroutineScope(Dispatchers.Main).launch {
                delay(interval)
                runnable()
            }

    companion object DiffCallback : DiffUtil.ItemCallback<PostInfo>() {
        override fun areItemsTheSame(oldItem: PostInfo, newItem: PostInfo): Boolean {
            // Entries match only by identity, so an equal PostInfo built as a new object is diffed
            // as a removal plus an insertion.
            return oldItem === newItem
        }
        override fun areContentsTheSame(oldItem: PostInfo, newItem: PostInfo): Boolean {
            // A difference in id, itemClicked, text, type, isPrivate or url rebinds the row; other
            // fields are not compared.
            return oldItem.id == newItem.id &&
                    oldItem.itemClicked == newItem.itemClicked &&
                    oldItem.text == newItem.text &&
                    oldItem.type == newItem.type &&
                    oldItem.isPrivate == newItem.isPrivate &&
                    oldItem.url == newItem.url

        }
    }



    /**
     * The array holds the row position (Int) at index 0 and the PostInfo at index 1.
     */
    class OnClickListener(val clickListener: (marsProperty: Array<Any>) -> Unit) {
        fun onClick(marsProperty: Array<Any>) = clickListener(marsProperty)
    }

    class PostViewHolder(private var binding: PostCellBinding):
            RecyclerView.ViewHolder(binding.root) {
        fun bind(postInfo: PostInfo) {
            binding.postInfo = postInfo
            binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostsRva.PostViewHolder {
        return PostViewHolder(PostCellBinding.inflate(LayoutInflater.from(parent.context)))
    }

    override fun onBindViewHolder(holder: PostsRva.PostViewHolder, position: Int) {
        val item = getItem(position)
        holder.itemView.setOnClickListener {
            // Further taps are dropped until the view is re-enabled 1000 ms later, so a double tap
            // sends one click.
            it.isEnabled = false
            runOnMainAfter(1000) {
                it.isEnabled = true
            }
            onClickListener.onClick(arrayOf(position, item))
        }
        holder.bind(item)
    }
}
