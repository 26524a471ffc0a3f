/*
 * Wraps one BillingAdapterGo: init creates it, ties it to PrepareActivity.mainActivity's lifecycle
 * and records "google" as the current billing adapter, after which the four start methods forward
 * to it. formattedPrise searches only subSkus, and purchasePackageInfo turns one subscription
 * ProductDetails into a PurchasePackageInfo with fixed texts and amounts.
 */
package com.calbevik.vkactiveguests

import Billing.BillingAdapterGo
import android.content.Intent
import com.android.billingclient.api.ProductDetails
import com.calbevik.vkactiveguests.model.PurchasePackageInfo

object BillingAdapter {
    var inappSkus: List<ProductDetails> = arrayListOf()
    var subSkus: List<ProductDetails> = arrayListOf()

    /**
     * tag must be a ProductDetails with at least one subscription offer, or the cast or the !!
     * throws. The currency comes from the offer's last pricing phase. "pro_75" gets the 299
     * monthly texts, and every other id gets the 1999 yearly ones.
     */
    fun purchasePackageInfo(tag: Any): PurchasePackageInfo {
        val skuDetails = tag as ProductDetails
        val pricingPhases = skuDetails.subscriptionOfferDetails!![0].pricingPhases
        val pricingPhase = pricingPhases.pricingPhaseList.last()
        return PurchasePackageInfo().apply {
            this.iapId = skuDetails.productId
            this.currencyCode = pricingPhase.priceCurrencyCode
            if(iapId == "pro_75") {
                this.name = "Аккаунт PRO: 299 ₽ в месяц"
                this.yooAmount = 299L
                this.rubles = 299
                this.yooProductDesr = "Подписка на Аккаунт PRO: 299 ₽. в месяц"
            }
            else {
                this.name = "Аккаунт PRO: 1999 ₽ в год"
                this.yooAmount = 1999L
                this.rubles = 1999
                this.yooProductDesr = "Подписка на Аккаунт PRO: 1999 ₽ в год"
            }
        }
    }

    fun checkBillingResult(data: Intent){}
    fun processActivityResult(requestCode: Int, resultCode: Int, data: Intent?){}

    /**
     * The start methods throw if init has not run first.
     */
    lateinit var billingAdapter: BillingAdapterGo

    /**
     * Can be called repeatedly: later calls return the same object without adding the observer
     * again. The first call needs PrepareActivity.mainActivity to be set.
     */
    fun init(): BillingAdapter {
        if(!this::billingAdapter.isInitialized) {
            billingAdapter = BillingAdapterGo()
            PrepareActivity.mainActivity.lifecycle.addObserver(billingAdapter)
            PrepareActivity.mainActivity.currBillingAdapter = "google"
        }
        return this
    }

    /**
     * The first subscription with a matching id wins; for example, phases [A, B] yield B's price.
     * If no subscription matches, "pro_75" yields "299 ₽" and any other id "1999 ₽".
     */
    fun formattedPrise(productId: String): String{
        subSkus.forEach {
            if(it.productId == productId) {
                // A second pricing phase, when present, takes precedence over the first
                return if(it.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList.size > 1) {
                            it.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[1].formattedPrice
                        } else {
                            it.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].formattedPrice
                        }
            }
        }
        if(productId == "pro_75")
            return "299 ₽" else return "1999 ₽"
    }

    fun startBillingConnectionCheck() {billingAdapter.startBillingConnectionCheck()}
    fun startBillingConnectionProducts() {billingAdapter.startBillingConnectionProducts()}
    fun startBillingConnectionInApp() {billingAdapter.startBillingConnectionInApp()}
    fun startBillingConnectionSubscr() {billingAdapter.startBillingConnectionSubscr()}
}
