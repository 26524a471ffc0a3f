/*
 * Drives the promotion-create screen through four LiveData signals: whether the calculator is
 * ready, the computed promotion figures, a price step of +1 or -1, and a purchase request. Each
 * signal has a reset method that sets it back to false or null. calcPrShows builds a
 * PromoPackageInfo from the app user's info and the chosen gender, user and sum, and turns it into
 * JSON with Gson. It passes that JSON to the orderCalculator script in the activity's promCalc web
 * view, and the script's JSON answer comes back asynchronously as a string map posted on
 * promoInfo. Every method catches its exceptions and records them to Crashlytics instead of
 * throwing.
 */
package com.calbevik.vkactiveguests.promotion.create

import android.app.Application
import android.os.Build
import android.view.View

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.PromoPackageInfo
import com.google.gson.Gson

import org.json.JSONObject

class PromotionCreateViewModel(app: Application, context: PrepareActivity) :
    AndroidViewModel(app) {
    // The activity shown now: a retained model outlives the one it was made with (a turn makes a new one).
    private val context: PrepareActivity get() = PrepareActivity.mainActivity
    private val _viewData = MutableLiveData<Boolean>()
    val viewData: LiveData<Boolean>
        get() = _viewData

    /**
     * Null until the first calculation and again after resetPromoInfo; an empty map means the
     * script answered without all the expected keys.
     */
    private val _promoInfo = MutableLiveData<HashMap<String, String>?>()
    val promoInfo: LiveData<HashMap<String, String>?>
        get() = _promoInfo

    private val _valueChange = MutableLiveData<Int?>()
    val valueChange: LiveData<Int?>
        get() = _valueChange

    private val _purchase = MutableLiveData<Boolean>()
    val purchase: LiveData<Boolean>
        get() = _purchase

    /**
     * If promCalc does not exist yet, this only asks for it, so viewData keeps no value until a
     * later setViewData call.
     */
    init {
        try {
            setViewData()
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * viewData becomes true only once promCalc exists. When promCalc is null, this asks
     * appMethods.createPromCalc for it and leaves viewData unchanged.
     */
    fun setViewData() {
        try {
            if (context.promCalc == null) {
                context.appMethods.createPromCalc()
            } else {
                _viewData.value = true
            }
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun resetViewData() {
        try {
            _viewData.value = false
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Both script calls are asynchronous, so promoInfo changes after this returns. Nothing happens
     * below KitKat, where evaluateJavascript is unavailable, or while promCalc or inappSkuList is
     * null. A selectedUser that is not a decimal integer makes toInt throw, and the outer catch
     * records it before any script runs.
     */
    fun calcPrShows(selectedGender: String,
                    selectedUser: String,
                    summ: Int)
    {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (context.promCalc != null) {
                    if (PrepareActivity.inappSkuList != null) {
                        val sex: String = "0"
                        // Sex "1" maps to "G" and "2" maps to "M"; any other value, including
                        // null, sends "0".
                        val sexMe: String = if (PrepareActivity.appUserInfo.sex == "1") "G"
                            else if (PrepareActivity.appUserInfo.sex == "2") "M"
                            else sex

                        val promoPackageInfo = PromoPackageInfo().apply {
                            type = "mobile"
                            rubles = summ
                            user_id = selectedUser.toInt()
                            user_sex = sexMe
                            // A null age or id throws here, so no calculation is requested and the
                            // exception is only recorded.
                            user_age = PrepareActivity.appUserInfo.age!!.toInt()
                            creator_id = PrepareActivity.appUserInfo.id!!.toInt()
                            genderScope = selectedGender
                            age_start = 0
                            age_end = 0
                            geoIds = arrayListOf()
                            needReturnApprExpectedGuestCount = true
                        }

                        val uPromoPackageInfo: String = Gson().toJson(promoPackageInfo)

                        // The callback gets the value as JSON text, so a number arrives as its
                        // digits. An undefined value arrives as the text null, which fails toInt
                        // and is recorded, and an empty result leaves prVerNum unset.
                        context.promCalc!!.evaluateJavascript("javascript:orderCalculator.curPrVerNum") {
                            try {
                                if (it != null && it.length > 0) {
                                    promoPackageInfo.prVerNum = it.toInt()
                                }
                            } catch (e: Exception) {
                                com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
                            }
                        }

                        // The Gson JSON is spliced directly into the call as a JavaScript object
                        // literal.
                        context.promCalc!!.evaluateJavascript("javascript:orderCalculator.calcPrShowes($uPromoPackageInfo);") {
                          try {
                            val iPrShowes = HashMap<String, String>()
                            // A result that is not a JSON object, such as the text null, throws
                            // here, so promoInfo keeps its previous value.
                            val json = JSONObject(it)

                            // All eight keys must be present; if any one is missing, the empty map
                            // is still posted below.
                            if (json.has("covPercent") && json.has("showes_total") &&
                                json.has("showes_usual") && json.has("showes_bonus") &&
                                json.has("apprMaxExpectedGuestCount") &&
                                json.has("apprMinExpectedGuestCount") &&
                                json.has("apprShowesPerHour") && json.has("bonusPercent")) {
                                // Formatting follows the default locale, so a covPercent of 12.5
                                // may come out as "12,50"; the replace gives "12.50" either way.
                                var percent = String.format("%.2f", json.getDouble("covPercent"))
                                percent = percent.replace(',', '.')

                                var totalShows = json.getInt("showes_total")
                                promoPackageInfo.showes_total = totalShows
                                val showsUsual = json.getInt("showes_usual")
                                val showsBonus = json.getInt("showes_bonus")
                                val expectedGuestMax = json.getInt("apprMaxExpectedGuestCount")
                                val expectedGuestMin = json.getInt("apprMinExpectedGuestCount")
                                val bonusPercent = json.getInt("bonusPercent")
                                promoPackageInfo.showes_usual = showsUsual
                                promoPackageInfo.showes_bonus = showsBonus

                                iPrShowes["percent"] = percent
                                iPrShowes["totalShows"] = totalShows.toString()
                                iPrShowes["showsUsual"] = showsUsual.toString()
                                iPrShowes["showsBonus"] = showsBonus.toString()
                                iPrShowes["expectedGuestMin"] = expectedGuestMin.toString()
                                iPrShowes["expectedGuestMax"] = expectedGuestMax.toString()
                                iPrShowes["bonusPercent"] = bonusPercent.toString()
                            }

                            // evaluateJavascript callbacks run on the main thread, which setting
                            // value directly requires.
                            _promoInfo.value = iPrShowes
                          } catch (e: Exception) {
                              com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
                          }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun resetPromoInfo() {
        try {
            _promoInfo.value = null
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Click handler for the price buttons: the add button posts 1, the subtract button posts -1,
     * and any other view leaves the value unchanged.
     */
    fun onValueChange(view: View) {
        try {
            val id = view.id
            when (id) {
                R.id.promotionCreateAddPrice -> _valueChange.value = 1
                R.id.promotionCreateSubPrice -> _valueChange.value = -1
            }
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * LiveData hands its current value to each newly attached observer, so clearing it stops an
     * old step from being delivered again.
     */
    fun resetValueChange() {
        try {
            _valueChange.value = null
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun purchaseClicked() {
        try {
            _purchase.value = true
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Without this, a newly attached observer would receive true again.
     */
    fun resetPurchase() {
        try {
            _purchase.value = false
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }
}
