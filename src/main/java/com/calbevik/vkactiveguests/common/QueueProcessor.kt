/*
 * Runs one repeating timer that, while its lifecycle owner is resumed, handles one step per tick:
 * a periodic guest-info refresh, a periodic billing connection check, showing the next queued ad,
 * or taking one VK API request off a queue and running it with VK.execute. The queues live on
 * PrepareActivity.mainActivity and its dal.vko object, and each is locked with synchronized while
 * it is checked and polled. Lifecycle events start the timer on resume and cancel it on pause, and
 * on destroy they cancel it and empty every queue. Counters in the companion object and in fields
 * set how often the periodic jobs and the likes, conversation and notification requests can run.
 */
package com.calbevik.vkactiveguests.common

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.BillingAdapter
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.activate_pro.ActivateProFrg
import com.calbevik.vkactiveguests.model.AppTaskInfo
import com.calbevik.vkactiveguests.model.CheckNewGuestData
import com.calbevik.vkactiveguests.model.ConvsGetData
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.LikesData
import com.calbevik.vkactiveguests.model.NotsGetData
import com.calbevik.vkactiveguests.model.PhotosGetData
import com.calbevik.vkactiveguests.model.RequestData
import com.calbevik.vkactiveguests.model.VkUserGetData
import com.calbevik.vkactiveguests.profile.ProfileFrg
import com.vk.api.sdk.VK

/**
 * Implements LifecycleEventObserver, so lifecycle events control the timer, and all queue work
 * happens inside the timer's onTick.
 */
class QueueProcessor : LifecycleEventObserver {

    companion object {
        /**
         * Counts ticks since the last guest-info refresh and lives in the companion object, so
         * every instance shares it. Starting at 11 makes the first refresh fire on the sixth tick
         * after startup is done: old values 11 to 15 fail the > 15 test and 16 passes. After that
         * the refresh fires on every 17th tick.
         */
        var onTickCounter = 11;
        /**
         * Counts likes requests sent since the general queue block last reset it to 0, and the < 1
         * test allows only one of them per reset.
         */
        var likeQueueCunterCounter = 0
    }

    /**
     * Created on the first startQueueProcessorTimer call and reused after that, because pausing
     * cancels the timer without discarding it.
     */
    private var _queueProcessorTimer: GsTimer? = null;
    /**
     * Set to 1 after a conversation request is sent and back to 0 by the notification block. While
     * it is 1 and notifications are pending, conversation requests wait.
     */
    private var runNoteOrConversQuery: Int = 0
    /**
     * Counts ticks for the billing check, but only on ticks that get past the guest-refresh step.
     */
    private var addProCheckerTickCounter = 0
    private val taskInfoObserver = Observer<AppTaskInfo> { taskInfo ->
        taskInfo.appTaskName
    }

    /**
     * Non-null view of the backing timer, and it throws if read before startQueueProcessorTimer
     * has created the timer.
     */
    private val queueProcessorTimer: GsTimer
        get() {
            return _queueProcessorTimer!!;
        }

    /*
    Observe app task state
     */
    private val taskInfoChanged: MutableLiveData<AppTaskInfo> = MutableLiveData<AppTaskInfo>()

    /**
     * Every branch except ON_START is wrapped, so an exception is recorded to Crashlytics instead
     * of reaching the lifecycle dispatcher.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                // Removing the observer first stops a repeated ON_START from adding it twice. The
                // observer is bound to mainActivity, not to source.
                taskInfoChanged.removeObserver(taskInfoObserver)
                taskInfoChanged.observe(PrepareActivity.mainActivity, taskInfoObserver)
            }
            Lifecycle.Event.ON_RESUME -> {
                try {
                    startQueueProcessorTimer();
                } catch (e: Exception) {
                    Application.firebaseCrashlytics.recordException(e);
                }
            }
            // Pausing only cancels the timer, so the timer object and the queue contents stay for
            // the next ON_RESUME.
            Lifecycle.Event.ON_PAUSE -> {
                try {
                    stopQueueProcessorTimer();
                } catch (e: Exception) {
                    Application.firebaseCrashlytics.recordException(e);
                }
            }
            Lifecycle.Event.ON_DESTROY -> {
                try {
                    // Destroy stops ticking and drops every pending request and video.
                    stopQueueProcessorTimer();
                    clearQueues();
                    taskInfoChanged.removeObserver(taskInfoObserver)
                } catch (e: Exception) {
                    Application.firebaseCrashlytics.recordException(e);
                }
            }
            else -> {
            }
        }
    }

    /**
     * Does nothing before the timer exists. Setting paused lets the next startQueueProcessorTimer
     * call restart the same timer.
     */
    fun stopQueueProcessorTimer() {
        if (_queueProcessorTimer != null) {
            queueProcessorTimer?.cancel();
            queueProcessorTimer?.paused = true;
        }
    }

