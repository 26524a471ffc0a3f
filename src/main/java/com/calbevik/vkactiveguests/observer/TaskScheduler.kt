/*
 * Runs app work through a single repeating timer. Callers queue AppTaskInfo items with
 * scheduleTask. On each connected tick, doPendings takes one queued task and does one of three
 * things: hands it to a feature scheduler created on first use, calls a data-layer method
 * directly, or moves it into pendingValues. Each tick publishes at most one queued value to
 * mutableTaskInfo, which observers read through taskInfoForObserve; values from
 * pendingValuesForTabs go out first, and emitting one ends that tick early. As a lifecycle
 * observer, resume starts or restarts the timer, pause stops it, and destroy drops the feature
 * schedulers and the current LiveData.
 */
package com.calbevik.vkactiveguests.observer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.common.GsTimer
import com.calbevik.vkactiveguests.followers.FollowersScheduler
import com.calbevik.vkactiveguests.friends.FriendsScheduler
import com.calbevik.vkactiveguests.likes.LikesScheduler
import com.calbevik.vkactiveguests.messenger.MessengerScheduler
import com.calbevik.vkactiveguests.model.AppTaskInfo
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.Enums.AppTaskName
import com.calbevik.vkactiveguests.model.MakeLikeOrderInfo
import com.calbevik.vkactiveguests.promotion.PromotionScheduler

import java.io.File
import java.util.LinkedList
import java.util.Queue

/**
 * Producers and the timer tick talk only through the three queues below. Nothing blocks here, so a
 * task waits in pendingTasks until a connected tick reaches it.
 */
