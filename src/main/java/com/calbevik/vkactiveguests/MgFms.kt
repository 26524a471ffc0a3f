/*
 * Receives Firebase Cloud Messaging traffic. A new token is saved to preferences and, when the
 * main activity is up, sent on through userInit. A data message is routed by notify_type: most
 * types post a notification whose tap reopens PrepareActivity with the message fields as extras.
 * Guest messages for the signed-in user are instead added to PrepareActivity.guestPoorInfos,
 * raising newGuestsCount. The companion's channelCreated and noteId persist across messages within
 * the process, and failures are sent to Crashlytics.
 */
package com.calbevik.vkactiveguests

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.calbevik.vkactiveguests.common.Consts
import com.calbevik.vkactiveguests.interfaces.IRetrofitCallback
import com.calbevik.vkactiveguests.model.GuestPoorInfo
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.util.Calendar
import retrofit2.Call
import retrofit2.Response

class MgFms : FirebaseMessagingService() {

    companion object {
        /**
         * The same id is passed both to the channel created here and to every notification
         * builder.
         */
        private const val CHANNEL_ID = "111"
        var channelCreated = false
        /**
         * Starts at 1 in each process and rises by one per posted notification; it serves as both
         * notification id and PendingIntent request code.
         */
        private var noteId = 1
    }

    /**
     * The push token is kept where MgHmsPushKit keeps its own (the service's context; no activity may run) for the login of
     * later starts and, when the activity is up and signed in, goes to the app server through users.init.
     */
    override fun onNewToken(token: String) {
        getSharedPreferences(Consts.CONFIG_SETTINGS_FILE_KEY, Context.MODE_PRIVATE).edit().putString(Consts.FCM_TOKEN_HI_KEY, token).apply()
        // The callback ignores the reply, so nothing here retries a failed upload.
        if (PrepareActivity.mainActivityInitialized()) PrepareActivity.mainActivity.dal.gsm.userInit(object : IRetrofitCallback {
            override fun execute(call: Call<String>?, response: Response<String>?) {}
        })
    }

