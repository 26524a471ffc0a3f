/*
 * Shows the logged-in user's profile screen: guest, friend and follower counts split by sex with
 * animated pie charts, the PRO and invisibility block, sharing the statistics to the user's wall,
 * logout with re-login, and links to the community, support and legal texts. onResume drives it.
 * On the first resume of an instance it registers two observers, requests pro-account data and
 * schedules any missing friend or follower loads; on every resume it starts the chart swing timers
 * and recounts from the shared PrepareActivity lists. Results arrive later, either through
 * mainActivity.taskInfoForObserve into taskInfoObserver or through the private mutableLiveData
 * into observer, and each handler redraws its own section. The chart timers and the subscription
 * polling timer are paused in onPause and restarted in onResume, so those two methods work as a
 * pair.
 */
package com.calbevik.vkactiveguests.profile

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.calbevik.vkactiveguests.Application.Companion.cso
import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.PrepareActivity.Companion.appUserInfo
import com.calbevik.vkactiveguests.PrepareActivity.Companion.authScopes
import com.calbevik.vkactiveguests.PrepareActivity.Companion.followersList
import com.calbevik.vkactiveguests.PrepareActivity.Companion.friendList
import com.calbevik.vkactiveguests.PrepareActivity.Companion.guestsInfo
import com.calbevik.vkactiveguests.PrepareActivity.Companion.loginUtils
import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.PrepareActivity.Companion.openedFrgTag
import com.calbevik.vkactiveguests.PrepareActivity.Companion.videoAllowedInScreen
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.common.ChartMaker
import com.calbevik.vkactiveguests.common.GsTimer
import com.calbevik.vkactiveguests.databinding.FragmentProfileBinding
import com.calbevik.vkactiveguests.friends.FriendsMethods
import com.calbevik.vkactiveguests.interfaces.IBooleanCallback
import com.calbevik.vkactiveguests.model.AppTaskInfo
import com.calbevik.vkactiveguests.model.AppUserInfo
import com.calbevik.vkactiveguests.model.ChangeCountInfo
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.FriendInfo
import com.calbevik.vkactiveguests.model.GuestFullInfo
import com.calbevik.vkactiveguests.model.ProPurchaseInfo
import com.vk.id.VKIDAuthFail
import com.vk.id.auth.VKIDAuthUiParams

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Registered as the click listener for every tappable view wired in onCreateView, so onClick
 * dispatches on the view id.
 */
class ProfileFrg : Fragment(), View.OnClickListener{
    /**
     * _binding is assigned only in onCreateView and is not cleared anywhere in this class; binding
     * unwraps it with !!, so any access before inflation throws a NullPointerException, which most
     * methods here catch and record.
     */
    private var _binding: FragmentProfileBinding? = null
    val binding get() = _binding!!

    /**
     * Created on the first onResume and then kept. Every chart draw checks _chartMaker first, so
     * drawing is skipped instead of throwing while it is still null.
     */
    private var _chartMaker: ChartMaker? = null
    private val chartMaker get() = _chartMaker!!

    /**
     * Real counts per chart, filled by prepareGuests, prepareFriends and prepareFollowers. total
     * is the sum, and the swing timers compare their animated share against femaleCount * 100 /
     * total.
     */
    private val guestInfo = ChangeCountInfo()
    private val friendsInfo = ChangeCountInfo()
    private val followersInfo = ChangeCountInfo()
    /**
     * Swing state per chart. The female value starts at 0 and the male value at 100, and every
     * step changes them by one in opposite directions, so they always add up to 100 and the female
     * value is itself the percentage drawn.
     */
    private var guestsFemaleCountAnim: Int = 0
    private var friendsFemaleCountAnim: Int = 0
    private var followersFemaleCountAnim: Int = 0
    /**
     * Animated counts handed to ChartMaker on each swing step. Only femaleCount and maleCount are
     * written; total is left as it is.
     */
    private val guestsInfoAnim = ChangeCountInfo()
    private val friendsInfoAnim = ChangeCountInfo()
    private val followersInfoAnim = ChangeCountInfo()
    private var guestsMaleCountAnim = 100
    private var friendsMaleCountAnim = 100
    private var followersMaleCountAnim = 100
    /**
     * Counts from the last non-empty pass of prepareGuests and prepareFriends. createGuestsCharts
     * and createFriendsCharts read these fields, not guestInfo or friendsInfo, for the labels and
     * percentages.
     */
    private var maleGuestsCount: Int = 0
    private var femaleGuestsCount: Int = 0
    private var maleFriendsCount: Int = 0
    private var femaleFriendsCount: Int = 0
    /**
     * Swing direction kept as a string: "false" moves the female share up and "true" moves it
     * down. onFinish flips it when the female value reaches 100 or 0.
     */
    private var guestsChartSwitch: String = "false"
    private var friendsChartSwitch: String = "false"
    private var followersChartSwitch: String = "false"
    /**
     * Taken from mainActivity on the first onResume. Being non-null also marks that the one-time
     * observer registration, the first pro-account request and the list loads have already run.
     */
    private var taskInfoChanged: LiveData<AppTaskInfo>? = null
    /**
     * The paused flag on each GsTimer is set by this class next to each start and cancel, and it
     * decides whether onResume, prepareX and onPause start or stop a timer.
     */
    private var guestsChartTimer: GsTimer? = null
    private var friendsChartTimer: GsTimer? = null
    private var followersChartTimer: GsTimer? = null
    private var proAccountInfoFromWebTimer: GsTimer? = null
    /**
     * Loaded in onCreateView. setUpProAccountSection uses rotateAnim when invisibility turns on
     * and rotateAnimReverse when it turns off, but only after the first draw.
     */
    private lateinit var rotateAnim: Animation
    private lateinit var rotateAnimReverse: Animation
    /**
     * True until setUpProAccountSection first draws a PRO user's status, so that first draw sets
     * the status image directly without the rotation.
     */
    private var isFirstOpen: Boolean = true
    private var shareType: Enums.ShareTypes? = null
    /**
     * Registration date parts added to the share data arrays for the wall-post tasks.
     */
    private var regYear: String = ""
    private var regMonth: String = ""
    private var regDay: String = ""
    /**
     * Last subscription state from EvtaTiaSubscribedCompleted. Its id picks the branch in
     * setUpProAccountSection: above 0 after a verified purchase, 0, or -1 after a reply of the
     * wrong type.
     */
    private var yooPurchase: ProPurchaseInfo = ProPurchaseInfo()
    /**
     * Private channel handed to the dal subscription and pro-account requests; observer reads what
     * they post to it.
     */
    private val mutableLiveData = MutableLiveData<AppTaskInfo>()

