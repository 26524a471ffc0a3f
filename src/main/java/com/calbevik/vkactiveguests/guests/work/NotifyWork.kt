/*
 * Posts a local notification that opens PrepareActivity and then queues another run of this worker
 * one day later, so each run keeps a daily chain going. WorkManager calls doWork on a background
 * thread. doWork reads the notification id from the input data, builds and shows the notification,
 * and then enqueues the next one-time request under a unique work name with the REPLACE policy, so
 * at most one future run stays queued. On Android O and newer, the channel is created before
 * notify is called, because a notification posted to a channel that does not exist is not shown.
 */
package com.calbevik.vkactiveguests.guests.work

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.R
import java.util.concurrent.TimeUnit

/**
 * The context passed to the constructor is kept as a public property and used only to get the
 * WorkManager instance; everything else goes through applicationContext.
 */
class NotifyWork(
    val context: Context,
    params: WorkerParameters
) : Worker(context, params) {

    /**
     * Shows the notification first and schedules the next run second, then reports success. If the
     * input has no id key, the id falls back to 0.
     */
    override fun doWork(): Result {
        val notifyID = inputData.getInt(NOTIFICATION_ID, 0)
        sendNotification(notifyID)
        prepareNextNotification()

        return Result.success()
    }

    /**
     * This method is public, so besides running at the end of doWork it can be called on an
     * instance to restart the daily chain.
     */
    fun prepareNextNotification() {
        val NAdays = 1
        val currentMillis = System.currentTimeMillis()

        // This is Int arithmetic: 1000*60*60*24 = 86,400,000 ms for one day. The product stays
        // within Int range only while NAdays is at most 24, and it is widened to Long when added
        // to currentMillis.
        val dayDelay = 1000 * 60 * 60 * 24 * NAdays
        val startTime = currentMillis + dayDelay

        // Every follow-up run uses id 0, so each daily notification replaces the previous one if
        // it is still on screen.
        val notifyID = 0
        // startTime minus currentMillis gives back dayDelay, so the delay is simply 86,400,000 ms
        // counted from now.
        val timeDelay = startTime - currentMillis

        scheduleNotification(timeDelay, Data.Builder().putInt(NOTIFICATION_ID, notifyID).build())
    }

    /**
     * This is a one-time request rather than periodic work; the repetition comes only from each
     * run enqueuing the next.
     */
    private fun scheduleNotification(delay: Long, data: Data) {
        val notificationWork =
            OneTimeWorkRequest.Builder(NotifyWork::class.java)
                .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                .setInputData(data)
                .build()

        val instanceWorkManager = WorkManager.getInstance(context)
        // REPLACE cancels any pending request under NOTIFICATION_WORK before enqueuing this one,
        // so repeated scheduling does not pile up several daily runs.
        instanceWorkManager.beginUniqueWork(
            NOTIFICATION_WORK, ExistingWorkPolicy.REPLACE, notificationWork
        ).enqueue()
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    private fun sendNotification(notifyID: Int) {
        val intent = Intent(applicationContext, PrepareActivity::class.java)
        // NEW_TASK is needed to start an activity from a non-activity context, and CLEAR_TASK
        // clears the task the activity would join, so PrepareActivity starts at its root.
        val flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.flags = flags
        // The id goes on to PrepareActivity under the same key used for the worker input.
        intent.putExtra(NOTIFICATION_ID, notifyID)

        val manager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val albumArtBitmap = vectorToBitmap(applicationContext, R.drawable.ic_launcher)

        val title = applicationContext.getString(R.string.notification_title)
        val description = applicationContext.getString(R.string.notification_subtitle)

        // FLAG_IMMUTABLE stops the notification's receiver from filling in the intent; apps
        // targeting Android 12 and later must pass a mutability flag.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            applicationContext, 0, intent, PendingIntent.FLAG_IMMUTABLE
        )
        // DEFAULT_ALL asks for default sound, vibration and lights on devices below O. Auto-cancel
        // removes the notification once it is tapped.
        val builder: NotificationCompat.Builder =
            NotificationCompat.Builder(applicationContext, NOTIFICATION_CHANNEL)
                .setLargeIcon(albumArtBitmap)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(description)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)

        // Priority only takes effect below Android O; from O on, the channel's IMPORTANCE_HIGH
        // decides how intrusive the notification is.
        builder.priority = NotificationCompat.PRIORITY_MAX

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(NOTIFICATION_CHANNEL)
            val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            val audioAttributes =
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()

            // Creating a channel whose id already exists does not change its sound, lights or
            // vibration. The settings below therefore apply only where this channel id has never
            // been created before.
            val mChannel = NotificationChannel(
                NOTIFICATION_CHANNEL,
                NOTIFICATION_NAME,
                NotificationManager.IMPORTANCE_HIGH
            )

            mChannel.enableLights(true)
            mChannel.lightColor = Color.RED
            mChannel.enableVibration(true)
            mChannel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            mChannel.setSound(soundUri, audioAttributes)

            manager.createNotificationChannel(mChannel)
        }

        // Posting with an id that is already showing updates that notification instead of adding a
        // new one.
        manager.notify(notifyID, builder.build())
    }

    companion object {
        /**
         * This constant is both the Data key for the worker input and the extra key put on the
         * intent for PrepareActivity.
         */
        const val NOTIFICATION_ID = "appName_notification_id"
        /**
         * This is the unique work name; scheduling goes through it so that REPLACE can find the
         * pending run.
         */
        const val NOTIFICATION_WORK = "appName_notification_work"
        /**
         * The channel id is shared by the builder and the O+ channel. Using a new id creates a
         * fresh channel that picks up new settings.
         */
        const val NOTIFICATION_CHANNEL = "appName_channel_01"
        const val NOTIFICATION_NAME = "appName"
    }
}
