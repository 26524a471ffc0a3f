/*
 * Runs a screen that shows accounts from a server-supplied list one at a time. For each one the
 * user can send a friend request to earn a gold coin, skip it, or open a bonus roulette after 20
 * follows. Each request is scheduled as a task on the main activity, and its answer comes back
 * through the single taskInfoObserver, which dispatches on the task name. A list answer feeds
 * toNext, a user-info answer feeds prepareToShowUser, and a successful friend answer plays a coin
 * animation that then advances to the next item. The outcome of each item is collected in idsDone
 * and reported with sessionId through adsDone when the list runs out or the screen stops, and the
 * answer to that report decides whether a new list is fetched.
 */
package com.calbevik.vkactiveguests.followers.earn_coins

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.common.BonusAnimator
import com.calbevik.vkactiveguests.common.RouletteDialog
import com.calbevik.vkactiveguests.databinding.FragmentEarnGoldCoinsBinding
import com.calbevik.vkactiveguests.interfaces.IBooleanCallback
import com.calbevik.vkactiveguests.model.AppTaskInfo
import com.calbevik.vkactiveguests.model.Enums.AppTaskName
import com.calbevik.vkactiveguests.model.FollowItemInfo
import com.calbevik.vkactiveguests.model.UserInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EarnGoldCoinsFrg : Fragment() {
    /**
     * Session id from the last list answer (element 0 of its array); it is sent back with every
     * report so the outcomes refer to that list.
     */
    private var sessionId = ""
    /**
     * Comma-separated outcomes for the current list: "_id" for a deleted or banned owner, "-id"
     * for one who is already a friend, and a bare id for a successful add. After three items it
     * might read "_12,-34,56,".
     */
    private var idsDone = ""
    private lateinit var binding: FragmentEarnGoldCoinsBinding
    /**
     * Pending items; index 0 is the one being loaded or shown, and items are removed only after
     * they are handled.
     */
    private val followItems: ArrayList<FollowItemInfo> = arrayListOf()
    private lateinit var taskInfoChanged: LiveData<AppTaskInfo>
    /**
     * Counts consecutive empty list answers so the screen retries before it leaves.
     */
    private var emptyCounter = 0
    private var totalCount = 0
    private lateinit var viewModel: EarnGoldCoinsViewModel
    private lateinit var viewModelFactory: EarnGoldCoinsModelFactory
    /**
     * Stays null until refreshProgress first sees at least 20 follows; onResume uses its presence
     * to decide whether to refresh the bonus state.
     */
    private var bonusAnimator: BonusAnimator? = null
    private lateinit var animationFromBottom: Animation
    private lateinit var animationFromCenter: Animation

    /**
     * Runs the action on the main thread after interval milliseconds, in a new scope that isn't
     * cancelled with the fragment; the returned Job is the only handle for cancelling it.
     */
    fun runOnMainAfter(interval: Long, runnable: () -> Unit): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            delay(interval)
            runnable()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try {
            // The binding, view model and animations are created once per fragment instance. A
            // recreated view gets the same binding root back, while the observers below are
            // attached again for each new view lifecycle.
            if (!this::binding.isInitialized) {
                binding = FragmentEarnGoldCoinsBinding.inflate(inflater)
                viewModelFactory = EarnGoldCoinsModelFactory(requireNotNull(this.activity).application, PrepareActivity.mainActivity)
                viewModel = ViewModelProvider(this, viewModelFactory)[EarnGoldCoinsViewModel::class.java]
                binding.lifecycleOwner = this
                binding.viewModel = viewModel
                // The seek bar only displays follow progress; the user can't drag it.
                binding.followBonusSeekBar.isEnabled = false
                // Both animations hide the coin icon when they end, so it is visible only while it
                // is moving.
                animationFromBottom = AnimationUtils.loadAnimation(context, R.anim.add_gold_coin)
                animationFromBottom.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        binding.earnGoldCoinsIconForAnim.visibility = View.GONE
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                    }

                })
                animationFromCenter = AnimationUtils.loadAnimation(this.activity, R.anim.add_gold_coin_from_center)
                animationFromCenter.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        binding.earnGoldCoinsIconForAnim.visibility = View.GONE
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                    }

                })
            }
            // Each click flag is reset right after it is handled so the LiveData doesn't fire the
            // action again, and the button is disabled for one second to absorb double taps. The
            // roulette needs 20 follows; with followCount 14 the toast reports 6 remaining.
            viewModel.getBonusClicked.observe(viewLifecycleOwner, {
                if (it) {
                    binding.earnGoldCoinsBonusLyt.isEnabled = false
                    runOnMainAfter(1000) { binding.earnGoldCoinsBonusLyt.isEnabled = true }
                    viewModel.resetGetBonusClicked()
                    val followCount = Application.cso.followCount
                    if (followCount < 20)
                        PrepareActivity.mainActivity.appMethods.showToast(
                            "Вам осталось " +
                                    "${20 - followCount} " +
                                    "очков для открытия бонусной рулетки."
                        )
                    else showRouletteDialog()
                }
            })
            // Subscribe sends a friend request for the item at index 0; the coin is granted only
            // when AddToFriendsDone returns 1.
            viewModel.subscribeClicked.observe(viewLifecycleOwner, {
                if (it) {
                    binding.earnGoldCoinsSubscribeLyt.isEnabled = false
                    runOnMainAfter(1000) { binding.earnGoldCoinsSubscribeLyt.isEnabled = true }
                    viewModel.resetSubscribeClicked()
                    followUser()
                }
            })
            // Skip drops the current item without reporting it and moves on.
            viewModel.skipClicked.observe(viewLifecycleOwner, {
                if (it) {
                    binding.earnGoldCoinsSkipLyt.isEnabled = false
                    runOnMainAfter(1000) { binding.earnGoldCoinsSkipLyt.isEnabled = true }
                    viewModel.resetSkipClicked()
                    skipFollow()
                }
            })
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
        return binding.root
    }

    override fun onDestroy() {
        try {
            super.onDestroy()
            // The observer was registered with the activity as its owner, so it has to be removed
            // by hand here; otherwise answers would keep reaching this destroyed fragment.
            taskInfoChanged.removeObserver(taskInfoObserver)
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    override fun onResume() {
        try {
            super.onResume()
            // Registers once per fragment instance with the activity as lifecycle owner, so
            // answers that arrive while this screen is stopped are still handled.
            if (!this::taskInfoChanged.isInitialized) {
                taskInfoChanged = PrepareActivity.mainActivity.taskInfoForObserve
                taskInfoChanged.observe(PrepareActivity.mainActivity, taskInfoObserver)
            }
            // The seek bar and bonus state are synced again only if the 20-follow threshold was
            // reached earlier.
            if (bonusAnimator != null) refreshProgress()
            // A list is requested only when none is in progress, so returning to the screen
            // continues the current list unless the answer to the report of onStop dropped it.
            if (followItems.size == 0) getListToFollow()
            // Marks this screen as the open one and adjusts the activity's title, banner and
            // selected navigation item.
            PrepareActivity.openedFrgTag = "earnGoldCoinsFrg"
            PrepareActivity.mainActivity.resetMenuTitle("Добавляйте в друзья")
            PrepareActivity.mainActivity.mediaAdMngr.setBannerVisibility(false)
            PrepareActivity.mainActivity.focusNavItem("EarnGoldCoinsFrg")
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    override fun onStop() {
        try {
            // A report is sent only when there are unreported outcomes. Its answer arrives while
            // the screen isn't resumed and is handled by the SetFollowAdsDoneDone branch.
            if (idsDone.isNotEmpty()) adsDone(true)
            super.onStop()
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    private fun getListToFollow() {
        try {
            PrepareActivity.mainActivity.appMethods.showProgressDialog()
            // idsDone is cleared here, when a new list is requested, and when the answer to the
            // report of onStop arrives. Ids already reported are therefore not sent again.
            idsDone = ""
            // The answer comes back as GetListToFollowDone in taskInfoObserver.
            PrepareActivity.mainActivity.scheduleTask(AppTaskName.GetListToFollow, null)
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    private fun emptyList(): String {
        return try {
            // The coins earned appear only when totalCount is positive. Otherwise the plain
            // empty-list text is used, and it is also the fallback on any exception.
            if (this.totalCount > 0)
                "Список пуст\n\nВы получили ${this.totalCount} золотых монет\n\n" +
                        "Пожалуйста, попробуйте попозже."
            else
                "Список пуст\n\nПожалуйста, попробуйте попозже."
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
            "Список пуст\n\nПожалуйста, попробуйте попозже."
        }
    }

    /**
     * Dispatches every task answer. Branches check the outer type of taskInfo.data before casting;
     * a failing inner cast is recorded by the catch, and the answer is otherwise ignored.
     */
    private val taskInfoObserver = Observer<AppTaskInfo> { taskInfo ->
        try {
            when (taskInfo.appTaskName) {
                AppTaskName.GetListToFollowDone -> {
                    // Anything other than an array means no list was delivered, so the screen
                    // returns to guests without a message.
                    if (taskInfo.data !is Array<*>) {
                        PrepareActivity.mainActivity.appMethods.dismissProgressDialog()
                        viewModel.backToGuests("")
                    } else {
                        // The array form is [sessionId, items].
                        val list = (taskInfo.data as Array<*>)[1] as ArrayList<FollowItemInfo>
                        if (list.size == 0) {
                            // Retry a few times before giving up on an empty list
                            if (emptyCounter++ < 3) {
                                getListToFollow()
                                return@Observer
                            }
                            // Reached on the fourth consecutive empty answer: the counter passes
                            // at 0, 1 and 2, giving three retries, then fails at 3 and is reset
                            // here.
                            PrepareActivity.mainActivity.appMethods.dismissProgressDialog()
                            emptyCounter = 0
                            viewModel.backToGuests(emptyList())
                        } else {
                            // The new list replaces any remaining items, and sessionId is updated
                            // with it so later reports refer to this list.
                            this.sessionId = (taskInfo.data as Array<*>)[0] as String
                            this.followItems.clear()
                            this.followItems.addAll(list)
                            toNext()
                        }
                    }
                }
                AppTaskName.GetUserInfoForFollowDone -> { // Shows the user if the info was loaded
                    // If the info couldn't be loaded, the outcomes so far are reported with doNext
                    // set to false, and the current item stays at index 0.
                    if (taskInfo.data is UserInfo)
                        prepareToShowUser(taskInfo.data as UserInfo)
                    else
                        adsDone(false)
                }
                AppTaskName.AddToFriendsDone -> {
                    if (taskInfo.data is Int) {
                        // Result codes: -2 means the user can't be added, so the item is skipped
                        // once the dialog closes; -1 asks for a captcha and keeps the item on
                        // screen; 1 is success; any other value is treated as the daily limit and
                        // leaves the screen.
                        when (taskInfo.data as Int) {
                            -2 -> PrepareActivity.mainActivity.appMethods.showMessageDialogWithCallback(
                                "Мои Гости",
                                "Невозможно добавить этого пользователя в друзья.",
                                "ОК", object: IBooleanCallback {
                                    override fun execute(status: Boolean) {
                                        skipFollow()
                                    }
                                }
                            )
                            -1 -> PrepareActivity.mainActivity.appMethods.showMessageDialog("Мои гости",
                                "Чтобы продолжить, необходимо ввести код с \"Капчи\""
                            )
                            1 -> {
                                // The local balance and follow count rise at once, but the item is
                                // removed only after the coin animation ends.
                                PrepareActivity.goldsCount += 1
                                Application.cso.incrFollowCount()
                                animateGoldCoinFromBottom()
                            }
                            else -> PrepareActivity.mainActivity.appMethods.showMessageDialogWithCallback(
                                "Мои Гости",
                                "Вы достигли суточного лимита на число подписок.",
                                "ОК", object: IBooleanCallback {
                                    override fun execute(status: Boolean) {
                                        PrepareActivity.mainActivity.onBackPressed()
                                    }
                                }
                            )
                        }
                    }
                }
                // Answer to adsDone. It arrives either while the screen is shown (the list ran out
                // or user info failed) or after onStop.
                AppTaskName.SetFollowAdsDoneDone -> {
                    // A screen that isn't shown drops its list so that onResume asks for a new one.
                    if (!isResumed) { followItems.clear(); idsDone = "" }
                    if (taskInfo.data is Array<*>) {
                        val data = taskInfo.data as Array<*>
                        // Array form is [silvers, golds, fetchMore]. The balance is updated before
                        // a new list is requested; a screen that isn't shown (the answer to the
                        // report of onStop) fetches no list and doesn't navigate.
                        PrepareActivity.silversCount = data[0] as Int
                        PrepareActivity.goldsCount = data[1] as Int
                        val b = data[2] as Boolean
                        PrepareActivity.mainActivity.refreshBalanceLocaly()
                        if (b && isResumed) getListToFollow()
                    } else if (isResumed) {
                        // Boolean form: true requests a new list, false returns to the guests
                        // screen.
                        val data = taskInfo.data as Boolean
                        if (data)
                            getListToFollow()
                        else
                            viewModel.backToGuests("")
                    }
                }
                // Answer to the roulette started by showRouletteDialog. The amount won is added
                // locally and both roulette states are reset, so the roulette can be offered
                // again.
                AppTaskName.GiveGoldBonusDone -> {
                    if (taskInfo.data is Int) {
                        PrepareActivity.goldsCount += taskInfo.data as Int
                        Application.cso.goldBonusRouletteShown = false
                        Application.cso.resetSavedGoldBonus()
                        animateGoldCoinFromCenter()
                    }
                }
                else -> {
                } // For other constant do nothing
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Strips the trailing comma and schedules [sessionId, ids, doNext]; for example "_12,-34,56,"
     * is sent as "_12,-34,56". idsDone is cleared right after scheduling so the same outcomes
     * aren't sent twice, and an empty string is still sent when there is nothing to report.
     */
    private fun adsDone(doNext: Boolean) {
        try {
            idsDone = if (idsDone.isNotEmpty() && idsDone[idsDone.length - 1] == ',')
                idsDone.substring(0, idsDone.length - 1) else idsDone
            val data: Array<Any> = arrayOf(sessionId, idsDone, doNext)
            PrepareActivity.mainActivity.scheduleTask(AppTaskName.SetFollowAdsDone, data)
            idsDone = ""
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Advances to the item at index 0. Items whose owner is in PrepareActivity.skippedFollowers
     * are dropped by recursion, the next remaining item triggers a user-info request, and an empty
     * list triggers a report whose answer may fetch a new list.
     */
    private fun toNext() {
        try {
            refreshProgress()
            synchronized(followItems) {
                if (followItems.size > 0) {
                    val item = followItems[0]
                    if (PrepareActivity.skippedFollowers.contains(item.ownerId)) {
                        followItems.remove(item)
                        toNext()
                        return@synchronized
                    }
                    PrepareActivity.mainActivity.appMethods.showProgressDialog()
                    PrepareActivity.mainActivity.scheduleTask(
                        AppTaskName.GetUserInfoForFollow,
                        item.ownerId
                    )
                } else adsDone(true)
            }
        } catch (e: Exception) {
            // Any failure while advancing sends the user back to the guests screen.
            Application.firebaseCrashlytics.recordException(e)
            viewModel.backToGuests("")
        }
    }

    /**
     * Filters the loaded user before showing it. A "DELETED" first name or a banned or deleted
     * flag is recorded with an underscore prefix, and friend status 1 or 3 with a minus prefix.
     * Each such item is removed and the next one is loaded; any other user is shown.
     */
    private fun prepareToShowUser(user: UserInfo) {
        try {
            // An empty list means the item was already consumed, so toNext reports the outcomes
            // and may fetch more.
            if (followItems.size <= 0) {
                toNext();return
            }
            val followItem = followItems[0]
            if (user.firstName.equals("DELETED")) {
                idsDone += "_${followItem.adId},"
                followItems.removeAt(0)
                toNext(); return
            }
            if (user.isBanned == true || user.isDeleted == true) {
                idsDone += "_${followItem.adId},"
                followItems.removeAt(0)
                toNext(); return
            }
            if (user.friendStatus == 1 || user.friendStatus == 3) {
                idsDone += "-${followItem.adId},"
                followItems.removeAt(0)
                toNext(); return
            }
            // The item keeps the user's photo id, full name and avatar URL. The name is shown at
            // once and the avatar loads asynchronously through Picasso.
            followItem.objectId = user.photoId
            followItem.userName = "${user.firstName} ${user.lastName}"
            followItem.photoUrl = user.avatarUrl
            binding.earnGoldCoinsUserName.text = followItem.userName
            PrepareActivity.mainActivity.picasso.load(followItem.photoUrl)
                .into(binding.earnGoldCoinsUserPhoto)
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Sets the seek bar to the current follow count. A 200 ms timer, whose 1000 ms interval makes
     * onTick irrelevant, then either starts the bonus animation and may offer the roulette, or
     * shows the in-progress icon.
     */
    private fun refreshProgress() {
        try {
            binding.earnGoldCoinsIconForAnim.visibility = View.GONE
            val followCount = Application.cso.followCount
            binding.followBonusSeekBar.progress = followCount
            object : CountDownTimer(200, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    if (Application.cso.followCount >= 20) {
                        startBonusAnimator()
                        // The roulette opens by itself only once; goldBonusRouletteShown is
                        // cleared again when a bonus is granted.
                        if (!Application.cso.goldBonusRouletteShown) showRouletteDialog()
                    } else stopBonusAnimator()
                }
            }.start()
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Shows the ready icon. The first call only constructs the animator on the bonus layout; later
     * calls start it if it isn't running.
     */
    private fun startBonusAnimator() {
        try {
            binding.earnGoldCoinsBonusIcon.setImageResource(R.drawable.bonus_ready_subsc)
            bonusAnimator?.let {
                synchronized(it) {
                    if (!it.started()) it.start()
                }
            } ?: let {
                bonusAnimator =
                    BonusAnimator(binding.earnGoldCoinsBonusLyt)
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Only an existing, running animator is stopped; before the threshold is first reached only
     * the icon changes.
     */
    private fun stopBonusAnimator() {
        try {
            binding.earnGoldCoinsBonusIcon.setImageResource(R.drawable.bonus_in_progress_subsc)
            bonusAnimator?.let {
                synchronized(it) {
                    if (it.started()) it.stop()
                }
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * The shown state is set after show(), so if the dialog fails to open, refreshProgress can
     * still offer it later.
     */
    private fun showRouletteDialog() {
        try {
            val rouletteDialog =
                RouletteDialog(PrepareActivity.mainActivity, AppTaskName.GiveGoldBonus)
            rouletteDialog.show()
            Application.cso.goldBonusRouletteShown = true
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * The owner id goes to the shared skip list, which makes toNext drop that owner from this and
     * later lists; skipped items are never added to idsDone. The current item's ownerId must be
     * non-null. This is also called from the -2 dialog.
     */
    internal fun skipFollow() {
        try {
            synchronized(followItems) {
                if (followItems.size > 0) {
                    PrepareActivity.skippedFollowers.add(followItems[0].ownerId!!)
                    followItems.removeAt(0)
                }
                toNext()
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * With an empty list there is nothing to add, so toNext reports and may fetch more.
     */
    private fun followUser() {
        try {
            if (followItems.size > 0) {
                val followItem = followItems[0]
                PrepareActivity.mainActivity.scheduleTask(
                    AppTaskName.AddToFriends,
                    followItem.ownerId
                )
            } else toNext()
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Captures the item at index 0 when the coin starts moving. After 1100 ms that same item is
     * recorded as followed, removed even if the head of the list changed meanwhile, and cleared
     * from the skip list, then the next item is loaded.
     */
    private fun animateGoldCoinFromBottom() {
        try {
            // Does nothing once the fragment is no longer attached to an activity.
            activity?.let {
                val followed = followItems.firstOrNull()
                binding.earnGoldCoinsIconForAnim.visibility = View.VISIBLE
                binding.earnGoldCoinsIconForAnim.startAnimation(animationFromBottom)
                object : CountDownTimer(1100, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                    }

                    override fun onFinish() {
                        PrepareActivity.mainActivity.refreshBalanceLocaly()
                        synchronized(followItems) {
                            if (followed != null) {
                                idsDone += "${followed.adId},"
                                followItems.remove(followed)
                                followed.ownerId?.let { id -> PrepareActivity.skippedFollowers.remove(id) }
                            }
                            toNext()
                        }
                    }
                }.start()
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Plays the bonus coin animation, then after 1100 ms syncs the progress bar and the displayed
     * balance again.
     */
    private fun animateGoldCoinFromCenter() {
        try {
            activity?.let {
                binding.earnGoldCoinsIconForAnim.visibility = View.VISIBLE
                binding.earnGoldCoinsIconForAnim.startAnimation(animationFromCenter)
                object : CountDownTimer(1100, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                    }

                    override fun onFinish() {
                        refreshProgress()
                        PrepareActivity.mainActivity.refreshBalanceLocaly()
                    }
                }.start()
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }
}
