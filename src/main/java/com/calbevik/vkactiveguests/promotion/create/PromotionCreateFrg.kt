/*
 * Builds the screen where a user buys promotion. A seek bar steps through the price list in
 * inappSkuList, radio buttons set a gender scope, check boxes change how the promoted person's
 * card is previewed, and a two-page pager switches between a PromoteMeFrg and a PromoteFriendFrg.
 * Every change of price, gender, check box or friend funnels into calcPrShows, which asks the
 * JavaScript calculator in mainActivity.promCalc for show counts. Its asynchronous answer flows
 * through setPromoInfo, which updates the labels, and then setPromoPackageInfo, which rebuilds the
 * shared purchaseInfo. The purchase button reads that purchaseInfo, so a calculation must have
 * completed before buying.
 */
package com.calbevik.vkactiveguests.promotion.create

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.BillingAdapter
import com.calbevik.vkactiveguests.PrepareActivity.Companion.appUserInfo
import com.calbevik.vkactiveguests.PrepareActivity.Companion.inappSkuList
import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.PrepareActivity.Companion.purchaseInfo
import com.calbevik.vkactiveguests.PrepareActivity.Companion.videoAllowedInScreen
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.databinding.FragmentPromotionCreateBinding
import com.calbevik.vkactiveguests.model.FriendInfo
import com.calbevik.vkactiveguests.model.PurchasePackageInfo
import com.calbevik.vkactiveguests.promotion.create.promote_user.promote_friend.PromoteFriendFrg
import com.calbevik.vkactiveguests.promotion.create.promote_user.promote_me.PromoteMeFrg
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson

import java.text.DecimalFormat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONObject

