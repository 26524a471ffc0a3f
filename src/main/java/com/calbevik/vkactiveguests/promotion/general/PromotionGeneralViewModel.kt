/*
 * Backs a promotion purchase screen. viewData reports whether the activity's calculator WebView
 * (promCalc) exists. calcPrShows asks that page's orderCalculator to estimate shows for a gender
 * scope and a ruble amount, and publishes the answer as a string map in promoInfo. Button taps
 * become events (valueChange +1 or -1, purchase true) that stay set until the matching reset
 * method clears them. The shared state lives in PrepareActivity: the current activity, promCalc,
 * appUserInfo and inappSkuList. calcPrShows needs promCalc, so init runs setViewData, which
 * creates promCalc when it is missing.
 */
package com.calbevik.vkactiveguests.promotion.general

import android.os.Build
import android.view.View

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.PromoPackageInfo
import com.google.gson.Gson

import org.json.JSONObject

class PromotionGeneralViewModel (app: android.app.Application, context: PrepareActivity) : AndroidViewModel(app) {
    // The activity shown now: a retained model outlives the one it was made with (a turn makes a new one).
    private val context: PrepareActivity get() = PrepareActivity.mainActivity

    private val _viewData = MutableLiveData<Boolean>()
    val viewData: LiveData<Boolean> get() = _viewData
    /**
     * Null after resetPromoInfo. An empty map means the calculator's answer lacked one of the
     * required keys.
     */
    private val _promoInfo = MutableLiveData<HashMap<String, String>?>()
    val promoInfo: LiveData<HashMap<String, String>?> get() = _promoInfo
    /**
     * Holds +1 or -1 from the price buttons, and null once resetValueChange has cleared it.
     */
    private val _valueChange = MutableLiveData<Int?>()
    val valueChange: LiveData<Int?> get() = _valueChange
    private val _purchase = MutableLiveData<Boolean>()
    val purchase: LiveData<Boolean> get() = _purchase

    init {
        try {
            setViewData()
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * This method never sets false. When promCalc is missing, it only requests one, so viewData
     * turns true only on a later call that finds promCalc present.
     */
    fun setViewData() {
        try {
            // viewData only becomes true when promCalc already exists. Otherwise promCalc is
            // requested and viewData keeps its previous value.
            when (context.promCalc != null) {
                true -> {
                    _viewData.value = true
                }
                else -> {
                    // Если pr_PromCalc не создан, то создаем
                    context.appMethods.createPromCalc()
                }
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun resetViewData() {
        try {
            _viewData.value = false
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Returns without publishing anything on Android versions before KitKat, which lacks
     * WebView.evaluateJavascript. It also returns early when promCalc or inappSkuList is null.
     * Results arrive later, through the WebView callback.
     */
    fun calcPrShows(selectedGender: String, rubles: Int) {
        try {
            when (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                true -> {
                    // Если не создан pr_PromCalc
                    if (context.promCalc == null) return
                    if (PrepareActivity.inappSkuList == null) return
                    // Параметры
                    val gender: String = when (PrepareActivity.appUserInfo.sex) {
                        "1" -> "G"
                        "2" -> "M"
                        else -> "0"
                    }
                    // The user's sex maps to the gender code above: "1" gives "G", "2" gives "M",
                    // and any other value, including null, gives "0". If id or age is null, the !!
                    // throws here. The outer catch records that, and promoInfo keeps its old
                    // value.
                    val prInfo = PromoPackageInfo().apply {
                        type = "mobile"
                        this.rubles = rubles
                        user_id = PrepareActivity.appUserInfo.id!!.toInt()
                        user_sex = gender
                        user_age = PrepareActivity.appUserInfo.age!!.toInt()
                        creator_id = PrepareActivity.appUserInfo.id!!.toInt()
                        genderScope = selectedGender
                        age_start = 0
                        age_end = 0
                        geoIds = arrayListOf()
                        needReturnApprExpectedGuestCount = true
                    }
                    // Перевод класса в json
                    val prPacket = Gson().toJson(prInfo)
                    // Узнаем номер актуальной версии расчетов
                    context.promCalc!!.evaluateJavascript("javascript:orderCalculator.curPrVerNum") { numVer ->
                        if (!numVer.isNullOrEmpty()) {
                            // The callback receives a JSON-encoded result: a version of 3 arrives
                            // as "3" and becomes 3. The text "null" or any other non-number leaves
                            // prVerNum unchanged.
                            numVer.toIntOrNull()?.let { prInfo.prVerNum = it }
                        }
                    }
                    // Рассчитываем расчет
                    context.promCalc!!.evaluateJavascript("javascript:orderCalculator.calcPrShowes($prPacket);") {
                      try {
                        val data = HashMap<String, String>()
                        // it: json строка с информацией о пакете
                        val jsonObject = JSONObject(it)
                        // The map is filled only when all eight keys are present.
                        if (jsonObject.has("covPercent") && jsonObject.has("showes_total")
                            && jsonObject.has("showes_usual") && jsonObject.has("showes_bonus")
                            && jsonObject.has("apprMaxExpectedGuestCount") && jsonObject.has("apprMinExpectedGuestCount")
                            && jsonObject.has("apprShowesPerHour") && jsonObject.has("bonusPercent")
                        ) {
                            // Создаем вспомогательные переменны процентов и просмотров
                            val availableStr = String.format("%.2f", jsonObject.getDouble("covPercent"))
                                .replace(',', '.')
                            // getInt cuts a fractional number to its integer part, so 120.9
                            // becomes 120.
                            val shTotal = jsonObject.getInt("showes_total")
                            prInfo.showes_total = shTotal
                            val shUsual = jsonObject.getInt("showes_usual")
                            val shBonus = jsonObject.getInt("showes_bonus")
                            val expMax = jsonObject.getInt("apprMaxExpectedGuestCount")
                            val expMin = jsonObject.getInt("apprMinExpectedGuestCount")
                            val bonusPerc = jsonObject.getInt("bonusPercent")
                            // Присваиваем
                            prInfo.showes_usual = shUsual
                            prInfo.showes_bonus = shBonus
                            // Формируем структуру для посылки в VM
                            data["percent"] = availableStr
                            data["totalShows"] = shTotal.toString()
                            data["showsUsual"] = shUsual.toString()
                            data["showsBonus"] = shBonus.toString()
                            data["expectedGuestMin"] = expMin.toString()
                            data["expectedGuestMax"] = expMax.toString()
                            data["bonusPercent"] = bonusPerc.toString()
                        }
                        // The map is published even when it is empty, so observers get a non-null
                        // value after every parsed answer.
                        _promoInfo.value = data
                      } catch (e: Exception) {
                          Application.firebaseCrashlytics.recordException(e)
                      }
                    }
                }
                false -> {}
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun resetPromoInfo() {
        try {
            _promoInfo.value = null
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun onValueChange(view: View) {
        try {
            // Any view other than the two price buttons leaves valueChange unchanged.
            when (view.id) {
                R.id.promotionGeneralAddPrice -> {
                    _valueChange.value = 1
                }
                R.id.promotionGeneralSubPrice -> {
                    _valueChange.value = -1
                }
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun resetValueChange() {
        try {
            _valueChange.value = null
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * purchase stays true until resetPurchase sets it back to false, so an observer that attaches
     * later still sees the click.
     */
    fun purchaseClicked() {
        try {
            _purchase.value = true
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun resetPurchase() {
        try {
            _purchase.value = false
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

}
