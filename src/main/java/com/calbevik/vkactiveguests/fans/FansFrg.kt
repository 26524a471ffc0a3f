/*
 * Shows the user's fans: it turns the shared guest list into one entry per id, ranked by visit
 * count, puts the top three in a header and the ranked list in a RecyclerView through FansRva.
 * getFans rebuilds that ranking on each resume, each pull-to-refresh and each guest-data task
 * event, then fills the header through showTopFans and then fills the adapter. A scroll listener
 * collapses the header into one row when a long list is scrolled down, and restoreTopFansView
 * expands it again; resizeTheView, scrollUp and busy gate these animations so they do not overlap.
 * Without pro, the list stays limited behind a show-all button until showAllFans lifts the limit.
 * The share path inflates a separate layout of the top three, draws it into a bitmap, writes it as
 * a PNG and schedules a wall upload task.
 */
package com.calbevik.vkactiveguests.fans

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.PrepareActivity.Companion.appUserInfo
import com.calbevik.vkactiveguests.PrepareActivity.Companion.canShowBanner
import com.calbevik.vkactiveguests.PrepareActivity.Companion.guestsInfo
import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.PrepareActivity.Companion.openedFrgTag
import com.calbevik.vkactiveguests.PrepareActivity.Companion.videoAllowedInScreen
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.databinding.FragmentFansBinding
import com.calbevik.vkactiveguests.interfaces.IBooleanCallback
import com.calbevik.vkactiveguests.model.AppTaskInfo
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.FanInfo
import com.calbevik.vkactiveguests.model.GuestFullInfo
import java.io.File
import java.io.FileOutputStream
import com.squareup.picasso.Callback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * One onClick serves the three header slots, the share button and the show-all button.
 */
class FansFrg : Fragment(), View.OnClickListener {

    private var viewGroup: ViewGroup? = null
    private var _binding: FragmentFansBinding? = null
    /**
     * Throws if read before onCreateView has inflated the binding.
     */
    private val binding get() = _binding!!

    private lateinit var fansRva: FansRva
    /**
     * Set by showAllFans. Once true, a later onCreateView opens the adapter's full list, and
     * showTopFans no longer brings the show-all button back.
     */
    var isVideoWatched = false
    /**
     * Cleared on the first capture, so saveImage redraws the share image only once per fragment
     * instance.
     */
    private var firstTimeScreenShot = true
    /**
     * Works with scrollUp as a two-state gate: resizeTheView true means the header is expanded and
     * may collapse, and scrollUp true means it is collapsed and may expand. Each flag is set 600
     * ms after its animation starts, after the 500 ms animations have ended.
     */
    private var resizeTheView = false
    private var scrollUp = false
    /**
     * These are the downward offsets of the three header slots, set in setTopFansSizes to 4%, 22%
     * and 34% of fansLytHeightAtStart. Both the collapse and restore translations are built from
     * them.
     */
    private var firstFanTopMrg = 0
    private var secondFanTopMrg = 0
    private var thirdFanTopMrg = 0
    /**
     * This is the expanded header height; restoreTopFansView animates back to it, and
     * disableAllFans compares against it to tell whether the header is collapsed.
     */
    private var fansLytHeightAtStart = 0
    /**
     * True while the show-all button height is animating, so the scroll listener starts no second
     * show animation meanwhile.
     */
    private var busy = false
    /**
     * This is the full height of the show-all button, read from its layout params on the first
     * resume. Zero means it is not yet known, and both button animations do nothing while it is
     * zero.
     */
    private var showAllFansHeight = 0
    /**
     * Limits the no-activity dialog in getFans to one showing per instance.
     */
    private var isFirstOpen = true

    /**
     * fanInfos holds one entry per fan, sorted by visits. fanInfosMap, keyed by the id string,
     * merges duplicate guests while getFans builds the list.
     */
    val fanInfos = ArrayList<FanInfo>()
    var fanInfosMap: HashMap<String, FanInfo> = HashMap()