    /**
     * Inflates the layout, prepares both rotation animations, wires every tappable view to onClick
     * and starts observing mutableLiveData. Failures are recorded to Crashlytics instead of being
     * thrown, and the binding root is returned last.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        try {
            _binding = FragmentProfileBinding.inflate(inflater)
            rotateAnim = AnimationUtils.loadAnimation(mainActivity, R.anim.rotation)
            rotateAnimReverse = AnimationUtils.loadAnimation(mainActivity, R.anim.rotation_reverse)
            // Each rotation animation starts the alpha fade on the status image layout as soon as
            // it begins, so the picture swap in startRotationAlphaAnimation happens while the
            // layout is dimmed.
            rotateAnim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    startRotationAlphaAnimation()
                }

                override fun onAnimationEnd(animation: Animation) {

                }

                override fun onAnimationRepeat(animation: Animation) {

                }
            })

            rotateAnimReverse.setAnimationListener(object : Animation.AnimationListener{
                override fun onAnimationStart(animation: Animation) {
                    startRotationAlphaAnimation()
                }

                override fun onAnimationEnd(animation: Animation) {

                }

                override fun onAnimationRepeat(animation: Animation) {

                }
            })

            binding.tvCancelSubscr.setOnClickListener(this)
            binding.tvContinueSubscr.setOnClickListener(this)
            binding.profileShareLyt.setOnClickListener(this)
            binding.profileRegisterDate.setOnClickListener(this)
            binding.profileBuyProLyt.setOnClickListener(this)
            binding.profileInvisibleSwitch.setOnClickListener(this)
            binding.profileLogOutLyt.setOnClickListener(this)
            binding.profileVkGroup.setOnClickListener(this)
            binding.profileSupport.setOnClickListener(this)
            binding.profileThirdPartLicense.setOnClickListener(this)
            binding.profileTerms.setOnClickListener(this)
            binding.profilePrivacy.setOnClickListener(this)
            // The owner is mainActivity, not this fragment, so the observer stays registered for
            // the activity's lifetime unless onDestroy removes it.
            mutableLiveData.observe(mainActivity, observer)
        }
        catch (ex: Exception){
            firebaseCrashlytics.recordException(ex)
        }
        return binding.root
    }

    /**
     * Clears the "+N" change labels so old deltas are not shown on return; createGuestsCharts,
     * createFriendsCharts and createFollowersCharts write them again when the charts are next
     * drawn.
     */
    override fun onPause() {
        super.onPause()
        binding.profileGuestsFemaleChangeCount.text = ""
        binding.profileGuestsMaleChangeCount.text = ""
        binding.profileFriendsFemaleChangeCount.text = ""
        binding.profileFriendsMaleChangeCount.text = ""
        binding.profileFollowersFemaleChangeCount.text = ""
        binding.profileFollowersMaleChangeCount.text = ""
        // The chart swings are cancelled and marked paused while the screen is hidden. onResume
        // restarts them through the rotateXChart methods.
        guestsChartTimer?.run {
            cancel()
            paused = true
        }
        friendsChartTimer?.run {
            cancel()
            paused = true
        }
        followersChartTimer?.run {
            cancel()
            paused = true
        }
        // The polling timer is stopped only if it exists and is running; with a null timer the
        // comparison with false is false, so nothing happens.
        if (proAccountInfoFromWebTimer?.paused == false){
            proAccountInfoFromWebTimer?.cancel()
            proAccountInfoFromWebTimer?.paused = true
        }


    }

    /**
     * Refreshes the whole screen each time it becomes visible. Failures anywhere in it are only
     * recorded, so a later step can be skipped without the screen closing.
     */
    override fun onResume() {
        try{
            super.onResume()
            // Everything below needs a logged-in user. Without an access token no data is
            // requested, no timers start and the screen keeps what it last showed.
            if (appUserInfo.accessToken != null && !appUserInfo.accessToken.isNullOrBlank()){
                videoAllowedInScreen = false
                mainActivity.picasso.load(appUserInfo.avatarUrl).into(binding.profileUserPhoto)
                binding.profileUserName.text = appUserInfo.firstName
                // taskInfoChanged doubles as the guard, so observer registration, the first
                // pro-account request and the friend and follower loads happen only on the first
                // resume of this instance.
                if (taskInfoChanged == null) {
                    taskInfoChanged = mainActivity.taskInfoForObserve
                    taskInfoChanged?.observe(mainActivity, taskInfoObserver)
                    mainActivity.dal.gsw.getAppUserProAccountInfo(mutableLiveData)
                    // The charts need the friends and the followers; nothing else may have loaded them yet.
                    if (friendList.isEmpty()) mainActivity.scheduleTask(Enums.AppTaskName.GetFriends, null)
                    // Followers count as not loaded when both sex counts are 0, so an account with
                    // no followers schedules GetFollowers on that first resume as well.
                    if (followersList.femaleCount + followersList.maleCount == 0) mainActivity.scheduleTask(Enums.AppTaskName.GetFollowers, null)
                }

                // One ChartMaker per fragment, created before the swing timers start so their
                // steps can draw.
                if (_chartMaker == null) {
                    _chartMaker = ChartMaker(mainActivity)
                }
                // Marks this screen as the opened one for code that reads openedFrgTag, and sets
                // the menu title.
                openedFrgTag = "profileFrg"
                mainActivity.resetMenuTitle("Мой профиль")

                // The swing timers start before the counts are prepared. When a rotate call has
                // started its timer it leaves paused false, so the matching prepare call below
                // skips the direct draw and the swing draws the final chart itself when it reaches
                // the real share.
                rotateGuestsChart()
                rotateFriendsChart()
                rotateFollowersChart()
                prepareGuests()
                prepareFriends()
                prepareFollowers()

                val lastGuestsCount = guestsInfo!!.size
                val lastFriendsCount = friendList!!.size
                // followersList.total is recomputed from the two sex counts here, before it is
                // read for the badge below.
                followersList!!.total =
                    followersList!!.femaleCount + followersList!!.maleCount

                // Badge counts are stored only when positive, so an empty or not yet loaded list
                // keeps the last stored value.
                if (lastGuestsCount > 0) {
                    cso.guestsCountInfoForProfileBadge = lastGuestsCount
                }
                if (lastFriendsCount > 0) {
                    cso.friendsCountInfoForProfileBadge = lastFriendsCount
                }
                if (followersList!!.total > 0) {
                    cso.followersCountInfoForProfileBadge =
                        followersList!!.total
                }
                mainActivity.cleareProfileBadge()
                prepareToResetStatisticChanges()
                mainActivity.mediaAdMngr.setBannerVisibility(false)
                // Polling the subscription needs a user id; without one the polling timer is
                // neither created nor started.
                if (!appUserInfo.id.isNullOrBlank()) {
                    startProAccountInfoFromWebTimer()
                }
                mainActivity.focusNavItem("ProfileFrg")
            }
        }
        catch (ex: Exception){

            firebaseCrashlytics.recordException(ex)
        }
    }

    /**
     * Removes both observers, which were registered with mainActivity as owner and would otherwise
     * stay attached after this fragment is gone. Then it stops the polling timer and drops it, so
     * a new instance creates its own.
     */
    override fun onDestroy() {
        try {
            super.onDestroy()
                taskInfoChanged?.removeObserver(taskInfoObserver)
           mutableLiveData.removeObserver(observer)
            if (proAccountInfoFromWebTimer != null){
                proAccountInfoFromWebTimer?.cancel()
                proAccountInfoFromWebTimer?.paused = true
                proAccountInfoFromWebTimer = null
            }
        }
        catch (ex: Exception){
            firebaseCrashlytics.recordException(ex)
        }
    }

