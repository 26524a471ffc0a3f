/*
 * Callback contract that receives the backend's JSON result, or null, together with the promotion
 * package and purchase it answers.
 */
package Billing

import com.android.billingclient.api.Purchase
import com.calbevik.vkactiveguests.model.PurchasePackageInfo

import org.json.JSONException
import org.json.JSONObject

interface IPromotionResponse {
    @Throws(JSONException::class)
    fun execute(
        response: JSONObject?,
        purchasePackageInfo: PurchasePackageInfo,
        purchase: Purchase
    )
}