    override fun onMessageReceived(message: RemoteMessage) {
        try {
            // Channels exist only from API 26; on older versions NotificationCompat ignores the
            // channel id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if(!channelCreated){
                    val channelName: CharSequence = "New Guest"
                    val notificationChannel = NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT)
                    notificationChannel.description = "You have a new guest"

                    val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                    notificationManager.createNotificationChannel(notificationChannel)
                    channelCreated = true
                }
            }
            val data = message.data
            // A message with no data payload does nothing here.
            if(data.isNotEmpty()){
                val title = data["title"]
                val messageText = data["body"]
                val toUserId = data["to_user_id"]
                val guestId = data["guest_id"]
                var guestTime = data["guest_time"]
                // A missing or empty guest_time becomes the current time in seconds; for example,
                // 12345678 ms gives "12345".
                if (guestTime == null || guestTime.isEmpty())
                    guestTime = (Calendar.getInstance().timeInMillis / 1000).toString()
                // A non-numeric guest_time throws here; the catch below then drops the whole
                // message.
                val guestTimeS = guestTime.toLong()
                var notifyType = data["notify_type"]
                // A missing type counts as "new_guest". A type matching no branch below does
                // nothing.
                if (notifyType == null)
                    notifyType = "new_guest"

                val notifyParms = Bundle()
                when (notifyType) {
                    "nav_profile",
                    "nav_likes(btn_order_likes_photos)",
                    "nav_likes(btn_order_likes_posts)",
                    "nav_fans",
                    "nav_friends(btn_friends_offline)",
                    "nav_friends(btn_friends_online)",
                    "nav_friends(btn_friends_history)",
                    "nav_friends(btn_friends_deleted)",
                    "nav_likes(btn_order_likes_history)",
                    "gift_for_active",
                    "activate_user_by_action_gift" -> {
                        // These extras reach PrepareActivity through the intent built in
                        // makeNotification.
                        notifyParms.putString("notify_type", notifyType)
                        notifyParms.putString("to_user_id", toUserId)
                        makeNotification(title, messageText, notifyParms)
                    }
                    "order_completed" -> {
                        // ad_id and order_type are passed through unchanged, even when absent
                        // (stored as null).
                        val searchIds = data["ad_id"]
                        val orderType = data["order_type"]
                        notifyParms.putString("ad_id", searchIds)
                        notifyParms.putString("order_type", orderType)
                        notifyParms.putString("notify_type", notifyType)
                        notifyParms.putString("to_user_id", toUserId)
                        makeNotification(title, messageText, notifyParms)
                    }
                    "new_guest", "guest", "appClick", "trap", "" -> {
                        // When the guest is for the signed-in user, no notification is posted: the
                        // guest is recorded in-app as "trap" whatever the incoming type, and the
                        // counter rises. A missing guest_id throws at !!, and the catch below
                        // drops the message.
                        if (PrepareActivity.appUserInfo.id.equals(toUserId)) {
                            val gpi = GuestPoorInfo(guestId!!, guestTimeS, 1, "trap")
                            PrepareActivity.guestPoorInfos.add(gpi)
                            PrepareActivity.mainActivity.newGuestsCount++
                        }
                        else {
                            // For another account the guest is only notified, and the type is
                            // normalised to "new_guest".
                            notifyParms.putString("guest_id", guestId)
                            notifyParms.putString("guest_time", guestTime)
                            notifyParms.putString("notify_type", "new_guest")
                            notifyParms.putString("to_user_id", toUserId)
                            makeNotification(title, messageText, notifyParms)
                        }
                    }
                    "gfp" -> {
                        // "gfp" is handled only for the signed-in recipient; for anyone else it is
                        // ignored.
                        if (PrepareActivity.appUserInfo.id.equals(toUserId)) {
                            notifyParms.putString("title", title)
                            notifyParms.putString("body", messageText)
                            notifyParms.putString("to_user_id", toUserId)
                            notifyParms.putString("guest_time", guestTime)
                            notifyParms.putString("notify_type", "new_guest")
                            makeNotification(title, messageText, notifyParms)

                            // guest_id is a comma-separated list; entries with three "_" parts carry a time in the last part
                            val rowPairs = guestId!!.split(",".toRegex()).toTypedArray()
                            for (i in rowPairs.indices) {
                                val rowPair = rowPairs[i].split("_".toRegex()).toTypedArray()
                                if (rowPair.isNotEmpty()) {
                                    // For example, "12_a_345" records id "12" at time 345 as
                                    // "guest", while "12" or "12_a" records id "12" at the current
                                    // time as "trap". A non-numeric third part throws, which drops
                                    // the remaining entries but keeps those already added.
                                    if (rowPair.size == 3) {
                                        val gpi = GuestPoorInfo(rowPair[0], rowPair[2].toLong(), 1, "guest")
                                        PrepareActivity.guestPoorInfos.add(gpi)
                                    }
                                    else {
                                        val gpi = GuestPoorInfo(rowPair[0], PrepareActivity.mainActivity.appMethods.currentTimeSecounds(), 1, "trap")
                                        PrepareActivity.guestPoorInfos.add(gpi)
                                    }
                                    // Counts each entry, whichever of the two forms it has.
                                    PrepareActivity.mainActivity.newGuestsCount++
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (e: Exception) {
            // Any failure is reported and the message is lost. firebaseCrashlytics must be initialised
            // by then.
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Builds an intent to PrepareActivity carrying the bundle, wraps it in a PendingIntent and
     * posts the notification on CHANNEL_ID. Any failure, such as the cast below, is reported and
     * nothing is shown.
     */
    private fun makeNotification(notificationTitle: String?, notificationBody: String?, bundle: Bundle) {
        try {
            val context = applicationContext as Application
            val main = Intent(context, PrepareActivity::class.java)
            // NEW_TASK with CLEAR_TASK clears the existing task, so a tap starts PrepareActivity
            // afresh with these extras.
            main.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            main.putExtras(bundle)
            // Android 12 and later require an explicit mutability flag. The notification's id as the request code keeps
            // each waiting notification's own extras; FLAG_UPDATE_CURRENT puts a new notification's extras in place of
            // those of one waiting with the same id (from an earlier process).
            val pendingIntent = PendingIntent.getActivity(context, noteId, main,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            // Auto-cancel removes the notification when tapped; together with FLAG_ONE_SHOT, the
            // intent is delivered once.
            val notificationBuilder =
                NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_stat_ic_notification)
                    .setContentTitle(notificationTitle)
                    .setContentText(notificationBody)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // Post-increment: with noteId 1, the notification uses id 1, matching the request code
            // above, and the next one uses 2.
            notificationManager.notify(noteId++, notificationBuilder.build())
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }
}
