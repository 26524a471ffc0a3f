package com.calbevik.vkactiveguests

import android.app.Dialog
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.calbevik.vkactiveguests.activate_pro.ActivateProFrg
import com.calbevik.vkactiveguests.ads.MediaAdMngr
import com.calbevik.vkactiveguests.ads.model.BannerAdInfo
import com.calbevik.vkactiveguests.ads.model.InterstitialAdInfo
import com.calbevik.vkactiveguests.ads.model.RewardedAdInfo
import com.calbevik.vkactiveguests.common.AppMethods
import com.calbevik.vkactiveguests.common.Consts
import com.calbevik.vkactiveguests.common.QueueProcessor
import com.calbevik.vkactiveguests.common.server.Dal
import com.calbevik.vkactiveguests.databinding.ActivityPrepareBinding
import com.calbevik.vkactiveguests.fans.FansFrg
import com.calbevik.vkactiveguests.followers.FollowersRootFrg
import com.calbevik.vkactiveguests.followers.earn_coins.EarnGoldCoinsFrg
import com.calbevik.vkactiveguests.followers.order_register.FollowerOrderRegisterFrg
import com.calbevik.vkactiveguests.followers.orders.FollowersOrdersFrg
import com.calbevik.vkactiveguests.friends.FriendsRootFrg
import com.calbevik.vkactiveguests.friends.active.FriendsActiveFrg
import com.calbevik.vkactiveguests.friends.banned.FriendsBannedFrg
import com.calbevik.vkactiveguests.friends.history.FriendsHistoryFrg
import com.calbevik.vkactiveguests.friends.offline.FriendsOfflineFrg
import com.calbevik.vkactiveguests.guests.GuestProvider
import com.calbevik.vkactiveguests.guests.GuestsFrg
import com.calbevik.vkactiveguests.guests.GuestsMethods
import com.calbevik.vkactiveguests.guests.NewGuestChecker
import com.calbevik.vkactiveguests.guests.work.NotifyWork
import com.calbevik.vkactiveguests.interfaces.IBooleanCallback
import com.calbevik.vkactiveguests.interfaces.IRetrofitCallback
import com.calbevik.vkactiveguests.intro.IntroPrivacyFrg
import com.calbevik.vkactiveguests.intro.IntroScanCompletedFrg
import com.calbevik.vkactiveguests.intro.IntroScanFrg
import com.calbevik.vkactiveguests.intro.IntroWelcomeFrg
import com.calbevik.vkactiveguests.intro.SplashFrg
import com.calbevik.vkactiveguests.intro.activate_pro.IntroActivateProFrg
import com.calbevik.vkactiveguests.likes.LikesMethods
import com.calbevik.vkactiveguests.likes.LikesRootFrg
import com.calbevik.vkactiveguests.likes.earn_coins.EarnSilverCoinsFrg
import com.calbevik.vkactiveguests.likes.order_register.LikeOrderRegisterFrg
import com.calbevik.vkactiveguests.likes.orders.LikesOrdersFrg
import com.calbevik.vkactiveguests.likes.photos.PhotosFrg
import com.calbevik.vkactiveguests.likes.posts.PostsFrg
import com.calbevik.vkactiveguests.messenger.MessengerFrg
import com.calbevik.vkactiveguests.model.AlbumPrivacyInfo
import com.calbevik.vkactiveguests.model.AppTaskInfo
import com.calbevik.vkactiveguests.model.AppUserInfo
import com.calbevik.vkactiveguests.model.ChangeCountInfo
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.FriendHistoryInfo
import com.calbevik.vkactiveguests.model.FriendInfo
import com.calbevik.vkactiveguests.model.GuestFullInfo
import com.calbevik.vkactiveguests.model.GuestPoorInfo
import com.calbevik.vkactiveguests.model.PhotoCount
import com.calbevik.vkactiveguests.model.PhotoInfo
import com.calbevik.vkactiveguests.model.PostInfo
import com.calbevik.vkactiveguests.model.PromoPackageInfo
import com.calbevik.vkactiveguests.model.PurchasePackageInfo
import com.calbevik.vkactiveguests.model.RestrictInfo
import com.calbevik.vkactiveguests.model.TesterEnabledInfo
import com.calbevik.vkactiveguests.model.VideoWatchInfo
import com.calbevik.vkactiveguests.model.VkOAuthInfo
import com.calbevik.vkactiveguests.model.YooPayment
import com.calbevik.vkactiveguests.network.DisconnectedFrg
import com.calbevik.vkactiveguests.network.NetworkChecker
import com.calbevik.vkactiveguests.observer.TaskScheduler
import com.calbevik.vkactiveguests.preferences.ConfigSettings
import com.calbevik.vkactiveguests.profile.ProfileFrg
import com.calbevik.vkactiveguests.promotion.PromotionRootFrg
import com.calbevik.vkactiveguests.promotion.create.PromotionCreateFrg
import com.calbevik.vkactiveguests.promotion.create.promote_user.promote_choose_friend.PromoteChooseFriendFrg
import com.calbevik.vkactiveguests.promotion.create.promote_user.promote_friend.PromoteFriendFrg
import com.calbevik.vkactiveguests.promotion.create.promote_user.promote_me.PromoteMeFrg
import com.calbevik.vkactiveguests.promotion.general.PromotionGeneralFrg
import com.calbevik.vkactiveguests.promotion.history.PromotionHistoryFrg
import com.calbevik.vkactiveguests.promotion.history.edit_order.PromotionEditOrderFrg
import com.calbevik.vkactiveguests.promotion.packages.PromotionPackagesFrg
import com.calbevik.vkactiveguests.vk_login.LoginUtils
import com.calbevik.vkactiveguests.vk_login.VKLogin
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.picasso.Picasso
import com.vk.id.auth.AuthCodeData
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import retrofit2.Call
import yoo.YooCheckout
import retrofit2.Response
import java.util.Queue
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.InitAnalytics

