/*
 * Callback that receives a JSON response, the promo package it concerns and the Huawei in-app
 * purchase, and may throw JSONException.
 */
package com.calbevik.vkactiveguests.interfaces

import com.calbevik.vkactiveguests.model.PromoPackageInfo
import com.huawei.hms.iap.entity.InAppPurchaseData

import org.json.JSONException
import org.json.JSONObject

fun interface IPromotionResponseHi {
    @Throws(JSONException::class)
    fun execute(
        response: JSONObject,
        promoPackageInfo: PromoPackageInfo,
        purchase: InAppPurchaseData
    )
}
