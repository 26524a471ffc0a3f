/*
 * Callback contract that receives a Pro purchase together with the backend's JSON result, or null.
 */
package Billing

import com.android.billingclient.api.Purchase

import org.json.JSONException
import org.json.JSONObject

interface IAddProResponsePurchase {
    @Throws(JSONException::class)
    fun execute(response: JSONObject?, purchase: Purchase?)
}