    /**
     * Runs the block on the main thread after the delay in milliseconds. The scope is created per
     * call, and the returned Job is the only handle for cancelling it.
     */
    fun runOnMainAfter(interval:Long, runnable: () -> Unit): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            delay(interval)
            runnable()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        try {
            // An existing binding is kept, so a recreated view reuses the views already inflated.
            if (_binding == null) _binding = FragmentFansBinding.inflate(inflater)

            viewGroup = container
            resizeTheView = true
            // A tap on a list row opens the profile with user type "fa"; header taps go through
            // onClick instead.
            fansRva = FansRva(FansRva.OnClickListener { fanInfo ->
                val guestFullInfo = GuestFullInfo()
                guestFullInfo.id = fanInfo.id.toString()
                guestFullInfo.userType = "fa"
                mainActivity.prepareToOpenUserProfile(guestFullInfo)
            })
            // A list built after the video was watched shows all fans too.
            if (isVideoWatched) fansRva.enableAllFans()
            binding.fansRecyclerView.adapter = fansRva
            binding.fansRecyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener(){
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    // These are completely visible positions, so a partly shown row does not
                    // count; both are -1 when no row is fully visible.
                    val firstPos = layoutManager.findFirstCompletelyVisibleItemPosition()
                    val lastPos = layoutManager.findLastCompletelyVisibleItemPosition()

                    // Returns early when the whole list fits: with 3 rows and lastPos 2, 2 + 1 >=
                    // 3 holds, so nothing collapses or expands.
                    if((lastPos <= 2) && (lastPos + 1 >= recyclerView.adapter!!.itemCount)) return

                    // The header only collapses or expands for lists of at least seven rows.
                    if(recyclerView.adapter!!.itemCount >= 7){
                        if(dy > 0) {
                            // Collapses once the fourth row or later is the first fully visible
                            // one while scrolling down. Clearing resizeTheView right away stops
                            // the next scroll events from starting it again.
                            if(firstPos > 2 && resizeTheView) {
                                resizeTheView = false
                                binding.fansShareLyt.animate().setDuration(200).alpha(0.0f)
                                // The three slots meet in one row at 1.5 × firstFanTopMrg. With
                                // offsets 20, 110 and 170, the moves are +10, −80 and −140, and
                                // each slot ends at 30.
                                binding.firstFanLyt.animate().setDuration(500).translationYBy((firstFanTopMrg/2).toFloat()).start()
                                binding.secondFanLyt.animate().setDuration(500).translationYBy((-secondFanTopMrg+firstFanTopMrg*3/2).toFloat()).start()
                                binding.thirdFanLyt.animate().setDuration(500).translationYBy((-thirdFanTopMrg+firstFanTopMrg*3/2).toFloat()).start()
                                // Shrinks the header by the third slot's offset plus half the
                                // share button. For example, 500 − 170 − 50 gives 330 for a
                                // 100-pixel share button.
                                val anim = ValueAnimator.ofInt(binding.fansTopViewsLyt.layoutParams.height, binding.fansTopViewsLyt.layoutParams.height - thirdFanTopMrg - binding.fansShareLyt.layoutParams.height /2)
                                anim.duration = 500
                                anim.addUpdateListener { animation ->
                                    val listener = animation.animatedValue as Int
                                    binding.fansTopViewsLyt.layoutParams.height = listener
                                    binding.fansTopViewsLyt.requestLayout()
                                }
                                anim.start()
                                // scrollUp turns on only after the 500 ms collapse has finished,
                                // so an upward scroll cannot start the restore partway through.
                                Handler(Looper.myLooper()!!).postDelayed({
                                    scrollUp = true
                                }, 600)
                            }
                        } else if(firstPos < 1 && scrollUp){
                           restoreTopFansView()
                        }
                    }


                    // A positive direction asks whether the list can still scroll down. At the end
                    // of a list that shows fewer rows than fanInfos holds, the show-all button
                    // slides back in, unless an animation is already running.
                    if(dy > 0 && !busy && !recyclerView.canScrollVertically(130) && fansRva.itemCount < fanInfos.size){
                        showAllFansButton()
                    }

                }
            })

            binding.firstFanLyt.setOnClickListener(this)
            binding.secondFanLyt.setOnClickListener(this)
            binding.thirdFanLyt.setOnClickListener(this)
            binding.fansShareLyt.setOnClickListener(this)
            binding.fansShowAllFans.setOnClickListener(this)
            binding.fansRefresh.setColorSchemeResources(R.color.blue)
            // Pull-to-refresh recomputes only from the guest data already held; getFans turns the
            // spinner off at its end.
            binding.fansRefresh.setOnRefreshListener { getFans() }

        }catch (e:Exception){
            // Setup failures are only reported, and the root is returned anyway.
            firebaseCrashlytics.recordException(e)
        }
        return binding.root
    }

    private var taskInfoChanged: LiveData<AppTaskInfo>? = null
    /**
     * Reacts to app-wide task events published by the activity. Guest-data events rebuild the
     * list; a rewarded-video event opens the full list only when its data is the tag that
     * prepareToShowAllFans passes to showRewardedAd.
     */
    private val taskInfoObserver = Observer<AppTaskInfo> { t->
        try {
            when (t.appTaskName) {
                Enums.AppTaskName.GuestsFromMobServer,
                Enums.AppTaskName.GuestInfosReady -> {
                    getFans()
                }
                Enums.AppTaskName.RewardedVideoWatched -> {
                    if(t.data is String && (t.data as String) == "show_all_fans"){
                        showAllFans()
                    }
                }
                else -> {}
            }
        }catch (e:Exception){firebaseCrashlytics.recordException(e)}
    }

    override fun onDestroy() {
        try {
            super.onDestroy()

            canShowBanner = true
            // The observer is registered with the activity as its lifecycle owner, so it has to be
            // removed here by hand.
            taskInfoChanged?.removeObserver(taskInfoObserver)
        }catch (e:Exception){
            firebaseCrashlytics.recordException(e)
        }
    }

    override fun onPause() {
        // Leaving the screen allows banners again; onResume forbids them while this screen is
        // shown.
        canShowBanner = true
        super.onPause()
    }

    override fun onResume() {

        try {
            super.onResume()

            videoAllowedInScreen = true
            canShowBanner = false

            // This runs once per instance: the observer is added once, and setTopFansSizes runs
            // once. setTopFansSizes moves the slots with translationYBy, which adds to the current
            // offset, so a second run would push them further down.
            if(taskInfoChanged == null){
                taskInfoChanged = mainActivity.taskInfoForObserve
                taskInfoChanged!!.observe(mainActivity, taskInfoObserver )
                setTopFansSizes()
            }

            openedFrgTag = "fansFrg"
            mainActivity.resetMenuTitle("Мои поклонники")

            // Pro users never see the show-all button.
            if(appUserInfo.hasPro){
                hideAllFansButton()
            }
            // The button height is captured before any hide animation sets it to zero, so it can
            // later be shown at full size.
            if (showAllFansHeight == 0) showAllFansHeight = binding.fansShowAllFans.layoutParams.height

            // The list is rebuilt on each resume, so changes in guestsInfo show up when the user
            // returns.
            getFans()

            mainActivity.mediaAdMngr.setBannerVisibility(false)
            mainActivity.focusNavItem(screenName = "FansFrg")

        }catch (e:Exception){
            firebaseCrashlytics.recordException(e)
        }

    }

    override fun onClick(v: View) {
        try {
            // Disabling the view for 1.5 s drops repeated taps, for example a double tap that
            // would start two screenshots or open two profiles.
            v.isEnabled = false
            runOnMainAfter(1500){
                v.isEnabled = true
            }
            when(v.id){
                R.id.fansShareLyt ->{
                    prepareToGetScreenShot(fanInfos)
                }
                R.id.firstFanLyt, R.id.secondFanLyt, R.id.thirdFanLyt->{
                    // showTopFans sets the tag to the slot's index into fanInfos, or to null when
                    // the slot is empty, so a tap on an empty slot does nothing.
                    if(v.tag == null) return
                    val pos = v.tag as Int
                    // The size check covers a tag set before a rebuild that left fewer fans.
                    if (fanInfos.size > pos) {
                        val guestFullInfo = GuestFullInfo()
                        guestFullInfo.id = fanInfos[pos].id.toString()
                        guestFullInfo.avatarUrl = fanInfos[pos].avatarUrl
                        mainActivity.prepareToOpenUserProfile(guestFullInfo)
                    }
                }
                R.id.fansShowAllFans->{
                    prepareToShowAllFans()
                }
            }
        }catch (e:Exception){
            firebaseCrashlytics.recordException(e)
        }
    }

    fun prepareToShowAllFans(){

        try {
            // Pro goes straight to the full list through the activity's reference to this
            // fragment, with no dialog.
            if (appUserInfo.hasPro) {
                mainActivity.fansFrg?.showAllFans()
                return
            }

            mainActivity.appMethods.showMessageDialogWithCallback(
                "Мои Гости",
                "Посмотрите короткую видео-рекламу и узнаете всех поклонников.",
                "Посмотреть",
                "Отменить",
                object : IBooleanCallback {
                    override fun execute(status: Boolean) {

                        if (status) {
                            // If a rewarded ad is ready, the list opens later through the
                            // RewardedVideoWatched event in taskInfoObserver. If none is loaded,
                            // the full list opens at once.
                            if (mainActivity.appMethods.hasRewardedLoadedItem()) {
                                mainActivity.showRewardedAd("show_all_fans")
                            } else mainActivity.fansFrg?.showAllFans()
                        }

                    }
                })
        }catch (e:Exception){
            firebaseCrashlytics.recordException(e)
        }
    }

    fun getSystemBarsHeights(): Pair<Int,Int>{

        // When the root has no insets yet, both heights come back as 0.
        val rootView = ViewCompat.getRootWindowInsets(mainActivity.binding.root)
        val topSystemBarHeight = rootView?.getInsets(WindowInsetsCompat.Type.statusBars())?.top ?: 0
        val bottomSystemBarHeight = rootView?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom ?: 0
        return Pair(topSystemBarHeight, bottomSystemBarHeight)
    }

    /**
     * Sizes the header and the list from the activity's measured root, so the root must already be
     * laid out; before that, its height is 0 and every size below is 0.
     */
    private fun setTopFansSizes(){
        try {
            val mainScreenHeight = mainActivity.binding.root.height
            val mainScreenWidth = mainActivity.binding.root.width
            val systemBarsHeights = getSystemBarsHeights()
            val topSystemBarHeight = systemBarsHeights.first
            val bottomSystemBarHeight = systemBarsHeights.second
            val navigationMenuHeight = mainActivity.binding.prepareNavMenuLyt.height

            // This is the usable height left after the system bars, the action bar, the navigation
            // menu and the show-all button.
            val fansAllHeight = (mainScreenHeight - topSystemBarHeight - bottomSystemBarHeight - mainActivity.binding.prepareActionBarLyt.height - navigationMenuHeight - binding.fansShowAllFans.layoutParams.height)
            // The list and the header split that height in half. For example, 1000 gives a
            // 500-pixel list and fansLytHeightAtStart of 500.
            val fansRecyclerViewHeight = fansAllHeight * 50/100
            fansLytHeightAtStart = fansAllHeight - fansRecyclerViewHeight

            val fansSharedBtnMrBtm = fansLytHeightAtStart * 4/100
            // With a 100-pixel share button, this gives 500 − 100 − 20 = 380 for the slots.
            val fansTopViewsLytHeight = fansLytHeightAtStart - binding.fansShareLyt.layoutParams.height - fansSharedBtnMrBtm

            binding.fansRecyclerView.layoutParams.height = fansRecyclerViewHeight
            binding.fansTopViewsLyt.layoutParams.height = fansLytHeightAtStart

            // With 380, each slot is 125 wide, and the crown images are 38 × 36 (31% and 29% of
            // the slot width).
            val lytWidth = fansTopViewsLytHeight * 33/100
            val photoSize = lytWidth * 31/100
            val photoSize2 = lytWidth * 29/100

            // The side gap splits the width left by three slots into five parts; for a width of
            // 1080, that is (1080 − 375) / 5 = 141.
            val secondThirdMrgLeftRight = (mainScreenWidth - lytWidth*3)/5

            firstFanTopMrg = fansLytHeightAtStart * 4/100
            secondFanTopMrg = fansLytHeightAtStart * 22/100
            thirdFanTopMrg = fansLytHeightAtStart * 34/100
            binding.firstFanCrown.layoutParams.width = photoSize
            binding.firstFanCrown.layoutParams.height = photoSize2
            binding.secondFanCrown.layoutParams.width = photoSize
            binding.secondFanCrown.layoutParams.height = photoSize2
            binding.thirdFanCrown.layoutParams.width = photoSize
            binding.thirdFanCrown.layoutParams.height = photoSize2
            binding.firstFanCrownLyt.layoutParams.width = lytWidth
            binding.firstFanCrownLyt.layoutParams.height = photoSize2
            binding.secondFanCrownLyt.layoutParams.width = lytWidth
            binding.secondFanCrownLyt.layoutParams.height = photoSize2
            binding.thirdFanCrownLyt.layoutParams.width = lytWidth
            binding.thirdFanCrownLyt.layoutParams.height = photoSize2
            binding.firstFanName.layoutParams.width = lytWidth
            binding.secondFanName.layoutParams.width = lytWidth
            binding.thirdFanName.layoutParams.width = lytWidth
            binding.firstFanPhoto.layoutParams.width = lytWidth
            binding.firstFanPhoto.layoutParams.height = lytWidth
            binding.secondFanPhoto.layoutParams.width = lytWidth
            binding.secondFanPhoto.layoutParams.height = lytWidth
            binding.thirdFanPhoto.layoutParams.width = lytWidth
            binding.thirdFanPhoto.layoutParams.height = lytWidth
            (binding.secondFanLyt.layoutParams as RelativeLayout.LayoutParams).setMargins(0,0, secondThirdMrgLeftRight,0)
            (binding.thirdFanLyt.layoutParams as RelativeLayout.LayoutParams).setMargins(secondThirdMrgLeftRight,0,0,0)

            // The slots move down from their laid-out position by their offsets. The collapse and
            // restore animations later add relative moves on top of this one.
            binding.firstFanLyt.animate().setDuration(500).translationYBy(firstFanTopMrg.toFloat()).start()
            binding.secondFanLyt.animate().setDuration(500).translationYBy(secondFanTopMrg.toFloat()).start()
            binding.thirdFanLyt.animate().setDuration(500).translationYBy(thirdFanTopMrg.toFloat()).start()

            (binding.firstFanOnlineIndicator.layoutParams as RelativeLayout.LayoutParams).setMargins((lytWidth - binding.firstFanOnlineIndicator.layoutParams.width/2),(lytWidth - binding.firstFanOnlineIndicator.layoutParams.height/2),0,0)
            (binding.secondFanOnlineIndicator.layoutParams as RelativeLayout.LayoutParams).setMargins((lytWidth - binding.secondFanOnlineIndicator.layoutParams.width/2),(lytWidth - binding.secondFanOnlineIndicator.layoutParams.height/2),0,0)
            (binding.thirdFanOnlineIndicator.layoutParams as RelativeLayout.LayoutParams).setMargins((lytWidth - binding.thirdFanOnlineIndicator.layoutParams.width/2),(lytWidth - binding.thirdFanOnlineIndicator.layoutParams.height/2),0,0)
            (binding.fansShareLyt.layoutParams as RelativeLayout.LayoutParams).setMargins(0,0,0,fansSharedBtnMrBtm)

            // The adapter gets the list height so it can size its rows from it.
            fansRva.setItemHeight(fansRecyclerViewHeight)

        }catch (e:Exception){
            firebaseCrashlytics.recordException(e)
        }

    }

    /**
     * Rebuilds fanInfos from the shared guestsInfo and refreshes the header, the share button and
     * the adapter.
     */
    private fun getFans(){

        try{
            fanInfos.clear()
            fanInfosMap.clear()

            // Each entry is cast to GuestFullInfo, so every element of guestsInfo must be that
            // type.
            for(i in 0 until guestsInfo.size) {
                val guest = guestsInfo[i] as GuestFullInfo
                // Guests of type "pr" are not counted as fans.
                if(guest.guestType == "pr") continue
                val fan = FanInfo()
                fan.id = guest.id!!.toLong()
                // An id with a leading minus sign is stored without the sign, so "-123" becomes
                // 123. Both guest.id and fan.id must parse as numbers, or the whole rebuild stops
                // in the catch.
                if(guest.id!!.indexOf('-') == 0) {
                    fan.id = guest.id!!.substring(1).toInt().toLong()
                }
                // The user's own id is never listed as a fan.
                if(fan.id.toString() == appUserInfo.id) {
                    continue
                }
                fan.firstName = guest.firstName
                fan.avatarUrl = guest.avatarUrl
                // When lastSeen is 0, the visit time is shown instead.
                fan.lastSeen = if(guest.lastSeen != 0L) guest.lastSeen else guest.visited
                fan.online = guest.online
                fan.sex = guest.sex
                fan.visits = guest.visits

                // The first guest with an id keeps its own visits. Each later guest with the same
                // id adds only 1 to that count, whatever its own visits are, and its other fields
                // are dropped.
                if(!fanInfosMap.containsKey(fan.id.toString())) fanInfosMap[fan.id.toString()] = fan
                else fanInfosMap[fan.id.toString()]!!.visits = (fanInfosMap[fan.id.toString()]!!.visits + 1).toShort()

            }

            fanInfos.clear()
            // The map has no defined order; the sort below sets the order.
            fanInfos.addAll(fanInfosMap.values)

            // Sorts by visits, highest first. Entries with equal counts keep the order they came
            // out of the map.
            fanInfos.sortWith { v1, v2 ->
                try {
                    v2.visits.compareTo(v1.visits)
                }catch (e:Exception){
                    firebaseCrashlytics.recordException(e)
                    1
                }
            }

            var i = 0
            fanInfos.forEach{
                // Positions are 1-based, so the top fan is 1.
                it.position = ++i
            }

            // Sharing stays disabled until there are at least three fans to show in the image.
            binding.fansShareLyt.isEnabled = fanInfos.size >= 3

            // The no-activity dialog appears only when nothing is left in the VK request queue, so
            // it is not shown while data may still arrive.
            if(fanInfos.isEmpty() && isFirstOpen && mainActivity.dal.vko.queue.isEmpty()){
                isFirstOpen = false
                mainActivity.appMethods.showMessageDialog(
                    "Мои гости",
                    "На Вашем профиле не обнаружено никакой активности."
                )
            }

            showTopFans()
            fansRva.addAll(fanInfos)
            // The adapter is given the new list first, then the first fanInfos.size rows are
            // redrawn.
            binding.fansRecyclerView.adapter!!.notifyItemRangeChanged(0, fanInfos.size)
            binding.fansRefresh.isRefreshing = false
        }catch (e:Exception){
            firebaseCrashlytics.recordException(e)
        }

    }

    /**
     * Fills the three header slots from the first three fans. Empty slots get the default icon, no
     * name and a null tag.
     */
    private fun showTopFans(){

        try {
            when {
                fanInfos.size > 0 -> {
                    val first = fanInfos[0]
                    // A null or blank avatar URL falls back to the default icon.
                    if(first.avatarUrl?.isBlank() == false)
                        mainActivity.picasso.load(first.avatarUrl).into(binding.firstFanPhoto)
                    else mainActivity.picasso.load(R.drawable.subscriber_icon).into(binding.firstFanPhoto)
                    binding.firstFanName.text = first.firstName

                    // The online indicator is only hidden here and never shown again.
                    if (!first.online) {
                        binding.firstFanOnlineIndicator.visibility = View.INVISIBLE
                    }
                    binding.firstFanLyt.tag = 0
                }
                else -> {
                    mainActivity.picasso.load(R.drawable.subscriber_icon).into(binding.firstFanPhoto)
                    binding.firstFanName.text = ""
                    binding.firstFanOnlineIndicator.visibility = View.INVISIBLE
                    binding.firstFanLyt.tag = null
                }
            }
            when {
                fanInfos.size > 1 -> {
                    val second = fanInfos[1]
                    if(second.avatarUrl?.isBlank() == false)
                        mainActivity.picasso.load(second.avatarUrl).into(binding.secondFanPhoto)
                    else mainActivity.picasso.load(R.drawable.subscriber_icon).into(binding.secondFanPhoto)
                    binding.secondFanName.text = second.firstName

                    if (!second.online) {
                        binding.secondFanOnlineIndicator.visibility = View.INVISIBLE
                    }
                    binding.secondFanLyt.tag = 1
                }
                else -> {
                    mainActivity.picasso.load(R.drawable.subscriber_icon).into(binding.secondFanPhoto)
                    binding.secondFanName.text = ""
                    binding.secondFanOnlineIndicator.visibility = View.INVISIBLE
                    binding.secondFanLyt.tag = null
                }
            }
            when {
                fanInfos.size > 2 -> {
                    val third = fanInfos[2]
                    if(third.avatarUrl?.isBlank() == false)
                        mainActivity.picasso.load(third.avatarUrl).into(binding.thirdFanPhoto)
                    else mainActivity.picasso.load(R.drawable.subscriber_icon).into(binding.thirdFanPhoto)
                    binding.thirdFanName.text = third.firstName

                    if (!third.online) {
                        binding.thirdFanOnlineIndicator.visibility = View.INVISIBLE
                    }
                    binding.thirdFanLyt.tag = 2

                }
                else -> {
                    mainActivity.picasso.load(R.drawable.subscriber_icon).into(binding.thirdFanPhoto)
                    binding.thirdFanName.text = ""
                    binding.thirdFanOnlineIndicator.visibility = View.INVISIBLE
                    binding.thirdFanLyt.tag = null
                }
            }
            // The button is shown only when more than three fans exist and no pro or video has
            // unlocked them. Three or fewer fans means there is nothing more to reveal.
            if (fanInfos.size > 3) {
                if (appUserInfo.hasPro) {
                    hideAllFansButton()
                }
                else if(!isVideoWatched) showAllFansButton()
            } else hideAllFansButton()
        }catch (e:Exception){
            firebaseCrashlytics.recordException(e)
        }
    }

    private fun hideAllFansButton(){
        try {
            synchronized(fanInfos) {
                // Skips when the button is already collapsed or its full height is unknown.
                if (binding.fansShowAllFans.layoutParams.height != 0 && showAllFansHeight != 0) {
                    busy = true
                    // The animation always starts from the stored full height, not the current
                    // one.
                    val anim = ValueAnimator.ofInt(showAllFansHeight, 0)
                    anim.duration = 500
                    anim.addUpdateListener { animation ->
                        val listener = animation.animatedValue as Int
                        binding.fansShowAllFans.layoutParams.height = listener
                        binding.fansShowAllFans.requestLayout()
                    }
                    // busy clears only when the animation ends, and the scroll listener waits for
                    // that.
                    anim.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            busy = false
                        }
                    })
                    anim.start()
                }
            }
        }catch (e:Exception){
            firebaseCrashlytics.recordException(e)
        }
    }

    private fun showAllFansButton(){
        try {
            // Shows the button only when it is collapsed, there are more than three fans and the
            // full height is known. This makes repeated calls from scroll events harmless.
            if(fanInfos.size > 3 && binding.fansShowAllFans.layoutParams.height <= 0 && showAllFansHeight != 0) {
                synchronized(fanInfos) {
                    busy = true
                    // Made visible first, so the height animation shows on screen.
                    binding.fansShowAllFans.visibility = View.VISIBLE
                    val anim = ValueAnimator.ofInt(0, showAllFansHeight)
                    anim.duration = 500
                    anim.addUpdateListener { animation ->
                        val listener = animation.animatedValue as Int
                        binding.fansShowAllFans.layoutParams.height = listener
                        binding.fansShowAllFans.requestLayout()
                    }
                    anim.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            busy = false
                        }
                    })
                    anim.start()
                }
            }
        }catch (e:Exception){
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Returns the list to its limited state, unless a video was watched or the user has pro.
     */
    fun disableAllFans(){
        try {
            if(!isVideoWatched && !appUserInfo.hasPro) {
                (binding.fansRecyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                    0,
                    0
                )
                fansRva.disableAllFans()
                // A header shorter than its starting height is collapsed, so it is expanded before
                // the button returns.
                if (binding.fansTopViewsLyt.layoutParams.height < fansLytHeightAtStart) restoreTopFansView()
                showAllFansButton()
            }
        }catch (e:Exception){
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Undoes the collapse from the scroll listener exactly: moves of −10, +80 and +140 bring the
     * slots back to offsets 20, 110 and 170 in the earlier example.
     */
    private fun restoreTopFansView(){
        try {
            scrollUp = false
            // scrollTo on a RecyclerView does not move its rows; the scroll position itself is
            // left to the caller.
            binding.fansRecyclerView.scrollTo(0, 0)
            binding.firstFanLyt.animate().setDuration(500).translationYBy(
                (-firstFanTopMrg/2).toFloat()
            ).start()
            binding.secondFanLyt.animate().setDuration(500).translationYBy(
                (secondFanTopMrg-firstFanTopMrg*3/2).toFloat()
            ).start()
            binding.thirdFanLyt.animate().setDuration(500)
                .translationYBy((thirdFanTopMrg-firstFanTopMrg*3/2).toFloat()).start()
            // Starts from the current height, so a header that is still mid-collapse also ends at
            // fansLytHeightAtStart.
            val anim = ValueAnimator.ofInt(
                binding.fansTopViewsLyt.layoutParams.height,
                fansLytHeightAtStart
            )
            anim.duration = 500
            anim.addUpdateListener { animation ->
                val listener = animation.animatedValue as Int
                binding.fansTopViewsLyt.layoutParams.height = listener
                binding.fansTopViewsLyt.requestLayout()
            }
            anim.start()
            // A new collapse is allowed only after the 500 ms restore has finished.
            Handler(Looper.myLooper()!!).postDelayed({
                resizeTheView = true
            }, 600)
            // Fades the share button back in over 700 ms, undoing the fade to 0 in the collapse.
            binding.fansShareLyt.animate().setDuration(700).alpha(1.0f)
        }catch (e:Exception){
            firebaseCrashlytics.recordException(e)
        }
    }

    fun scrollToTop(){
        try {
            val lm = binding.fansRecyclerView.layoutManager as LinearLayoutManager
            // From far down, the list first jumps to row 20, so the smooth scroll covers at most
            // about 20 rows.
            if(lm.findFirstVisibleItemPosition() > 20) {
                binding.fansRecyclerView.scrollToPosition(20)
            }
            binding.fansRecyclerView.smoothScrollToPosition(0)
        }catch (e:Exception){
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Unlocks the full list for this instance; the flag keeps showTopFans from showing the button
     * again.
     */
    fun showAllFans(){
        try {
            isVideoWatched = true
            hideAllFansButton()
            fansRva.enableAllFans()
            // Rows that were hidden before are redrawn in their full form.
            binding.fansRecyclerView.adapter!!.notifyItemRangeChanged(0, fanInfos.size)
        }catch (e:Exception){
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Builds the share image off-screen: a separate layout filled with the top three fans, drawn
     * into a bitmap and saved, while a progress dialog is shown.
     */
    fun prepareToGetScreenShot(fansInfo: ArrayList<FanInfo>){
        try {
            mainActivity.appMethods.showProgressDialog()

            val inflater = mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // The container only supplies layout params; with attachToRoot false, the new view is
            // never added to the screen.
            val view =  inflater.inflate(R.layout.fans_for_post, viewGroup, false)
            val fansLyt = view.findViewById<LinearLayout>(R.id.fansForPostTopLyt)

            if (fansInfo.isNotEmpty()) {
                val firstFanPhoto = view.findViewById<ImageView>(R.id.fansForPostFirstFanPhoto)
                val firstFanName = view.findViewById<TextView>(R.id.fansForPostFirstFanName)
                // Picasso loads asynchronously, so on the first pass a photo may not be set yet
                // when the layout is drawn.
                mainActivity.picasso.load(fansInfo[0].avatarUrl).into(firstFanPhoto)
                firstFanName.text = fansInfo[0].firstName

            }
            if (fansInfo.size > 1) {
                val firstFanPhoto = view.findViewById<ImageView>(R.id.fansForPostSecondFanPhoto)
                val firstFanName = view.findViewById<TextView>(R.id.fansForPostSecondFanName)
                mainActivity.picasso.load(fansInfo[1].avatarUrl).into(firstFanPhoto)
                firstFanName.text = fansInfo[1].firstName

            }
            if (fansInfo.size > 2) {
                val firstFanPhoto = view.findViewById<ImageView>(R.id.fansForPostThirdFanPhoto)
                val firstFanName = view.findViewById<TextView>(R.id.fansForPostThirdFanName)
                mainActivity.picasso.load(fansInfo[2].avatarUrl).into(firstFanPhoto)
                firstFanName.text = fansInfo[2].firstName
            }
            // Only the top part of the inflated layout is drawn.
            takeScreenShot(fansLyt, fansInfo)

        }catch (e:Exception){
            firebaseCrashlytics.recordException(e)
            mainActivity.appMethods.dismissProgressDialog()
        }
    }

    private fun takeScreenShot(v : View, fansInfo: ArrayList<FanInfo>) {

        try {
            val displayMetrics = mainActivity.resources.displayMetrics
            // The image is as wide as the display and as tall as the fanPostHeight dimension.
            val height = mainActivity.resources.getDimensionPixelSize(R.dimen.fanPostHeight)
            val bitmap = drawToBitmap(v, displayMetrics.widthPixels, height)
            saveImage(bitmap, fansInfo)

        }catch (e:Exception){
            firebaseCrashlytics.recordException(e)
            mainActivity.appMethods.dismissProgressDialog()
        }

    }

    private fun drawToBitmap(view: View, width: Int, height: Int): Bitmap {
        // The bitmap is ARGB_8888, so it takes width × height × 4 bytes.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.isEnabled = true
        // Exact measure specs force the view to the bitmap's size. Since the view is never
        // attached, this measure and layout are its only layout pass before drawing.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(canvas.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(canvas.height, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view.draw(canvas)
        return bitmap
    }

    private fun saveImage(bmp: Bitmap?, fansInfo: ArrayList<FanInfo>){

        try {
            if (bmp == null) {
                mainActivity.appMethods.dismissProgressDialog()
                return
            }
            val appDir =
                File(mainActivity.applicationInfo.dataDir + "/req_images")
            if(!appDir.exists()) appDir.mkdirs()

            val file = File(appDir, "vk_guests_reg_date.png")
            if (file.exists())
                file.delete()
            val fOut = FileOutputStream(file)

            // PNG is lossless, so the quality argument has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fOut)
            fOut.flush()
            fOut.close()

            // On the first capture of this fragment instance, the layout is rebuilt and drawn a
            // second time, once each photo has loaded (or failed), and only that result is shared.
            // Later captures share the first draw.
            if (firstTimeScreenShot) {
                firstTimeScreenShot = false
                // Only non-blank avatar URLs of the top three fans are fetched.
                val urls = fansInfo.take(3).mapNotNull { it.avatarUrl?.takeIf { url -> url.isNotBlank() } }
                // Counts down the fetches. With three URLs, the third completion, whether success
                // or error, calls prepareToGetScreenShot a second time.
                var left = urls.size
                val repeat = object : Callback {
                    override fun onSuccess() { if (--left == 0) prepareToGetScreenShot(fansInfo) }
                    // A failed photo still counts down, so one bad URL does not block the redraw.
                    override fun onError(e: Exception) { onSuccess() }
                }
                // With no photos to wait for, the redraw happens at once. Because
                // firstTimeScreenShot is now false, that second pass goes to the upload branch.
                if (urls.isEmpty()) prepareToGetScreenShot(fansInfo) else urls.forEach { mainActivity.picasso.load(it).fetch(repeat) }
            } else {
                // Hands the saved file to the activity's task queue, marked as a fans share, to
                // get a wall upload server and post it.
                mainActivity.scheduleTask(Enums.AppTaskName.GetWallUploadServer, arrayOf(file, Enums.ShareTypes.FansStatistic))
            }

        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            // On any failure the progress dialog is closed here, since no upload task will follow.
            mainActivity.appMethods.dismissProgressDialog()
        }
    }
}
