/*
 * A promotion-purchase screen: the seek bar picks an index into inappSkuList, whose entries are
 * ruble prices, and the radio group picks which gender sees the promotion. Each price or gender
 * change runs calcPrShows. It serializes a PurchasePackageInfo to JSON and calls
 * orderCalculator.calcPrShowes in the mainActivity.promCalc web view. The asynchronous result
 * becomes a string map, which setPromoInfo shows and setPromoPackageInfo turns into the shared
 * purchaseInfo. Tapping the purchase block does nothing while purchaseInfo is null; when it is
 * set, the tap fills in the payment fields and starts billing.
 */
package com.calbevik.vkactiveguests.promotion.general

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
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.BillingAdapter.startBillingConnectionInApp
import com.calbevik.vkactiveguests.PrepareActivity.Companion.appUserInfo
import com.calbevik.vkactiveguests.PrepareActivity.Companion.inappSkuList
import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.PrepareActivity.Companion.purchaseInfo
import com.calbevik.vkactiveguests.PrepareActivity.Companion.videoAllowedInScreen
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.databinding.FragmentPromotionGeneralBinding
import com.calbevik.vkactiveguests.model.PurchasePackageInfo
import com.google.gson.Gson
import org.json.JSONObject
import java.text.DecimalFormat

class PromotionGeneralFrg :  Fragment(), SeekBar.OnSeekBarChangeListener,
                             RadioGroup.OnCheckedChangeListener {

    /**
     * Gender-scope code: "M" for the male button, "G" for the female button, "0" for all.
     * setViewData and onCheckedChanged write it; it goes to the calculator and into
     * purchaseInfo.genderScope.
     */
    private var selectedGender = ""

    private var _binding: FragmentPromotionGeneralBinding? = null
    /**
     * Throws if read before onCreateView has inflated _binding; nothing here resets _binding to
     * null.
     */
    val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
                                                          container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        try {
            _binding = FragmentPromotionGeneralBinding.inflate(inflater)
            binding.promotionGeneralRadioGroup.setOnCheckedChangeListener(this)
            binding.promotionGeneralSeekBar.setOnSeekBarChangeListener(this)
            // The clickable spans are rebuilt on every scroll change of the scroll view, each time
            // wrapping the view's current text in a new SpannableString.
            binding.promotionGeneralScrollView.viewTreeObserver
                .addOnScrollChangedListener {
                    val clkPolicyText = binding.promotionGeneralPolicy.text
                    val spClkPolicyText = SpannableString(clkPolicyText)
                    // Only the part of the policy text from offset 41 to its end is clickable,
                    // drawn blue without underline; the offset must match the text already in the
                    // view, or setSpan throws for a shorter text.
                    spClkPolicyText.setSpan(object : ClickableSpan() {
                                                override fun onClick(widget: View) {
                                                    mainActivity.appMethods.showPromotionPolicy()
                                                }
                                                override fun updateDrawState(ds: TextPaint) {
                                                    super.updateDrawState(ds)
                                                    ds.isUnderlineText = false
                                                    ds.color = mainActivity.resources.getColor(R.color.blue,
                                                                                               mainActivity.theme)
                                                }
                                            }, 41, binding.promotionGeneralPolicy.text.length,
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    binding.promotionGeneralPolicy.text = spClkPolicyText
                    // LinkMovementMethod is what passes taps to the ClickableSpan; the transparent
                    // highlight hides the tap background.
                    binding.promotionGeneralPolicy.movementMethod = LinkMovementMethod.getInstance()
                    binding.promotionGeneralPolicy.highlightColor = Color.TRANSPARENT

                    val clkNotAllowedText = binding.promotionGeneralNotAllowed.text
                    val spClkNotAllowedText = SpannableString(clkNotAllowedText)
                    // Fixed range 43 to 72 of the not-allowed text; it opens the same policy
                    // screen as the first span.
                    spClkNotAllowedText.setSpan(object : ClickableSpan() {
                                                    override fun onClick(widget: View) {
                                                        mainActivity.appMethods.showPromotionPolicy()
                                                    }
                                                    override fun updateDrawState(ds: TextPaint) {
                                                        super.updateDrawState(ds)
                                                        ds.isUnderlineText = false
                                                        ds.color = mainActivity.resources.getColor(R.color.blue,
                                                                                                   mainActivity.theme)
                                                    }
                                                }, 43, 72,
                                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    binding.promotionGeneralNotAllowed.text = spClkNotAllowedText
                    binding.promotionGeneralNotAllowed.movementMethod = LinkMovementMethod.getInstance()
                    binding.promotionGeneralNotAllowed.highlightColor = Color.TRANSPARENT
                }
            binding.promotionGeneralAddPrice.setOnClickListener {
                // Raises the price by one step, stopping at max; setting progress calls
                // onProgressChanged, which recalculates the shows.
                if (binding.promotionGeneralSeekBar.progress < binding.promotionGeneralSeekBar.max) {
                    binding.promotionGeneralSeekBar.progress = binding.promotionGeneralSeekBar.progress + 1
                }
            }
            binding.promotionGeneralSubPrice.setOnClickListener {
                // Lowers the price by one step, stopping at 0.
                if (binding.promotionGeneralSeekBar.progress > 0) {
                    binding.promotionGeneralSeekBar.progress = binding.promotionGeneralSeekBar.progress - 1
                }
            }
            binding.promotionGeneralPackPurchaseLyt.setOnClickListener{
                // Works only after a calculation has produced purchaseInfo; for rubles 300 it sets
                // yooAmount 300L and name "Продвижение за 300 руб." before billing starts.
                if (purchaseInfo != null) {
                    mainActivity.appMethods.showProgressDialog()
                    purchaseInfo!!.yooAmount = purchaseInfo!!.rubles.toLong()
                    purchaseInfo!!.name = "Продвижение за ${purchaseInfo!!.rubles} руб."
                    purchaseInfo!!.yooProductDesr = "Количество показов: ${purchaseInfo!!.showes_total}"
                    startBillingConnectionInApp()
                }
            }
            // Shows the first price only; no calculation runs here. It first runs in onResume,
            // when setViewData checks a radio button.
            setPriceInfo(0)
        }
        catch (e: Exception) { firebaseCrashlytics.recordException(e) }
        return binding.root
    }

    override fun onResume() {
        try {
            super.onResume()
            videoAllowedInScreen = false
            // Runs on every resume, so the radio selection is reset to match the user's profile
            // each time.
            setViewData()
        }
        catch (e: Exception) { firebaseCrashlytics.recordException(e) }
    }

    private fun setViewData() {
        try {
            // установить фото
            mainActivity.picasso.load(appUserInfo.avatarUrl).into(binding.promotionGeneralUserPhoto)
            // установить фото (второй блок)
            mainActivity.picasso.load(appUserInfo.avatarUrl).into(binding.promotionGeneralUserPhotoAfter)
            // установить имя
            binding.promotionGeneralUserName.text = appUserInfo.firstName
            // установить имя (второй блок)
            binding.promotionGeneralUserNameAfter.text = appUserInfo.firstName
            // установить пол
            val sex = appUserInfo.sex
            // Profile sex "1" selects the male button and "M", "2" selects the female button and
            // "G", and any other value, null included, selects all and "0".
            val radioButton: RadioButton =
                if (sex == "1") {
                    selectedGender = "M"
                    binding.promotionGeneralRadioGroup.findViewById(R.id.promotionGeneralMaleGender)
                }
                else if (sex == "2") {
                    selectedGender = "G"
                    binding.promotionGeneralRadioGroup.findViewById(R.id.promotionGeneralFemaleGender)
                }
                else {
                    selectedGender = "0"
                    binding.promotionGeneralRadioGroup.findViewById(R.id.promotionGeneralAllGender)
                }
            // Checking a button that was not yet checked calls onCheckedChanged, which starts a
            // calculation; if it was already checked, nothing is recalculated.
            radioButton.isChecked = true
        }
        catch (e: Exception) { firebaseCrashlytics.recordException(e) }
    }

    private fun setPriceInfo(progress: Int) {
        try {
            // With no prices loaded, the price label keeps its layout text. A progress past the
            // list end throws, which is reported. Example: prices ["149","299"] with progress 1
            // show "299 руб.".
            if (inappSkuList.size == 0)
                return
            // установить цену в блоке оплаты
            binding.promotionGeneralPackPrice.text = "${inappSkuList[progress]} руб."
        }
        catch (e: Exception) { firebaseCrashlytics.recordException(e) }
    }

    private fun setPromoInfo(promoInfo: HashMap<String, String> ) {
        try {
            // проверка наличия данных в массиве с информацией о покупке
            if (promoInfo.size < 7)
                return
            // пояснение об условиях цены
            val covPercent = promoInfo["percent"]
            val showsTotal = promoInfo["totalShows"]
            val showsUsual = promoInfo["showsUsual"]
            val showsBonus = promoInfo["showsBonus"]
            val expectedGuestMin = promoInfo["expectedGuestMin"]
            val expectedGuestMax = promoInfo["expectedGuestMax"]
            // процент бонуса
            val bonusPercent = promoInfo["bonusPercent"]!!.toDouble()
            // The saving is price × bonusPercent / 100 with at most one decimal, dot-separated:
            // 300 at 15% gives "45", 250 at 15% gives "37.5".
            val bonusRubles =  DecimalFormat("#.#")
                .format((inappSkuList[binding.promotionGeneralSeekBar.progress].toDouble() * bonusPercent / 100.00))
                .replace(",", ".")
            // сумма бонуса
            binding.promotionGeneralPackBonus.text = "Вы сэкономите ₽$bonusRubles"
            binding.promotionGeneralCovPercent.text = "Укажите тех, кто увидит Вас (текущий охват аудитории $covPercent%)"
            // количество показов
            binding.promotionGeneralShowsTotal.text = "$showsTotal показов"
            // Shows the split between paid and free shows and the min–max guest estimate, all
            // copied from the calculator result.
            binding.promotionGeneralExpectedGuest.text = "$showsUsual + $showsBonus бесплатно\nОжидаемое кол-во гостей: $expectedGuestMin-$expectedGuestMax"
            // передать информацию о заказе в глобальный объект
            setPromoPackageInfo(showsTotal, showsUsual, showsBonus)
        }
        catch (e: Exception) { firebaseCrashlytics.recordException(e) }
    }

    /**
     * Rebuilds the shared purchaseInfo from the current seek-bar price, the profile,
     * selectedGender and the calculator's show counts. A null or non-numeric count, id or age
     * throws, and the exception is reported.
     */
    private fun setPromoPackageInfo(totalShows: String?, showsUsual: String?, showsBonus: String?) {
        try {
            purchaseInfo = PurchasePackageInfo()
            val sex = appUserInfo.sex
            // user_sex maps "1" to "G" and "2" to "M", the reverse of the letters setViewData
            // gives the radio buttons for the same values.
            val userSex = if (sex == "1") "G" else if (sex == "2") "M" else "0"
            val ruble = inappSkuList[binding.promotionGeneralSeekBar.progress].toInt()
            // The price string itself is the in-app product id, and its integer value is rubles:
            // "299" gives iapId "299" and rubles 299.
            purchaseInfo!!.iapId = inappSkuList[binding.promotionGeneralSeekBar.progress]
            purchaseInfo!!.type = "mobile"
            purchaseInfo!!.rubles = ruble
            purchaseInfo!!.user_id = Integer.valueOf(appUserInfo.id)
            purchaseInfo!!.user_sex = userSex
            purchaseInfo!!.user_age = appUserInfo.age!!.toInt()
            purchaseInfo!!.creator_id = Integer.valueOf(appUserInfo.id)
            purchaseInfo!!.genderScope = selectedGender
            // No age range and no geo ids, the same values calcPrShows sends to the calculator.
            purchaseInfo!!.age_start = 0
            purchaseInfo!!.age_end = 0
            purchaseInfo!!.geoIds = arrayListOf()
            purchaseInfo!!.showes_total = totalShows!!.toInt()
            purchaseInfo!!.showes_usual = showsUsual!!.toInt()
            purchaseInfo!!.showes_bonus = showsBonus!!.toInt()
            purchaseInfo!!.needReturnApprExpectedGuestCount = true


        }
        catch (e: Exception) { firebaseCrashlytics.recordException(e) }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}// не используется, необходимо для соответствия интерфейсу

    override fun onStopTrackingTouch(seekBar: SeekBar) {}// не используется, необходимо для соответствия интерфейсу

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        try {
            // An empty price list or an out-of-range progress changes nothing.
            if (progress in 0 until inappSkuList.size) {
                // установить цену в блоке оплаты
                setPriceInfo(progress)
                // установить информацию
                val ruble = inappSkuList[progress].toInt()
                calcPrShows(selectedGender, ruble)
            }

        }
        catch (e: Exception) { firebaseCrashlytics.recordException(e) }
    }

    fun calcPrShows(selectedGender: String, rubles: Int) {
        try {
            // Without a profile id no calculation runs, and the screen keeps its last values.
            if (appUserInfo.id == null || appUserInfo.id!!.isBlank())
                return
            val promoInfo =  hashMapOf<String, String>()
            val sex = appUserInfo.sex
            val userSex = if (sex == "1") "G" else if (sex == "2") "M" else "0"
            val pi = PurchasePackageInfo()
            pi.type = "mobile"
            pi.rubles = rubles
            pi.user_id = appUserInfo.id!!.toInt()
            pi.user_sex = userSex
            pi.user_age = appUserInfo.age!!.toInt()
            pi.creator_id = appUserInfo.id!!.toInt()
            pi.genderScope = selectedGender
            pi.age_start = 0
            pi.age_end = 0
            pi.geoIds = arrayListOf()
            pi.needReturnApprExpectedGuestCount = true
            // The Gson JSON is pasted straight into the JavaScript call text as an object literal.
            val paramsJson = Gson().toJson(pi)
            // Results come back asynchronously through the callbacks. The version number is
            // applied only if the returned text parses as an Int, for example "3"; a quoted or
            // "null" result is ignored.
            mainActivity.promCalc!!.evaluateJavascript("javascript:orderCalculator.curPrVerNum") { prVerNum ->
                if (!prVerNum.isNullOrEmpty())
                    prVerNum.toIntOrNull()?.let { pi.prVerNum = it }
            }
            mainActivity.promCalc!!.evaluateJavascript("javascript:orderCalculator.calcPrShowes(${paramsJson});") { item ->
                val json = try { JSONObject(item) } catch (e: Exception) { firebaseCrashlytics.recordException(e); JSONObject() }
                // All eight keys must be present, although apprShowesPerHour is never read.
                if (json.has("covPercent")
                    && json.has("showes_total")
                    && json.has("showes_usual")
                    && json.has("showes_bonus")
                    && json.has("apprMaxExpectedGuestCount")
                    && json.has("apprMinExpectedGuestCount")
                    && json.has("apprShowesPerHour")
                    && json.has("bonusPercent")) {
                    // Two decimals with a dot separator: 7.5 becomes "7.50".
                    val covPercent = String.format("%.2f", json.getDouble("covPercent")).replace(',', '.')
                    val showesTotal = json.getInt("showes_total")
                    val showesUsual = json.getInt("showes_usual")
                    val showesBonus = json.getInt("showes_bonus")
                    val apprMaxExpectedGuestCount = json.getInt("apprMaxExpectedGuestCount")
                    val apprMinExpectedGuestCount = json.getInt("apprMinExpectedGuestCount")
                    // getInt truncates a fractional percent, so 12.7 becomes 12.
                    val bonusPercent = json.getInt("bonusPercent")

                    pi.showes_total = showesTotal
                    pi.showes_usual = showesUsual
                    pi.showes_bonus = showesBonus
                    promoInfo["percent"] = covPercent
                    promoInfo["totalShows"] = showesTotal.toString()
                    promoInfo["showsUsual"] = showesUsual.toString()
                    promoInfo["showsBonus"] = showesBonus.toString()
                    promoInfo["expectedGuestMin"] = apprMinExpectedGuestCount.toString()
                    promoInfo["expectedGuestMax"] = apprMaxExpectedGuestCount.toString()
                    promoInfo["bonusPercent"] = bonusPercent.toString()
                }
                // Runs whether or not the map was filled; setPromoInfo itself skips maps with
                // fewer than seven keys.
                setPromoInfo(promoInfo)
            }
        }
        catch (e: Exception) { firebaseCrashlytics.recordException(e) }
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        try {
            // Resolves the checked button, then maps its id to the same codes setViewData uses.
            val radioBtn: View = group.findViewById(checkedId)
            val index: Int = group.indexOfChild(radioBtn)
            val btn: RadioButton = group.getChildAt(index) as RadioButton
            selectedGender = when(btn.id) {
                R.id.promotionGeneralMaleGender ->  "M"
                R.id.promotionGeneralFemaleGender ->"G"
                else -> "0"
            }
            // расчитать данные о цене и переданные показах (после расчёта показов происходит отображение полученных данных)
            val ruble = inappSkuList[binding.promotionGeneralSeekBar.progress].toInt()
            calcPrShows(selectedGender, ruble)
        }
        catch (e: Exception) { firebaseCrashlytics.recordException(e) }
    }

    fun scrollToTop() {
        try {
            // Public so other code can reset the screen to its top; it scrolls smoothly rather
            // than jumping.
            binding.promotionGeneralScrollView.smoothScrollTo(0, 0)
        }
        catch (e: Exception) { firebaseCrashlytics.recordException(e) }
    }
}
