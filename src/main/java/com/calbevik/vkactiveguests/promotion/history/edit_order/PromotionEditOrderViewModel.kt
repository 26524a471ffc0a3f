/*
 * Backs the screen for editing a promotion order, exposing an action-bar margin flag and a map of
 * calculated reach figures as LiveData. calcPrShows builds a PromoPackageInfo from the user's
 * profile and the chosen gender, budget and cities, and runs it through the JavaScript calculator
 * in context.promCalc. It then posts the parsed figures to promoInfo. submitEdits schedules the
 * edit task with the clicked view's tag, or goes back when there is none. Every method records
 * exceptions to Crashlytics instead of throwing.
 */
package com.calbevik.vkactiveguests.promotion.history.edit_order

import android.app.Application
import android.os.Build
import android.view.View

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.PromoPackageInfo
import com.google.gson.Gson

import org.json.JSONObject

class PromotionEditOrderViewModel(app: Application, context: PrepareActivity) : AndroidViewModel(app) {
    // The activity shown now: a retained model outlives the one it was made with (a turn makes a new one).
    private val context: PrepareActivity get() = PrepareActivity.mainActivity

    /**
     * Set true by init only on API 23 or higher, so below that it holds no value;
     * resetActionBarMrg sets it to false.
     */
    private val _hasMargin = MutableLiveData<Boolean>()
    val hasMargin: LiveData<Boolean>
        get() = _hasMargin

    /**
     * Possible keys are prVerNum, percent, totalShows, showsUsual, showsBonus, expectedGuestMin
     * and expectedGuestMax; any may be absent, and resetPromoInfo sets the value to null.
     */
    private val _promoInfo = MutableLiveData<HashMap<String, String>>()
    val promoInfo: LiveData<HashMap<String, String>>
        get() = _promoInfo

    init {
        try {
            setActionBarMrg()
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    private fun setActionBarMrg() {
        try {
            if (Build.VERSION.SDK_INT>=23) _hasMargin.value = true
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    fun resetActionBarMrg() {
        try {
            _hasMargin.value = false
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    fun submitEdits(view: View) {
        try {
            val tag = view.tag
            if (tag!=null) {
                // The progress dialog goes up before the task is scheduled, and this method never
                // dismisses it.
                context.appMethods.showProgressDialog()
                context.scheduleTask(Enums.AppTaskName.SetPromotionOrderEdit, tag)
            } else context.onBackPressed()
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    fun calcPrShows(selectedGender: String, rubles: Int, cities: ArrayList<Int>) {
        try {
            // WebView.evaluateJavascript exists only from API 19, so older devices get no
            // promoInfo update.
            if (Build.VERSION.SDK_INT>=19) {

                // Without the calculator WebView or the in-app SKU list, promoInfo keeps its
                // previous value.
                if (context.promCalc == null || PrepareActivity.inappSkuList == null) return

                val map = hashMapOf<String, String>()

                // Map the user's sex code to the calculator's letter code
                val sex = if(PrepareActivity.appUserInfo.sex == "1") "G" else if (PrepareActivity.appUserInfo.sex == "2") "M" else "0"
                val firebasePromoPackageInfo = PromoPackageInfo().apply {
                    type = "mobile"
                    this.rubles = rubles
                    // id and age must be non-null numeric strings; otherwise !! or toInt throws,
                    // the outer catch records it and no map is posted.
                    user_id =
                        PrepareActivity.appUserInfo.id!!.toInt()
                    user_sex = sex
                    user_age =
                        PrepareActivity.appUserInfo.age!!.toInt()
                    creator_id =
                        PrepareActivity.appUserInfo.id!!.toInt()
                    genderScope = selectedGender
                    age_start = 0
                    age_end = 0
                    geoIds = cities
                    needReturnApprExpectedGuestCount = true
                }
                // The JSON is fixed here, so a prVerNum set later in the first callback never
                // reaches calcPrShowes; it only goes into the map.
                val dataPromStr = Gson().toJson(firebasePromoPackageInfo)
                // Both callbacks run later on the UI thread, outside this try block, and share
                // map, so prVerNum is in the posted map only if this callback ran first.
                context.promCalc!!.evaluateJavascript("javascript:orderCalculator.curPrVerNum") { result ->
                    if (result?.toIntOrNull() != null) {
                        firebasePromoPackageInfo.prVerNum = result.toInt()
                        map["prVerNum"] = "${firebasePromoPackageInfo.prVerNum}"
                    }
                }
                context.promCalc!!.evaluateJavascript("javascript:orderCalculator.calcPrShowes($dataPromStr);") { result ->
                    val promRes = try {
                        JSONObject(result)
                    } catch (e: Exception) {
                        // Unparseable output, such as the text null, becomes an empty object, so
                        // the key check fails and only prVerNum, if set, is posted.
                        firebaseCrashlytics.recordException(e)
                        JSONObject()
                    }
                    // All seven keys must be present or none of the figures are written; the map
                    // is posted below either way.
                    if (promRes.has("covPercent") && promRes.has("showes_total") && promRes.has("showes_usual") && promRes.has("showes_bonus") && promRes.has("apprMaxExpectedGuestCount") && promRes.has("apprMinExpectedGuestCount") && promRes.has("apprShowesPerHour")) {
                        // %.2f follows the default locale, which may use a comma; 7.5 can format
                        // as 7,50 and becomes 7.50 here.
                        val percent = String.format("%.2f", promRes.getDouble("covPercent")).replace(',', '.')
                        val showesTotal = promRes.getInt("showes_total")
                        firebasePromoPackageInfo.showes_total = showesTotal
                        val showesUsual = promRes.getInt("showes_usual")
                        val showesBonus = promRes.getInt("showes_bonus")
                        val apprMaxExpectedGuestCount = promRes.getInt("apprMaxExpectedGuestCount")
                        val apprMinExpectedGuestCount = promRes.getInt("apprMinExpectedGuestCount")
                        firebasePromoPackageInfo.showes_usual = showesUsual
                        firebasePromoPackageInfo.showes_bonus = showesBonus
                        map["percent"] = percent
                        map["totalShows"] = "$showesTotal"
                        map["showsUsual"] = "$showesUsual"
                        map["showsBonus"] = "$showesBonus"
                        map["expectedGuestMin"] = "$apprMinExpectedGuestCount"
                        map["expectedGuestMax"] = "$apprMaxExpectedGuestCount"
                    }

                    // Posted even when the calculation failed, so observers may get a map without
                    // the figure keys.
                    _promoInfo.value = map
                }
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    fun resetPromoInfo() {
        try {
            // Observers of promoInfo must handle null.
            _promoInfo.value = null
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    fun onBackPressed() {
        try {
            context.onBackPressed()
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }
}
