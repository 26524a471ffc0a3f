/*
 * Lets the user change the audience gender of an existing promotion order and previews how the
 * number of shows would change before saving. In onCreateView the listeners are wired and the
 * order's city list is parsed. Each onResume subscribes to the activity's task LiveData and calls
 * setViewData, which checks the stored gender's radio button. From there calcPrShows asks the
 * JavaScript calculator in mainActivity.promCalc for a new estimate, and setPromoInfo shows it and
 * stores the ready request in the save button's tag. Saving sends that tag through dal.gsw, and
 * the observer handles the SetPromotionOrderEditDone result; citiesList, selectedGender and the
 * tag are the state these steps share.
 */
package com.calbevik.vkactiveguests.promotion.history.edit_order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.PrepareActivity.Companion.appUserInfo
import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.databinding.FragmentPromotionEditOrderBinding
import com.calbevik.vkactiveguests.model.AppTaskInfo
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.PromoOrderEditPackageInfo
import com.calbevik.vkactiveguests.model.PromotionHistoryInfo
import com.calbevik.vkactiveguests.model.PurchasePackageInfo
import com.google.gson.Gson
import org.json.JSONObject

/**
 * selectedPromotionHistoryInfo is the order being edited; when it is null, setViewData and
 * onCheckedChanged return at once, so no estimate is made and save only navigates back.
 */
