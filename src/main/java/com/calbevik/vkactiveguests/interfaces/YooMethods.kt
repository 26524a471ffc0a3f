/*
 * Declares Retrofit calls to a backend. Each call sends api_id, auth_key, friend_status and
 * user_id as query parameters and ends with sig. One call reads a subscription state, one posts a
 * long set of purchase, audience and payment fields, and one sets a pro value. Each returns a Call
 * whose body is read as a non-null String, and the caller must execute or enqueue it.
 */
package com.calbevik.vkactiveguests.interfaces

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface YooMethods {

    /**
     * The query string carries only the shared identity parameters, app_name and sig.
     */
    @GET("users.evtaTiaSubscribed")
    fun evtaTiaSubscribed(
        @Query("api_id") api_id: String,
        @Query("auth_key") auth_key: String,
        @Query("friend_status") friend_status: String,
        @Query("user_id") user_id: String,
        @Query("app_name") app_name: String,
        @Query("sig") sig: String,
    ): Call<String>

    /**
     * Despite being a POST, every argument goes in the query string and nothing is sent as a form
     * body. Retrofit writes Int and Boolean values as their toString text, so capture becomes
     * "true" or "false". Several query keys differ from the Kotlin names, for example app_version
     * is sent as appVersion, so check the annotation rather than the parameter name.
     */
    @POST("users.evtatiaConfirmationUrl")
    fun createPayment(
        @Query("api_id") appId: String,
        @Query("auth_key") authKey: String,
        @Query("friend_status") friendStatus: String,
        @Query("user_id") userId: String,
        @Query("amount") amount: Int,
        @Query("sku") sku: String,
        @Query("age_start") ageStart: Int,
        @Query("age_end") ageEnd: Int,
        @Query("creator_id") creatorId: String,
        @Query("genderScope") genderScope: String,
        @Query("geoIds") geoIds: String,
        @Query("onBadVersion") onBadVersion: String,
        @Query("prVerNum") prVerNum: Int,
        @Query("rubles") rubles: Int,
        @Query("showes_bonus") showesBonus: Int,
        @Query("showes_total") showesTotal: Int,
        @Query("showes_usual") showesUsual: Int,
        @Query("type") type: String,
        @Query("appName") appName: String,
        @Query("user_age") userAge: Int,
        @Query("user_sex") userSex: String,
        @Query("transaction_id") transactionId: String,
        @Query("receipt_xml") receiptXml: String,
        @Query("needShowLastName") needShowLastName: String,
        @Query("needShowAge") needShowAge: String,
        @Query("needShowSubscribe") needShowSubscribe: String,
        @Query("huawei") huaweiVkAppId: String,
        @Query("payment_description") payment_description: String,
        @Query("payment_token") payment_token: String,
        @Query("amount_currency") amount_currency: String,
        @Query("return_url") return_url: String,
        @Query("customer_email") customer_email: String,
        @Query("customer_phone") customer_phone: String,
        @Query("item_quantity") item_quantity: String,
        @Query("item_vat_code") item_vat_code: String,
        @Query("capture") capture: Boolean,
        @Query("purchase_service") purchase_service: String,
        @Query("device_manufacturer") device_manufacturer: String,
        @Query("save_payment_method") save_payment_method: Boolean,
        @Query("appVersion") app_version: Int,
        @Query("yooIsTrial") yooIsTrial: Int,
        @Query("sig") sig: String
    ): Call<String>

    /**
     * This call adds only the integer sub_to_pro_value to the shared identity parameters and sig.
     */
    @POST("users.setEvtatiaProSubscription")
    fun setEvtatiaProSubscription(
        @Query("api_id") appId: String,
        @Query("auth_key") authKey: String,
        @Query("friend_status") friendStatus: String,
        @Query("user_id") userId: String,
        @Query("sub_to_pro_value") subToProValue: Int,
        @Query("sig") sig: String
    ): Call<String>
}