    /**
     * Builds the timer once, then starts it only while its paused flag is set and clears that
     * flag, so a repeated call while it runs doesn't start it again.
     */
    fun startQueueProcessorTimer() {
        if (_queueProcessorTimer == null) {
            _queueProcessorTimer = object : GsTimer(Long.MAX_VALUE, Consts.VK_REQUEST_DELAY) {
                override fun onTick(millisUntilFinished: Long) {
                    super.onTick(millisUntilFinished)
                    try {

                        if (Application.cso.startupDone) {
                            // Post-increment compares the old value. From 0, ticks with old values
                            // 0 to 15 skip and 16 fires, then the tick ends without touching any
                            // queue.
                            if (onTickCounter++ > 15) {
                                onTickCounter = 0;
                                PrepareActivity.mainActivity.newGuestChecker.guestsInfoForId();
                                return;
                            }
                        }

                        // Проверка соединения с billingClient
                        if (Application.cso.startupDone) {
                            // Old value 121 is the first to pass > 120, so the check runs on every
                            // 122nd counted tick. Unlike the guest refresh, it doesn't end the
                            // tick.
                            if (addProCheckerTickCounter++ > 120) {
                                addProCheckerTickCounter = 0;
                                BillingAdapter.startBillingConnectionCheck();
                            }
                        }

                        synchronized(PrepareActivity.mainActivity.videoQueue) {
                            // A video plays only when the device is online, no video is already
                            // busy, videos are allowed on this screen, and neither the
                            // activateProFrg nor the profileFrg fragment is visible.
                            if (!PrepareActivity.mainActivity.videoQueue.isEmpty() && Application.connected && !Application.videoBusy && PrepareActivity.videoAllowedInScreen) {

                                val activateProFrg: ActivateProFrg? = PrepareActivity.mainActivity.supportFragmentManager.findFragmentByTag("activateProFrg") as ActivateProFrg?
                                val profileFrg: ProfileFrg? = PrepareActivity.mainActivity.supportFragmentManager.findFragmentByTag("profileFrg") as ProfileFrg?

                                if (((activateProFrg == null || !activateProFrg!!.isVisible) && (profileFrg == null || !profileFrg!!.isVisible))) {
                                    // Only the head item is looked at. If its ad isn't loaded, it
                                    // stays queued, entries behind it wait, and the tick moves on
                                    // to the request queues.
                                    val info = PrepareActivity.mainActivity.videoQueue.elementAt(0);

                                    if (info!!.videoType == Enums.VideoType.Inter) {

                                        // Interstitials are never shown to Pro users. The item is
                                        // removed only once an ad is loaded, and videoBusy then
                                        // blocks any other video until it is set back to false.
                                        if (!PrepareActivity.appUserInfo.hasPro && PrepareActivity.mainActivity.appMethods.hasInterLoadedItem()) {
                                            PrepareActivity.mainActivity.videoQueue.remove(info)
                                            Application.videoBusy = true;
                                            PrepareActivity.mainActivity.scheduleTask(Enums.AppTaskName.ShowInter, null)
                                            return;
                                        }
                                    } else {
                                        if (PrepareActivity.mainActivity.appMethods.hasRewardedLoadedItem()) {
                                            // Rewarded ads play whether or not the user has Pro,
                                            // and the start time is stored before the ad is shown.
                                            Application.cso.interStartedTime = PrepareActivity.mainActivity.appMethods.currentTimeMillis();
                                            PrepareActivity.mainActivity.videoQueue.remove(info)
                                            Application.videoBusy = true;
                                            PrepareActivity.mainActivity.showRewardedAd("");
                                            return;
                                        }
                                    }
                                }
                            }
                        }

                        synchronized(PrepareActivity.mainActivity.dal.vko.queuePhotos) {
                            if (Application.connected) {
                                if (PrepareActivity.mainActivity.dal.vko.queuePhotos.isEmpty()) {
                                    return@synchronized;
                                }
                                // Takes one request off the queue and hands its request and
                                // listener to VK.execute.
                                val photoRequestData: RequestData<PhotosGetData> = PrepareActivity.mainActivity.dal.vko.queuePhotos.poll();
                                VK.execute(photoRequestData!!.request, photoRequestData!!.listener)
                            }
                            return;
                        }

                        synchronized(PrepareActivity.mainActivity.dal.vko.queueLikes) {
                            if (!Application.connected) {
                                return;
                            }
                            // The && short-circuits, so the counter rises only when likes are
                            // pending. Old value 0 passes < 1, and later likes wait until the
                            // general queue block resets the counter.
                            if (!PrepareActivity.mainActivity.dal.vko.queueLikes.isEmpty() && likeQueueCunterCounter++ < 1)  {
                                val likesRequestData: RequestData<LikesData> = PrepareActivity.mainActivity.dal.vko.queueLikes.poll();
                                VK.execute(likesRequestData!!.request, likesRequestData!!.listener)
                                if (Application.cso.startupDone) {
                                    // A value of 16 passes the > 15 test on the very next tick.
                                    onTickCounter = 16; // для запуска функции быстрее
                                }
                                return;
                            }
                        }

                        synchronized(PrepareActivity.mainActivity.dal.vko.queue) {
                            if (Application.connected) {
                                // The reset runs on every online pass, even when this queue is
                                // empty, and it allows one more likes request.
                                likeQueueCunterCounter = 0;
                                if (PrepareActivity.mainActivity.dal.vko.queue.isEmpty()) return@synchronized
                                val requestData: RequestData<CheckNewGuestData> =
                                    PrepareActivity.mainActivity.dal.vko.queue.poll();
                                VK.execute(requestData!!.request, requestData!!.listener)
                            }
                            return;
                        }

                        synchronized(PrepareActivity.mainActivity.dal.vko.queueFriendAsGuest) {
                            if (Application.connected) {
                                if (PrepareActivity.mainActivity.dal.vko.queueFriendAsGuest.isEmpty()) {
                                    return@synchronized;
                                }
                                // Friend-as-guest lookups follow the same pattern of one poll and
                                // one VK.execute per pass.
                                val requestData: RequestData<VkUserGetData> =
                                    PrepareActivity.mainActivity.dal.vko.queueFriendAsGuest.poll();
                                VK.execute(requestData!!.request, requestData!!.listener)
                            }
                            return;
                        }
                        // limit queries for conversation
                        synchronized(PrepareActivity.mainActivity.dal.vko.queueConvs) {
                            if (Application.connected) {
                                // && binds tighter than ||, so this waits when the queue is empty,
                                // or when the last request of the pair was a conversation and
                                // notifications are pending. With both queues full, the two kinds
                                // take turns.
                                if (PrepareActivity.mainActivity.dal.vko.queueConvs.isEmpty() || runNoteOrConversQuery != 0 && !PrepareActivity.mainActivity.dal.vko.queueNots.isEmpty()) {
                                    return@synchronized;
                                }
                                runNoteOrConversQuery = 1;
                                val requestData: RequestData<ConvsGetData> =
                                    PrepareActivity.mainActivity.dal.vko.queueConvs.poll();
                                VK.execute(requestData!!.request, requestData!!.listener)
                            }
                            return;
                        }
                        // limit queries for notification
                        synchronized(PrepareActivity.mainActivity.dal.vko.queueNots) {
                            if (Application.connected) {
                                // Clearing the flag on every online pass lets the next
                                // conversation request go even when no notification was sent.
                                runNoteOrConversQuery = 0;
                                if (PrepareActivity.mainActivity.dal.vko.queueNots.isEmpty()) {
                                    return@synchronized;
                                }
                                val requestData: RequestData<NotsGetData> =
                                    PrepareActivity.mainActivity.dal.vko.queueNots.poll();
                                VK.execute(requestData!!.request, requestData!!.listener)
                            }
                            return;
                        }
                        synchronized(PrepareActivity.mainActivity.dal.vko.queueMsgHistory) {
                            if (Application.connected) {
                                if (PrepareActivity.mainActivity.dal.vko.queueMsgHistory.isEmpty()) {
                                    // This return leaves onTick itself, because synchronized is
                                    // inline, and it ends the tick when no message-history request
                                    // is pending.
                                    return;
                                }
                                val requestData =
                                    PrepareActivity.mainActivity.dal.vko.queueMsgHistory.poll();
                                VK.execute(requestData!!.request, requestData!!.listener)
                            }
                        }

                    } catch (e: Exception) {
                        // Any exception in a tick is recorded to Crashlytics and swallowed, so
                        // onTick still returns normally.
                        Application.firebaseCrashlytics.recordException(e);
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                    // Restarting from onFinish keeps the processor ticking after the long duration
                    // runs out.
                    start();
                }
            };
        }
        if (queueProcessorTimer.paused) {
            queueProcessorTimer.start();
            queueProcessorTimer.paused = false;
        }
    }

    /**
     * Empties the video queue and all seven VK request queues without calling their listeners.
     * Exceptions are recorded instead of thrown.
     */
    fun clearQueues() {
        try {
            PrepareActivity.mainActivity.videoQueue.clear();
            PrepareActivity.mainActivity.dal.vko.queueLikes.clear();
            PrepareActivity.mainActivity.dal.vko.queuePhotos.clear();
            PrepareActivity.mainActivity.dal.vko.queue.clear();
            PrepareActivity.mainActivity.dal.vko.queueFriendAsGuest.clear();
            PrepareActivity.mainActivity.dal.vko.queueConvs.clear();
            PrepareActivity.mainActivity.dal.vko.queueNots.clear()
            PrepareActivity.mainActivity.dal.vko.queueMsgHistory.clear()
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e);
        }
    }
}