class TaskScheduler : LifecycleEventObserver {
    /**
     * Declared var because ON_DESTROY swaps in a new instance. Anyone who read taskInfoForObserve
     * before that still holds the old instance and receives no further values.
     */
    private var mutableTaskInfo = MutableLiveData<AppTaskInfo>()
    /**
     * Feature schedulers start out null and doPendings creates each one on the first task for it.
     * They are reset to null on destroy, so the next matching task builds a fresh one against the
     * current PrepareActivity.mainActivity.
     */
    var likesScheduler: LikesScheduler? = null
    var followersScheduler: FollowersScheduler? = null
    var friendsScheduler: FriendsScheduler? = null
    var messengerScheduler: MessengerScheduler? = null
    var promotionScheduler: PromotionScheduler? = null
    /**
     * Incoming work from scheduleTask. doPendings takes one item per connected tick.
     */
    private val pendingTasks: Queue<AppTaskInfo> = LinkedList()
    /**
     * Checked before anything else on every tick, and polled only while connected. When it yields
     * a value, the rest of that tick is skipped.
     */
    private val pendingValuesForTabs: Queue<AppTaskInfo> = LinkedList()
    /**
     * Outgoing values that doPendings parks here. onTick releases one per tick, and ShowToastMsg
     * may leave even while offline.
     */
    private val pendingValues: Queue<AppTaskInfo> = LinkedList()
    /**
     * Keeps doPendings from starting a second dispatch while one is running. It is set before the
     * poll and cleared in the finally block.
     */
    private var bussy = false
    /**
     * Built once by startTimer and kept across pause and destroy. Only its start, cancel and
     * paused flag change afterwards.
     */
    private var gsTimer: GsTimer? = null
    /**
     * The getter returns whichever instance mutableTaskInfo holds at the moment of the call.
     */
    val taskInfoForObserve: LiveData<AppTaskInfo>
        get() = mutableTaskInfo

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                try {
                    // Without a connection the timer is left as it is. Queued tasks then wait for
                    // a later connected resume or an explicit startTimer call.
                    if (Application.connected) {
                        startTimer()
                    }
                } catch (ex: Exception) {
                    // Failures are recorded to Crashlytics and not rethrown, so the lifecycle
                    // dispatch carries on.
                    Application.firebaseCrashlytics.recordException(ex)
                }
            }
            // Cancelling and setting paused lets the next startTimer restart this same timer
            // object. Queued items stay in their queues in the meantime.
            Lifecycle.Event.ON_PAUSE -> {
                try {
                    gsTimer?.let { timer ->
                        timer.cancel()
                        gsTimer?.paused = true
                    }
                } catch (ex: Exception) {
                    Application.firebaseCrashlytics.recordException(ex)
                }
            }
            Lifecycle.Event.ON_DESTROY -> {
                try {
                    // Existing observers stay attached to the discarded instance, so they get no
                    // values emitted after destroy.
                    mutableTaskInfo = MutableLiveData()
                    // Dropping the schedulers makes doPendings rebuild them on demand with
                    // whatever mainActivity is current at that point.
                    friendsScheduler = null
                    followersScheduler = null
                    likesScheduler = null
                    messengerScheduler = null
                    promotionScheduler = null
                    // The timer is cancelled but the field is not cleared, so a later resume
                    // restarts this same object instead of creating another.
                    gsTimer?.let { timer ->
                        timer.cancel()
                        gsTimer?.paused = true
                    }
                } catch (ex: Exception) {
                    Application.firebaseCrashlytics.recordException(ex)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Does the same as the pause handler but without the exception guard. It does nothing when no
     * timer has been created yet.
     */
    fun stopTimer() {
        gsTimer?.let { timer ->
            timer.cancel()
            timer.paused = true
        }
    }

    /**
     * Builds the timer lazily, then starts it only while its paused flag is true. Calling this
     * while the timer is already running therefore has no effect.
     */
    fun startTimer() {
        if (gsTimer == null) {
            // A duration of Long.MAX_VALUE with interval 100 keeps it ticking indefinitely, and
            // onFinish restarts it anyway.
            gsTimer = object : GsTimer(Long.MAX_VALUE, 100) {
                override fun onTick(millisUntilFinished: Long) {
                    super.onTick(millisUntilFinished)
                    // Значения для вкладок отдаются в первую очередь, по одному за тик
                    synchronized(pendingValuesForTabs) {
                        // Peeking before polling means an offline tick leaves the tab value
                        // queued.
                        if (pendingValuesForTabs.peek() != null) {
                            if (Application.connected) {
                                val taskInfo: AppTaskInfo? = pendingValuesForTabs.poll()
                                taskInfo?.let { info ->
                                    mutableTaskInfo.value = info
                                    // Returning here skips pendingValues and doPendings for this
                                    // tick. For example, three queued tab values hold back all
                                    // other work for three ticks.
                                    return
                                }
                            }
                        }
                    }

                    // Без соединения из очереди снимается только ShowToastMsg,
                    // остальные значения остаются в очереди
                    synchronized(pendingValues) {
                        pendingValues.peek()?.let { peeked ->
                            var taskInfo: AppTaskInfo? = null
                            // The head leaves when it is a toast or when the app is connected.
                            if (peeked.appTaskName == AppTaskName.ShowToastMsg || Application.connected) {
                                taskInfo = pendingValues.poll()
                            } else {
                                // Offline, the first toast anywhere in the queue jumps ahead. For
                                // example, with [GetFriendsDone, ShowToastMsg] queued, the toast
                                // is emitted and GetFriendsDone stays at the head until a
                                // connected tick.
                                taskInfo = pendingValues.firstOrNull { it.appTaskName == AppTaskName.ShowToastMsg }
                                taskInfo?.let { toast -> pendingValues.remove(toast) }
                            }

                            // At most one value per tick reaches observers. LiveData.setValue is
                            // only valid on the main thread, so this tick has to run there.
                            taskInfo?.let { value ->
                                mutableTaskInfo.value = value
                            }
                        }
                    }

                    // Dispatch runs after emission. A result routed into pendingValues now is
                    // published on the next tick at the earliest.
                    if (Application.connected) {
                        doPendings()
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                    // Restarting on finish keeps the tick loop alive past the timer's duration.
                    start()
                }
            }
        }

        // A new timer is started here only if its paused flag already reads true.
        if (gsTimer?.paused == true) {
            gsTimer?.start()
            gsTimer?.paused = false
        }
    }

    /**
     * A null task is ignored. The add is locked on pendingTasks, the same lock the finally block
     * in doPendings uses.
     */
    fun scheduleTask(taskInfo: AppTaskInfo?) {
        try {
            taskInfo?.let { info ->
                synchronized(pendingTasks) {
                    pendingTasks.add(info)
                }
            }
        } catch (ex: Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
    }

    /**
     * Handles at most one task per call, so queued work advances one item per connected tick. An
     * empty queue only sets bussy and clears it again.
     */
    private fun doPendings() {
        if (!bussy) {
            bussy = true
            try {
                val appTaskInfo: AppTaskInfo? = pendingTasks.poll()
                appTaskInfo?.let { appTaskInfo ->
                    when (appTaskInfo.appTaskName) {
                        // Each group of names below goes to one feature scheduler. The scheduler
                        // is created on first use, then reused, and gets the task unchanged
                        // through doTask.
                        AppTaskName.GetFriends, AppTaskName.GetFriendsHistory, AppTaskName.DeleteFriend, AppTaskName.GetFriendSubscriptions, AppTaskName.GetFollowers, AppTaskName.GetFriendsInfo, AppTaskName.GetUserInfoForFriendsHistory -> {
                            if (friendsScheduler == null) {
                                friendsScheduler = FriendsScheduler(PrepareActivity.mainActivity)
                            }
                            friendsScheduler?.let { scheduler ->
                                scheduler.doTask(appTaskInfo)
                            }
                        }
                        AppTaskName.GetFollowersOrders, AppTaskName.GetUserInfoForFollowerOrder, AppTaskName.DeleteOrderFollower, AppTaskName.PauseFollowerOrder, AppTaskName.ResumeFollowerOrder, AppTaskName.GetUserInfoForFollowerOrderResume, AppTaskName.GetUserInfoForFollowerOrderRelaunch, AppTaskName.GetListToFollow, AppTaskName.SetFollowAdsDone, AppTaskName.GetUserInfoForFollow, AppTaskName.AddToFriends -> {
                            if (followersScheduler == null) {
                                followersScheduler = FollowersScheduler(PrepareActivity.mainActivity)
                            }
                            followersScheduler?.let { scheduler ->
                                scheduler.doTask(appTaskInfo)
                            }
                        }
                        AppTaskName.GetAlbums, AppTaskName.GetLikesOrders, AppTaskName.GetPhotoById, AppTaskName.GetPostById, AppTaskName.GetPosts, AppTaskName.GetUserInfoForLikeOrder, AppTaskName.DeleteOrderLike, AppTaskName.PauseLikeOrder, AppTaskName.GetUserInfoForLikeOrderResume, AppTaskName.ResumeLikeOrder, AppTaskName.GetUserInfoForLikeOrderRelaunch, AppTaskName.SetLikeAdsDone, AppTaskName.GetListToLike, AppTaskName.GetUsersInfoForLike, AppTaskName.GetPostsByIdForLike, AppTaskName.GetPhotosByIdForLike, AppTaskName.LikePhotoOrPost -> {
                            if (likesScheduler == null) {
                                // LikesScheduler is the only feature scheduler built without the
                                // main activity.
                                likesScheduler = LikesScheduler()
                            }
                            likesScheduler?.let { scheduler ->
                                scheduler.doTask(appTaskInfo)
                            }
                        }
                        AppTaskName.GetConversations -> {
                            if (messengerScheduler == null) {
                                messengerScheduler = MessengerScheduler(PrepareActivity.mainActivity)
                            }
                            messengerScheduler?.let { scheduler ->
                                scheduler.doTask(appTaskInfo)
                            }
                        }
                        AppTaskName.GetPromFullIapIds, AppTaskName.GetPromStaticIapIds, AppTaskName.GetPromotionNotifyState, AppTaskName.SetPromotionNotifyState, AppTaskName.GetPromotionHistory, AppTaskName.GetPromotionHistoryClosedAccount, AppTaskName.GetPromotionHistoryFriendInfo, AppTaskName.SetPromotionOrderEdit, AppTaskName.ChangePromotionState, AppTaskName.GetUserInfoForPromoAction, AppTaskName.SetPromotionClickUser, AppTaskName.GetUserInfoForPromoBuy, AppTaskName.DoPurchasePromoPack -> {
                            if (promotionScheduler == null) {
                                promotionScheduler = PromotionScheduler(PrepareActivity.mainActivity)
                            }
                            promotionScheduler?.let { scheduler ->
                                scheduler.doTask(appTaskInfo)
                            }
                        }
                        // Result and UI names are not executed here. They are parked in
                        // pendingValues, and onTick publishes them to observers one per tick.
                        AppTaskName.ShowGuestDialog, AppTaskName.ShowGuests, AppTaskName.TabSelected, AppTaskName.CheckForNewGuest, AppTaskName.PrepareGuests, AppTaskName.GetUserHasProDone, AppTaskName.GetUsersVisibilitiesFromWebDone, AppTaskName.NewGuestFromMobileServerDone, AppTaskName.RestrictInfoInitialized, AppTaskName.ShowToastMsg, AppTaskName.OpenProfileScan, AppTaskName.InitProviders, AppTaskName.GetProAccountInfoFromWebDone, AppTaskName.GetProAccountInfoFromWebIntroDone, AppTaskName.GetFriendsDone, AppTaskName.GetFriendsHistoryDone, AppTaskName.RewardedVideoWatched, AppTaskName.GetPromotionNotifyStateDone, AppTaskName.SetPromotionNotifyStateDone, AppTaskName.GetPromotionHistoryDone, AppTaskName.GetPromotionHistoryFriendInfoDone, AppTaskName.GetUserInfoForPromoBuyDone, AppTaskName.DeleteFriendDone, AppTaskName.GetSubscriptionsDone, AppTaskName.SetPromotionOrderEditDone, AppTaskName.RefreshPromotionHistory, AppTaskName.GetFollowersDone, AppTaskName.GetWallUploadServerDone, AppTaskName.UploadPhotoToServerDone, AppTaskName.SaveWallPhotoDone, AppTaskName.MakeWallPostDone, AppTaskName.PromotionOrderPaused, AppTaskName.PromotionOrderResumed, AppTaskName.GetUserInfoForPromoActionDone, AppTaskName.GetUserInfoForFriendsHistoryDone, AppTaskName.SetAppVersionDone, AppTaskName.GetProAccountInfoFromWeb, AppTaskName.CheckPurchases, AppTaskName.CheckPurchasesDone, AppTaskName.DoPromotionPurchase, AppTaskName.SubscribeToPro, AppTaskName.CreateAddProDone, AppTaskName.SetProAccountVisibilityDone, AppTaskName.PromotionOrderReLunchDone, AppTaskName.AddPromotionContinueDone, AppTaskName.ShowInter, AppTaskName.GuestsFromVkPrivMsgs, AppTaskName.GuestsFromVkNotes, AppTaskName.GuestsFromMobServer, AppTaskName.PromotionOrderReLunchPrepare, AppTaskName.GuestInfosReady, AppTaskName.GetPromotionHistoryClosedAccountDone, AppTaskName.GetAlbumDone, AppTaskName.GetPhotosDone, AppTaskName.GetLikesOrdersDone, AppTaskName.GetPostsDone, AppTaskName.GetUserInfoForLikeOrderDone, AppTaskName.MakeLikeOrderDone, AppTaskName.DeleteOrderLikeDone, AppTaskName.RefreshLikeOrders, AppTaskName.PauseLikeOrderDone, AppTaskName.GetUserInfoForLikeOrderResumeDone, AppTaskName.ResumeLikeOrderDone, AppTaskName.GetUserInfoForLikeOrderRelaunchDone, AppTaskName.GetFollowersOrdersDone, AppTaskName.GetUserInfoForFollowerOrderDone, AppTaskName.RefreshFollowerOrders, AppTaskName.DeleteOrderFollowerDone, AppTaskName.PauseFollowerOrderDone, AppTaskName.ResumeFollowerOrderDone, AppTaskName.GetUserInfoForFollowerOrderResumeDone, AppTaskName.GetUserInfoForFollowerOrderRelaunchDone, AppTaskName.GetListToFollowDone, AppTaskName.SetFollowAdsDoneDone, AppTaskName.GetUserInfoForFollowDone, AppTaskName.AddToFriendsDone, AppTaskName.GiveGoldBonusDone, AppTaskName.SetLikeAdsDoneDone, AppTaskName.GetListToLikeDone, AppTaskName.GetUsersInfoForLikeDone, AppTaskName.GetPostsByIdForLikeDone, AppTaskName.GetPhotosByIdForLikeDone, AppTaskName.LikePhotoOrPostDone, AppTaskName.GiveSilverBonusDone, AppTaskName.RewardForVideoWatchDone, AppTaskName.GetConversationsDone, AppTaskName.GetFriendIdsDone, AppTaskName.GetFriendsInfoDone -> {
                            pendingValues.add(appTaskInfo)
                        }
                        // EvtatiaConfirmationUrlReady is routed to observers the same way as the
                        // names above.
                        AppTaskName.EvtatiaConfirmationUrlReady -> pendingValues.add(appTaskInfo)
                        // The payload cases from here on check the data type and skip the task on
                        // a mismatch. For example, a GuestToWeb whose data is an Int does nothing
                        // and is not requeued.
                        AppTaskName.GuestToWeb -> {
                            appTaskInfo.data?.let { data ->
                                if (data is Long) {
                                    PrepareActivity.mainActivity.dal.gsw.userWebGuestAdd(data.toLong())
                                }
                            }
                        }
                        AppTaskName.SetAppVersion -> {
                            PrepareActivity.mainActivity.dal.gsm.setAppVersion()
                        }
                        // Array payloads are read by position. A wrong element type or a short
                        // array throws, and the catch below records it.
                        AppTaskName.GetWallUploadServer -> {
                            appTaskInfo.data?.let { data ->
                                if (data is Array<*>) {
                                    val objs: Array<*> = data
                                    val file = objs[0] as File
                                    val shareType = objs[1] as Enums.ShareTypes
                                    // FansStatistic reads only the file and the share type, so a
                                    // two-element array is enough. Every other share type also
                                    // reads elements 2 to 4 as strings.
                                    if (shareType == Enums.ShareTypes.FansStatistic) {
                                        PrepareActivity.mainActivity.dal.vko.getWallUploadServer(file, shareType, null, null, null)
                                    } else {
                                        val appName = objs[2] as String
                                        val infoText = objs[3] as String
                                        val appLogo = objs[4] as String
                                        PrepareActivity.mainActivity.dal.vko.getWallUploadServer(file, shareType, appName, infoText, appLogo)
                                    }
                                }
                            }
                        }
                        // Expects [shareType, userId Int, server String, photoServerInfos String]
                        // in that order.
                        AppTaskName.SaveWallPhoto -> {
                            appTaskInfo.data?.let { data ->
                                if (data is Array<*>) {
                                    val objs: Array<*> = data
                                    val shareType = objs[0] as Enums.ShareTypes
                                    val userId = objs[1] as Int
                                    val server = objs[2] as String
                                    val photoServerInfos = objs[3] as String
                                    PrepareActivity.mainActivity.dal.vko.saveWallPhoto(shareType, userId, server, photoServerInfos)
                                }
                            }
                        }
                        // Elements 0 and 1 must be present with the right types. Elements 2 to 4
                        // may be null, but the array still needs five slots.
                        AppTaskName.MakeWallPost -> {
                            appTaskInfo.data?.let { data ->
                                if (data is Array<*>) {
                                    val objs: Array<*> = data
                                    val userId = objs[0] as Int
                                    val shareType = objs[1] as Enums.ShareTypes
                                    val photoId = objs[2] as String?
                                    val photoSourceId = objs[3] as String?
                                    val message = objs[4] as String?
                                    PrepareActivity.mainActivity.dal.vko.makeWallPost(userId, shareType, photoId, photoSourceId, message)
                                }
                            }
                        }
                        // Only a Long payload triggers the notification.
                        AppTaskName.NotifyUserAboutGuest -> {
                            appTaskInfo.data?.let { data ->
                                if (data is Long) {
                                    PrepareActivity.mainActivity.dal.gsm.notifyUserAboutGuest(data.toLong())
                                }
                            }
                        }
                        // Expects [userId String, MakeLikeOrderInfo] in that order.
                        AppTaskName.MakeLikeOrder -> {
                            appTaskInfo.data?.let { data ->
                                if (data is Array<*>) {
                                    val objs: Array<*> = data
                                    val userId = objs[0] as String
                                    val makeLikeOrderInfo = objs[1] as MakeLikeOrderInfo
                                    PrepareActivity.mainActivity.dal.gsm.orderLikes(userId, makeLikeOrderInfo)
                                }
                            }
                        }
                        // The bonus amount must arrive boxed as an Int. A Long or a String payload
                        // is skipped without an error.
                        AppTaskName.GiveGoldBonus -> {
                            appTaskInfo.data?.let { data ->
                                if (data is Int) {
                                    PrepareActivity.mainActivity.dal.gsm.giveGoldBonus(data.toInt())
                                }
                            }
                        }
                        AppTaskName.GiveSilverBonus -> {
                            appTaskInfo.data?.let { data ->
                                if (data is Int) {
                                    PrepareActivity.mainActivity.dal.gsm.giveSilverBonus(data.toInt())
                                }
                            }
                        }
                        // The reward amount goes to addAdsMoney only when the payload is an Int.
                        AppTaskName.RewardForVideoWatch -> {
                            appTaskInfo.data?.let { data ->
                                if (data is Int) {
                                    PrepareActivity.mainActivity.dal.gsm.addAdsMoney(data.toInt())
                                }
                            }
                        }
                        else -> {
                        }
                    }
                }
            } catch (ex: Exception) {
                // A bad payload or a scheduler failure loses only this task. It has already been
                // polled and is not put back.
                Application.firebaseCrashlytics.recordException(ex)
            } finally {
                // Runs even after an exception, so one failing task cannot stop later ticks from
                // dispatching.
                synchronized(pendingTasks) { bussy = false }
            }
        }
    }
}
