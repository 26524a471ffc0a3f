/*
 * Backs the promotion package list, exposing it as packagesList. Creating the model schedules
 * GetPromStaticIapIds on the activity, and a list is pushed in through setPackages. calcPrShowes
 * fills a chosen package with the user's profile and the opposite gender scope, then runs it
 * through the JavaScript calculator in context.promCalc. It writes the returned show counts back
 * into the same object and schedules DoPurchasePromoPack with it. Failures are recorded to
 * Crashlytics rather than thrown.
 */
package com.calbevik.vkactiveguests.promotion.packages

import android.app.Application
import android.os.Build

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.PromoPackageInfo
import com.google.gson.Gson

import org.json.JSONObject

class PromotionPackagesViewModel(app: Application, context: PrepareActivity) : AndroidViewModel(app) {
    // The activity shown now: a retained model outlives the one it was made with (a turn makes a new one).
    private val context: PrepareActivity get() = PrepareActivity.mainActivity

    private val _packagesList = MutableLiveData<ArrayList<PromoPackageInfo>>()
    val packagesList: LiveData<ArrayList<PromoPackageInfo>>
        get() = _packagesList

    init {
        try {
            context.scheduleTask(Enums.AppTaskName.GetPromStaticIapIds, null)
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    fun setPackages(promotionPackagesList: ArrayList<PromoPackageInfo>) {
        try {
            _packagesList.value = promotionPackagesList
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    fun calcPrShowes(promoPackageInfo: PromoPackageInfo) {
        try {
            if (Build.VERSION.SDK_INT>=19) {

                // Without the calculator WebView, no purchase is scheduled.
                if (context.promCalc == null) return

                // The user's own sex code and the opposite one as the target scope
                val sex = if (PrepareActivity.appUserInfo.sex!! == "1") "G" else if (PrepareActivity.appUserInfo.sex == "2") "M" else "0"
                val scope = if (PrepareActivity.appUserInfo.sex == "1") "M" else if (PrepareActivity.appUserInfo.sex == "2") "G" else "0"
                
                // apply changes the caller's object, so the PromoPackageInfo passed in is the one
                // filled here and later scheduled for purchase.
                val firebasePromoPackageInfo = promoPackageInfo.apply {
                    type = "mobile"
                    this.rubles = promoPackageInfo.rubles
                    user_id = PrepareActivity.appUserInfo.id!!.toInt()
                    user_sex = sex
                    user_age = PrepareActivity.appUserInfo.age!!.toInt()
                    creator_id = PrepareActivity.appUserInfo.id!!.toInt()
                    genderScope = scope
                    age_start = 0
                    age_end = 0
                    // Every package is calculated with no cities and age bounds of 0.
                    geoIds = arrayListOf()
                    needReturnApprExpectedGuestCount = true
                }
                // This is serialised before prVerNum is read, so that value is not in the
                // calculator input, only in the scheduled object if its callback ran first.
                val dataPromStr = Gson().toJson(firebasePromoPackageInfo)
                context.promCalc!!.evaluateJavascript("javascript:orderCalculator.curPrVerNum") {result ->
                    if (result!=null && result.isNotEmpty()) result.toIntOrNull()?.let { firebasePromoPackageInfo.prVerNum = it }
                }
                // This callback runs later on the UI thread, outside the outer try, so the catch
                // below does not cover it.
                context.promCalc!!.evaluateJavascript("javascript:orderCalculator.calcPrShowes($dataPromStr);") {result ->
                    val promRes = try { JSONObject(result) } catch (e: Exception) { firebaseCrashlytics.recordException(e); JSONObject() }
                    // If any count is missing, including when parsing fell back to an empty
                    // object, no purchase is scheduled and nothing else is signalled.
                    if (promRes.has("showes_total") && promRes.has("showes_usual") && promRes.has("showes_bonus")) {
                        val showesUsual = promRes.getInt("showes_usual")
                        val showesBonus = promRes.getInt("showes_bonus")
                        val showesTotal = promRes.getInt("showes_total")
                        firebasePromoPackageInfo.showes_usual = showesUsual
                        firebasePromoPackageInfo.showes_bonus = showesBonus
                        firebasePromoPackageInfo.showes_total = showesTotal
                        context.scheduleTask(Enums.AppTaskName.DoPurchasePromoPack, firebasePromoPackageInfo)
                    }
                }
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            // Dismissing the progress dialog here means a failure while building the request does
            // not leave one showing.
            context.appMethods.dismissProgressDialog()
        }
    }

}