    override fun onClick(view: View) {
        try {
            when (view.id) {
                // Asks before resuming auto-renewal; on yes the subscription call goes out with 0,
                // and the cancel branch below sends 1. The reply arrives in observer as
                // SetEvtatiaProSubscriptionDone.
                R.id.tv_continue_subscr -> {
                    mainActivity.appMethods.showMessageDialogWithCallback(
                        "Мои Гости", "Вы действительно хотите возобновить автоматическое продление вашего PRO-аккаунта?",
                        "Да", "Нет", object :
                            IBooleanCallback {
                            override fun execute(status: Boolean) {
                                if (status) {
                                    mainActivity.dal.gsm.setEvtatiaProSubscription(mutableLiveData, 0)
                                }
                            }
                        })
                }
                R.id.tv_cancel_subscr -> {
                    mainActivity.appMethods.showMessageDialogWithCallback(
                        "Мои Гости", "Вы действительно хотите отменить автоматическое продление вашего PRO-аккаунта?",
                        "Да", "Нет",object :
                            IBooleanCallback {
                            override fun execute(status: Boolean) {
                                if (status) {
                                    mainActivity.dal.gsm.setEvtatiaProSubscription(mutableLiveData, 1)
                                }
                            }
                        })
                }
                // Sharing is a chain of tasks: GetWallUploadServer here, then
                // UploadPhotoToServerDone, SaveWallPhotoDone and MakeWallPostDone in
                // taskInfoObserver. The progress dialog opened here is closed at the end of the
                // chain or at any step that fails.
                R.id.profileShareLyt -> {

                    mainActivity.appMethods.showProgressDialog()
                    val image = mainActivity.appMethods.takeScreenShoot(binding.profileStatisticsLayout)
                    if (image != null) {
                        // Array layout for the first task: the captured image, the share type,
                        // then year, month and day of registration.
                        val data = arrayOf<Any>(
                            image,
                            Enums.ShareTypes.ProfileStatistic,
                            regYear,
                            regMonth,
                            regDay
                        )
                        mainActivity.scheduleTask(Enums.AppTaskName.GetWallUploadServer, data)
                    } else {
                        mainActivity.appMethods.dismissProgressDialog()
                        mainActivity.scheduleTask(Enums.AppTaskName.ShowToastMsg, "Пожалуйста попробуйте снова. Что то пошло не так.")
                    }
                }
                // PRO users get the date at once. Others are offered a rewarded video through
                // RegDateCallback, and the date is computed when RewardedVideoWatched arrives in
                // taskInfoObserver with "registration_date".
                R.id.profileRegisterDate -> {
                    if (appUserInfo.hasPro) {
                        mainActivity.appMethods.calculateRegDate()
                    } else {
                        mainActivity.appMethods.showMessageDialogWithCallback(
                            "Мои Гости", "Посмотрите короткую видео-рекламу, чтобы узнать дату регистрации.",
                            "Посмотреть", "Отменить", RegDateCallback())
                    }
                }
                R.id.profileBuyProLyt -> {

                    // Purchasing happens on another fragment, opened by the tag "activateProFrg".
                    mainActivity.commitFragment("activateProFrg")
                }
                // The switch has already toggled by the time the click arrives, so isChecked is
                // the requested state. PRO users wait on a progress dialog that
                // SetProAccountVisibilityDone closes; others get the switch turned back off and
                // are sent to the purchase screen.
                R.id.profileInvisibleSwitch -> {
                    if (appUserInfo.hasPro) {
                        mainActivity.appMethods.showProgressDialog()
                        mainActivity.dal.gsw.setProAccountVisibility(binding.profileInvisibleSwitch.isChecked)
                    } else {
                        binding.profileInvisibleSwitch.isChecked = false
                        mainActivity.commitFragment("activateProFrg")
                    }
                }

                // Logout asks for confirmation, stops polling, logs out and then opens the one-tap
                // login sheet, so the user can sign straight back in from this screen.
                R.id.profileLogOutLyt -> {
                    mainActivity.appMethods.showMessageDialogWithCallback(
                        "Мои Гости",
                        "Вы действительно хотите выйти?",
                        "Да",
                        "Отменить",
                        object : IBooleanCallback {
                            override fun execute(status: Boolean) {
                                if (status) {
                                    // Polling stops before logOut. None of the login callbacks
                                    // below restart it; startProAccountInfoFromWebTimer starts it
                                    // again on a later onResume, because the paused flag is set
                                    // here.
                                    if (!proAccountInfoFromWebTimer!!.paused){
                                        proAccountInfoFromWebTimer?.cancel()
                                        proAccountInfoFromWebTimer?.paused = true
                                    }
                                    loginUtils.logOut()
                                    // The sheet gets the state, code challenge and scopes before
                                    // its callbacks are set and before show() is called.
                                    binding.oneTapBottomSheet.authParams = VKIDAuthUiParams {
                                        state = mainActivity.authState
                                        codeChallenge = mainActivity.authCodeChallenge
                                        scopes = authScopes
                                    }
                                    binding.oneTapBottomSheet.setCallbacks(
                                        onAuth = { oathApp, token ->
                                            try {
                                                // A token login stores the token and user id, allows
                                                // the task queue to run again, restarts its timer
                                                // only when queueProcessorInitialized() is true, and
                                                // then loads the user info.
                                                appUserInfo.accessToken = token.token
                                                appUserInfo.id = token.userID.toString()
                                                mainActivity.stopQuery = false
                                                if(mainActivity.queueProcessorInitialized()) mainActivity.queueProcessor.startQueueProcessorTimer()
                                                loginUtils.getUserInfo()
                                            } catch (ex: Exception) {
                                                firebaseCrashlytics.recordException(ex)
                                            }
                                        },
                                        onAuthCode = { payload, _ ->
                                            mainActivity.authCodeDataInfo = payload
                                            mainActivity.dal.vkAuth.getAuthData(VkAuthResponseCallback())
                                        },
                                        onFail = { oathApp, fail ->
                                            if (fail is VKIDAuthFail.Canceled) {
                                                // A cancelled login offers to try again through
                                                // OneTapStatusCallback. Any other failure shows an
                                                // error dialog whose answer goes to
                                                // NoOpBooleanCallback.
                                                mainActivity.appMethods.showMessageDialogWithCallback(
                                                    "Мои Гости",
                                                    "Для полноценного функционирования необходимо войти в Вконтакте",
                                                    "Войти",
                                                    "Отменить",
                                                    OneTapStatusCallback(this@ProfileFrg)
                                                )
                                            } else {
                                                mainActivity.appMethods.showMessageDialogWithCallback(
                                                    "Мои Гости",
                                                    "Произошла ошибка при выходе из аккаунта. Пожалуйста повторите еще раз позже.",
                                                    "",
                                                    "ОК",
                                                    NoOpBooleanCallback()
                                                )
                                            }
                                        }
                                    )
                                    // The sheet is shown only after logOut has run and the sheet
                                    // has been configured.
                                    binding.oneTapBottomSheet.show()

                                }
                            }
                        })
                }
                R.id.profileVkGroup -> {
                    try {
                        // First tries the community in the VK app through its own URI scheme. When
                        // no app handles that scheme, ActivityNotFoundException sends the user to
                        // the web address instead; other errors, in either attempt, are only
                        // recorded.
                        val vkUri = String.format("vk://vk.ru/%s", "examplecommunity")
                        val uri = Uri.parse(vkUri)
                        val intentVk = Intent(Intent.ACTION_VIEW, uri)
                        mainActivity.startActivity(intentVk)
                    }
                    catch (ex: ActivityNotFoundException){
                        try{
                            val uri = Uri.parse("https://vk.ru/examplecommunity")
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            mainActivity.startActivity(intent)
                        }
                        catch (ex: Exception){
                            firebaseCrashlytics.recordException(ex)
                        }
                    }
                    catch (ex: Exception){
                        firebaseCrashlytics.recordException(ex)
                    }
                }
                R.id.profileSupport -> {
                    mainActivity.appMethods.prepareMail()
                }
                R.id.profileTerms -> {
                    // Both legal texts open in the same dialog, with only the title and address
                    // changing.
                    mainActivity.appMethods.showTermsAndPrivacyDialog(
                        "Пользовательское соглашение", "https://studio.example/terms.html"
                    )
                }
                R.id.profilePrivacy -> {
                    mainActivity.appMethods.showTermsAndPrivacyDialog(
                        "Политика конфиденциальности", "https://studio.example/privacy.html"
                    )
                }
                R.id.profileThirdPartLicense -> {
                    mainActivity.appMethods.showThirdPartLicenseDialog()
                }
            }
        }catch (ex: Exception){
            firebaseCrashlytics.recordException(ex)
        }
        finally {
            // Whatever branch ran, and even after an exception, the tapped view is enabled again
            // one second later on the main thread.
            Handler(Looper.getMainLooper()).postDelayed({
                view.isEnabled = true
            },1000)
        }

    }
    /**
     * Called from onResume when a user id exists. After the instance exists, the timer is started
     * only when its paused flag is set, so a repeat call while polling is running does nothing.
     */
    fun startProAccountInfoFromWebTimer(){
        if (proAccountInfoFromWebTimer == null){
            // This timer polls the subscription state through evtaTiaSubscribed on every tick.
            // onFinish restarts it, so polling only stops through cancel(). One instance is
            // created per fragment and reused after pauses.
            proAccountInfoFromWebTimer = object : GsTimer(Long.MAX_VALUE,180000){
                override fun onTick(time: Long) {
                    super.onTick(time)
                    // The request posts its result to mutableLiveData, which observer reads to
                    // refresh yooPurchase and the PRO block.
                    mainActivity.dal.gsm.evtaTiaSubscribed(mutableLiveData)
                }

                override fun onFinish() {
                    super.onFinish()
                    this.start()
                }
            }
        }

        proAccountInfoFromWebTimer?.run {
            if (paused){
                start()
                paused = false
            }
        }
    }

