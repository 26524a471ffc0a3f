/*
 * Drives a screen where the user likes items from a queue to earn silver coins, then reports the
 * liked ids back in batches. Work runs through tasks that the activity schedules. Each result
 * comes back on the activity's shared task LiveData, and taskInfoObserver moves a chain forward:
 * it fetches a list with a session, loads user, post and photo details, and then shows the head of
 * likeItems. Liking or skipping uses up the head, and toNext shows the next usable item. An empty
 * queue, the session timer or onStop sends likedIds under the session id; the answer updates
 * balances and may fetch another list. A like count kept in cso fills a progress bar that unlocks
 * a bonus roulette at 20.
 */
package com.calbevik.vkactiveguests.likes.earn_coins

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.calbevik.vkactiveguests.Application.Companion.cso
import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.PrepareActivity.Companion.goldsCount
import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.PrepareActivity.Companion.openedFrgTag
import com.calbevik.vkactiveguests.PrepareActivity.Companion.silversCount
import com.calbevik.vkactiveguests.PrepareActivity.Companion.skippedLikes
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.common.BonusAnimator
import com.calbevik.vkactiveguests.common.RouletteDialog
import com.calbevik.vkactiveguests.databinding.FragmentEarnSilverCoinsBinding
import com.calbevik.vkactiveguests.interfaces.IBooleanCallback
import com.calbevik.vkactiveguests.model.AppTaskInfo
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.GsSession
import com.calbevik.vkactiveguests.model.LikeItemInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EarnSilverCoinsFrg : Fragment() {
    private lateinit var binding: FragmentEarnSilverCoinsBinding
    private lateinit var viewModelFactory: EarnSilverCoinsModelFactory
    private lateinit var viewModel: EarnSilverCoinsViewModel
    /**
     * Stays null until startBonusAnimator first runs, and onResume refreshes the progress only
     * once it exists.
     */
    private var bonusAnimator: BonusAnimator? = null
    private lateinit var animationFromBottom: Animation
    private lateinit var animationFromCenter: Animation
    /**
     * Set once in onResume and observed with the activity as owner, so results keep arriving while
     * this screen is stopped; the isResumed checks below depend on that.
     */
    private var taskInfoChanged: LiveData<AppTaskInfo>? = null
    /**
     * Session that came with the current list. likesDone sets it back to null after reporting, so
     * the same session is never reported twice.
     */
    private var gsSession: GsSession? = null
    /**
     * Comma-separated ad ids to report, such as "12,-34,". A leading "-" marks a private photo
     * that was dropped rather than liked. The trailing comma is cut off in likesDone.
     */
    var likedIds = ""
    private var sessionExpiredTimer: CountDownTimer? = null
    private var totalCount = 0
    /**
     * Queue of items to like. Index 0 is always the item on screen, and skip, like and toNext all
     * work on that head.
     */
    private var likeItems = ArrayList<LikeItemInfo>()
    /**
     * Counts empty list answers in a row. It is reset only when the screen gives up and goes back.
     */
    private var emptyCounter = 0

    /**
     * A single handler for every task result. Each branch starts the next task or updates the
     * screen, and any exception is sent to the crash reporter instead of being thrown.
     */
    private val taskInfoObserver = Observer<AppTaskInfo> { taskInfo ->
        try {
            when (taskInfo.appTaskName) {
                // The data is expected as [session, items, userIds]; any other shape sends the
                // user back.
                Enums.AppTaskName.GetListToLikeDone -> {
                    if (taskInfo.data is Array<*>) {
                        val auxData = taskInfo.data as Array<*>
                        val receivedItems = auxData[1] as ArrayList<LikeItemInfo>
                        if (receivedItems.isEmpty()) {
                            // Post-increment means values 0, 1 and 2 each trigger a refetch. The
                            // fourth empty answer in a row leaves with the empty-list message.
                            if (emptyCounter++ < 3)
                                getListToLike()
                            else {
                                mainActivity.appMethods.dismissProgressDialog()
                                emptyCounter = 0
                                viewModel.backToGuests(emptyList())
                            }

                        } else {
                            val session = auxData[0] as GsSession
                            val userIds = auxData[2] as String
                            gsSession = session
                            likeItems.clear()
                            likeItems.addAll(receivedItems)

                            // Started again for each new session so the queue is reported before
                            // the session expires.
                            startSessionExpiredTimer()
                            mainActivity.scheduleTask(
                                Enums.AppTaskName.GetUsersInfoForLike, arrayOf(userIds, likeItems)
                            )
                        }
                    } else {
                        mainActivity.appMethods.dismissProgressDialog()
                        viewModel.backToGuests("")
                    }
                }
                // A String answer becomes the new likedIds, and post details are prepared for the
                // same items. Any other answer reports what is held and closes the progress
                // dialog.
                Enums.AppTaskName.GetUsersInfoForLikeDone -> {
                    if (taskInfo.data is String) {
                        likedIds = taskInfo.data as String
                        viewModel.preparePostPairs(likeItems)
                    } else {
                        likesDone(false)
                        mainActivity.appMethods.dismissProgressDialog()
                    }
                }
                // A String answer moves on to photo details; any other answer goes straight to
                // showing the next item.
                Enums.AppTaskName.GetPostsByIdForLikeDone -> {
                    if (taskInfo.data is String) {
                        viewModel.preparePhotoPairs(likeItems)
                    } else
                        toNext()
                }
                // A String answer means nothing needs filtering. Otherwise photo-like items marked
                // private cannot be shown, so each one is reported with a "-" prefix and taken out
                // of the queue; for example, ad 34 adds "-34,".
                Enums.AppTaskName.GetPhotosByIdForLikeDone -> {
                    if (taskInfo.data is String) {
                        toNext()
                    } else {
                        val privatePhotos = arrayListOf<LikeItemInfo>()
                        for (i in 0 until likeItems.size) {
                            val item = likeItems[i]
                            if (item.orderType != null && item.orderType == Enums.OrderType.photo_likes.toString()
                                && item.isPrivate) {
                                val earnSilverCoinsFrg = mainActivity.earnSilverCoinsFrg!!
                                earnSilverCoinsFrg.likedIds = earnSilverCoinsFrg.likedIds + "-" + item.adId + ","
                                privatePhotos.add(item)
                            }
                        }

                        // The items are collected first and removed after the loop, because
                        // removing them while indexing would skip elements.
                        if (privatePhotos.size > 0)
                            likeItems.removeAll(privatePhotos)

                        toNext()
                    }
                }
                Enums.AppTaskName.LikePhotoOrPostDone -> {
                    // Result codes: -2 means this object cannot be liked, so the user is told and
                    // the item is skipped after OK. -1 asks for a captcha code and keeps the item.
                    // 1 is a successful like. Any other value, or data that is not an Int, is
                    // treated as the daily limit and leaves the screen after OK.
                    if (taskInfo.data is Int) {
                        val res = taskInfo.data as Int
                        if (res == -2) {
                            mainActivity.appMethods.showMessageDialogWithCallback("Мои Гости",
                                "Невозможно ставить лайк на этот обект.",
                                "ОК", object : IBooleanCallback {
                                    override fun execute(status: Boolean) {
                                        skipLike()
                                    }
                                })
                        } else if (res == -1) {
                            mainActivity.appMethods.showMessageDialog(
                                "Мои гости", "Чтобы продолжить, необходимо ввести код с \"Капчи\""
                            )
                        } else if (res == 1) {
                            // On success the balance and the bonus like count each go up by one.
                            // The item itself is recorded and removed only when the coin animation
                            // ends.
                            ++silversCount
                            cso.incrLikeCount()
                            animateSilverCoinFromBottom()
                        } else
                            mainActivity.appMethods.showMessageDialogWithCallback("Мои Гости",
                                "Вы достигли суточного лимита на число лайков.",
                                "ОК", object : IBooleanCallback {
                                    override fun execute(status: Boolean) {
                                        mainActivity.onBackPressed()
                                    }
                                })
                    } else {
                        mainActivity.appMethods.showMessageDialogWithCallback("Мои Гости",
                            "Вы достигли суточного лимита на число лайков.",
                            "ОК", object : IBooleanCallback {
                                override fun execute(status: Boolean) {
                                    mainActivity.onBackPressed()
                                }
                            })
                    }
                }
                // The roulette prize is added to the balance. The shown flag and the saved bonus
                // are reset so the roulette can open again at the next 20 likes.
                Enums.AppTaskName.GiveSilverBonusDone -> {
                    if (taskInfo.data is Int) {
                        silversCount += taskInfo.data as Int
                        cso.silverBonusRouletteShown = false
                        cso.resetSavedSilverBonus()
                        animateSilverCoinFromCenter()
                    }
                }
                Enums.AppTaskName.SetLikeAdsDoneDone -> {
                    // Cleared first so onStop does not submit the same ids a second time. A screen
                    // that isn't shown drops its list (its session has ended) so that onResume asks
                    // for a new one.
                    likedIds = ""
                    if (!isResumed) likeItems.clear()
                    if (taskInfo.data is Array<*>) {
                        val auxData = taskInfo.data as Array<*>
                        // The array form replaces the balances outright with [silvers, golds,
                        // tryMore] rather than adding to them. A screen that isn't shown (the
                        // answer to the report of onStop) fetches no list and doesn't navigate.
                        silversCount = auxData[0] as Int
                        goldsCount = auxData[1] as Int
                        val tryMore = auxData[2] as Boolean
                        mainActivity.refreshBalanceLocaly()
                        if (tryMore && isResumed)
                            getListToLike()
                    } else if (isResumed) {
                        // The plain Boolean form carries only tryMore. When it is false the screen
                        // goes back to the guests view.
                        val tryMore = taskInfo.data as Boolean
                        if (tryMore)
                            getListToLike()
                        else
                            viewModel.backToGuests("")
                    }
                }
                else -> {}
            }
        } catch (nfe: Exception) {
            firebaseCrashlytics.recordException(nfe)
        }
    }

    /**
     * Runs the block on the main dispatcher after the given number of milliseconds. The returned
     * Job can cancel it.
     */
    fun runOnMainAfter(interval: Long, runnable: () -> Unit): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            delay(interval)
            runnable()
        }
    }

    /**
     * The binding, view model and animations are created only on the first call, and later view
     * recreations reuse the same root. The observers are added again on every call, tied to the
     * view's lifecycle.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        try {
            if (!::binding.isInitialized) {
                binding = FragmentEarnSilverCoinsBinding.inflate(inflater)

                viewModelFactory = EarnSilverCoinsModelFactory(requireNotNull(this.activity).application!!, mainActivity)
                viewModel = ViewModelProvider(this, viewModelFactory).get(EarnSilverCoinsViewModel::class.java)
                binding.lifecycleOwner = this
                binding.viewModel = viewModel
                binding.earnSilverCoinsBonusSeekBar.isEnabled = false

                // Both animations hide the floating coin icon when they end, so it shows only
                // while flying.
                animationFromBottom = AnimationUtils.loadAnimation(mainActivity, R.anim.add_silver_coin)
                animationFromBottom.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(arg0: Animation) {
                    }

                    override fun onAnimationRepeat(arg0: Animation) {
                    }

                    override fun onAnimationEnd(arg0: Animation) {
                        binding.earnSilverCoinsIconForAnim.visibility = View.GONE
                    }
                })

                animationFromCenter =
                    AnimationUtils.loadAnimation(mainActivity, R.anim.add_silver_coin_from_center)
                animationFromCenter.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(arg0: Animation) {
                    }

                    override fun onAnimationRepeat(arg0: Animation) {
                    }

                    override fun onAnimationEnd(arg0: Animation) {
                        binding.earnSilverCoinsIconForAnim.visibility = View.GONE
                    }
                })
            }

            // Each observer resets its flag before acting. LiveData hands the last value to a new
            // observer, so without the reset a recreated view would repeat the action.
            viewModel.toNext.observe(viewLifecycleOwner, { tryItToNext ->
                if (tryItToNext) {
                    viewModel.resetToNext()
                    toNext()
                }
            })

            viewModel.getBonusClicked.observe(viewLifecycleOwner, { bonusClicked ->
                if (bonusClicked) {
                    // The button is disabled for 1000 ms so that fast repeat taps do not send
                    // duplicate requests.
                    binding.earnSilverCoinsBonusLyt.isEnabled = false
                    runOnMainAfter(1000) {
                        binding.earnSilverCoinsBonusLyt.isEnabled = true
                    }
                    viewModel.resetGetBonusClicked()
                    val likeCount = cso.getLikeCount()
                    // The roulette opens at 20 likes. Below that a toast shows what is left; for
                    // example, a count of 14 gives 6.
                    if (likeCount >= 20)
                        showRouletteDialog()
                    else
                        mainActivity.appMethods.showToast("Вам осталось ${20 - likeCount} очков " + "для открытия бонусной рулетки.")
                }
            })

            viewModel.likeClicked.observe(viewLifecycleOwner, { likeClicked ->
                if (likeClicked) {
                    binding.earnSilverCoinsLikeLyt.isEnabled = false
                    runOnMainAfter(1000) {
                        binding.earnSilverCoinsLikeLyt.isEnabled = true
                    }
                    viewModel.resetLikeClicked()
                    likePhoto()
                }
            })

            viewModel.skipClicked.observe(viewLifecycleOwner, { skipClicked ->
                if (skipClicked) {
                    binding.earnSilverCoinsSkipLyt.isEnabled = false
                    runOnMainAfter(1000) {
                        binding.earnSilverCoinsSkipLyt.isEnabled = true
                    }
                    viewModel.resetSkipClicked()
                    skipLike()
                }
            })
        } catch (nfe: Exception) {
            firebaseCrashlytics.recordException(nfe)
        }

        return binding.root
    }

    override fun onResume() {
        try {
            super.onResume()
            // Registers the observer only once, because the activity-owned LiveData outlives this
            // fragment's view.
            if (taskInfoChanged == null) {
                taskInfoChanged = mainActivity.taskInfoForObserve
                taskInfoChanged!!.observe(mainActivity, taskInfoObserver)
            }

            if (bonusAnimator != null) {
                refreshProgress()
            }

            // Fetches only when the queue is empty, so coming back to the screen keeps the current
            // queue unless the answer to the report of onStop dropped it.
            if (likeItems.size == 0) {
                getListToLike()
            }

            // Marks this screen as the open one and sets the title, banner and navigation focus
            // for it.
            openedFrgTag = "earnSilverCoinsFrg"
            mainActivity.resetMenuTitle("Ставьте лайки")
            mainActivity.mediaAdMngr.setBannerVisibility(false)
            mainActivity.focusNavItem("EarnSilverCoinsFrg")
        } catch (nfe: Exception) {
            firebaseCrashlytics.recordException(nfe)
        }
    }

    /**
     * Unreported likes are sent with doNext true. The answer comes while the screen is stopped, so
     * it drops the queue instead of fetching. With nothing to send, only the session timer is
     * cancelled.
     */
    override fun onStop() {
        try {
            if (likedIds.isNotEmpty()) {
                likesDone(true)
            } else {
                sessionExpiredTimer?.cancel()
            }

            bonusAnimator?.let {
                synchronized(bonusAnimator!!) {
                    if (bonusAnimator!!.started()) {
                        bonusAnimator!!.stop()
                    }
                }
            }

            super.onStop()
        } catch (nfe: Exception) {
            firebaseCrashlytics.recordException(nfe)
        }
    }

    /**
     * Builds the message used when no list arrives. A line with the coin total is added only when
     * totalCount is above zero.
     */
    private fun emptyList(): String {
        var msg = "Список пуст\n\n"
        try {
            if (totalCount > 0) {
                msg = "Список пуст\n\n" + "Вы получили $totalCount серебряных монет\n\n"
            }
        } catch (nfe: Exception) {
            firebaseCrashlytics.recordException(nfe)
        }

        return msg + "Пожалуйста, попробуйте попозже."
    }

    /**
     * Sets the bar to the stored like count at once, and checks the threshold 200 ms later. At 20
     * or more the bonus animation runs and the roulette opens if it has not been shown yet; below
     * 20 the animation stops.
     */
    private fun refreshProgress() {
        try {
            binding.earnSilverCoinsIconForAnim.visibility = View.GONE
            val likeCount = cso.getLikeCount()
            binding.earnSilverCoinsBonusSeekBar.progress = likeCount
            Handler(Looper.myLooper()!!).postDelayed({
                if (cso.getLikeCount() >= 20) {
                    startBonusAnimator()
                    if (!cso.silverBonusRouletteShown) {
                        showRouletteDialog()
                    }
                } else {
                    stopBonusAnimator()
                }
            }, 200)
        } catch (nfe: Exception) {
            firebaseCrashlytics.recordException(nfe)
        }
    }

    /**
     * Shows the ready icon. If no animator exists one is created on the bonus layout, and start is
     * called here only when an existing one is not yet running.
     */
    private fun startBonusAnimator() {
        try {
            binding.earnSilverCoinsBonusIcon.setImageResource(R.drawable.bonus_ready)
            bonusAnimator?.let {
                synchronized(bonusAnimator!!) {
                    if (!bonusAnimator!!.started()) {
                        bonusAnimator!!.start()
                    }
                }
            } ?: kotlin.run {
                bonusAnimator = BonusAnimator(binding.earnSilverCoinsBonusLyt)
            }
        } catch (nfe: Exception) {
            firebaseCrashlytics.recordException(nfe)
        }
    }

    /**
     * Shows the in-progress icon and stops the animator if it is running; this does nothing when
     * none exists.
     */
    private fun stopBonusAnimator() {
        try {
            binding.earnSilverCoinsBonusIcon.setImageResource(R.drawable.bonus_in_progress)
            bonusAnimator?.let {
                synchronized(bonusAnimator!!) {
                    if (bonusAnimator!!.started()) {
                        bonusAnimator!!.stop()
                    }
                }
            }
        } catch (nfe: Exception) {
            firebaseCrashlytics.recordException(nfe)
        }
    }

    /**
     * Setting the flag after show keeps refreshProgress from opening the roulette again until the
     * bonus result resets it.
     */
    private fun showRouletteDialog() {
        try {
            val rd = RouletteDialog(mainActivity, Enums.AppTaskName.GiveSilverBonus)
            rd.show()
            cso.silverBonusRouletteShown = true
        } catch (nfe: Exception) {
            firebaseCrashlytics.recordException(nfe)
        }
    }

    /**
     * Takes the head when the animation starts, so the item recorded later is the one that was
     * liked. The 1100 ms timer ends just after the animation, then refreshes the balance and moves
     * on.
     */
    private fun animateSilverCoinFromBottom() {
        try {
            val liked = likeItems.firstOrNull()
            binding.earnSilverCoinsIconForAnim.visibility = View.VISIBLE
            binding.earnSilverCoinsIconForAnim.startAnimation(animationFromBottom)
            object : CountDownTimer(1100, 1000) {
                override fun onTick(millisUntilFinished: Long) {

                }

                override fun onFinish() {
                    mainActivity.refreshBalanceLocaly()
                    synchronized(likeItems) {
                        if (liked != null) {
                            // The liked item is recorded and removed before moving to the next
                            // item, also when a skip during the animation has moved past it.
                            likedIds = likedIds + liked.adId + ","
                            likeItems.remove(liked)
                            // Removes any skip mark for the same owner and object, so a liked item
                            // does not stay marked as skipped.
                            skippedLikes.remove(liked.ownerId.toString() + "_" + liked.objectId)
                        }
                        toNext()
                    }
                }
            }.start()
        } catch (nfe: Exception) {
            firebaseCrashlytics.recordException(nfe)
        }
    }

    /**
     * Runs only while the fragment is attached. When the 1100 ms timer finishes it refreshes the
     * bonus progress and the balance.
     */
    private fun animateSilverCoinFromCenter() {
        try {
            if (this@EarnSilverCoinsFrg.activity != null) {
                binding.earnSilverCoinsIconForAnim.visibility = View.VISIBLE
                binding.earnSilverCoinsIconForAnim.startAnimation(animationFromCenter)

                object : CountDownTimer(1100, 1000) {
                    override fun onTick(millisUntilFinished: Long) {}
                    override fun onFinish() {
                        refreshProgress()
                        mainActivity.refreshBalanceLocaly()
                    }
                }.start()
            }
        } catch (nfe: Exception) {
            firebaseCrashlytics.recordException(nfe)
        }
    }

    private fun startSessionExpiredTimer() {
        try {
            sessionExpiredTimer?.cancel()
            // fires 30 seconds before the session lifetime runs out
            val ttl = (gsSession!!.expiryTime - gsSession!!.started - 30) * 1000
            sessionExpiredTimer = object : CountDownTimer(ttl, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    // Reports the likes without asking for another list.
                    likesDone(false)
                }
            }
            sessionExpiredTimer?.start()
        } catch (nfe: Exception) {
            firebaseCrashlytics.recordException(nfe)
        }
    }

    /**
     * Cuts the trailing comma, so "12,-34," becomes "12,-34", and stops the session timer. Then
     * the ids are sent with the session id and doNext. Without a session, a call with doNext false
     * just goes back to guests.
     */
    private fun likesDone(doNext: Boolean) {
        try {
            if (likedIds.isNotEmpty() && likedIds.toCharArray()[likedIds.length - 1] == ',') {
                likedIds = likedIds.substring(0, likedIds.length - 1)
            }

            sessionExpiredTimer?.cancel()
            sessionExpiredTimer = null

            if (gsSession != null) {
                mainActivity.scheduleTask(
                    Enums.AppTaskName.SetLikeAdsDone,
                    arrayOf<Any>(gsSession!!.sessionId!!, likedIds, doNext)
                )
                likedIds = ""
                gsSession = null
            } else if (!doNext)
                viewModel.backToGuests("")
        } catch (nfe: Exception) {
            firebaseCrashlytics.recordException(nfe)
        }
    }

    /**
     * Cancels the old session timer before asking for a new list; GetListToLikeDone starts a new
     * one.
     */
    private fun getListToLike() {
        try {
            sessionExpiredTimer?.cancel()
            sessionExpiredTimer = null

            mainActivity.appMethods.showProgressDialog()
            mainActivity.scheduleTask(Enums.AppTaskName.GetListToLike, null)
        } catch (nfe: Exception) {
            firebaseCrashlytics.recordException(nfe)
        }
    }

    /**
     * Shows the head if it allows access and its owner_object key, such as "5_7", is not in
     * skippedLikes. Otherwise it drops the head and tries again. An empty queue reports with
     * doNext true, and any exception goes back to guests.
     */
    private fun toNext() {
        try {
            mainActivity.appMethods.showProgressDialog()
            refreshProgress()
            synchronized(likeItems) {
                if (likeItems.size > 0) {
                    val likeItem = likeItems[0]
                    if (likeItem.canAccessClosed && !skippedLikes.contains(likeItem.ownerId.toString() + "_" + likeItem.objectId)) {
                        showToLike(likeItem)
                    } else {
                        likeItems.remove(likeItem)
                        toNext()
                    }
                } else {
                    likesDone(true)
                }
            }
        } catch (nfe: Exception) {
            firebaseCrashlytics.recordException(nfe)
            viewModel.backToGuests("")
        }
    }

    /**
     * The post text is hidden for photo-like orders or when it is empty. A missing photo URL is
     * replaced with a default image before loading.
     */
    private fun showToLike(likeItemInfo: LikeItemInfo) {
        try {
            if (likeItemInfo.orderType != null && likeItemInfo.orderType == Enums.OrderType.photo_likes.toString() || likeItemInfo.postText.isEmpty()) {
                binding.earnSilverCoinsPostLyt.visibility = View.GONE
            } else {
                binding.earnSilverCoinsPostLyt.visibility = View.VISIBLE
                binding.earnSilverCoinsPostTxt.text = likeItemInfo.postText
            }

            if (likeItemInfo.photoUrl == null || likeItemInfo.photoUrl!!.isEmpty()) {
                likeItemInfo.photoUrl = "https://vk.ru/images/camera_200.png?ava=1"
            }

            binding.earnSilverCoinsUserName.text = likeItemInfo.userName

            mainActivity.picasso.load(likeItemInfo.photoUrl).into(binding.earnSilverCoinsUserPhoto)
            mainActivity.appMethods.dismissProgressDialog()
        } catch (nfe: Exception) {
            firebaseCrashlytics.recordException(nfe)
            // A failed item is dropped so toNext cannot show it again in a loop.
            if (likeItems.size > 0) likeItems.remove(likeItemInfo)
            toNext()
        }
    }

    /**
     * Keys the head as owner_object in the shared skippedLikes set, so toNext leaves out the same
     * object in later lists too. The head is removed without being added to likedIds.
     */
    internal fun skipLike() {
        try {
            synchronized(likeItems) {
                if (likeItems.size > 0) {
                    val likeItem = likeItems[0]
                    skippedLikes.add(likeItem.ownerId.toString() + "_" + likeItem.objectId)
                    likeItems.remove(likeItem)
                }
                toNext()
            }
        } catch (nfe: Exception) {
            firebaseCrashlytics.recordException(nfe)
        }
    }

    /**
     * Only starts the like task for the head. The result comes back in LikePhotoOrPostDone, and
     * the head stays in the queue until then. With an empty queue it goes to toNext, which reports
     * and asks for more.
     */
    private fun likePhoto() {
        try {
            synchronized(likeItems) {
                if (likeItems.size > 0) {
                    val likeItem = likeItems[0]
                    mainActivity.scheduleTask(Enums.AppTaskName.LikePhotoOrPost, likeItem)
                } else {
                    toNext()
                }
            }
        } catch (nfe: Exception) {
            firebaseCrashlytics.recordException(nfe)
        }
    }
}