class PromotionCreateFrg : Fragment(), SeekBar.OnSeekBarChangeListener, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Holds the inflated view binding; the binding getter throws if it is read while this is null,
     * so every view access below depends on onCreateView having inflated it.
     */
    private var _binding: FragmentPromotionCreateBinding? = null
    val binding
        get() = _binding!!
    /**
     * Last friend passed to friendSelected; kept so check box changes on the friend page can
     * redraw that friend's card.
     */
    private var selectedFriendInfo: FriendInfo? = null
    /**
     * Gender scope sent to the calculator as genderScope; "M", "G" or "0", set by setViewData and
     * by the radio group handler.
     */
    private var selectedGender = ""
    /**
     * Id of the person being promoted, as a string; empty until setMyPromoInfo or friendSelected
     * fills it, and parsed with toInt when purchaseInfo is built.
     */
    private var selectedUserId = ""
    /**
     * Sex code of the promoted person ("G", "M" or "0") stored in purchaseInfo.user_sex;
     * calcPrShows computes its own from appUserInfo instead.
     */
    private var selectedUserSex = ""

    /**
     * Runs runnable on the main thread after interval milliseconds, using a fresh CoroutineScope
     * each time, so the job is not cancelled with this fragment's view; callers here ignore the
     * returned Job.
     */
    fun runOnMainAfter(interval: Long, runnable: () -> Unit) =
        CoroutineScope(Dispatchers.Main).launch {
            delay(interval)
            runnable()
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // All setup steps share one try, so an exception is recorded to Crashlytics and skips
        // every remaining step, while binding.root is still returned below.
        try {
            _binding = FragmentPromotionCreateBinding.inflate(inflater)
            binding.promotionCreatePackPurchaseLyt.setOnClickListener(this)
            binding.promotionCreateScrollView.viewTreeObserver.addOnScrollChangedListener {

            }
            // Turns the tail of the policy text into a link: characters from index 41 to the end
            // open the promotion policy, drawn blue without underline. If the text is shorter than
            // 41 characters setSpan throws and the rest of the setup is skipped.
            val ss = SpannableString(binding.promotionCreatePolicy.text)
            val clickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(textView: View) {
                    mainActivity.appMethods.showPromotionPolicy()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                    ds.color = mainActivity.resources.getColor(R.color.blue, mainActivity.theme)
                }
            }
            ss.setSpan(clickableSpan, 41, binding.promotionCreatePolicy.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.promotionCreatePolicy.text = ss
            // LinkMovementMethod routes touches on the text to the ClickableSpan; the transparent
            // highlight hides the tap highlight on the link.
            binding.promotionCreatePolicy.movementMethod = LinkMovementMethod.getInstance()
            binding.promotionCreatePolicy.highlightColor = Color.TRANSPARENT
            // Tab taps move the pager; together with the page callback below this keeps tab and
            // page in step in both directions.
            binding.promotionCreateTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    binding.promotionCreateViewPager.currentItem = tab!!.position
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}
                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })

            // The adapter is built on mainActivity rather than this fragment, so the pages it
            // hosts belong to the activity's fragment manager.
            val pagerAdapter = ScreenSlidePagerAdapter(mainActivity)
            binding.promotionCreateViewPager.adapter = pagerAdapter
            binding.promotionCreateViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    binding.promotionCreateTabLayout.getTabAt(position)!!.select()
                }
            })
            // Listeners are attached before setPriceInfo, setViewData and setMyPromoInfo run, so
            // the radio button that setViewData checks already triggers the gender handler and a
            // first calcPrShows call.
            binding.promotionCreateRadioGroup.setOnCheckedChangeListener(this)
            binding.promotionCreateSeekBar.setOnSeekBarChangeListener(this)
            binding.promotionCreateLastNameCheckBox.setOnCheckedChangeListener(this)
            binding.promotionCreateAgeCheckBox.setOnCheckedChangeListener(this)
            binding.promotionCreateSubscribeCheckBox.setOnCheckedChangeListener(this)
            binding.promotionCreateAddPrice.setOnClickListener(this)
            binding.promotionCreateSubPrice.setOnClickListener(this)
            // Shows the price for seek bar position 0, the starting progress.
            setPriceInfo(0)
            setViewData()
            setMyPromoInfo()
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
        return binding.root
    }

    override fun onResume() {
        try {
            super.onResume()
            // Cleared each time this screen resumes; the flag is shared through PrepareActivity's
            // companion.
            videoAllowedInScreen = false
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Handles the purchase button and the +/- price buttons. The clicked view is disabled first
     * and re-enabled one second later by the job scheduled at the end, which blocks double taps;
     * the unavailable-purchase path re-enables at once and returns before that job is scheduled.
     */
    override fun onClick(v: View) {
        try {
            v.isEnabled = false
            when (v.id) {
                R.id.promotionCreatePackPurchaseLyt -> {
                    if(!mainActivity.webIsReady) {
                        mainActivity.appMethods.showMessageDialog("Мои гости", "В данный момент покупки недоступны.\nПопробуйте позже.")
                        v.isEnabled = true
                        return
                    }
                    mainActivity.appMethods.showProgressDialog()
                    // Fills the billing fields from the last calculated package, e.g. rubles 299
                    // gives yooAmount 299, name "Продвижение за 299 руб." and a description with
                    // showes_total. purchaseInfo is null until setPromoPackageInfo has run once;
                    // then the !! throws and the exception is only recorded.
                    purchaseInfo!!.yooAmount = purchaseInfo!!.rubles.toLong()
                    purchaseInfo!!.name = "Продвижение за ${purchaseInfo!!.rubles} руб."
                    purchaseInfo!!.yooProductDesr = "Количество показов: ${purchaseInfo!!.showes_total}"
                    BillingAdapter.startBillingConnectionInApp()
                }
                R.id.promotionCreateAddPrice -> {
                    // Steps the price up one list position, only while below the seek bar max;
                    // setting progress fires onProgressChanged, which updates the price label and
                    // recalculates. The button also gets its own one second lockout.
                    if (binding.promotionCreateSeekBar.progress < binding.promotionCreateSeekBar.max) {
                        binding.promotionCreateAddPrice.isEnabled = false
                        runOnMainAfter(1000) {
                            binding.promotionCreateAddPrice.isEnabled = true
                        }
                        val prog = binding.promotionCreateSeekBar.progress + 1
                        binding.promotionCreateSeekBar.progress = prog
                    }
                }
                R.id.promotionCreateSubPrice -> {
                    // Mirror of the + button: steps down one position only while progress is above
                    // 0, so the seek bar never goes negative.
                    if (binding.promotionCreateSeekBar.progress > 0) {
                        binding
                            .promotionCreateSubPrice
                            .isEnabled = false
                        runOnMainAfter(1000) {
                            binding
                                .promotionCreateSubPrice
                                .isEnabled = true
                        }
                        val prog = binding.promotionCreateSeekBar.progress - 1
                        binding.promotionCreateSeekBar.progress = prog
                    }
                }
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
        runOnMainAfter(1000) {
            v.isEnabled = true
        }
    }

    /**
     * Preselects the gender radio button from the user's own sex code: "1" checks the male button
     * with scope "M", "2" the female button with "G", any other value the all button with "0".
     * Checking the button fires onCheckedChanged, which sets selectedGender again from the button
     * id and recalculates.
     */
    private fun setViewData() {
        try {
            val sex = appUserInfo.sex
            val rb: RadioButton
            when(sex) {
                "1" -> {
                    selectedGender = "M"
                    rb = binding.promotionCreateRadioGroup.findViewById(R.id.promotionCreateMaleGender)
                }
                "2" -> {
                    selectedGender = "G"
                    rb = binding.promotionCreateRadioGroup.findViewById(R.id.promotionCreateFemaleGender)
                }
                else -> {
                    selectedGender = "0"
                    rb = binding.promotionCreateRadioGroup.findViewById(R.id.promotionCreateAllGender)
                }
            }
            rb.isChecked = true
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Fills the preview card with the user's own data and makes them the promoted person. Name
     * rules: age box checked shows "First," plus the age line whatever the last-name box says;
     * only last-name checked shows first and last name; neither shows the first name alone. The
     * subscribe badge follows its check box, and it ends by recalculating at the current seek bar
     * price.
     */
    private fun setMyPromoInfo() {
        try {
            // The !! throws if the user id is missing; the catch then leaves the card and
            // selectedUserId unchanged.
            selectedUserId = appUserInfo.id!!
            val sex = appUserInfo.sex
            selectedUserSex = when(sex) {
                "1" -> {
                    "G"
                }
                "2" -> {
                    "M"
                }
                else -> {
                    "0"
                }
            }
            mainActivity.picasso.load(appUserInfo.avatarUrl).into(binding.promotionCreateUserPhoto)
            if (!binding.promotionCreateAgeCheckBox.isChecked && binding.promotionCreateLastNameCheckBox.isChecked) {
                binding.promotionCreateUserName.text = "${appUserInfo.firstName} ${appUserInfo.lastName}"
                binding.promotionCreateUserAge.visibility = View.GONE
            } else if (binding.promotionCreateAgeCheckBox.isChecked) {
                binding.promotionCreateUserName.text = "${appUserInfo.firstName},"
                binding.promotionCreateUserAge.visibility = View.VISIBLE
                binding.promotionCreateUserAge.text = appUserInfo.age
            } else if (!binding.promotionCreateAgeCheckBox.isChecked && !binding.promotionCreateLastNameCheckBox.isChecked) {
                binding.promotionCreateUserName.text = appUserInfo.firstName
                binding.promotionCreateUserAge.visibility = View.GONE
            }
            if (binding.promotionCreateSubscribeCheckBox.isChecked) {
                binding.promotionCreateSubscribe.visibility = View.VISIBLE
            } else {
                binding.promotionCreateSubscribe.visibility = View.GONE
            }
            // Price strings in inappSkuList are indexed by seek bar progress and parsed to whole
            // rubles, e.g. "299" gives 299; a non-numeric entry throws and skips the
            // recalculation.
            val prof = inappSkuList!![binding.promotionCreateSeekBar.progress].toInt()
            calcPrShows(selectedGender, selectedUserId, prof)
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Supplies the two pages: position 0 a PromoteMeFrg, 1 a PromoteFriendFrg. Page fragments are
     * kept on mainActivity and created only when missing, so recreating the adapter reuses the
     * same instances; any other position falls back to the PromoteMeFrg.
     */
    private inner class ScreenSlidePagerAdapter(fa: FragmentActivity) :
        FragmentStateAdapter(fa) {
        override fun getItemCount(): Int = 2

        override fun createFragment(position: Int): Fragment {
            when(position) {
                0 -> {
                    if (mainActivity.promoteMeFrg == null) {
                        mainActivity.promoteMeFrg = PromoteMeFrg()
                    }
                    return mainActivity.promoteMeFrg!!
                }
                1 -> {
                    if (mainActivity.promoteFriendFrg == null) {
                        mainActivity.promoteFriendFrg = PromoteFriendFrg()
                    }
                    return mainActivity.promoteFriendFrg!!
                }
                else -> {
                    if (mainActivity.promoteMeFrg == null) {
                        mainActivity.promoteMeFrg = PromoteMeFrg()
                    }
                    return mainActivity.promoteMeFrg!!
                }
            }
        }
    }

    /**
     * Builds a package request and sends it to the in-page calculator. The JSON from Gson is
     * pasted straight into the calcPrShowes script call, so it is read there as an object literal.
     * selectedUser falls back to the user's own id when blank, which covers the first call fired
     * from setViewData before selectedUserId is set. Age and ids are parsed with toInt, so a
     * missing or non-numeric value throws before anything is sent.
     */
    fun calcPrShows(selectedGender: String, selectedUser: String, rubles: Int) {
        try {
            val sex = appUserInfo.sex
            // The sex code comes from the app user, not the promoted person, and maps "1" to "G",
            // "2" to "M", anything else to "0".
            val outSex = when(sex) {
                "1" -> {
                    "G"
                }
                "2" -> {
                    "M"
                }
                else -> {
                    "0"
                }
            }
            var uidStr = selectedUser
            if (uidStr.isBlank())  uidStr = appUserInfo.id!!
            val purPackInfo = PurchasePackageInfo()
            purPackInfo.type = "mobile"
            purPackInfo.rubles = rubles
            purPackInfo.user_id = uidStr.toInt()
            purPackInfo.user_sex = outSex
            purPackInfo.user_age = appUserInfo.age!!.toInt()
            purPackInfo.creator_id = appUserInfo.id!!.toInt()
            purPackInfo.genderScope = selectedGender
            // Zero ages and an empty geo list are sent on every request; nothing on this screen
            // changes them.
            purPackInfo.age_start = 0
            purPackInfo.age_end = 0
            purPackInfo.geoIds = ArrayList()
            purPackInfo.needReturnApprExpectedGuestCount = true
            val gson = Gson()
            val str = gson.toJson(purPackInfo)
            mainActivity.promCalc!!.evaluateJavascript("javascript:orderCalculator.curPrVerNum") { value ->
                if(value != null && value.length > 0) {
                    value.toIntOrNull()?.let { purPackInfo.prVerNum = it }
                }
            }
            // The callback receives the script's result as a JSON string. An unparsable result
            // becomes an empty object; only when all eight keys are present are seven values
            // copied into promoMap (apprShowesPerHour is checked but not copied). setPromoInfo is
            // called either way and ignores maps with fewer than seven entries, so a bad answer
            // leaves the previous labels in place.
            mainActivity.promCalc!!.evaluateJavascript("javascript:orderCalculator.calcPrShowes($str);") { value ->
                val promoMap = HashMap<String, String>()
                val jsonObjectTemp = try {
                    JSONObject(value)
                } catch (e: Exception) {
                    firebaseCrashlytics.recordException(e)
                    JSONObject()
                }
                if (jsonObjectTemp.has("covPercent")
                    && jsonObjectTemp.has("showes_total")
                    && jsonObjectTemp.has("showes_usual")
                    && jsonObjectTemp.has("showes_bonus")
                    && jsonObjectTemp.has("apprMaxExpectedGuestCount")
                    && jsonObjectTemp.has("apprMinExpectedGuestCount")
                    && jsonObjectTemp.has("apprShowesPerHour")
                    && jsonObjectTemp.has("bonusPercent")
                ) {
                    // Two decimals in the device locale, then any comma becomes a dot, e.g. 7.5
                    // gives "7.50" whether the locale writes "7,50" or "7.50".
                    val fcovPercent = String.format("%.2f", jsonObjectTemp.getDouble("covPercent")).replace(',', '.')
                    val fshowes_total = jsonObjectTemp.getInt("showes_total")
                    val fshowes_usual = jsonObjectTemp.getInt("showes_usual")
                    val fshowes_bonus = jsonObjectTemp.getInt("showes_bonus")
                    val fapprMaxExpectedGuestCount = jsonObjectTemp.getInt("apprMaxExpectedGuestCount")
                    val fapprMinExpectedGuestCount = jsonObjectTemp.getInt("apprMinExpectedGuestCount")
                    val fbonusPercent = jsonObjectTemp.getInt("bonusPercent")
                    // These counts land on the local purPackInfo only; the shared purchaseInfo is
                    // rebuilt from promoMap in setPromoPackageInfo.
                    purPackInfo.showes_total = fshowes_total
                    purPackInfo.showes_usual = fshowes_usual
                    purPackInfo.showes_bonus = fshowes_bonus
                    promoMap["percent"] = fcovPercent
                    promoMap["totalShows"] = fshowes_total.toString()
                    promoMap["showsUsual"] = fshowes_usual.toString()
                    promoMap["showsBonus"] = fshowes_bonus.toString()
                    promoMap["expectedGuestMin"] = fapprMinExpectedGuestCount.toString()
                    promoMap["expectedGuestMax"] = fapprMaxExpectedGuestCount.toString()
                    promoMap["bonusPercent"] = fbonusPercent.toString()
                }
                setPromoInfo(promoMap)
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Shows the price at the given list position with the ruble suffix; does nothing if the price
     * list is not loaded, and an out of range position throws and is recorded.
     */
    private fun setPriceInfo(progress: Int) {
        try {
            if(inappSkuList == null) return
            binding.promotionCreatePackPrice.text = "${inappSkuList?.get(progress)} руб."
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Renders a calculator result: coverage percent, total shows, usual plus bonus shows and the
     * expected guest range, then rebuilds purchaseInfo from the same counts.
     */
    private fun setPromoInfo(promoInfo: HashMap<String, String>) {
        try {
            if(promoInfo.size < 7) return
            val percent = promoInfo["percent"]
            val totalShows = promoInfo["totalShows"]
            val showsUsual = promoInfo["showsUsual"]
            val showsBonus = promoInfo["showsBonus"]
            val expecGuestMin = promoInfo["expectedGuestMin"]
            val expecGuestMax = promoInfo["expectedGuestMax"]
            val bonusPercent = promoInfo["bonusPercent"]
            // Savings are bonusPercent percent of the current price, e.g. 20 and "299" give 59.8,
            // shown as "59.8"; "#.#" keeps at most one decimal and drops a trailing zero, so 60.0
            // shows as "60".
            val dBonus = bonusPercent!!.toDouble() * inappSkuList!![binding.promotionCreateSeekBar.progress].toDouble() / 100.0
            val sBonus = DecimalFormat("#.#").format(dBonus).toString().replace(",", ".")
            binding.promotionCreatePackBonus.text = "Вы экономите ₽$sBonus"
            binding.promotionCreateCovPercent.text = "Укажите тех, кто увидит Вас (текущий охват аудитории $percent%)"
            binding.promotionCreateShowsTotal.text = "$totalShows показов"
            binding.promotionCreateExpectedGuest.text = "$showsUsual + $showsBonus бесплатно\nОжидаемое кол-во гостей: $expecGuestMin-$expecGuestMax"
            setPromoPackageInfo(totalShows, showsUsual, showsBonus)
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Fires for user drags and for programmatic changes from the +/- buttons alike, since fromUser
     * is ignored. Positions outside the price list are ignored; otherwise the label is updated and
     * show counts are recalculated for the new price.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (progress < 0) return
        try {
            val prog = progress
            if (prog >= inappSkuList!!.size) return
            setPriceInfo(prog)
            val prof = inappSkuList!![prog].toInt()
            calcPrShows(selectedGender, selectedUserId, prof)
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}

    /**
     * Reads the newly checked button through its index in the group, then maps its id to a scope:
     * female "G", male "M", anything else "0". If the group is cleared the lookup finds no button,
     * the cast throws and the handler only records it.
     */
    override fun onCheckedChanged(radioGroup: RadioGroup, i: Int) {
        try {
            val radioButton = radioGroup.findViewById<View>(i)
            val index = radioGroup.indexOfChild(radioButton)
            val btn = radioGroup.getChildAt(index) as RadioButton
            selectedGender = when (btn.id) {
                R.id.promotionCreateFemaleGender -> {
                    "G"
                }
                R.id.promotionCreateMaleGender -> {
                    "M"
                }
                else -> {
                    "0"
                }
            }

            val prof = inappSkuList!![binding.promotionCreateSeekBar.progress].toInt()
            calcPrShows(selectedGender, selectedUserId, prof)
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Shared by the last-name, age and subscribe check boxes: redraws the card for whichever pager
     * page is showing. On page 1 before any friend is chosen selectedFriendInfo is null and
     * nothing happens.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton, bl: Boolean) {
        try {
            when(binding.promotionCreateViewPager.currentItem) {
                0 -> {
                    setMyPromoInfo()
                }
                1 -> {
                    friendSelected(selectedFriendInfo)
                }
            }

        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }

    }

    /**
     * Makes the given friend the promoted person and redraws the card with the same name, age and
     * subscribe rules as setMyPromoInfo, with age computed from the friend's birth date.
     * selectedGender is left as it is, and a null friend is ignored. Ends with a recalculation at
     * the current price.
     */
    fun friendSelected(friendInfo: FriendInfo?) {
        if(friendInfo == null ) return
        try {
            selectedFriendInfo = friendInfo
            // selectedUserId and selectedUserSex now describe the friend until setMyPromoInfo runs
            // again, and setPromoPackageInfo copies them into purchaseInfo.
            selectedUserId = friendInfo.id.toString()
            val sex = friendInfo.sex
            selectedUserSex = when(sex) {
                "1" -> {
                    "G"
                }
                "2" -> {
                    "M"
                }
                else -> {
                    "0"
                }
            }
            mainActivity.picasso.load(friendInfo.avatarUrl).into(binding.promotionCreateUserPhoto)
            if (!binding.promotionCreateAgeCheckBox.isChecked && binding.promotionCreateLastNameCheckBox.isChecked) {
                binding.promotionCreateUserName.text = "${friendInfo.firstName} ${friendInfo.lastName}"
                binding.promotionCreateUserAge.visibility = View.GONE
            } else if (binding.promotionCreateAgeCheckBox.isChecked) {
                binding.promotionCreateUserName.text = "${friendInfo.firstName},"
                binding.promotionCreateUserAge.visibility = View.VISIBLE
                val age = mainActivity.appMethods.ageFromBdate(friendInfo.bdate)
                binding.promotionCreateUserAge.text = age
            } else if (!binding.promotionCreateAgeCheckBox.isChecked && !binding.promotionCreateLastNameCheckBox.isChecked) {
                binding.promotionCreateUserName.text = friendInfo.firstName
                binding.promotionCreateUserAge.visibility = View.GONE
            }
            if (binding.promotionCreateSubscribeCheckBox.isChecked) {
                binding.promotionCreateSubscribe.visibility = View.VISIBLE
            } else {
                binding.promotionCreateSubscribe.visibility = View.GONE
            }
            val prof = inappSkuList!![binding.promotionCreateSeekBar.progress].toInt()
            calcPrShows(selectedGender, selectedUserId, prof)
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Smoothly scrolls the page back to its top; if called before the view exists the binding
     * getter throws and the catch records it.
     */
    fun scrollToTop() {
        try {
            binding.promotionCreateScrollView.smoothScrollTo(0, 0)
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Replaces the shared purchaseInfo with a fresh package for the current price, promoted
     * person, gender scope and check box flags ("1" checked, "0" not), plus the show counts from
     * the latest calculation. The purchase button reads this object, so a purchase uses the last
     * completed calculation. Does nothing if the price list is missing.
     */
    private fun setPromoPackageInfo(totalShows: String?, showsUsual: String?, showsBonus: String?) {
        try {
            if(inappSkuList == null) return
            purchaseInfo = PurchasePackageInfo()
            val needShowLastName = if(binding.promotionCreateLastNameCheckBox.isChecked) "1" else "0"
            val needShowAge = if(binding.promotionCreateAgeCheckBox.isChecked) "1" else "0"
            val needShowSubscribe = if(binding.promotionCreateSubscribeCheckBox.isChecked) "1" else "0"
            val prof = inappSkuList!![binding.promotionCreateSeekBar.progress].toInt()
            // iapId keeps the raw list string while rubles keeps its integer value, e.g. "299" and
            // 299.
            purchaseInfo!!.iapId = inappSkuList!![binding.promotionCreateSeekBar.progress]
            purchaseInfo!!.type = "mobile"
            purchaseInfo!!.rubles = prof
            purchaseInfo!!.user_id = selectedUserId.toInt()
            purchaseInfo!!.user_sex = selectedUserSex
            // Age and creator id come from the app user even when a friend is being promoted.
            purchaseInfo!!.user_age = appUserInfo.age!!.toInt()
            purchaseInfo!!.creator_id = appUserInfo.id!!.toInt()
            purchaseInfo!!.genderScope = selectedGender
            purchaseInfo!!.age_start = 0
            purchaseInfo!!.age_end = 0
            purchaseInfo!!.geoIds = ArrayList()
            purchaseInfo!!.showes_total = totalShows!!.toInt()
            purchaseInfo!!.showes_usual = showsUsual!!.toInt()
            purchaseInfo!!.showes_bonus = showsBonus!!.toInt()
            purchaseInfo!!.needShowLastName = needShowLastName
            purchaseInfo!!.needShowAge = needShowAge
            purchaseInfo!!.needShowSubscribe = needShowSubscribe
            purchaseInfo!!.needReturnApprExpectedGuestCount = true
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }

    }
}
