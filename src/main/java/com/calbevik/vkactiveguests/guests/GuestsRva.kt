/*
 * Renders each guest from the shared PrepareActivity.guestsInfo list into a guest_cell row and
 * reports taps to the owner through an OnClickListener. onBindViewHolder reads one GuestFullInfo
 * per position and sets the avatar, border, pro badge, name, promotion image, online icon and
 * last-visit label from the hasPro, isInvisible, guestType and online flags. Avatars load through
 * the Picasso instance on PrepareActivity.mainActivity. Taps pass through setOnClickListener,
 * which briefly disables the tapped view and sends a destination plus the guest. getItemCount
 * reads the same static list as the binder, so the two must see the same contents.
 */
package com.calbevik.vkactiveguests.guests

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.model.GuestFullInfo
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The adapter holds no list of its own: both the item count and each bound row come straight from
 * PrepareActivity.guestsInfo.
 */
class GuestsRva (private val onClickListener: OnClickListener
) : RecyclerView.Adapter<GuestsRva.ViewHolder>(){
    /**
     * Wraps a lambda so that callers can pass a click handler. The array it receives has the
     * destination string at index 0 and the GuestFullInfo at index 1.
     */
    class OnClickListener(val clickListener: (guestInfo : Array<Any>) -> Unit) {
        fun onClick( objects: Array<Any>) {
            clickListener(objects)
        }
    }

    /**
     * All views are looked up once, when the holder is created. If guest_cell lacks any of these
     * ids, the null lands in a non-null Kotlin property and construction throws.
     */
    inner class ViewHolder(viewHolder:View): RecyclerView.ViewHolder(viewHolder) {
        /**
         * Set at the start of every onBindViewHolder, before any click listener can read it.
         */
        lateinit var guestFullInfo: GuestFullInfo
        val ivUserAvatar: ImageView = viewHolder.findViewById(R.id.ivUserAvatar)
        val guestCellPromotionImg: ImageView = viewHolder.findViewById(R.id.guestCellPromotionImg)
        val onlineIcon: ImageView = viewHolder.findViewById(R.id.online_icon)
        val constraintLayout: ConstraintLayout = viewHolder.findViewById(R.id.constraintLayout)

        val pro: ImageView = viewHolder.findViewById(R.id.pro)
        val guestName: TextView = viewHolder.findViewById(R.id.guestName)
        val visited: TextView = viewHolder.findViewById(R.id.visited)

    }
    /**
     * Each call starts a new coroutine scope on the main dispatcher, so the runnable may touch
     * views. The returned Job lets a caller cancel the pending run, but setOnClickListener ignores
     * it.
     */
    fun runOnMainAfter(interval: Long, runnable: () -> Unit): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            delay(interval)
            runnable()
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout params resolve against it.
        val adapterLayout = LayoutInflater.from(parent.context).inflate(
            R.layout.guest_cell, parent, false
        )
        return ViewHolder(adapterLayout)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Position maps directly to an element of the static list. If that list shrinks without
        // the adapter being notified, this lookup can go out of range.
        val guest = PrepareActivity.guestsInfo.elementAt(position)
        holder.guestFullInfo = guest

        // A recycled holder may still have a load pending for its previous guest. Cancelling that
        // load and clearing the drawable stops the old avatar from appearing in this row.
        PrepareActivity.mainActivity.picasso.cancelRequest(holder.ivUserAvatar)
        holder.ivUserAvatar.setImageDrawable(null)
        // Only the combination hasPro, isInvisible and a guestType other than "pr" hides the
        // guest, showing a gray background and an invisible-account icon. Every other combination
        // loads avatarUrl.
        if (holder.guestFullInfo.hasPro){
            if (holder.guestFullInfo.isInvisible){
                if (holder.guestFullInfo.guestType=="pr"){
                    PrepareActivity.mainActivity.picasso.load(holder.guestFullInfo.avatarUrl)
                        .into(holder.ivUserAvatar)
                }else{
                    holder.ivUserAvatar.setBackgroundResource(R.color.gray)
                    PrepareActivity.mainActivity.picasso.load(R.drawable.invisible_account_icon).into(holder.ivUserAvatar)
                }
            }else{
                PrepareActivity.mainActivity.picasso.load(holder.guestFullInfo.avatarUrl).into(holder.ivUserAvatar)
            }
        }else{
            PrepareActivity.mainActivity.picasso.load(holder.guestFullInfo.avatarUrl).into(holder.ivUserAvatar)
        }

        // Promotion rows ("pr") never get the highlight border. Other rows get it when the guest
        // is notified or new.
        if(holder.guestFullInfo.guestType=="pr"){
            holder.constraintLayout.setBackgroundResource(0)
        }else{
            if (holder.guestFullInfo.isNotified||holder.guestFullInfo.isNew){
                holder.constraintLayout.setBackgroundResource(R.drawable.new_guest_image_border)
                // Clearing isNew means the border is shown once for a new guest. On later binds it
                // reappears only if isNotified is set.
                holder.guestFullInfo.isNew = false
            } else {
                holder.constraintLayout.setBackgroundResource(0)
            }
        }
        // This uses the same hidden-guest test as the avatar. In that case the pro badge is
        // removed, and otherwise it shows whenever hasPro is true.
        if (holder.guestFullInfo.hasPro){
            if (holder.guestFullInfo.isInvisible){
                if (holder.guestFullInfo.guestType=="pr"){
                    holder.pro.visibility = View.VISIBLE
                }else{
                    holder.pro.visibility = View.GONE
                }
            }else{
                holder.pro.visibility = View.VISIBLE
            }
        }else{
            holder.pro.visibility = View.GONE
        }
        // A hidden guest gets a fixed placeholder name in place of firstName.
        if (holder.guestFullInfo.hasPro){
            if (holder.guestFullInfo.isInvisible){
                if (holder.guestFullInfo.guestType=="pr"){
                    holder.guestName.text = holder.guestFullInfo.firstName
                }else{
                    holder.guestName.text = "Невидимка"
                }
            }else{
                holder.guestName.text = holder.guestFullInfo.firstName
            }

        }else{
            holder.guestName.text = holder.guestFullInfo.firstName
        }

        // The promotion image depends only on guestType, regardless of the pro or invisible flags.
        holder.guestCellPromotionImg.visibility = if (holder.guestFullInfo.guestType=="pr") View.VISIBLE else View.GONE


        holder.onlineIcon.visibility = if (holder.guestFullInfo.online) View.VISIBLE else View.GONE
        // This chain overrides the visibility just set. Offline guests and hidden guests both end
        // up INVISIBLE, which keeps the icon's layout space, rather than GONE.
        if (holder.guestFullInfo.online){
            if (holder.guestFullInfo.hasPro){
                if (holder.guestFullInfo.isInvisible){
                    if (holder.guestFullInfo.guestType=="pr"){
                        holder.onlineIcon.visibility = View.VISIBLE

                    }else{
                        holder.onlineIcon.visibility = View.INVISIBLE
                    }
                }else{
                    holder.onlineIcon.visibility = View.VISIBLE
                }
            }else{
                holder.onlineIcon.visibility = View.VISIBLE
            }
        }else{
            holder.onlineIcon.visibility = View.INVISIBLE
        }

        setVisited(holder.visited,holder.guestFullInfo.visited)

        // The destination depends only on hasPro. The row, the avatar and the promotion image all
        // send the same destination, so tapping any of them behaves alike.
        if (holder.guestFullInfo.hasPro) {
            try {
                holder.itemView.setOnClickListener {
                    setOnClickListener(holder, it!!, "guest_promotion")
                }

                holder.ivUserAvatar.setOnClickListener {
                    setOnClickListener(holder, it!!, "guest_promotion")
                }

                val guestCellPromotionImg = holder.itemView.findViewById<ImageView>(R.id.guestCellPromotionImg)
                guestCellPromotionImg.setOnClickListener {
                    setOnClickListener(holder, it!!, "guest_promotion")
                }
            } catch (e: Exception) {
                // A failure while wiring listeners is reported and swallowed, so binding still
                // finishes. The same handling follows for the non-pro branch.
                Application.firebaseCrashlytics.recordException(e)
            }
        } else {
            try {
                holder.itemView.setOnClickListener {
                    setOnClickListener(holder, it!!, "guest_profile")
                }

                holder.ivUserAvatar.setOnClickListener {
                    setOnClickListener(holder, it!!, "guest_profile")
                }

                val guestCellPromotionImg = holder.itemView.findViewById<ImageView>(R.id.guestCellPromotionImg)
                guestCellPromotionImg.setOnClickListener {
                    setOnClickListener(holder, it!!, "guest_profile")
                }
            } catch (e: Exception) {
                Application.firebaseCrashlytics.recordException(e)
            }

        }

    }
    /**
     * sVisited is in seconds. It is multiplied by 1000 for java.util.Date, so 1,700 becomes
     * 1,700,000 ms.
     */
    private fun setVisited(textView: TextView, sVisited: Long) {
        val visited = sVisited
        try{
            val date = Date(visited*1000)
            val today = Calendar.getInstance()
            val visitedCal = Calendar.getInstance()
            visitedCal.time = date

            // Calendar.add rolls the month and year, so on the first day of a month this still
            // reaches the last day of the previous month.
            val yesterday = Calendar.getInstance()
            yesterday.add(Calendar.DATE, -1)

            // Day, month and year are all compared in the device's default time zone. Matching
            // only the day would treat the same day of another month as today.
            val isToday = today.get(Calendar.DATE) == visitedCal.get(Calendar.DATE) &&
                    today.get(Calendar.MONTH) == visitedCal.get(Calendar.MONTH) &&
                    today.get(Calendar.YEAR) == visitedCal.get(Calendar.YEAR)

            val isYesterday = yesterday.get(Calendar.DATE) == visitedCal.get(Calendar.DATE) &&
                    yesterday.get(Calendar.MONTH) == visitedCal.get(Calendar.MONTH) &&
                    yesterday.get(Calendar.YEAR) == visitedCal.get(Calendar.YEAR)

            // The early returns keep the fallback date text from overwriting the today or
            // yesterday label.
            if (isToday) {
                textView.text = "Сегодня"
                textView.setTextColor(textView.resources.getColor(R.color.blue, PrepareActivity.mainActivity.theme))
                return
            }

            if (isYesterday) {
                textView.text = "Вчера"
                textView.setTextColor(textView.resources.getColor(R.color.gray_last_visit, PrepareActivity.mainActivity.theme))
                return
            }

            // For older visits the label is the two-digit day plus a month abbreviation chosen
            // from the "MM" value. The year is left out, so visits a year apart show the same
            // text.
            val datee = Date(visited * 1000)
            val simpleDateFormat = SimpleDateFormat("dd")
            val simpleDateFormat2 = SimpleDateFormat("MM")
            var simpleDate = simpleDateFormat.format(datee)
            val simpleDate2 = simpleDateFormat2.format(datee)
            when (simpleDate2) {
                "01" -> simpleDate += " " + "Янв"
                "02" -> simpleDate += " " + "Фев"
                "03" -> simpleDate += " " + "Мар"
                "04" -> simpleDate += " " + "Апр"
                "05" -> simpleDate += " " + "Май"
                "06" -> simpleDate += " " + "Июн"
                "07" -> simpleDate += " " + "Июл"
                "08" -> simpleDate += " " + "Авг"
                "09" -> simpleDate += " " + "Сен"
                "10" -> simpleDate += " " + "Окт"
                "11" -> simpleDate += " " + "Ноя"
                "12" -> simpleDate += " " + "Дек"
            }
            textView.text = "$simpleDate"
            textView.setTextColor(textView.resources.getColor(R.color.gray_last_visit))
        }catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
            return
        }
    }
    /**
     * This must match the list read in onBindViewHolder, or RecyclerView will request positions
     * that do not exist.
     */
    override fun getItemCount(): Int {
        return PrepareActivity.guestsInfo.size
    }

    companion object DiffCallback : DiffUtil.ItemCallback<GuestFullInfo>() {
        override fun areItemsTheSame(oldItem: GuestFullInfo, newItem: GuestFullInfo): Boolean {
            // Identity comparison means a freshly built GuestFullInfo for the same guest counts as
            // a different item.
            return oldItem === newItem
        }

        override fun areContentsTheSame(oldItem: GuestFullInfo, newItem: GuestFullInfo): Boolean {
            // Only id and visited are compared, so changes to fields such as online or firstName
            // are not seen as content changes.
            return oldItem.id == newItem.id && oldItem.visited == newItem.visited
        }
    }
    private fun setWebMediaIcon(holder: ViewHolder) {
    }
    /**
     * The parameter named it is the tapped view, not the Kotlin implicit lambda parameter.
     */
    private fun setOnClickListener(holder: ViewHolder, it: View, destination: String) {
        try {
            it.isEnabled = false
            // re-enable the view after a short delay to block repeated taps
            runOnMainAfter(1000L) {
                it.isEnabled = true
            }
            // The array layout here is the contract with OnClickListener: destination first, then
            // the guest.
            val item = arrayOf<Any>(destination, holder.guestFullInfo)
            onClickListener.onClick(
                item
            )
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
            // On failure the view is re-enabled at once, so it is not left disabled while the
            // delayed job may be pending.
            it.isEnabled = true
            return
        }
    }
}