class PromotionEditOrderFrg(val selectedPromotionHistoryInfo: PromotionHistoryInfo?) : Fragment(),
    RadioGroup.OnCheckedChangeListener {
    private var _binding: FragmentPromotionEditOrderBinding? = null

    /**
     * Throws if read before onCreateView has inflated the binding.
     */
    val binding get() = _binding!!

    private val citiesList = ArrayList<Int>()
    /**
     * Holds "M", "G" or "0" once a radio button is checked; it stays empty until then.
     */
    private var selectedGender = ""

    /**
     * Taken from mainActivity.taskInfoForObserve in onResume; it is null before the first resume
     * and again after onDestroy.
     */
    var taskInfoChanged: LiveData<AppTaskInfo>? = null
    private val taskInfoObserver = Observer<AppTaskInfo> { taskInfo ->
        try {
            when (taskInfo.appTaskName) {
                Enums.AppTaskName.SetPromotionOrderEditDone -> {
                    mainActivity.appMethods.dismissProgressDialog()
                    // Only an Int result of 0 counts as success; any other value, or a non-Int,
                    // shows the retry toast and keeps the screen open.
                    if (taskInfo.data is Int && taskInfo.data as Int == 0) {
                        mainActivity.scheduleTask(
                            Enums.AppTaskName.RefreshPromotionHistory,
                            null,
                        )
                        // The refresh is scheduled before leaving, so the history list reloads
                        // with the edited order.
                        mainActivity.onBackPressed()
                    } else {
                        mainActivity.scheduleTask(
                            Enums.AppTaskName.ShowToastMsg,
                            "Пожалуйста попробуйте снова. Что то пошло не так.",
                        )
                    }
                }
                else -> {
                }
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        try {
            _binding = FragmentPromotionEditOrderBinding.inflate(inflater)

            binding.promotionEditOrderRadioGroup.setOnCheckedChangeListener(this)

            // The action bar and bottom navigation are shown again before popping back.
            binding.promotionEditOrderBack.setOnClickListener {
                try {
                    mainActivity.showActionBar()
                    mainActivity.showBottomNavBar()
                    mainActivity.onBackPressedDispatcher.onBackPressed()
                } catch (e: Exception) {
                    firebaseCrashlytics.recordException(e)
                }
            }

            binding.promotionEditOrderSaveLyt.setOnClickListener {
                try {
                    // A null tag means no complete estimate exists yet, because setViewData clears
                    // it and only setPromoInfo sets it, so the click just navigates back without
                    // saving.
                    if (it?.tag == null) {
                        mainActivity.onBackPressedDispatcher.onBackPressed()
                        return@setOnClickListener
                    }
                    // The progress dialog is dismissed by taskInfoObserver when
                    // SetPromotionOrderEditDone arrives.
                    mainActivity.appMethods.showProgressDialog()
                    mainActivity.dal.gsw.setPromotionOrderEdit(it.tag as PromoOrderEditPackageInfo)
                } catch (e: Exception) {
                    firebaseCrashlytics.recordException(e)
                }
            }

            with(binding.promotionEditOrderTitleLyt.layoutParams as ConstraintLayout.LayoutParams) {
                topMargin = mainActivity.resources.getDimensionPixelOffset(R.dimen.dp_24)
            }

            // Turns a comma-separated id string into ints, e.g. "12,45" gives [12, 45]; an empty
            // string leaves the list empty. A non-numeric part throws, is recorded by the catch,
            // and leaves only the ids parsed before it.
            citiesList.clear()
            @Suppress("KotlinConstantConditions")
            if (selectedPromotionHistoryInfo?.cities != "") {
                for (city in selectedPromotionHistoryInfo?.cities!!.split(",")) {
                    citiesList.add(city.toInt())
                }
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }

        return binding.root
    }

    private fun setViewData() {
        try {
            // Clearing the tag first means save cannot send an estimate from a previous resume
            // while the new one is pending.
            if (selectedPromotionHistoryInfo == null) return
            binding.promotionEditOrderSaveLyt.tag = null

            mainActivity.picasso
                .load(selectedPromotionHistoryInfo.userAvatar)
                .into(binding.promotionEditOrderPhoto)



            // These codes match the ones onCheckedChanged produces; checking a button fires that
            // listener, which recalculates, while any other stored value checks nothing.
            when (selectedPromotionHistoryInfo.genderScope) {
                "G" -> {
                    (binding.promotionEditOrderRadioGroup.findViewById<View>(R.id.promotionEditOrderFemaleGender) as RadioButton).isChecked =
                        true
                }
                "M" -> {
                    (binding.promotionEditOrderRadioGroup.findViewById<View>(R.id.promotionEditOrderMaleGender) as RadioButton).isChecked =
                        true
                }
                "0" -> {
                    (binding.promotionEditOrderRadioGroup.findViewById<View>(R.id.promotionEditOrderAllGender) as RadioButton).isChecked =
                        true
                }
            }

            // Also needed when the button was already checked on an earlier resume, because then
            // setting isChecked raises no change event.
            calcPrShows(selectedGender, selectedPromotionHistoryInfo.rubles, citiesList)

        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Both JavaScript results arrive through callbacks, so promoMap is filled after this method
     * returns and setPromoInfo is called from the second callback.
     */
    fun calcPrShows(selectedGender: String, rubles: Int, cities: ArrayList<Int>) {
        try {
            val promoMap = HashMap<String, String>()

            // This is the requesting user's own sex, "1" giving "G" and "2" giving "M", and is
            // separate from the audience genderScope chosen on screen.
            val genderScope = when (appUserInfo.sex) {
                "1" -> "G" //женский
                "2" -> "M" //мужской
                else -> "0" // любой
            }

            val purchasePackageInfo = PurchasePackageInfo()
            purchasePackageInfo.type = "mobile"
            purchasePackageInfo.rubles = rubles
            // The user's id and age must be non-null numeric strings; otherwise this throws and
            // the catch ends the calculation.
            purchasePackageInfo.user_id = appUserInfo.id!!.toInt()
            purchasePackageInfo.user_sex = genderScope
            purchasePackageInfo.user_age = appUserInfo.age!!.toInt()
            purchasePackageInfo.creator_id = appUserInfo.id!!.toInt()
            purchasePackageInfo.genderScope = selectedGender
            purchasePackageInfo.age_start = 0
            purchasePackageInfo.age_end = 0
            purchasePackageInfo.geoIds = cities
            purchasePackageInfo.needReturnApprExpectedGuestCount = true

            val promCalcJSON = Gson().toJson(purchasePackageInfo)

            // The returned value is JSON-encoded, so a number arrives as plain digits; only then
            // is prVerNum put into the map. Without it the map holds six entries and setPromoInfo
            // drops the result.
            mainActivity.promCalc!!.evaluateJavascript("javascript:orderCalculator.curPrVerNum") {
                if (!it.isNullOrEmpty() && it.toIntOrNull() != null) {
                    purchasePackageInfo.prVerNum = it.toInt()
                    promoMap["prVerNum"] = purchasePackageInfo.prVerNum.toString()
                }
            }

            // The package is inlined as a JavaScript object literal in the call.
            mainActivity.promCalc!!.evaluateJavascript("javascript:orderCalculator.calcPrShowes($promCalcJSON);") { prCalcRes ->
                val jsonPrCalcRes = try { JSONObject(prCalcRes) } catch (e: Exception) { firebaseCrashlytics.recordException(e); JSONObject() }
                if (jsonPrCalcRes.has("covPercent")
                    && jsonPrCalcRes.has("showes_total")
                    && jsonPrCalcRes.has("showes_usual")
                    && jsonPrCalcRes.has("showes_bonus")
                    && jsonPrCalcRes.has("apprMaxExpectedGuestCount")
                    && jsonPrCalcRes.has("apprMinExpectedGuestCount")
                    && jsonPrCalcRes.has("apprShowesPerHour")
                ) {
                    // The format follows the default locale, so a comma separator is turned into a
                    // dot, e.g. 12.3456 gives "12,35" and then "12.35".
                    val st = String.format("%.2f", jsonPrCalcRes.getDouble("covPercent"))
                    val percent = st.replace(',', '.', false)
                    val totalShows = jsonPrCalcRes.getInt("showes_total")
                    val showsUsual = jsonPrCalcRes.getInt("showes_usual")
                    val showsBonus = jsonPrCalcRes.getInt("showes_bonus")

                    purchasePackageInfo.showes_total = totalShows
                    purchasePackageInfo.showes_usual = showsUsual
                    purchasePackageInfo.showes_bonus = showsBonus

                    val maxExpectedGuest = jsonPrCalcRes.getInt("apprMaxExpectedGuestCount")
                    val minExpectedGuest = jsonPrCalcRes.getInt("apprMinExpectedGuestCount")

                    promoMap["percent"] = percent
                    promoMap["totalShows"] = totalShows.toString()
                    promoMap["showsUsual"] = showsUsual.toString()
                    promoMap["showsBonus"] = showsBonus.toString()
                    promoMap["expectedGuestMin"] = minExpectedGuest.toString()
                    promoMap["expectedGuestMax"] = maxExpectedGuest.toString()
                }
                // This is called even without results; setPromoInfo's size check then ignores the
                // incomplete map.
                setPromoInfo(promoMap)
            }

        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    private fun setPromoInfo(promoMap: HashMap<String, String>) {
        try {
            // A complete map has exactly seven keys: prVerNum plus the six calculation entries, so
            // any smaller size means one of the two JavaScript steps gave nothing usable.
            if (promoMap.size < 7) return
            val prVerNum = promoMap["prVerNum"]!!.toInt()
            val cov = promoMap["percent"]
            val totalShows = promoMap["totalShows"]!!.toInt()
            val showsUsual = promoMap["showsUsual"]!!.toInt()
            val showsBonus = promoMap["showsBonus"]!!.toInt()
            val expectedGuestMin = promoMap["expectedGuestMin"]
            val expectedGuestMax = promoMap["expectedGuestMax"]

            val editOrderInfo = PromoOrderEditPackageInfo()
            editOrderInfo.prVerNum = prVerNum
            editOrderInfo.orderId = selectedPromotionHistoryInfo!!.orderId
            editOrderInfo.ageStart = selectedPromotionHistoryInfo.ageStart
            editOrderInfo.ageEnd = selectedPromotionHistoryInfo.ageEnd
            // The request takes the fields selectedGender and citiesList, which both call sites of
            // calcPrShows also pass in.
            editOrderInfo.genderScope = selectedGender
            editOrderInfo.geoIds = citiesList
            editOrderInfo.showesTotal = totalShows
            editOrderInfo.showesUsual = showsUsual
            editOrderInfo.showesBonus = showsBonus
            // The save click casts this tag back to PromoOrderEditPackageInfo and sends it.
            binding.promotionEditOrderSaveLyt.tag = editOrderInfo

            binding.promotionEditOrderCovPercent.text =
                "Укажите тех, кто увидит Вас (текущий охват аудитории $cov%)"

            // The new total is compared with the order's current one, e.g. 1000 now and 800
            // estimated gives the red box and "reduced by 200"; 1200 gives green and "increased by
            // 200"; equal totals give gray.
            if (totalShows < selectedPromotionHistoryInfo.showes_total) {

                binding.promotionEditOrderShowChangeLyt.background =
                    ContextCompat.getDrawable(
                        mainActivity,
                        R.drawable.box_promotion_edit_order_red)
                val count = selectedPromotionHistoryInfo.showes_total - totalShows
                binding.promotionEditOrderShowChangeText.text = "Количество показов будет уменьшено на $count"

            } else if (totalShows > selectedPromotionHistoryInfo.showes_total) {

                binding.promotionEditOrderShowChangeLyt.background =
                    ContextCompat.getDrawable(
                        mainActivity,
                        R.drawable.box_promotion_edit_order_green)
                val count = totalShows - selectedPromotionHistoryInfo.showes_total
                binding.promotionEditOrderShowChangeText.text = "Количество показов будет увеличено на $count"
            } else {

                binding.promotionEditOrderShowChangeLyt.background =
                    ContextCompat.getDrawable(
                        mainActivity,
                        R.drawable.box_promotion_edit_order_gray)
                binding.promotionEditOrderShowChangeText.text = "Количество показов не будет изменено."
            }

        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
        try {
            // Without an order there are no rubles to price, so the change is ignored.
            if (selectedPromotionHistoryInfo == null) return

            // Maps the checked button to a scope code; any id other than the male or female
            // button, such as the all-genders one, gives "0".
            selectedGender = when ((radioGroup.getChildAt(
                radioGroup.indexOfChild(radioGroup.findViewById(checkedId))
            ) as RadioButton).id
            ) {
                R.id.promotionEditOrderMaleGender -> {
                    "M" // мужчин
                }
                R.id.promotionEditOrderFemaleGender -> {
                    "G" // женщин
                }
                else -> {
                    "0" // все
                }
            }

            calcPrShows(selectedGender, selectedPromotionHistoryInfo.rubles, citiesList)
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    override fun onDestroy()  {
        try {
            super.onDestroy()
            // The observer is bound to the activity's lifecycle, so it must be removed here or it
            // would keep reacting after this fragment is gone.
            taskInfoChanged!!.removeObserver(taskInfoObserver)
            taskInfoChanged = null
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    override fun onResume() {
        try {
            super.onResume()

            // The guard keeps later resumes from adding the same observer again.
            if (taskInfoChanged == null) {
                taskInfoChanged = mainActivity.taskInfoForObserve
                taskInfoChanged!!.observe(mainActivity, taskInfoObserver)
            }

            // Runs on every resume, so the estimate and the save tag are rebuilt each time the
            // screen returns.
            setViewData()
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }
}
