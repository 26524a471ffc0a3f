/*
 * Shows a ranked list of fans, each with a photo, a first name, online or last-seen text, and a
 * crown for the first three. addAll stores the list and submits a copy to ListAdapter's diffing.
 * onBindViewHolder fills the views, and bind then sizes them from the height given to
 * setItemHeight, so that height must be set before cells bind. getItemCount caps the list at three
 * unless showAllFans is set or the user has Pro.
 */
package com.calbevik.vkactiveguests.fans

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.databinding.FanCellBinding
import com.calbevik.vkactiveguests.model.FanInfo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FansRva  constructor(private val onClickListener: OnClickListener)
    :ListAdapter<FanInfo, FansRva.FanViewHolder>(DiffCallback){

    companion object DiffCallback: DiffUtil.ItemCallback<FanInfo>(){
        /**
         * It lives in the companion, so every FansRva instance shares it. Until setItemHeight runs
         * it is 0, and bind then computes a photo size of zero or less.
         */
        var recyclerViewHeight = 0

        override fun areItemsTheSame(oldItem: FanInfo, newItem: FanInfo): Boolean {
            // This compares identity, so an equal FanInfo in a new object counts as a different
            // item.
            return oldItem === newItem
        }

        override fun areContentsTheSame(oldItem: FanInfo, newItem: FanInfo): Boolean {
            // DiffUtil only calls this after areItemsTheSame matched, which means the same object,
            // so the ids always match here and the result is true.
            return oldItem.id == newItem.id
        }
    }

    class OnClickListener(val clickListener: (fanInfo: FanInfo) -> Unit){
        /**
         * Forwards the tapped FanInfo to the lambda given to the adapter.
         */
        fun onClick(fanInfo: FanInfo) = clickListener(fanInfo)
    }

    inner class FanViewHolder (private var binding: FanCellBinding)
        : RecyclerView.ViewHolder(binding.root){
        /**
         * Sizes one cell so that three cells fill the RecyclerView height. Each cell is counted as
         * one photo, one divider and two margins.
         */
        fun bind(fanInfo : FanInfo){
            binding.fanInfo = fanInfo
            binding.executePendingBindings()
            // The margin is in pixels, read from the topMargin dimension.
            val margin = PrepareActivity.mainActivity.resources.getDimensionPixelSize(R.dimen.topMargin)
            val divHeight = binding.fansCellDivider.layoutParams.height
            // For example, a margin of 20 and an indicator 24 wide give 20 - 12 = 8.
            val marginForIndicator = margin - binding.fanCellOnlineIndicator.layoutParams.width / 2
            // For example, a height of 900, a divider of 3 and a margin of 20 give (900 - 9 - 120)
            // / 3 = 257.
            val size = (recyclerViewHeight - divHeight * 3 - margin * 6) / 3

            run {
                val params = (binding.fanCellTopLyt.layoutParams as LinearLayout.LayoutParams)
                params.setMargins(0, margin, 0, 0)
            }
            binding.fanCellPhoto.layoutParams.width = size
            binding.fanCellPhoto.layoutParams.height = size
            run {
                val params = (binding.fanCellOnlineIndicator.layoutParams as RelativeLayout.LayoutParams)
                // Puts the indicator's centre at (size, size) in its RelativeLayout. With size 257
                // and a 24×24 indicator, the left and top margins are both 245.
                params.setMargins(
                    size - binding.fanCellOnlineIndicator.layoutParams.width / 2,
                    size - binding.fanCellOnlineIndicator.layoutParams.height / 2,
                    0,
                    0
                )
            }
            run {
                val params = (binding.fansCellDivider.layoutParams as LinearLayout.LayoutParams)
                params.setMargins(0, marginForIndicator, 0, 0)
            }
        }
    }

    fun runOnMainAfter(interval: Long, runnable:()->Unit) =
        CoroutineScope(Dispatchers.Main).launch {
            delay(interval)
            runnable.invoke()
        }

    /**
     * getItemCount reads this list's size for the three-item cap, but the rows shown come from the
     * copy given to submitList.
     */
    var fansInfo: ArrayList<FanInfo> = arrayListOf()
    private var showAllFans: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FanViewHolder {
        // The cell is inflated without the parent, so the root's layout_ attributes from the XML
        // are not applied.
        val binding = FanCellBinding.inflate(LayoutInflater.from(parent.context))

        return FanViewHolder(binding)
    }

    override fun getItemCount(): Int {
        try {
            // Without Pro only the top three fans are shown
            if(!showAllFans && !PrepareActivity.appUserInfo.hasPro){
                // For example, five fans without Pro give 3, and two fans fall through to super
                // and give 2.
                if(fansInfo.size >= 3) return 3
                return super.getItemCount()
            }

            return super.getItemCount()
        }catch (e: Exception){
            Application.firebaseCrashlytics.recordException(e)
            // Any exception falls back to the full count of the submitted list.
            return super.getItemCount()
        }
    }

    override fun onBindViewHolder(holder: FanViewHolder, position: Int) {
        try {
            val item = getItem(position)
            holder.itemView.setOnClickListener{
                // The view is disabled for one second, so taps in that time do not reach the
                // handler.
                it.isEnabled = false
                runOnMainAfter(1000L){
                    it.isEnabled = true
                }
                onClickListener.onClick(item)
            }
            // Picasso loads the avatar into the photo view asynchronously.
            PrepareActivity.mainActivity.picasso.load(item.avatarUrl).into(holder.itemView.findViewById<ImageView>(R.id.fanCellPhoto))
            val crownIv = holder.itemView.findViewById<ImageView>(R.id.fanCellCrownImg)
            val onlineIndicator = holder.itemView.findViewById<ImageView>(R.id.fanCellOnlineIndicator)
            val fanNumberTv = holder.itemView.findViewById<TextView>(R.id.fanCellNumber)
            val firstNameTv = holder.itemView.findViewById<TextView>(R.id.fansCellFirstName)
            val descrTv = holder.itemView.findViewById<TextView>(R.id.fansCellOnlineDescr)
            // The rank shown is one-based.
            fanNumberTv.text = (position+1).toString()
            firstNameTv.text = item.firstName

            if(item.online) {
                onlineIndicator.visibility = View.VISIBLE
                descrTv.setTextColor(PrepareActivity.mainActivity.resources.getColor(R.color.black, PrepareActivity.mainActivity.theme))
                descrTv.text = "Сейчас онлайн"
            }
            else {
                onlineIndicator.visibility = View.INVISIBLE
                // This wording covers an unknown sex. "2" picks the masculine form and any other
                // non-null value the feminine one.
                var action = "Заходил(а)"
                if(item.sex != null)
                    action = if(item.sex == "2") "Заходил" else "Заходила"
                descrTv.setTextColor(descrTv.context.resources.getColor(R.color.gray_last_visit, PrepareActivity.mainActivity.theme))
                // A lastSeen of 0 is treated as unknown instead of being passed to
                // timeDiffFromNow.
                if(item.lastSeen == 0L)
                    descrTv.text = "Невозможно определить"
                else  descrTv.text = "$action ${PrepareActivity.mainActivity.appMethods.timeDiffFromNow(item.lastSeen)}"
            }
            // Every branch sets the crown's visibility, so a recycled holder never keeps an
            // earlier crown. INVISIBLE hides it but keeps its space.
            when(position){
                0 -> {
                    crownIv.visibility = View.VISIBLE
                    crownIv.setBackgroundResource(R.drawable.gold_crown) }
                1 -> {
                    crownIv.visibility = View.VISIBLE
                    crownIv.setBackgroundResource(R.drawable.silver_crown) }
                2 -> {
                    crownIv.visibility = View.VISIBLE
                    crownIv.setBackgroundResource(R.drawable.bronze_crown) }
                else -> crownIv.visibility = View.INVISIBLE
            }

            // bind runs last, after the views above are filled, and sets the binding variable and
            // the sizes.
            holder.bind(item)
        }catch (e: Exception){
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun setItemHeight(recyclerHeight: Int){
        try {
            // This writes the shared companion value, so it affects every FansRva. Cells already
            // bound keep the sizes they got before.
            recyclerViewHeight = recyclerHeight
        }catch (e: Exception){
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun enableAllFans(){
        try {
            // Only the flag changes and no notify call is made, so the new count shows only after
            // the next layout or list submission.
            showAllFans = true
        }catch (e: Exception){
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun disableAllFans(){
        try {
            showAllFans = false
        }catch (e: Exception){
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    public fun addAll(fansInfo_: ArrayList<FanInfo>){
        try {
            // Replaces the contents of fansInfo in place, then submits a copy of that list.
            fansInfo.clear()
            fansInfo.addAll(fansInfo_)
            // A new instance is needed because ListAdapter ignores submitList when given the list
            // it already holds. The copy also keeps later edits to fansInfo out of the submitted
            // list.
            submitList(ArrayList(fansInfo))
        }catch (e: Exception){
            Application.firebaseCrashlytics.recordException(e)
        }
    }
}
