package com.calbevik.vkactiveguests

import android.app.NotificationManager
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.calbevik.vkactiveguests.AppRun.shown
import com.calbevik.vkactiveguests.AppRun.until
import com.calbevik.vkactiveguests.fans.FansFrg
import com.calbevik.vkactiveguests.guests.work.NotifyWork
import com.calbevik.vkactiveguests.intro.IntroWelcomeFrg
import com.calbevik.vkactiveguests.network.DisconnectedFrg
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

/** Issue 14: connection loss, the daily guests notification and push messages. */
@RunWith(RobolectricTestRunner::class)
class ConnectionNotifyPushTest {

    @Test
    fun losingTheNetworkShowsOneDisconnectedScreenForBothNoticesAndGettingItBackClosesIt() {
        val servers = AppRun.servers()
        try {
            val activity = AppRun.launch()
            until { shown(activity) is IntroWelcomeFrg }
            val cm = shadowOf(activity.getSystemService(ConnectivityManager::class.java))
            val network = activity.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
            cm.setActiveNetworkInfo(null)
            // Android sends both notices of the loss: the broadcast and the network callback.
            activity.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            cm.networkCallbacks.forEach { it.onLost(ShadowNetwork.newInstance(1)) }
            until { activity.disconnectedFrg?.dialog?.isShowing == true && !Application.connected }
            assertEquals(1, activity.supportFragmentManager.fragments.count { it is DisconnectedFrg })
            // Its report button mails.
            activity.disconnectedFrg!!.dialog!!.findViewById<View>(R.id.disconnectedReportError).performClick()
            val mail = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)
            assertEquals(Intent.ACTION_SENDTO, mail!!.action)
            cm.setActiveNetworkInfo(network)
            cm.networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
            until { Application.connected && activity.disconnectedFrg?.isAdded != true }
        } finally {
            servers.stop()
        }
    }

    @Test
    fun notifyWorkRunByWorkManagerPostsTheGuestsNotificationAndComesBackTomorrow() {
        val app = RuntimeEnvironment.getApplication()
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val servers = AppRun.servers()
        try {
            AppRun.toMainScreens()
            val work = WorkManager.getInstance(app)
            fun pending() = work.getWorkInfosForUniqueWork(NotifyWork.NOTIFICATION_WORK).get().single { it.state == WorkInfo.State.ENQUEUED }
            until { work.getWorkInfosForUniqueWork(NotifyWork.NOTIFICATION_WORK).get().any { it.state == WorkInfo.State.ENQUEUED } }
            val first = pending().id
            WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(first)
            val notes = shadowOf(app.getSystemService(NotificationManager::class.java))
            until { notes.allNotifications.any { it.channelId == NotifyWork.NOTIFICATION_CHANNEL } }
            val note = notes.allNotifications.single { it.channelId == NotifyWork.NOTIFICATION_CHANNEL }
            assertEquals(PrepareActivity::class.java.name, shadowOf(note.contentIntent).savedIntent.component!!.className)
            assertNotEquals(first, pending().id)
        } finally {
            servers.stop()
        }
    }

    @Test
    fun aPushWithNotifyTypeNavFansOpensFans() {
        val servers = AppRun.servers()
        try {
            val activity = AppRun.toMainScreens()
            Robolectric.setupService(MgFms::class.java).onMessageReceived(RemoteMessage(mapOf(
                "title" to "Fans", "body" to "Your fans", "notify_type" to "nav_fans", "to_user_id" to "1")))
            val note = shadowOf(activity.getSystemService(NotificationManager::class.java)).allNotifications.last()
            val intent = shadowOf(note.contentIntent).savedIntent
            assertEquals(PrepareActivity::class.java.name, intent.component!!.className)
            activity.onNewIntent(intent)
            until { shown(activity) is FansFrg }
        } finally {
            servers.stop()
        }
    }
}
