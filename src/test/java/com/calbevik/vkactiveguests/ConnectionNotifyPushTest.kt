package com.calbevik.vkactiveguests

import android.app.Notification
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
import com.calbevik.vkactiveguests.profile.ProfileFrg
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

/** Issues 14, 27: connection loss, the daily guests notification, push messages and the push token. */
@RunWith(RobolectricTestRunner::class)
class ConnectionNotifyPushTest {

    @Test
    fun losingTheNetworkShowsOneDisconnectedScreenForBothNoticesAndGettingItBackClosesIt() {
        val servers = AppRun.servers()
        try {
            val activity = AppRun.launch()
            until { shown(activity) is IntroWelcomeFrg }
            val cm = shadowOf(activity.getSystemService(ConnectivityManager::class.java))
            // The network is kept so it can be restored later.
            val network = activity.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
            cm.setActiveNetworkInfo(null)
            // Android sends both notices of the loss: the broadcast and the network callback.
            activity.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            cm.networkCallbacks.forEach { it.onLost(ShadowNetwork.newInstance(1)) }
            until { activity.disconnectedFrg?.dialog?.isShowing == true && !Application.connected }
            // Exactly one DisconnectedFrg appears, even though two loss notices arrived.
            assertEquals(1, activity.supportFragmentManager.fragments.count { it is DisconnectedFrg })
            // Its report button mails.
            activity.disconnectedFrg!!.dialog!!.findViewById<View>(R.id.disconnectedReportError).performClick()
            // The report button starts a chooser, and the mail intent sits in its EXTRA_INTENT.
            val mail = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)
            assertEquals(Intent.ACTION_SENDTO, mail!!.action)
            cm.setActiveNetworkInfo(network)
            cm.networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
            // isAdded != true also holds once the fragment reference is null.
            until { Application.connected && activity.disconnectedFrg?.isAdded != true }
        } finally {
            servers.stop()
        }
    }

    @Test
    fun notifyWorkRunByWorkManagerPostsTheGuestsNotificationAndComesBackTomorrow() {
        val app = RuntimeEnvironment.getApplication()
        // WorkManager must be set up before the app first uses it, so this comes before
        // toMainScreens. SynchronousExecutor runs the work on the calling thread.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val servers = AppRun.servers()
        try {
            AppRun.toMainScreens()
            val work = WorkManager.getInstance(app)
            // Only one NotifyWork may wait at a time.
            fun pending() = work.getWorkInfosForUniqueWork(NotifyWork.NOTIFICATION_WORK).get().single { it.state == WorkInfo.State.ENQUEUED }
            until { work.getWorkInfosForUniqueWork(NotifyWork.NOTIFICATION_WORK).get().any { it.state == WorkInfo.State.ENQUEUED } }
            val first = pending().id
            // Runs the delayed work now instead of waiting for its delay.
            WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(first)
            val notes = shadowOf(app.getSystemService(NotificationManager::class.java))
            until { notes.allNotifications.any { it.channelId == NotifyWork.NOTIFICATION_CHANNEL } }
            val note = notes.allNotifications.single { it.channelId == NotifyWork.NOTIFICATION_CHANNEL }
            assertEquals(PrepareActivity::class.java.name, shadowOf(note.contentIntent).savedIntent.component!!.className)
            // The run queued a new work with a new id for the next day.
            assertNotEquals(first, pending().id)
        } finally {
            servers.stop()
        }
    }

    @Test
    fun losingTheNetworkInTheBackgroundDoesNotCrashAndShowsTheDisconnectedScreenOnReturn() {
        val servers = AppRun.servers()
        try {
            val controller = Robolectric.buildActivity(PrepareActivity::class.java).setup()
            val activity = controller.get()
            until { shown(activity) is IntroWelcomeFrg }
            // The loss arrives while the activity is stopped. Committing a fragment after its
            // state is saved would throw.
            controller.pause().stop()
            val cm = shadowOf(activity.getSystemService(ConnectivityManager::class.java))
            cm.setActiveNetworkInfo(null)
            activity.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            cm.networkCallbacks.forEach { it.onLost(ShadowNetwork.newInstance(1)) }
            until { !Application.connected }
            // On return the deferred disconnected screen must show.
            controller.restart().resume()
            until { activity.disconnectedFrg?.dialog?.isShowing == true }
        } finally {
            servers.stop()
        }
    }

    @Test
    fun twoWaitingPushesWithNotifyTypesNavFansAndNavProfileOpenTheirOwnScreens() {
        val servers = AppRun.servers()
        try {
            val activity = AppRun.toMainScreens()
            // Both pushes arrive before either is opened, so each notification must keep its own
            // target.
            listOf("Fans" to "nav_fans", "Profile" to "nav_profile").forEach { (title, type) ->
                Robolectric.setupService(MgFms::class.java).onMessageReceived(RemoteMessage(mapOf(
                    "title" to title, "body" to title, "notify_type" to type, "to_user_id" to "1")))
            }
            // The intent this notification's PendingIntent would deliver.
            fun opened(title: String) = shadowOf(shadowOf(activity.getSystemService(NotificationManager::class.java)).allNotifications
                .single { it.extras.getString(Notification.EXTRA_TITLE) == title }.contentIntent).savedIntent
            assertEquals(PrepareActivity::class.java.name, opened("Profile").component!!.className)
            // onNewIntent stands for opening a notification while the activity is already running.
            activity.onNewIntent(opened("Profile"))
            until { shown(activity) is ProfileFrg }
            // Fans is opened second, so its intent must not have been overwritten by the Profile
            // push.
            activity.onNewIntent(opened("Fans"))
            until { shown(activity) is FansFrg }
        } finally {
            servers.stop()
        }
    }

    @Test
    fun aPushTokenThatArrivesWithNoActivityIsKeptAndSentWithTheNextLogin() {
        val servers = AppRun.servers()
        try {
            // The token arrives before any activity or login exists.
            Robolectric.setupService(MgFms::class.java).onNewToken("token-27")
            AppRun.toMainScreens()
            val user = servers.data().getAsJsonObject("app").getAsJsonObject("users").getAsJsonObject("1")
            assertEquals("token-27", user.get("app_store_token").asString)
        } finally {
            servers.stop()
        }
    }
}
