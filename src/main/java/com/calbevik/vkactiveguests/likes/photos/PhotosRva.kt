/*
 * Shows PhotoInfo items in a RecyclerView, with one data-bound PhotoCellBinding per row. Lists
 * given to the adapter are diffed with DiffCallback. Tapping a row disables it for a second and
 * passes its position and item to the OnClickListener given at construction.
 */
package com.calbevik.vkactiveguests.likes.photos

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.calbevik.vkactiveguests.databinding.PhotoCellBinding
import com.calbevik.vkactiveguests.model.PhotoInfo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PhotosRva(private val onClickListener: OnClickListener)
    : ListAdapter<PhotoInfo, PhotosRva.PhotoViewHolder>(DiffCallback) {

    fun
            runOnMainAfter(interval: Long, runnable: () -> Unit): Job =
            CoroutineScope(Dispatchers.Main).launch {
                delay(interval)
                runnable()
    }

    companion object DiffCallback : DiffUtil.ItemCallback<PhotoInfo>() {
        override fun areItemsTheSame(oldItem: PhotoInfo, newItem: PhotoInfo): Boolean {
            // Two entries are the same item only when they are the very same object, so an equal
            // PhotoInfo rebuilt as a new instance is diffed as a removal plus an insertion.
            return oldItem === newItem
        }
        override fun areContentsTheSame(oldItem: PhotoInfo, newItem: PhotoInfo): Boolean {
            return oldItem.id == newItem.id &&
                    oldItem.itemClicked == newItem.itemClicked &&
                    oldItem.isPhotoPublic == newItem.isPhotoPublic
        }
    }



    /**
     * The array passed on holds the row position (Int) at index 0 and the PhotoInfo at index 1.
     */
    class OnClickListener(val clickListener: (marsProperty: Array<Any>) -> Unit) {
        fun onClick(marsProperty: Array<Any>) = clickListener(marsProperty)
    }

    class PhotoViewHolder(private var binding: PhotoCellBinding):
            RecyclerView.ViewHolder(binding.root) {
        fun bind(photoInfo: PhotoInfo) {
            binding.photoInfo = photoInfo
            // Applies the new item now rather than on the next frame, so a recycled row doesn't
            // show its old item.
            binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotosRva.PhotoViewHolder {
        return PhotoViewHolder(PhotoCellBinding.inflate(LayoutInflater.from(parent.context)))
    }

    override fun onBindViewHolder(holder: PhotosRva.PhotoViewHolder, position: Int) {
        val item = getItem(position)
        holder.itemView.setOnClickListener {
            // Ignores further taps until the job turns the view back on 1000 ms later, so a double
            // tap within a second sends one click. The click carries the position captured at bind
            // time.
            it.isEnabled = false
            runOnMainAfter(1000) {
                it.isEnabled = true
            }
            onClickListener.onClick(arrayOf(position, item))
        }
        holder.bind(item)
    }
}