    /**
     * Compares seconds since cso.profileChangeTime. With a stored 1000 and a current 90000 the gap
     * is 89000, over 86400, so the three stored change strings are emptied and the time is moved
     * to 90000; at a current 80000 nothing changes. Each reset is counted from the previous reset
     * time.
     */
    private fun prepareToResetStatisticChanges() {
        try {
            val lastProfileChange = cso.profileChangeTime

            val curTime =  mainActivity.appMethods.currentTimeSeconds()
            // Change counters are reset once a day
            if (curTime - lastProfileChange > 86400L) {
                cso.setGuestsCountInfo("")
                cso.setFriendsCountInfo("")
                cso.setFollowersCountInfo("")
                cso.profileChangeTime = curTime
            }
        }
        catch (ex: Exception){
            firebaseCrashlytics.recordException(ex)
        }
    }

    /**
     * Dims the status image layout to 0.4 alpha over 300 ms, swaps the picture according to
     * isInvChecked once fully dim, then fades back to 1.0 over 300 ms. fillAfter keeps the end
     * alpha of each half, so the layout stays dim between the two halves instead of jumping back.
     */
    private fun startRotationAlphaAnimation() {
        try{
            val anim = AlphaAnimation(1f, 0.4f)
            anim.duration = 300
            anim.fillAfter = true
            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {

                }

                override fun onAnimationEnd(animation: Animation) {
                    if (appUserInfo.isInvChecked) {
                        mainActivity.picasso.load(R.drawable.nevidimka_active_lg)
                            .into(binding.profileActiveProStatusImg)
                    } else {
                        mainActivity.picasso.load(R.drawable.nevidimka_inactive_lg)
                            .into(binding.profileActiveProStatusImg)
                    }

                    val animReverse = AlphaAnimation(0.4f, 1.0f)
                    animReverse.duration = 300
                    animReverse.fillAfter = true
                    binding.profileActiveProStatusImgLyt.startAnimation(animReverse)
                }

                override fun onAnimationRepeat(animation: Animation) {

                }
            })
            binding.profileActiveProStatusImgLyt.startAnimation(anim)
        }
        catch (ex: Exception){
           firebaseCrashlytics.recordException(ex)
        }
    }

    /**
     * Smoothly scrolls the screen back to the top. A call while no binding exists throws inside
     * the try and is only recorded.
     */
    fun scrollToTop() {
        try{
            binding.profileScrollView.smoothScrollTo(0, 0)
        }
        catch (ex: Exception){
            firebaseCrashlytics.recordException(ex)
        }
    }

    /**
     * Recounts guests by sex from the shared guestsInfo list, working on a new ArrayList holding
     * the same elements. Sex "1" counts as female and every other value as male: guests with "1",
     * "2", "1" and "0" give 2 female, 2 male, total 4. An empty list leaves every earlier count
     * and the chart as they were.
     */
    private fun prepareGuests() {
        try{
            val guestsListValidate = ArrayList<GuestFullInfo>()
            guestsListValidate.addAll(guestsInfo!!)
            if (guestsListValidate.size > 0) {
                femaleGuestsCount = 0
                maleGuestsCount = 0

                for (guest in guestsListValidate) {
                    if (guest.sex == "1") {
                        femaleGuestsCount ++
                    } else {
                        maleGuestsCount ++
                    }
                    guestInfo.femaleCount = femaleGuestsCount
                    guestInfo.maleCount = maleGuestsCount
                    guestInfo.total = maleGuestsCount + femaleGuestsCount
                }

                // The final chart is drawn right away only when no swing is running; a running
                // swing draws it when it reaches the new share.
                if ((guestsChartTimer == null || guestsChartTimer!!.paused)) {
                    createGuestsCharts()
                }
            }
        }
        catch (ex: Exception){
            firebaseCrashlytics.recordException(ex)
        }

    }

    /**
     * Same recount as prepareGuests for friendList: sex "1" is female, anything else male, and an
     * empty list changes nothing.
     */
    private fun prepareFriends() {
        try {
            val friendsListValidate = ArrayList<FriendInfo>()
            friendsListValidate.addAll(friendList!!)
            if (friendsListValidate.size > 0) {
                femaleFriendsCount = 0
                maleFriendsCount = 0
                for (friendInfo in friendsListValidate) {
                    if (friendInfo.sex == "1") {
                        femaleFriendsCount++
                    } else {
                        maleFriendsCount++
                    }
                    friendsInfo.femaleCount = femaleFriendsCount
                    friendsInfo.maleCount = maleFriendsCount
                    friendsInfo.total = maleFriendsCount + femaleFriendsCount
                }
                 // As with guests, a running swing is left to finish and draw the chart itself.
                 if ((friendsChartTimer == null || friendsChartTimer!!.paused)) {

                    createFriendsCharts()
                }
            }
        }
        catch (ex: Exception){
            firebaseCrashlytics.recordException(ex)
        }
    }

    /**
     * Followers arrive already counted by sex, so the counts are copied from followersList without
     * a loop. When both are 0 nothing is updated and the chart keeps its last state.
     */
    private fun prepareFollowers() {
        try{
            if (followersList!!.femaleCount + followersList!!.maleCount > 0) {
                followersInfo.femaleCount = followersList!!.femaleCount
                followersInfo.maleCount = followersList!!.maleCount
                followersInfo.total = followersInfo.femaleCount + followersInfo.maleCount

                 if ((followersChartTimer == null) || followersChartTimer!!.paused) {
                    createFollowersCharts()
                }
            }
        }
        catch (ex: Exception){
            firebaseCrashlytics.recordException(ex)
        }

    }


    // Swings the pie chart step by step until it reaches the real female share
    private fun rotateGuestsChart() {
        try{
            if (guestsChartTimer == null) {

                // Each time the timer finishes, onFinish moves the swing one step and starts the
                // timer again, so the swing is a chain of short timer runs that ends only in
                // createGuestsCharts or a cancel.
                guestsChartTimer = object : GsTimer(8, 1000) {
                    override fun onTick(time: Long) {
                        paused = false
                    }

                    override fun onFinish() {
                        paused = true
                        // Example: 30 of 120 guests female gives a target of 3000 / 120 = 25 with
                        // integer division. From 0 and 100 the female value climbs 1, 2, … 25,
                        // then createGuestsCharts draws the real chart and the return skips the
                        // restart. A target of 0 is met only on the way down, after the value has
                        // reached 100 and the direction has flipped.
                        if (guestsFemaleCountAnim == 100) {
                            guestsChartSwitch = "true"
                        }
                        if (guestsFemaleCountAnim == 0) {
                            guestsChartSwitch = "false"
                        }
                        if (guestsChartSwitch == "false") {
                            guestsFemaleCountAnim++
                            guestsMaleCountAnim--

                            if (guestInfo.total > 0) {
                                if (guestsFemaleCountAnim * 100 / (guestsFemaleCountAnim + guestsMaleCountAnim) == guestInfo.femaleCount * 100 / guestInfo.total) {
                                    createGuestsCharts()
                                    return
                                }
                            }
                        } else if (guestsChartSwitch == "true") {
                            guestsFemaleCountAnim--
                            guestsMaleCountAnim++
                            if (guestInfo.total > 0) {
                                if (guestsFemaleCountAnim * 100 / (guestsFemaleCountAnim + guestsMaleCountAnim) == guestInfo.femaleCount * 100 / guestInfo.total) {
                                    createGuestsCharts()
                                    return
                                }
                            }
                        }

                        // Reached only while the target is not met: draws the in-between share and
                        // starts the next step. With a total of 0 the target is never checked, so
                        // the chart keeps swinging between 0 and 100 until real counts arrive.
                        guestsInfoAnim.femaleCount = guestsFemaleCountAnim
                        guestsInfoAnim.maleCount = guestsMaleCountAnim
                        if (_chartMaker != null) {
                            chartMaker.createChart(binding.pieChartGuests, guestsInfoAnim)
                        }
                        this.start()
                        paused = false
                    }
                }
            }

            // Starts only a paused timer, so calling this from onResume while a swing is running
            // does not restart it.
            if (guestsChartTimer!!.paused) {
                guestsChartTimer!!.start()
                guestsChartTimer!!.paused = false
            }
        }
        catch (ex: Exception){
            firebaseCrashlytics.recordException(ex)
        }

    }

    /**
     * Same swing as rotateGuestsChart, checked against friendsInfo and drawn into pieChartFriends.
     */
    private fun rotateFriendsChart() {
        try {
            if (friendsChartTimer == null) {

                friendsChartTimer = object : GsTimer(8, 1000) {
                    override fun onTick(time: Long) {
                        paused = false
                    }

                    override fun onFinish() {
                        paused = true
                        if (friendsFemaleCountAnim == 100) {
                            friendsChartSwitch = "true"
                        }
                        if (friendsFemaleCountAnim == 0) {
                            friendsChartSwitch = "false"
                        }
                        if (friendsChartSwitch == "false") {
                            friendsFemaleCountAnim++
                            friendsMaleCountAnim--
                            if (friendsInfo.total > 0) {
                                // Example: 7 of 10 friends female gives a target of 70, so the
                                // swing stops and draws the real chart when the female value
                                // reaches 70.
                                if (friendsFemaleCountAnim * 100 / (friendsFemaleCountAnim + friendsMaleCountAnim) == friendsInfo.femaleCount * 100 / friendsInfo.total) {
                                    createFriendsCharts()
                                    return
                                }
                            }
                        } else if (friendsChartSwitch == "true") {
                            friendsFemaleCountAnim--
                            friendsMaleCountAnim++
                            if (friendsInfo.total > 0) {
                                if (friendsFemaleCountAnim * 100 / (friendsFemaleCountAnim + friendsMaleCountAnim) == friendsInfo.femaleCount * 100 / friendsInfo.total) {
                                    createFriendsCharts()
                                    return
                                }
                            }
                        }
                        friendsInfoAnim.femaleCount = friendsFemaleCountAnim
                        friendsInfoAnim.maleCount = friendsMaleCountAnim
                        if (_chartMaker != null) {
                            chartMaker.createChart(binding.pieChartFriends, friendsInfoAnim)
                        }
                        this.start()
                        paused = false
                    }
                }
            }
            if (friendsChartTimer!!.paused) {
                friendsChartTimer!!.start()
                friendsChartTimer!!.paused = false
            }
        }
        catch (ex: Exception){

            firebaseCrashlytics.recordException(ex)
        }
    }

    /**
     * Same swing as rotateGuestsChart, checked against followersInfo and drawn into
     * pieChartFollowers.
     */
    private fun rotateFollowersChart() {
        try{
            if (followersChartTimer == null) {

                followersChartTimer = object : GsTimer(8, 1000) {
                    override fun onTick(time: Long) {
                        paused = false
                    }

                    override fun onFinish() {
                        paused = true
                        if (followersFemaleCountAnim == 100) {
                            followersChartSwitch = "true"
                        }
                        if (followersFemaleCountAnim == 0) {
                            followersChartSwitch = "false"
                        }
                        if (followersChartSwitch == "false") {
                            followersFemaleCountAnim++
                            followersMaleCountAnim--
                            if (followersInfo.total > 0) {
                                // followersInfo is filled by prepareFollowers from the follower
                                // counts; until then its total is 0 and this check is skipped.
                                if (followersFemaleCountAnim * 100 / (followersFemaleCountAnim + followersMaleCountAnim) == followersInfo.femaleCount * 100 / followersInfo.total) {
                                    createFollowersCharts()
                                    return
                                }
                            }
                        } else if (followersChartSwitch == "true") {
                            followersFemaleCountAnim--
                            followersMaleCountAnim++
                            if (followersInfo.total > 0) {
                                if (followersFemaleCountAnim * 100 / (followersFemaleCountAnim + followersMaleCountAnim) == followersInfo.femaleCount * 100 / followersInfo.total) {
                                    createFollowersCharts()
                                    return
                                }
                            }
                        }
                        followersInfoAnim.femaleCount = followersFemaleCountAnim
                        followersInfoAnim.maleCount = followersMaleCountAnim
                        if (_chartMaker != null) {
                            chartMaker.createChart(binding.pieChartFollowers, followersInfoAnim)
                        }
                        this.start()
                        paused = false
                    }
                }
            }
            if (followersChartTimer!!.paused) {
                followersChartTimer!!.start()
                followersChartTimer!!.paused = false
            }
        }
        catch (ex: Exception){
            firebaseCrashlytics.recordException(ex)
        }
    }

    /**
     * Draws the final guest figures: stops the swing, writes the total, the counts, the
     * percentages and the "+N" changes, then draws the pie from guestInfo. The percentages use a
     * Double total, e.g. 3 female of 8 gives 37.5 and 62.5.
     */
    private fun createGuestsCharts() {
        try {
            if (activity !== null || isAdded) {
                // Stopping the timer here makes this draw final; prepareGuests will start a direct
                // draw again only while the timer stays paused.
                guestsChartTimer?.run {
                    this.cancel()
                    this.paused = true
                }

                val totalGuestsCount = (femaleGuestsCount + maleGuestsCount).toDouble()
                binding.profileGuestsTotalCount.text = totalGuestsCount.toInt().toString()

                if (totalGuestsCount > 0) {
                    val df = DecimalFormat("#.#")

                    val percentFemale = femaleGuestsCount * 100 / totalGuestsCount
                    val percentMale = 100 - percentFemale

                    // Only positive deltas are shown; a delta of zero or less hides its label.
                    val calcedCounts = mainActivity.guestsMethods.getGuestsChangesCount(femaleGuestsCount, maleGuestsCount)
                    if (calcedCounts.femaleCount > 0) {
                        binding.profileGuestsFemaleChangeCount.visibility = View.VISIBLE
                        binding.profileGuestsFemaleChangeCount.text =
                            "+" + calcedCounts.femaleCount
                        calcedCounts.femaleCount = 0
                    } else {
                        binding.profileGuestsFemaleChangeCount.visibility = View.INVISIBLE
                    }
                    if (calcedCounts.maleCount > 0) {
                        binding.profileGuestsMaleChangeCount.visibility = View.VISIBLE
                        binding.profileGuestsMaleChangeCount.text =
                            "+" + calcedCounts.maleCount
                        calcedCounts.maleCount = 0
                    } else {
                        binding.profileGuestsMaleChangeCount.visibility = View.INVISIBLE
                    }
                    binding.profileGuestsFemaleCount.text = femaleGuestsCount.toString()
                    binding.profileGuestsMaleCount.text = maleGuestsCount.toString()

                    // DecimalFormat follows the device locale and may write a comma as the decimal
                    // mark, so it is replaced by a dot, giving "37.5 %".
                    val format = df.format(percentFemale).replace(",", ".")
                    val format2 = df.format(percentMale).replace(",", ".")
                    binding.profileGuestsFemalePercent.text =
                        "$format %"
                    binding.profileGuestsMalePercent.text =
                        "$format2 %"
                } else {
                    // With a total of 0 every label falls back to zero and both change labels are
                    // hidden.
                    binding.profileGuestsFemaleChangeCount.visibility = View.INVISIBLE
                    binding.profileGuestsMaleChangeCount.visibility = View.INVISIBLE
                    binding.profileGuestsFemaleCount.text = "0"
                    binding.profileGuestsMaleCount.text = "0"
                    binding.profileGuestsFemalePercent.text = "0 %"
                    binding.profileGuestsMalePercent.text = "0 %"
                }
                if (_chartMaker != null) {
                    // The pie gets the real guestInfo counts, replacing the last animated step
                    // drawn by the swing.
                    chartMaker.createChart(binding.pieChartGuests, guestInfo)
                }
            }
        }
        catch (ex: Exception){
            firebaseCrashlytics.recordException(ex)
        }
    }

    /**
     * Same as createGuestsCharts for friends, with deltas from
     * FriendsMethods.getFriendsChangesCount. E.g. 1 female of 3 gives 33.333…, which "#.#" writes
     * as "33.3", and 66.7 for male.
     */
    private fun createFriendsCharts() {

        try{
            if (activity !== null || isAdded) {
                friendsChartTimer?.run {
                    this.cancel()
                    this.paused = true
                }


                val dTotalFriendsCount = (femaleFriendsCount + maleFriendsCount).toDouble()
                binding.profileFriendsTotalCount.text = dTotalFriendsCount.toInt().toString()

                if (dTotalFriendsCount > 0) {
                    val df = DecimalFormat("#.#")
                    val percentFemale = femaleFriendsCount * 100 / dTotalFriendsCount
                    val percentMale = 100 - percentFemale

                    val calcedCounts = FriendsMethods.getFriendsChangesCount(femaleFriendsCount, maleFriendsCount)
                    if (calcedCounts.femaleCount > 0) {
                        binding.profileFriendsFemaleChangeCount.visibility = View.VISIBLE
                        binding.profileFriendsFemaleChangeCount.text =
                            "+" + calcedCounts.femaleCount
                        calcedCounts.femaleCount = 0
                    } else {
                        binding.profileFriendsFemaleChangeCount.visibility = View.INVISIBLE
                    }
                    if (calcedCounts.maleCount > 0) {
                        binding.profileFriendsMaleChangeCount.visibility = View.VISIBLE
                        binding.profileFriendsMaleChangeCount.text =
                            "+" + calcedCounts.maleCount
                        calcedCounts.maleCount = 0
                    } else {
                        binding.profileFriendsMaleChangeCount.visibility = View.INVISIBLE
                    }
                    binding.profileFriendsFemaleCount.text = femaleFriendsCount.toString()
                    binding.profileFriendsMaleCount.text = maleFriendsCount.toString()

                    val format = df.format(percentFemale).replace(",", ".")
                    val format2 = df.format(percentMale).replace(",", ".")
                    binding.profileFriendsFemalePercent.text =
                        "$format %"
                    binding.profileFriendsMalePercent.text =
                        "$format2 %"
                } else {
                    binding.profileFriendsFemaleChangeCount.visibility = View.INVISIBLE
                    binding.profileFriendsMaleChangeCount.visibility = View.INVISIBLE
                    binding.profileFriendsFemaleCount.text = "0"
                    binding.profileFriendsMaleCount.text = "0"
                    binding.profileFriendsFemalePercent.text = "0 %"
                    binding.profileFriendsMalePercent.text = "0 %"
                }
                if (_chartMaker != null) {
                    chartMaker.createChart(binding.pieChartFriends, friendsInfo)
                }
            }
        }

        catch (ex: Exception){
            firebaseCrashlytics.recordException(ex)

        }
    }

    /**
     * Unlike the other two, reads the counts straight from followersList instead of fields filled
     * earlier, and gets deltas from FriendsMethods.getFollowersChangesCount. The pie itself is
     * drawn from followersInfo.
     */
    private fun createFollowersCharts() {
        try{
            if (activity !== null || isAdded) {
                followersChartTimer?.run {
                    this.cancel()
                    this.paused = true
                }

                val dTotalFollowersCount =
                    (followersList!!.femaleCount + followersList!!.maleCount).toDouble()
                binding.profileFollowersTotalCount.text = dTotalFollowersCount.toInt().toString()

                if (dTotalFollowersCount > 0) {
                    val df = DecimalFormat("#.#")
                    val percentFemale = followersList!!.femaleCount * 100 / dTotalFollowersCount
                    val percentMale = 100 - percentFemale

                    val calcedCounts = FriendsMethods.getFollowersChangesCount(followersList!!.femaleCount, followersList!!.maleCount)
                    if (calcedCounts.femaleCount > 0) {
                        binding.profileFollowersFemaleChangeCount.visibility = View.VISIBLE
                        binding.profileFollowersFemaleChangeCount.text =
                            "+" + calcedCounts.femaleCount
                        calcedCounts.femaleCount = 0
                    } else {
                        binding.profileFollowersFemaleChangeCount.visibility = View.INVISIBLE
                    }
                    if (calcedCounts.maleCount > 0) {
                        binding.profileFollowersMaleChangeCount.visibility = View.VISIBLE
                        binding.profileFollowersMaleChangeCount.text =
                            "+" + calcedCounts.maleCount
                        calcedCounts.maleCount = 0
                    } else {
                        binding.profileFollowersMaleChangeCount.visibility = View.INVISIBLE
                    }
                    binding.profileFollowersFemaleCount.text = followersList!!.femaleCount.toString()
                    binding.profileFollowersMaleCount.text = followersList!!.maleCount.toString()

                    val format = df.format(percentFemale)
                        .replace(",", ".")
                    val format2 = df.format(percentMale)
                        .replace(",", ".")
                    binding.profileFollowersFemalePercent.text =
                        "$format %"
                    binding.profileFollowersMalePercent.text =
                        "$format2 %"
                } else {
                    binding.profileFollowersFemaleChangeCount.visibility = View.INVISIBLE
                    binding.profileFollowersMaleChangeCount.visibility = View.INVISIBLE
                    binding.profileFollowersFemaleCount.text = "0"
                    binding.profileFollowersMaleCount.text = "0"
                    binding.profileFollowersFemalePercent.text = "0 %"
                    binding.profileFollowersMalePercent.text = "0 %"
                }

                if (_chartMaker != null) {
                    chartMaker.createChart(binding.pieChartFollowers, followersInfo)
                }
            }
        }
        catch (ex: Exception){
            firebaseCrashlytics.recordException(ex)
        }
    }

    /**
     * Redraws the PRO block from restrictInfo, appUserInfo and yooPurchase, and also sets
     * mainActivity's invisibleImg and invisibleTxt so the host shows the same invisibility state.
     * When proOpened is not 1 only the purchase layout is hidden and nothing else changes. Called
     * from observer after each subscription reply and from taskInfoObserver after account or
     * visibility changes.
     */
    private fun setUpProAccountSection() {
        try{
           if (PrepareActivity.restrictInfo.proOpened != 1) {
                    binding.profileBuyProMainLyt.visibility = View.GONE
                } else {
                    mainActivity.picasso.load(R.drawable.invisible_men).into(mainActivity.invisibleImg)
                    mainActivity.invisibleTxt.text = "Стать невидимкой "
                    if (appUserInfo.hasPro) {
                        binding.profileBuyProMainLyt.visibility = View.GONE
                        binding.profileActiveProLyt.visibility = View.VISIBLE
                        val isInvChecked = appUserInfo.isInvChecked
                        if (isInvChecked) {
                            binding.profileInvisibleSwitch.isChecked = true
                            // After the first draw, a state change runs the rotation instead; its
                            // start listener runs the fade that swaps the picture.
                            if (isFirstOpen) {
                                isFirstOpen = false
                                mainActivity.picasso.load(R.drawable.nevidimka_active_lg).into(binding.profileActiveProStatusImg)
                            } else {
                                binding.profileActiveProStatusImg.startAnimation(rotateAnim)
                            }
                            binding.profileActiveProStatusTxt.text = "Вы “Невидимка”"
                            binding.profileActiveProGuestsTxt.text =
                                "Никто не сможет узнать, что вы побывали на их странице."
                            mainActivity.picasso.load(R.drawable.nevidimka_active_no_bg).into(mainActivity.invisibleImg)
                            mainActivity.invisibleTxt.text = "Вы невидимка"
                        } else {
                            binding.profileInvisibleSwitch.isChecked = false
                            if (isFirstOpen) {
                                isFirstOpen = false
                                mainActivity.picasso.load(R.drawable.nevidimka_inactive_lg)
                                    .into(binding.profileActiveProStatusImg)
                            } else {
                                binding.profileActiveProStatusImg.startAnimation(rotateAnimReverse)
                            }
                            binding.profileActiveProStatusTxt.text = "Услуга “Невидимка” неактивна"
                            binding.profileActiveProGuestsTxt.text =
                                "Гости будут знать, что вы побывали на их странице."
                            mainActivity.picasso.load(R.drawable.invisible_men).into(mainActivity.invisibleImg)
                            mainActivity.invisibleTxt.text = "Неактивна"
                        }
                    } else {
                        mainActivity.picasso.load(R.drawable.invisible_men).into(mainActivity.invisibleImg)
                        mainActivity.invisibleTxt.text = "Стать невидимкой "
                        binding.profileBuyProMainLyt.visibility = View.VISIBLE
                    }
               // proEndTime is in seconds and Date takes milliseconds, so a value of 90 becomes
               // 90000.
               val proEndTime = Date(appUserInfo.proEndTime.toLong() * 1000)
               val proDaysLeft = mainActivity.appMethods.daysTillUtimeSeconds(appUserInfo.proEndTime.toLong())
               // The pattern uses the default locale, so the month abbreviation follows the device
               // language.
               val sdf = SimpleDateFormat("dd.MMM.yyyy")
               binding.tvProDescr.text = yooPurchase.proDescr
               binding.tvProAmountDescr.text = yooPurchase.proAmountDescr
               // id > 0 means a verified purchase, so the Yoo block (hidden by an earlier call
               // with id 0), the expiry line and the cancel or resume controls are shown.
               if (yooPurchase.id > 0) {
                   binding.profileActiveProLyt.visibility = View.VISIBLE
                   binding.llProAlertYoo.visibility = View.VISIBLE
                   // Warn when three days or less are left
                   if (proDaysLeft <= 259200L) {
                       // Inside the warning window the alert says the term ends soon, or that it
                       // has ended once proDaysLeft is 0 or less. A yoo_cancelled of "1" replaces
                       // the cancel button with a resume button that shows the price.
                       var currentSubscrName = "скоро истечет."
                       if (proDaysLeft <= 0) {
                           currentSubscrName = "истек."
                       }
                       binding.tvProAlert.visibility = View.VISIBLE
                       if (yooPurchase.yoo_cancelled == "1") {
                           binding.tvProCancelDescr.visibility = View.GONE
                           binding.tvProAlert.text = "Вы отменили продление подписки.\nСрок действия подписки $currentSubscrName"
                           binding.tvContinueSubscr.visibility = View.VISIBLE
                           binding.tvCancelSubscr.visibility = View.GONE
                           binding.tvContinueSubscr.text = "Возобновить         ${yooPurchase.proAmountDescr}"
                       } else {
                           binding.tvProAlert.text = "Срок действия подписки $currentSubscrName"
                           binding.tvContinueSubscr.visibility = View.GONE
                           binding.tvCancelSubscr.visibility = View.VISIBLE
                           binding.tvProCancelDescr.visibility = View.VISIBLE
                       }

                   } else {
                       // Outside the window only a cancelled renewal shows an alert; otherwise the
                       // cancel button and its description are shown with no alert.
                       if (yooPurchase.yoo_cancelled == "1") {
                           binding.tvProCancelDescr.visibility = View.GONE
                           binding.tvProAlert.visibility = View.VISIBLE
                           binding.tvProAlert.text = "Вы отменили продление подписки."
                           binding.tvContinueSubscr.visibility = View.VISIBLE
                           binding.tvCancelSubscr.visibility = View.GONE
                           binding.tvContinueSubscr.text = "Возобновить         ${yooPurchase.proAmountDescr}"
                       } else {
                           binding.tvProAlert.visibility = View.GONE
                           binding.tvContinueSubscr.visibility = View.GONE
                           binding.tvCancelSubscr.visibility = View.VISIBLE
                           binding.tvProCancelDescr.visibility = View.VISIBLE
                       }
                   }
                   // The expiry line is shown for every verified purchase, worded as ended once
                   // proDaysLeft is 0 or less.
                   binding.tvProExpTime.visibility = View.VISIBLE
                   var currentSubscrName = "истекает "
                   if (proDaysLeft <= 0) {
                       currentSubscrName = "истек "
                   }
                   binding.tvProExpTime.text = "Срок действия подписки $currentSubscrName${sdf.format(proEndTime)}"
               } else if (yooPurchase.id == 0L) {
                   // With id 0 a non-PRO user sees the purchase block instead of the active block,
                   // while a PRO user keeps the active block but loses the subscription alert
                   // area.
                   if (!appUserInfo.hasPro) {
                       binding.profileBuyProMainLyt.visibility = View.VISIBLE
                       binding.profileActiveProLyt.visibility =  View.GONE
                   } else binding.llProAlertYoo.visibility =  View.GONE
               } else {
                   // Any other id, such as the -1 set after a reply of the wrong type, hides every
                   // subscription control and the expiry line.
                   binding.tvContinueSubscr.visibility =  View.GONE
                   binding.tvCancelSubscr.visibility =  View.GONE
                   binding.tvProAlert.visibility =  View.GONE
                   binding.tvProCancelDescr.visibility =  View.GONE
                   binding.tvProExpTime.visibility =  View.GONE
               }
               
            }
        }
        catch (ex: Exception){
            firebaseCrashlytics.recordException(ex)
        }
    }

    /**
     * Handles replies posted to mutableLiveData; nothing at all is done while appUserInfo.id is
     * blank.
     */
    val observer: Observer<AppTaskInfo> = Observer {
        if (!appUserInfo.id.isNullOrBlank()) {
            when (it.appTaskName) {
                Enums.AppTaskName.SetEvtatiaProSubscriptionDone -> {
                    // After a renewal change the subscription state is requested again. When the
                    // reply data is the Int 0, the progress bar is also shown and the pro-account
                    // info is reloaded 5000 ms later through runOnMainAfter, which hides the bar
                    // again.
                    mainActivity.dal.gsm.evtaTiaSubscribed(mutableLiveData)
                    if (it.data != null && it.data is Int && it.data == 0) {
                        binding.pbProfile.visibility =  View.VISIBLE
                        runOnMainAfter(5000) {
                            mainActivity.dal.gsw.getAppUserProAccountInfo(mutableLiveData)
                            binding.pbProfile.visibility =  View.GONE
                        }
                    }
                }
                Enums.AppTaskName.EvtaTiaSubscribedCompleted -> {
                    if (it.data is ProPurchaseInfo) {
                        yooPurchase = it.data as ProPurchaseInfo
                        // Only verify_status "succeeded" sets id 1 and the labels: offer_id
                        // "pro_75" is described as monthly and "pro_year" as yearly, each with the
                        // silver amount. Other offer ids keep whatever labels came with the data.
                        if (yooPurchase.verify_status == "succeeded") {
                            yooPurchase.id = 1
                            if (yooPurchase.offer_id == "pro_75"){
                                yooPurchase.proDescr = "Ежемесячная подписка"
                                yooPurchase.proAmountDescr = "${yooPurchase.silver} руб. в месяц"
                            }
                            else if (yooPurchase.offer_id == "pro_year"){
                                yooPurchase.proDescr = "Годовая подписка"
                                yooPurchase.proAmountDescr = "${yooPurchase.silver} руб. в год"
                            }
                        }
                    } else {
                        // A reply of any other type is replaced by an empty info with id -1, so
                        // setUpProAccountSection hides the subscription controls and a restart
                        // message is shown.
                        yooPurchase = ProPurchaseInfo()
                        yooPurchase.id = -1
                        mainActivity.appMethods.showToast(
                            "Ошибка данных. Пожалуйста, перезапустите приложение"
                        )
                    }
                    // Runs for both outcomes, so the PRO block reflects the latest reply even when
                    // it was bad.
                    setUpProAccountSection()
                }
                else -> {

                }
            }
        }
    }


    /**
     * Reacts to tasks that mainActivity publishes. Guest events recount guests; friend and
     * follower events recount only when their data has the expected type. Each share step passes
     * its array on to the next task, and all failures are recorded instead of thrown.
     */
    private val taskInfoObserver: Observer<AppTaskInfo> = Observer {
        try {
            when (it.appTaskName) {
                Enums.AppTaskName.GuestInfosReady -> {
                    prepareGuests()
                }
                Enums.AppTaskName.GuestsFromMobServer -> {
                    prepareGuests()
                }
                Enums.AppTaskName.GetFriendsDone -> {
                    // GetFriendsDone counts as success only with a String payload; any other
                    // payload leaves the friend chart as it is.
                    if (it.data != null && it.data is String) {
                        prepareFriends()
                    }
                }
                Enums.AppTaskName.GetFollowersDone -> {
                    if (it.data != null && it.data is ChangeCountInfo) {
                        prepareFollowers()
                    }
                }
                Enums.AppTaskName.UploadPhotoToServerDone -> {
                    // data[0] is the share type; FansStatistic shares end here without a next
                    // step, so only this screen's share goes on.
                    if (it.data != null && it.data is Array<*>) {
                        val data = it.data as Array<*>
                        // A first element that is not an Enums.ShareTypes throws a
                        // ClassCastException, which the outer catch records.
                        val shareType = data[0] as Enums.ShareTypes
                        if (shareType == Enums.ShareTypes.FansStatistic) return@Observer
                        mainActivity.scheduleTask(Enums.AppTaskName.SaveWallPhoto, data)
                    } else {
                        mainActivity.appMethods.dismissProgressDialog()
                        mainActivity.scheduleTask(
                            Enums.AppTaskName.ShowToastMsg,
                            "Пожалуйста попробуйте снова. Что то пошло не так."
                        )
                    }
                }
                Enums.AppTaskName.RewardedVideoWatched -> {
                    // Only the "registration_date" reward is handled here; other reward types are
                    // ignored.
                    if (it.data != null && it.data is String) {
                        val type = it.data
                        when (type) {
                                "registration_date" -> mainActivity.appMethods.calculateRegDate()
                        }
                    }
                }
                Enums.AppTaskName.SaveWallPhotoDone -> {
                    if (it.data != null && it.data is Array<*>) {
                        val data = it.data as Array<*>
                        val shareType = data[0] as Enums.ShareTypes
                        if (shareType == Enums.ShareTypes.FansStatistic) return@Observer
                        // The post is built from the Int in data[1] of the saved-photo result, the
                        // share type and the three registration date parts.
                        val postData = arrayOf<Any>(
                            data[1] as Int,
                            shareType,
                            regYear,
                            regMonth,
                            regDay
                        )
                        mainActivity.scheduleTask(Enums.AppTaskName.MakeWallPost, postData)
                    } else {
                        mainActivity.appMethods.dismissProgressDialog()
                        mainActivity.scheduleTask(
                            Enums.AppTaskName.ShowToastMsg,
                            "Пожалуйста попробуйте снова. Что то пошло не так."
                        )
                    }
                }
                Enums.AppTaskName.MakeWallPostDone -> {
                    // The progress dialog is closed first, whatever the outcome.
                    mainActivity.appMethods.dismissProgressDialog()
                    if (it.data != null && it.data is Array<*>) {
                        val data = it.data as Array<*>
                        val shareType = data[0] as Enums.ShareTypes
                        if (shareType == Enums.ShareTypes.FansStatistic) return@Observer
                        mainActivity.appMethods.showMessageDialog(
                            "Мои Гости", "Запись размещена на Вашей странице ВКонтакте."
                        )
                    } else {
                        mainActivity.scheduleTask(
                            Enums.AppTaskName.ShowToastMsg,
                            "Пожалуйста попробуйте снова. Что то пошло не так."
                        )
                    }
                }

                Enums.AppTaskName.GetProAccountInfoFromWebDone -> {
                    // Only an AppUserInfo payload triggers a redraw of the PRO block.
                    if (it.data != null && it.data is AppUserInfo) {
                        setUpProAccountSection()
                    }
                }

                Enums.AppTaskName.SetProAccountVisibilityDone -> {
                    // The dialog opened by the invisibility switch is closed on every reply.
                    mainActivity.appMethods.dismissProgressDialog()
                    if (it.data != null && it.data is Array<*>) {

                        val data = it.data as Array<*>
                        // With status 0 in data[0], data[1] becomes the stored invisibility state
                        // and the block is redrawn, which may run the rotation; any other status
                        // only closes the dialog.
                        if ((data[0] as Int) == 0) {
                            val isInvChecked = data[1] as Boolean
                            appUserInfo.isInvChecked = isInvChecked
                            setUpProAccountSection()
                        }
                    }
                }

                else -> {

                }
            }
        }

        catch (ex: Exception){
            firebaseCrashlytics.recordException(ex)
        }

    }

    /**
     * Runs runnable on the main thread after interval milliseconds. The coroutine is launched in a
     * new scope that this class does not cancel, so the returned Job is the only handle for
     * stopping it.
     */
    fun runOnMainAfter(interval: Long, runnable: () -> Unit): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            delay(interval)
            runnable()
        }
    }
}
