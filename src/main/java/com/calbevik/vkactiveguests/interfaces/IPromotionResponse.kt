/*
 * Callback taking a JSON response with the PurchasePackageInfo and billing Purchase it concerns;
 * implementations may throw JSONException.
 */
package com.calbevik.vkactiveguests.interfaces

import com.android.billingclient.api.Purchase
import com.calbevik.vkactiveguests.model.PurchasePackageInfo

import org.json.JSONException
import org.json.JSONObject

interface IPromotionResponse {
    @Throws(JSONException::class)
    fun execute(response: JSONObject, purchasePackageInfo: PurchasePackageInfo, purchase: Purchase)
}