/**
 * The single activity: it holds the app's shared state, shows every screen in
 * prepareFragmentContainer by name (commitFragment) and carries the action bar and the bottom
 * navigation of activity_prepare.
 */
class PrepareActivity : AppCompatActivity() {
    lateinit var binding: ActivityPrepareBinding
    lateinit var dal: Dal
    lateinit var appMethods: AppMethods
    lateinit var guestsMethods: GuestsMethods
    lateinit var likesMethods: LikesMethods
    lateinit var picasso: Picasso
    lateinit var queueProcessor: QueueProcessor
    lateinit var mediaAdMngr: MediaAdMngr
    lateinit var newGuestChecker: NewGuestChecker
    lateinit var guestProvider: GuestProvider
    private lateinit var taskScheduler: TaskScheduler

    val taskInfoForObserve: LiveData<AppTaskInfo>
        get() = taskScheduler.taskInfoForObserve
    val invisibleImg: ImageView
        get() = binding.prepareActionBar.actionBarInvisibleImg
    val invisibleTxt: TextView
        get() = binding.prepareActionBar.actionBarInvisibleTxt

    var stopQuery = false
    var webIsReady = false
    var promCalc: WebView? = null
    var currBillingAdapter = ""
    lateinit var authState: String
    lateinit var authCodeChallenge: String
    lateinit var authCodeVerifier: String
    var authCodeDataInfo: AuthCodeData? = null
    var vkOAuthInfo: VkOAuthInfo? = null
    var videoQueue: Queue<VideoWatchInfo?> = LinkedList()
    var watchInterval = Consts.STARTUP_INTERSTITIAL_WATCH_DELAY
    var selectedUserInfoForRewarded: GuestFullInfo? = null
    var connectedPreviousValue: Boolean? = null
    var previousState = Enums.NetworkState.Undefined
    var newGuestsCount = 0
    var guestsSavedCountOnNewStart = 0
    var photoVisitedStart = 0L
    var photoVisitedEnd = 0L

    var splashFrg: SplashFrg? = null
    var introWelcomeFrg: IntroWelcomeFrg? = null
    var introPrivacyFrg: IntroPrivacyFrg? = null
    var vkLogin: VKLogin? = null
    var introScanFrg: IntroScanFrg? = null
    var introScanCompletedFrg: IntroScanCompletedFrg? = null
    var introActivateProFrg: IntroActivateProFrg? = null
    var activateProFrg: ActivateProFrg? = null
    var disconnectedFrg: DisconnectedFrg? = null
    var guestsFrg: GuestsFrg? = null
    var profileFrg: ProfileFrg? = null
    var fansFrg: FansFrg? = null
    var friendsRootFrg: FriendsRootFrg? = null
    var friendsActiveFrg: FriendsActiveFrg? = null
    var friendsOfflineFrg: FriendsOfflineFrg? = null
    var friendsBannedFrg: FriendsBannedFrg? = null
    var friendsHistoryFrg: FriendsHistoryFrg? = null
    var followersRootFrg: FollowersRootFrg? = null
    var followerOrderRegisterFrg: FollowerOrderRegisterFrg? = null
    var followerOrdersFrg: FollowersOrdersFrg? = null
    var earnGoldCoinsFrg: EarnGoldCoinsFrg? = null
    var likesRootFrg: LikesRootFrg? = null
    var photosFrg: PhotosFrg? = null
    var postsFrg: PostsFrg? = null
    var likesOrderFrg: LikesOrdersFrg? = null
    var likeOrderRegisterFrg: LikeOrderRegisterFrg? = null
    var earnSilverCoinsFrg: EarnSilverCoinsFrg? = null
    var promotionRootFrg: PromotionRootFrg? = null
    var promotionGeneralFrg: PromotionGeneralFrg? = null
    var promotionPackagesFrg: PromotionPackagesFrg? = null
    var promotionCreateFrg: PromotionCreateFrg? = null
    var promotionHistoryFrg: PromotionHistoryFrg? = null
    var promotionEditOrderFrg: PromotionEditOrderFrg? = null
    var promoteMeFrg: PromoteMeFrg? = null
    var promoteFriendFrg: PromoteFriendFrg? = null
    var promoteChooseFriendFrg: PromoteChooseFriendFrg? = null
    var messengerFrg: MessengerFrg? = null
    /** The screens commitFragment added to prepareFragmentContainer, by name. */
    private val containerScreens = HashMap<String, Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is set before super.onCreate, which restores fragments, so anything they run during
        // it already finds this instance in the companion.
        mainActivity = this
        super.onCreate(savedInstanceState)
        // A recreated activity starts again from the splash: its restored back stack goes now, as popped later (by a nav
        // item's commitFragment) it would attach a restored screen that commitFragment's detach list doesn't hold.
        supportFragmentManager.popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
        Application.firebaseCrashlytics = FirebaseCrashlytics.getInstance()
        Application.cso = ConfigSettings.init()
        packageManager.getPackageInfo(packageName, 0).let { info ->
            appVersion = info.longVersionCode.toInt()
            appVersionName = info.versionName ?: ""
        }
        binding = ActivityPrepareBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The splash and intro screens run without bars; showGuestsFrg shows them.
        binding.prepareActionBarLyt.visibility = View.GONE
        binding.prepareNavMenuLyt.visibility = View.GONE

        dal = Dal()
        appMethods = AppMethods(this)
        appMethods.initDigest()
        loginUtils = LoginUtils()
        guestsMethods = GuestsMethods()
        likesMethods = LikesMethods()
        picasso = Picasso.Builder(this).build()
        taskScheduler = TaskScheduler()
        lifecycle.addObserver(taskScheduler)
        lifecycle.addObserver(NetworkChecker)
        BillingAdapter.init()
        // NOT_EXPORTED keeps the receiver to broadcasts from the system and this app. onDestroy
        // unregisters it.
        ContextCompat.registerReceiver(this, NetworkChecker, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED)
        // The start state comes from activeNetwork, where null means offline and shows the
        // disconnected screen.
        handleConnectionState(getSystemService(ConnectivityManager::class.java).activeNetwork != null)

        with(binding.prepareNavMenu) {
            listOf(navMenuGuestsLyt, navMenuFriendsLyt, navMenuLikesLyt, navMenuFollowersLyt, navMenuFansLyt,
                navMenuPromoLyt, navMenuChatsLyt, navMenuProfileLyt).forEach { item ->
                item.setOnClickListener {
                    // The item of the root screen shown scrolls it to the top.
                    when (val shown = supportFragmentManager.findFragmentById(R.id.prepareFragmentContainer)
                        ?.takeIf { frg -> navItemOf[frg.javaClass.simpleName] == it.id }) {
                        is GuestsFrg -> shown.scrollToTop()
                        is FriendsRootFrg -> shown.scrollToTop()
                        is LikesRootFrg -> shown.scrollToTop()
                        is FollowersRootFrg -> shown.scrollToTop()
                        is FansFrg -> shown.scrollToTop()
                        is PromotionRootFrg -> shown.scrollToTop()
                        is MessengerFrg -> shown.scrollToTop()
                        is ProfileFrg -> shown.scrollToTop()
                        else -> commitFragment(it.id)
                    }
                }
            }
        }
        // The edit order screen and the friend chooser hide the bars and are left through the back stack: on every way
        // out (their buttons, a save, the system Back) the bars come back.
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0) { showActionBar(); showBottomNavBar() }
        }
        // The promotion screens price through the calculator and the app server's prices: both load at sign-in.
        mainObserver.observe(this) { taskInfo ->
            if (taskInfo.appTaskName == Enums.AppTaskName.PromCalcReady) {
                // mainObserver lives in the companion and LiveData hands its last value to each
                // new observer. A recreated activity therefore gets PromCalcReady again and
                // reschedules GetPromFullIapIds. The cast throws if the data isn't a WebView.
                promCalc = taskInfo.data as WebView; webIsReady = true
                scheduleTask(Enums.AppTaskName.GetPromFullIapIds, null)
            }
        }
        binding.prepareActionBar.coinsCount.watchRewVideo.setOnClickListener { showRewardedAd("") }
        // The TaskScheduler was built above, and taskInfoForObserve reads it.
        taskInfoForObserve.observe(this) { onTask(it) }
        InitAnalytics.init(this)

        commitFragment("splashFrg")
    }

    override fun onDestroy() {
        // unregisterReceiver throws when the receiver isn't registered. The exception is recorded
        // rather than ending the destroy.
        try { unregisterReceiver(NetworkChecker) } catch (e: Exception) { Application.firebaseCrashlytics.recordException(e) }
        super.onDestroy()
    }

    /** Wraps the task for the TaskScheduler; more than one data value travels as an Array. */
    fun scheduleTask(name: Enums.AppTaskName, vararg data: Any?) {
        // A single value travels as itself, so scheduleTask(name, null) carries a plain null, not
        // an array. With no values, an empty array travels.
        taskScheduler.scheduleTask(AppTaskInfo(name, if (data.size == 1) data[0] else arrayOf(*data)))
    }

    /** Shows the screen of that name; screens reached from another screen go on the back stack. */
    fun commitFragment(name: String) {
        // Each screen instance is cached in its field and reused on later calls. Unknown names do
        // nothing.
        val fragment: Fragment = when (name) {
            "splashFrg" -> splashFrg ?: SplashFrg().also { splashFrg = it }
            "introWelcomeFrg" -> introWelcomeFrg ?: IntroWelcomeFrg().also { introWelcomeFrg = it }
            "introPrivacyFrg" -> introPrivacyFrg ?: IntroPrivacyFrg().also { introPrivacyFrg = it }
            "vkLogin" -> vkLogin ?: VKLogin().also { vkLogin = it }
            "introScanFrg" -> introScanFrg ?: IntroScanFrg().also { introScanFrg = it }
            "introScanCompletedFrg" -> introScanCompletedFrg ?: IntroScanCompletedFrg().also { introScanCompletedFrg = it }
            "introActivateProFrg" -> introActivateProFrg ?: IntroActivateProFrg().also { introActivateProFrg = it }
            "activateProFrg" -> activateProFrg ?: ActivateProFrg().also { activateProFrg = it }
            "guestsFrg" -> guestsFrg ?: GuestsFrg().also { guestsFrg = it }
            "profileFrg" -> profileFrg ?: ProfileFrg().also { profileFrg = it }
            "fansFrg" -> fansFrg ?: FansFrg().also { fansFrg = it }
            "friendsRootFrg" -> friendsRootFrg ?: FriendsRootFrg().also { friendsRootFrg = it }
            "followersRootFrg" -> followersRootFrg ?: FollowersRootFrg().also { followersRootFrg = it }
            "likesRootFrg" -> likesRootFrg ?: LikesRootFrg().also { likesRootFrg = it }
            "promotionRootFrg" -> promotionRootFrg ?: PromotionRootFrg().also { promotionRootFrg = it }
            "messengerFrg" -> messengerFrg ?: MessengerFrg().also { messengerFrg = it }
            "earnSilverCoinsFrg" -> earnSilverCoinsFrg ?: EarnSilverCoinsFrg().also { earnSilverCoinsFrg = it }
            "earnGoldCoinsFrg" -> earnGoldCoinsFrg ?: EarnGoldCoinsFrg().also { earnGoldCoinsFrg = it }
            "likeOrderRegisterFrg" -> likeOrderRegisterFrg ?: LikeOrderRegisterFrg().also { likeOrderRegisterFrg = it }
            "promoteChooseFriend" -> {
                // The bars come back through the back stack listener in onCreate when the chooser
                // is left.
                hideActionBar()
                hideBottomNavBar()
                promoteChooseFriendFrg ?: PromoteChooseFriendFrg().also { promoteChooseFriendFrg = it }
            }
            else -> return
        }
        // A DialogFragment shows as a dialog under its name and never enters the container. The
        // isAdded check keeps a second call from showing it twice.
        if (fragment is DialogFragment) {
            if (!fragment.isAdded) fragment.show(supportFragmentManager, name)
            return
        }
        // Each screen is added once and then only detached and attached, so it stays created (its view goes) while
        // another shows; an earlier instance of that name (before a log-out) goes.
        if (containerScreens[name] !== fragment) supportFragmentManager.beginTransaction()
            .apply { containerScreens[name]?.let { remove(it) } }
            .add(R.id.prepareFragmentContainer, fragment, name).detach(fragment).commitAllowingStateLoss()
        containerScreens[name] = fragment
        val transaction = supportFragmentManager.beginTransaction()
        // The back button undoes a sub-screen's transaction, so that detaches just the screen shown. Otherwise every
        // other screen in the container goes, those the FragmentManager restored in a recreated activity too.
        if (name in subScreens) supportFragmentManager.findFragmentById(R.id.prepareFragmentContainer)?.let { transaction.detach(it).addToBackStack(name) }
        else (containerScreens.values + supportFragmentManager.fragments).forEach { if (it !== fragment && it.id == R.id.prepareFragmentContainer) transaction.detach(it) }
        // commitAllowingStateLoss doesn't throw after the state is saved, but such a change is
        // then missing from the saved state.
        transaction.attach(fragment).commitAllowingStateLoss()
    }

    /** likeOrderRegisterFrg with the order type and the chosen photo or post. */
    fun commitFragment(name: String, args: Array<Any>) {
        // commitFragment runs first so that likeOrderRegisterFrg exists when the arguments arrive.
        // They go to that screen whatever name is passed.
        commitFragment(name)
        likeOrderRegisterFrg?.setSelectedLikeObject(args)
    }

    /** Selects the root screen of a bottom-navigation item. */
    fun commitFragment(navItemId: Int) {
        // popBackStack is asynchronous but runs before the transactions queued after it. Undoing a
        // sub-screen's transaction attaches the screen it hid again, and the named commit then
        // detaches every other screen.
        supportFragmentManager.popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
        when (navItemId) {
            R.id.navMenuGuestsLyt -> commitFragment("guestsFrg")
            R.id.navMenuFriendsLyt -> commitFragment("friendsRootFrg")
            R.id.navMenuLikesLyt -> commitFragment("likesRootFrg")
            R.id.navMenuFollowersLyt -> commitFragment("followersRootFrg")
            R.id.navMenuFansLyt -> commitFragment("fansFrg")
            R.id.navMenuPromoLyt -> commitFragment("promotionRootFrg")
            R.id.navMenuChatsLyt -> commitFragment("messengerFrg")
            R.id.navMenuProfileLyt -> commitFragment("profileFrg")
        }
    }

    /** PromotionHistoryFrg opens the order it was given. */
    fun commitFragment(promotionEditOrder: PromotionEditOrderFrg) {
        // Unlike the named screens, this screen stays out of containerScreens. Its back stack
        // entry undoes the replace.
        promotionEditOrderFrg = promotionEditOrder
        hideActionBar()
        hideBottomNavBar()
        supportFragmentManager.beginTransaction()
            .replace(R.id.prepareFragmentContainer, promotionEditOrder, "promotionEditOrderFrg")
            .addToBackStack("promotionEditOrderFrg")
            .commitAllowingStateLoss()
    }

    /** From the end of the intro or the login chain: the main screens, starting with Guests. */
    fun showGuestsFrg() {
        // Companion state outlives the activity, but these managers belong to it. A new activity
        // of the same process builds them again, and firstEntryToShowGuests forces the guests to
        // load.
        if (!queueProcessorInitialized()) {
            queueProcessor = QueueProcessor().also { lifecycle.addObserver(it) }
            newGuestChecker = NewGuestChecker().also { lifecycle.addObserver(it) }
            guestProvider = GuestProvider().also { lifecycle.addObserver(it) }
            // The ad slots of an earlier activity of this process go; the new managers register again.
            interstitialAdsPrioritized.clear(); rewardedAdsPrioritized.clear(); bannerAdsPrioritized.clear()
            Application.videoBusy = false
            refreshWatchRewVideo()
            mediaAdMngr = MediaAdMngr().also { lifecycle.addObserver(it) }
            firstEntryToShowGuests = true
        }
        // A user's guests load on the user's first entry: at the start and after signing in again.
        if (firstEntryToShowGuests) {
            firstEntryToShowGuests = false
            Application.cso.startupDone = true
            guestProvider.loadNewGuests(true)
            // The photo visits are looked at for the last day, from one day ago until now.
            photoVisitedStart = appMethods.dayCountAgoUnixTimeSeconds(1)
            photoVisitedEnd = appMethods.currentTimeSeconds()
            dal.vko.getNextPhotos(0)
        }
        showActionBar()
        showBottomNavBar()
        refreshBalanceLocaly()
        dal.gsm.getBalance()
        commitFragment(R.id.navMenuGuestsLyt)
        // This runs after the Guests commit, so a notification's screen replaces Guests.
        openNotified()
    }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // openNotified reads getIntent(), so the new intent must replace the old one first. Before
        // the main screens run, the extra waits for showGuestsFrg.
        setIntent(intent)
        if (queueProcessorInitialized()) openNotified()
    }

    /** A notification's notify_type (MgFms, NotifyWork) opens its screen once the main screens run. */
    private fun openNotified() {
        val type = intent.getStringExtra("notify_type") ?: return
        // The extra is removed so the screen opens only once; a later showGuestsFrg after signing
        // in again doesn't reopen it.
        intent.removeExtra("notify_type")
        // Branch order matters, and exact matches come before prefixes. "new_guest" stays on
        // Guests, while any other unknown type opens Profile.
        when {
            type == "nav_fans" -> commitFragment(R.id.navMenuFansLyt)
            type.startsWith("nav_likes") -> commitFragment(R.id.navMenuLikesLyt)
            type.startsWith("nav_friends") -> {
                commitFragment(R.id.navMenuFriendsLyt)
                // "nav_friends(x)" selects tab "x". Without a '(' the whole type string goes as
                // the tab name.
                scheduleTask(Enums.AppTaskName.TabSelected, type.substringAfter('(').removeSuffix(")"))
            }
            type == "order_completed" -> commitFragment(if (intent.getStringExtra("order_type") ==
                Enums.OrderType.followers.name) R.id.navMenuFollowersLyt else R.id.navMenuLikesLyt)
            type != "new_guest" -> commitFragment(R.id.navMenuProfileLyt)
        }
    }

    /**
     * The tasks the activity itself answers: the Yoo payment's confirmation, a promotion package's purchase, a queued
     * interstitial shows, a video watched for coins earns them, and the reward lands in the balance.
     */
    private fun onTask(task: AppTaskInfo) {
        when (task.appTaskName) {
            Enums.AppTaskName.EvtatiaConfirmationUrlReady -> proPaymentDone(task.data as? YooPayment)
            Enums.AppTaskName.DoPromotionPurchase -> (task.data as? PromoPackageInfo)?.let { buyPromotion(it) }
            // The slot with the lowest priority number among the loaded ones shows. With none
            // loaded, videoBusy is reset so that a later video isn't blocked.
            Enums.AppTaskName.ShowInter -> interstitialAdsPrioritized.values.filter { it.loaded }
                .minByOrNull { it.priority }?.iIntersMngr?.showInter() ?: run { Application.videoBusy = false }
            Enums.AppTaskName.RewardedVideoWatched -> {
                refreshWatchRewVideo()
                // An empty reason comes from the action bar's watch button and earns the coins.
                // Other reasons, such as a guest's rewarded video, earn nothing here.
                if (task.data == "") scheduleTask(Enums.AppTaskName.RewardForVideoWatch, restrictInfo.rewardedAmount)
            }
            Enums.AppTaskName.RewardForVideoWatchDone -> (task.data as? Int)?.let {
                silversCount += it
                refreshBalanceLocaly()
            }
            else -> {}
        }
    }

    fun resetMenuTitle(title: String) {
        binding.prepareActionBar.actionBarTitleTxt.text = title
    }

    /** The item of that screen turns blue and the others grey, each through a short fade. */
    fun focusNavItem(screenName: String) {
        // Screen names not in navItemOf leave the bar as it is.
        val focused = navItemOf[screenName] ?: return
        with(binding.prepareNavMenu) {
            listOf(
                Triple(R.id.navMenuGuestsLyt, navMenuGuestsImg, navMenuGuestsTxt),
                Triple(R.id.navMenuFriendsLyt, navMenuFriendsImg, navMenuFriendsTxt),
                Triple(R.id.navMenuLikesLyt, navMenuLikesImg, navMenuLikesTxt),
                Triple(R.id.navMenuFollowersLyt, navMenuFollowersImg, navMenuFollowersTxt),
                Triple(R.id.navMenuFansLyt, navMenuFansImg, navMenuFansTxt),
                Triple(R.id.navMenuPromoLyt, navMenuPromoImg, navMenuPromoTxt),
                Triple(R.id.navMenuChatsLyt, navMenuChatsImg, navMenuChatsTxt),
                Triple(R.id.navMenuProfileLyt, navMenuProfileImg, navMenuProfileTxt)
            ).forEach { (id, img, txt) ->
                val animOut = AlphaAnimation(1f, 0.3f).apply { duration = 100 }
                val animIn = AlphaAnimation(0.3f, 1f).apply { duration = 100 }
                animOut.setAnimationListener(
                    if (id == focused) FocusViewAnimationListener(img, this@PrepareActivity, R.drawable.nav_item_focused, txt, animIn)
                    else UnFocusViewAnimationListener(img, this@PrepareActivity, R.drawable.nav_item_unfocused, txt, animIn)
                )
                img.startAnimation(animOut)
            }
        }
    }

    fun showActionBar() {
        binding.prepareActionBarLyt.visibility = View.VISIBLE
        // The bar is made VISIBLE first because it starts GONE, and a fade on a gone view can't be
        // seen.
        binding.prepareActionBarLyt.animate().alpha(1f).setDuration(200).setListener(ShowActionBarAnimatorListener())
    }

    fun hideActionBar() {
        binding.prepareActionBarLyt.animate().alpha(0f).setDuration(200).setListener(HideActionBarAnimatorListener(binding))
    }

    fun showBottomNavBar() {
        binding.prepareNavMenuLyt.animate().alpha(1f).setDuration(200).setListener(ShowBottomNavBarAnimatorListener(binding))
    }

    fun hideBottomNavBar() {
        binding.prepareNavMenuLyt.animate().alpha(0f).setDuration(200).setListener(HideBottomNavBarAnimatorListener(binding))
    }

    /** The action bar's coin counts from silversCount and goldsCount. */
    fun refreshBalanceLocaly() {
        binding.prepareActionBar.coinsCount.silverCoinsCount.text = silversCount.toString()
        binding.prepareActionBar.coinsCount.goldCoinsCount.text = goldsCount.toString()
    }

    /** The action bar's watch-video button shows only while a rewarded video is loaded, and never for PRO (no ads). */
    fun refreshWatchRewVideo() {
        binding.prepareActionBar.coinsCount.watchRewVideo.visibility =
            if (appMethods.hasRewardedLoadedItem() && !appUserInfo.hasPro) View.VISIBLE else View.GONE
    }

    /** Shows the loaded rewarded video of the best priority; the reason says where the reward goes. */
    fun showRewardedAd(reason: String) {
        bestRewarded()?.showRewardedAd(reason)
    }

    fun showRewardedAdForGuest(guest: GuestFullInfo, dialog: Dialog) {
        bestRewarded()?.showRewardedAd(guest, dialog)
    }

    private fun bestRewarded() = rewardedAdsPrioritized.values.filter { it.loaded }.minByOrNull { it.priority }?.iRewardedMngr

    fun cleareProfileBadge() {
        binding.prepareNavMenu.navMenuProfileBadgeLyt.visibility = View.GONE
    }

    /** The profile badge counts the guests that came since the profile was last opened. */
    fun prepareGuestsChangeCountForProfileBadge() {
        // The guests count is measured against guestsInfo as it stands now.
        val count = guestsMethods.getGuestsChangesCountForProfileBadge(guestsInfo.size)
        binding.prepareNavMenu.navMenuProfileBadgeTxt.text = count.toString()
        binding.prepareNavMenu.navMenuProfileBadgeLyt.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    /** A newer version on the server: offer the store page. */
    fun checkAppUpToDate(found: Int) {
        // With found 42 and appVersion 41 the dialog shows. An equal or lower number, including 0,
        // shows nothing.
        if (found <= appVersion) return
        appMethods.showMessageDialogWithCallback("Мои Гости", "Доступна новая версия приложения.", "Обновить", "Позже",
            object : IBooleanCallback {
                override fun execute(status: Boolean) {
                    if (status) startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                }
            })
    }

    /** A closed VK profile can't take orders: VK's privacy settings open. */
    fun showSettings() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://vk.com/settings?act=privacy")))
    }

    /** The daily "you have guests" notification (unique work, replaced at each call). */
    fun prepareNextNotification() {
        // REPLACE drops any pending notification work and restarts the one-day delay, so at most
        // one notification waits at a time.
        WorkManager.getInstance(this).beginUniqueWork(NotifyWork.NOTIFICATION_WORK, ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequest.Builder(NotifyWork::class.java).setInitialDelay(1, TimeUnit.DAYS)
                .setInputData(Data.Builder().putInt(NotifyWork.NOTIFICATION_ID, 0).build()).build()
        ).enqueue()
    }

    /** PRO: the store or the Yoo payment. */
    fun prepareToBuyPro(view: View) {
        // Any button other than the annual one buys the monthly sku.
        val sku = if (view.id == R.id.btn_buy_pro_annual) "pro_year" else "pro_75"
        // The store's product price is used when the store lists the sku. Otherwise fixed prices
        // stand in, 299 for pro_75 and 1999 for pro_year, and the Yoo amount equals the rubles.
        purchaseInfo = BillingAdapter.subSkus.find { it.productId == sku }?.let { BillingAdapter.purchasePackageInfo(it) }
            ?: PurchasePackageInfo(iapId = sku, rubles = if (sku == "pro_75") 299 else 1999, type = "pro").apply {
                yooAmount = rubles.toLong()
                yooProductDesr = "Подписка на Аккаунт PRO: $rubles ₽ " + if (sku == "pro_75") "в месяц" else "в год"
            }
        // A mutable holder is used so the callback can record the gateway chosen. The default
        // choice is Google Play.
        val gateway = Ref.ObjectRef<String>().apply { element = "Google Play" }
        appMethods.showSelectPaymentGateway("Мои Гости", "Выберите способ оплаты", gateway.element, "Yoo Money",
            ProGatewayCallback(gateway, this))
    }

    /** The Yoo payment starts with the server's trial check. */
    fun checkForProTrial() {
        dal.gsm.checkProTrialByEvtaTia(object : IRetrofitCallback {
            override fun execute(call: Call<String>?, response: Response<String>?) {
                // A null response or a null body counts as false.
                ProTrialPaymentCallback(this@PrepareActivity).execute(response?.body() != null)
            }
        })
    }

    /** The Yoo payment of the current purchase: the server answers with the confirmation address. */
    fun tokenizePayment(task: Enums.AppTaskName) {
        // Without a current purchase, one is made with type set to the task name. It is stored so
        // the payment answer can be matched to it.
        val info = purchaseInfo ?: PurchasePackageInfo(type = task.name)
        purchaseInfo = info
        // A null token means the user left the Yoo form, and nothing goes to the server.
        YooCheckout.tokenize(info.yooAmount, info.yooProductDesr) { token ->
            if (token == null) appMethods.showSnackbar("Вы прервали процесс покупки!")
            else dal.gsm.evtatiaConfirmationUrl(info.apply { yooToken = token })
        }
    }

    /** A package (Packages, a relaunch from History) is bought as General's buy is, through the current billing. */
    private fun buyPromotion(promoPackage: PromoPackageInfo) {
        // The JSON round trip copies the fields whose names match into a new PurchasePackageInfo;
        // the rest keep their defaults. With rubles 150, yooAmount becomes 150 and the name reads
        // "Продвижение за 150 руб.".
        purchaseInfo = Application.gson.fromJson(Application.gson.toJson(promoPackage), PurchasePackageInfo::class.java).apply {
            yooAmount = rubles.toLong()
            name = "Продвижение за $rubles руб."
            yooProductDesr = "Количество показов: $showes_total"
        }
        BillingAdapter.startBillingConnectionInApp()
    }

    /**
     * The app server's answer to a PRO payment: once it is paid, PRO is read back, the watch-video button follows it and the
     * PRO-activated dialog shows.
     */
    private fun proPaymentDone(payment: YooPayment?) {
        // Only a PRO purchase is handled here; confirmations of other purchases are ignored.
        if (purchaseInfo?.iapId?.startsWith("pro_") != true) return
        if (payment?.paid != true) return appMethods.showSnackbar("Оплата не подтверждена, PRO не подключен.")
        // Each payment uses a fresh LiveData, and its observer ends with this activity.
        val proInfo = MutableLiveData<AppTaskInfo>()
        proInfo.observe(this) { refreshWatchRewVideo(); if (appUserInfo.hasPro) appMethods.showProActivatedDialog() }
        dal.gsw.getAppUserProAccountInfo(proInfo)
    }

    /** Online: tasks run and the disconnected screen closes; offline: it shows and tasks wait. */
    fun handleConnectionState(connected: Boolean) {
        // The flag is set before the branches so that code run from them already sees the new
        // state.
        Application.connected = connected
        if (connected) {
            taskScheduler.startTimer()
            disconnectedFrg?.let { if (it.isAdded) it.dismissAllowingStateLoss() }
        } else {
            // A single instance is reused, so repeated losses never stack screens.
            if (disconnectedFrg == null) disconnectedFrg = DisconnectedFrg()
            // Added at once, so a second notice of the same loss (callback and broadcast) finds it added; not while the
            // state is saved (in the background): NetworkChecker's ON_RESUME finds no network and shows it on return.
            disconnectedFrg?.let { if (!it.isAdded && !supportFragmentManager.isStateSaved) it.showNow(supportFragmentManager, "disconnectedFrg") }
        }
    }

    fun closeApp() {
        finishAndRemoveTask()
    }

    fun queueProcessorInitialized() = this::queueProcessor.isInitialized

    fun mediaAdMngrInitialized() = this::mediaAdMngr.isInitialized

    /**
     * Only an assignment to restrictInfo sets this flag; the default object doesn't count as
     * received.
     */
    fun restrictInfoInitialized() = restrictInfoReceived

    /** Opens the VK profile in the VK app, or else in the browser; the app server records the visit. */
    fun prepareToOpenUserProfile(id: String) {
        // The task is scheduled before leaving the app. A non-numeric id throws in toLong.
        scheduleTask(Enums.AppTaskName.GuestToWeb, id.toLong())
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://vk.com/id$id")))
    }

    fun prepareToOpenUserProfile(guest: GuestFullInfo) {
        guest.id?.let { prepareToOpenUserProfile(it) }
    }

    companion object {
        /**
         * Companion state lives as long as the process and outlives the activity's recreation.
         */
        lateinit var mainActivity: PrepareActivity
        fun mainActivityInitialized() = this::mainActivity.isInitialized
        lateinit var loginUtils: LoginUtils
        var appUserInfo = AppUserInfo()
        var restrictInfo = RestrictInfo()
            set(value) {
                // Every assignment marks the info received, even one with the same value.
                field = value
                restrictInfoReceived = true
            }
        private var restrictInfoReceived = false
        var testerEnabledInfo = TesterEnabledInfo()
        var appVersion = 0
        var appVersionName = ""
        var appVersionFound = 0
        var ask = ""
        /** The push token MgFms or MgHmsPushKit kept in the settings, so that later starts log in with it. */
        val appStoreToken: String
            get() = Application.cso.getFcmToken(Consts.FCM_TOKEN_HI_KEY)
        var sdkVersion = "5.199"
        val authScopes = setOf("friends", "photos", "wall", "notifications", "messages")
        val mainObserver = MutableLiveData<AppTaskInfo>()
        var purchaseInfo: PurchasePackageInfo? = null
        var inappSkuList = ArrayList<String>()
        var videoAllowedInScreen = false
        var canShowBanner = true
        var openedFrgTag = ""
        var initSuccessIronSource = false
        val interstitialAdsPrioritized = mutableMapOf<Enums.AdType, InterstitialAdInfo>()
        val rewardedAdsPrioritized = mutableMapOf<Enums.AdType, RewardedAdInfo>()
        val bannerAdsPrioritized = mutableMapOf<Enums.AdType, BannerAdInfo>()

        /**
         * These lists' iterators read a snapshot, so a read while another thread adds doesn't
         * throw ConcurrentModificationException.
         */
        var guestsInfo = CopyOnWriteArrayList<GuestFullInfo>()
        var guestsInfoPhotos = CopyOnWriteArrayList<GuestFullInfo>()
        var guestsInfoToShow = CopyOnWriteArrayList<GuestFullInfo>()
        var guestsInfoMap = HashMap<String, GuestFullInfo>()
        var guestsInfoPhotosMap = HashMap<String, GuestFullInfo>()
        var guestsInfoToShowMap = HashMap<String, GuestFullInfo>()
        var newGuestsInfoMap = HashMap<String, GuestFullInfo>()
        var totalGuestsInfoMap = HashMap<String, GuestFullInfo>()
        var guestPoorInfos = ArrayList<GuestPoorInfo>()
        var totalGuestsIdsArray = ArrayList<String>()
        var totalGuestsIdsMap = HashMap<String, String>()
        var lastVisited = 0L
        var firstEntryToShowGuests = true
        var queryTotalCount = 0
        var usersQueried = 0
        var photosCount = 0
        var photosAll = ArrayList<PhotoInfo>()
        var photoCountList = ArrayList<PhotoCount>()
        var albums = ArrayList<AlbumPrivacyInfo>()
        var photos = ArrayList<PhotoInfo>()
        var posts = ArrayList<PostInfo>()
        var friendList = CopyOnWriteArrayList<FriendInfo>()
        var friendsIds = ""
        var friendsHistoryList = ArrayList<FriendHistoryInfo>()
        var friendsHistoryDiffs: Map<Int, Int> = HashMap()
        var subscriptionsList = ArrayList<Long>()
        var followersList = ChangeCountInfo()
        var offsetFriends = 0
        var offsetFollowers = 0
        var offsetSubs = 0
        var maleFriendsCount = 0
        var femaleFriendsCount = 0
        var silversCount = 0
        var goldsCount = 0
        var skippedFollowers = ArrayList<String>()
        var skippedLikes = ArrayList<String>()
        var snackbarMessageArrayList = ArrayList<String>()

        /** Root screens by the name they pass to focusNavItem. */
        private val navItemOf = mapOf(
            "GuestsFrg" to R.id.navMenuGuestsLyt, "FriendsRootFrg" to R.id.navMenuFriendsLyt,
            "LikesRootFrg" to R.id.navMenuLikesLyt, "LikeOrderRegisterFrg" to R.id.navMenuLikesLyt,
            "EarnSilverCoinsFrg" to R.id.navMenuLikesLyt, "FollowersRootFrg" to R.id.navMenuFollowersLyt,
            "EarnGoldCoinsFrg" to R.id.navMenuFollowersLyt, "FansFrg" to R.id.navMenuFansLyt,
            "PromotionRootFrg" to R.id.navMenuPromoLyt, "MessengerFrg" to R.id.navMenuChatsLyt,
            "ProfileFrg" to R.id.navMenuProfileLyt
        )

        /** Screens opened from another screen, left through the back button. */
        private val subScreens = setOf("likeOrderRegisterFrg", "earnSilverCoinsFrg", "earnGoldCoinsFrg", "promoteChooseFriend")

        /** Whether this VK id is the play tester's. */
        fun testerUser(id: String) = testerEnabledInfo.platformTesterInfo.playTesterEnabled == 1 &&
                testerEnabledInfo.platformTesterInfo.testerId == id

        private val permitMutex = Mutex()
        private val permitTimes = LinkedList<Long>()

        /** Keeps the VK API calls at three a second, VK's limit for a user token. */
        suspend fun acquirePermit() = permitMutex.withLock {
            // The three newest call times sit in permitTimes, oldest first. With calls at 0, 200
            // and 400 ms, a fourth at 500 ms waits 0 + 1000 − 500 = 500 ms, so no four calls fall
            // inside one second. The mutex stays held through the delay, so later callers queue
            // behind in order.
            if (permitTimes.size == 3) {
                val wait = permitTimes.first + 1000 - System.currentTimeMillis()
                if (wait > 0) delay(wait)
                // The oldest time leaves only after the wait, so the list never holds more than
                // three entries.
                permitTimes.removeFirst()
            }
            permitTimes.addLast(System.currentTimeMillis())
        }
    }
}
