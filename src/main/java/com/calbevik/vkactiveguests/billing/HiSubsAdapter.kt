/*
 * Checks, buys and verifies in-app subscriptions through the HMS IAP client, acting on the shared
 * mainActivity rather than on this Activity instance. checkSubs and subscribe first confirm the
 * IAP environment is ready, then either fetch owned subscriptions or open the payment screen. Each
 * purchase string is checked by doCheck against its RSA signature before being passed to
 * mainActivity.dal.gsm.subscribeToProHi, whose reply lands in createAddProReceived. Results reach
 * the rest of the app only as tasks scheduled on mainActivity (CheckPurchasesDone,
 * CreateAddProDone, ShowToastMsg), and owned-purchase results are kept in
 * cacheOwnedPurchasesResult for the status helpers.
 */
package com.calbevik.vkactiveguests.billing

import android.app.Activity
import android.content.IntentSender
import android.util.Base64

import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.interfaces.IAddProResponsePurchaseHi
import com.calbevik.vkactiveguests.model.Enums.AppTaskName.CheckPurchasesDone
import com.calbevik.vkactiveguests.model.Enums.AppTaskName.CreateAddProDone
import com.calbevik.vkactiveguests.model.Enums.AppTaskName.ShowToastMsg
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.IapApiException
import com.huawei.hms.iap.IapClient
import com.huawei.hms.iap.entity.InAppPurchaseData
import com.huawei.hms.iap.entity.IsEnvReadyResult
import com.huawei.hms.iap.entity.OwnedPurchasesReq
import com.huawei.hms.iap.entity.OwnedPurchasesResult
import com.huawei.hms.iap.entity.ProductInfoReq
import com.huawei.hms.iap.entity.ProductInfoResult
import com.huawei.hms.iap.entity.PurchaseIntentReq
import com.huawei.hms.iap.entity.PurchaseResultInfo
import com.huawei.hms.support.api.client.Status

import java.nio.charset.StandardCharsets
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

import org.json.JSONException
import org.json.JSONObject

class HiSubsAdapter : Activity() {
    //Параметры подписок
    private val SUBSCRIPTION_PRODUCT = arrayOf("199", "999")

    /**
     * Last owned-subscriptions result, written by the success listeners of checkSubs and
     * querySubscriptions and read by refreshSubscription; null until one of those queries
     * succeeds.
     */
    var cacheOwnedPurchasesResult: OwnedPurchasesResult? = null

    fun checkSubs() {
        // Two async steps chained by listeners: the owned-purchases query is issued only after the
        // environment check succeeds. If the environment check fails, the error is only recorded
        // and no CheckPurchasesDone task is scheduled.
        Iap.getIapClient(mainActivity).isEnvReady
            .addOnSuccessListener { result: IsEnvReadyResult ->
                val req = OwnedPurchasesReq()
                // Limits the query to subscription products, so consumable and one-time purchases
                // are not returned.
                req.setPriceType(IapClient.PriceType.IN_APP_SUBSCRIPTION);
                Iap.getIapClient(mainActivity).obtainOwnedPurchases(req)
                    .addOnSuccessListener { result ->
                        cacheOwnedPurchasesResult = result
                        // The result is cached first, then each owned purchase in it is verified
                        // and forwarded.
                        deliverProduct(result)
                    }
                    .addOnFailureListener { e: Exception ->
                        firebaseCrashlytics.recordException(e)
                        // A failed query signals CheckPurchasesDone with no payload, the same task
                        // an empty owned list produces.
                        mainActivity.scheduleTask(CheckPurchasesDone, null)
                        if (e is IapApiException) {
                        }
                    }
            }
            .addOnFailureListener { e: java.lang.Exception ->
                firebaseCrashlytics.recordException(e)
            }
    }

    /**
     * Verifies every owned subscription and forwards each verified one to subscribeToProHi; one
     * CreateAddProDone per forwarded purchase arrives later through createAddProReceived. Only a
     * null or empty result schedules CheckPurchasesDone directly.
     */
    private fun deliverProduct(purchaseResultInfo: OwnedPurchasesResult?) {
        if (purchaseResultInfo != null && purchaseResultInfo.inAppPurchaseDataList.isNotEmpty()) {
            val inAppPurchaseDataList = purchaseResultInfo.inAppPurchaseDataList
            for (inAppPurchaseData in inAppPurchaseDataList) {
                try {
                    val inAppPurchaseDataBean =
                        InAppPurchaseData(inAppPurchaseData)
                    // The signature list runs parallel to the data list, so the entry's position
                    // picks its signature; indexOf returns the first equal string, so two
                    // identical entries both use the first one's signature.
                    val index = inAppPurchaseDataList.indexOf(inAppPurchaseData)
                    val signature = purchaseResultInfo.inAppSignature[index]
                    // Purchases that fail verification are skipped and produce no scheduled task.
                    if (doCheck(
                            inAppPurchaseData,
                            signature,
                            "MIIBojANBgkqhkiG9w0BAQEFAAOCAY8AMIIBigKCAYEAr9WKmks3+0GGZ++QYIY0+wjzy0IMMuCNO7rXGJRJIT7s9YiAJMuHkEdOOTf/xykGkWKheiqDfc9fdZt3WbEAwKjs2Ubrt1u+smx8jGUofIUw9AvT5m1C0AQmQ9NuFW2z8yut7YcILElOjXg+UDc7tWIwWbFvfoO2oPSZT9/N73Klgs5TjcqR8N3+WQyKZPrEaQ5cxIleiEgrNx5QLg5BiSeBiP7vMwDM+E7rCuKGELQ6c0tZdLI3Po+M235Jw5mNJnaNAggopooy32tvlFV67EpU6T/2zOpuIS22Rw0Wil2n4JGjlYcB6w/maqa19myoMf8WIFKWePBzlFAFFg4y4oy3j7ovfGDGQLstCUX/X737AnfRt3bNBjBx1RnpUDNJ4V8AEXNx5OV+rkl4OinYwHUgeG54EPOWMr63tlC3AWrDB8v1zgWdSG6W7oPyK1AtH0R8cHIYgOrSkWuykCIWyLsd/MwYjbjOZZ9rnbib/f01B/1HwLamzvmxA+oNDOdzAgMBAAE="
                        )
                    ) {
                        // Delivery continues asynchronously; createAddProReceived receives the
                        // server reply.
                        mainActivity.dal.gsm.subscribeToProHi(
                            createAddProReceived,
                            inAppPurchaseDataBean
                        )
                    } else {
                        //TODO Ошибка, не удалось проверить покупку
                    }
                } catch (e1: JSONException) {
                }
            }
        } else {
            mainActivity.scheduleTask(CheckPurchasesDone, null)
        }
    }

    /**
     * Starts a purchase: maps the app's product name to an SKU id, checks the IAP environment,
     * then asks for a purchase intent and opens the payment screen. For example "pro_year" becomes
     * SKU "999".
     */
    fun subscribe(productId: String) {
        var skuId = ""
        if (productId == "pro_75") {
            skuId = "199"
        } else if (productId == "pro_year") {
            skuId = "999"
        } else {
            // An unrecognised product only shows a toast; the method does not return here, so the
            // IAP request below is still made.
            mainActivity.scheduleTask(
                ShowToastMsg,
                "Ошибка данных. Пожалуйста, перезапустите приложение"
            )
        }

        Iap.getIapClient(mainActivity).isEnvReady
            .addOnSuccessListener { result: IsEnvReadyResult? ->
                val req = PurchaseIntentReq()
                req.setProductId(skuId)
                req.setPriceType(IapClient.PriceType.IN_APP_SUBSCRIPTION)
                // The same fixed payload string is attached to every purchase request.
                req.setDeveloperPayload("testPurchase")
                Iap.getIapClient(mainActivity).createPurchaseIntent(req)
                    .addOnSuccessListener { result ->
                        val status: Status = result.getStatus()
                        // The payment UI opens only when the status carries a resolution; its
                        // outcome is delivered to mainActivity's activity-result handling under
                        // request code 6666.
                        if (status.hasResolution()) {
                            try {
                                status.startResolutionForResult(
                                    mainActivity,
                                    6666
                                )
                            } catch (exp: IntentSender.SendIntentException) {
                            }
                        }
                    }
                    .addOnFailureListener { e: java.lang.Exception ->
                        if (e is IapApiException) {
                            val returnCode: Int = e.getStatusCode()
                        }
                    }
            }
            .addOnFailureListener { e: java.lang.Exception? ->
            }
    }

    /**
     * Requests subscription product details for the given SKU ids from the IAP client.
     */
    private fun queryProducts(productIdList: List<String>) {
        val req = ProductInfoReq()
        req.setPriceType(IapClient.PriceType.IN_APP_SUBSCRIPTION)
        req.setProductIds(productIdList)
        Iap.getIapClient(mainActivity).obtainProductInfo(req)
            .addOnSuccessListener { result: ProductInfoResult ->
                result.productInfoList
            }
            .addOnFailureListener { e: java.lang.Exception? ->
                if (e is IapApiException) {
                    val returnCode: Int = e.getStatusCode()
                }
            }
    }

    //Обновление информации о текущей подписке
    private fun refreshSubscription() {
        // querySubscriptions finishes asynchronously, so the call below reads the value cached
        // before this refresh, not the one this query fetches.
        querySubscriptions()
        updateProductStatus(cacheOwnedPurchasesResult)
    }

    /**
     * Runs shouldOfferService for each SKU in SUBSCRIPTION_PRODUCT against the given result.
     */
    private fun updateProductStatus(ownedPurchasesResult: OwnedPurchasesResult?) {
        for (product in SUBSCRIPTION_PRODUCT) {
            shouldOfferService(ownedPurchasesResult, product)
        }
    }

    //получаем статус подписки
    private fun querySubscriptions() {
        // Same owned-subscriptions query as checkSubs but without the environment check or
        // delivery; success only refreshes the cache.
        val req: OwnedPurchasesReq = OwnedPurchasesReq()
        req.setPriceType(IapClient.PriceType.IN_APP_SUBSCRIPTION)
        Iap.getIapClient(mainActivity).obtainOwnedPurchases(req)
            .addOnSuccessListener { result ->
                cacheOwnedPurchasesResult = result
            }
            .addOnFailureListener { e ->
                if (e is IapApiException) {
                    e.status
                    e.statusCode
                }
            }
    }

    /**
     * Returns whether the first owned entry for productId passes signature verification and
     * reports isSubValid. A null result, no matching entry, failed verification or unparseable
     * JSON all give false.
     */
    private fun shouldOfferService(
        ownedPurchasesResult: OwnedPurchasesResult?,
        productId: String
    ): Boolean {
        if (ownedPurchasesResult == null) {
            return false
        }

        val inAppPurchaseDataList = ownedPurchasesResult.inAppPurchaseDataList
        var subValidFlag = false
        for (inAppPurchaseData in inAppPurchaseDataList) {
            try {
                val inAppPurchaseDataBean =
                    InAppPurchaseData(inAppPurchaseData)
                // Non-matching products jump past the break below, so the scan stops only at the
                // first entry whose product id matches or whose JSON fails to parse.
                if (productId != inAppPurchaseDataBean.productId) {
                    continue
                }
                val index = inAppPurchaseDataList.indexOf(inAppPurchaseData)
                val signature = ownedPurchasesResult.inAppSignature[index]
                if (doCheck(
                        inAppPurchaseData,
                        signature,
                        "MIIBojANBgkqhkiG9w0BAQEFAAOCAY8AMIIBigKCAYEAr9WKmks3+0GGZ++QYIY0+wjzy0IMMuCNO7rXGJRJIT7s9YiAJMuHkEdOOTf/xykGkWKheiqDfc9fdZt3WbEAwKjs2Ubrt1u+smx8jGUofIUw9AvT5m1C0AQmQ9NuFW2z8yut7YcILElOjXg+UDc7tWIwWbFvfoO2oPSZT9/N73Klgs5TjcqR8N3+WQyKZPrEaQ5cxIleiEgrNx5QLg5BiSeBiP7vMwDM+E7rCuKGELQ6c0tZdLI3Po+M235Jw5mNJnaNAggopooy32tvlFV67EpU6T/2zOpuIS22Rw0Wil2n4JGjlYcB6w/maqa19myoMf8WIFKWePBzlFAFFg4y4oy3j7ovfGDGQLstCUX/X737AnfRt3bNBjBx1RnpUDNJ4V8AEXNx5OV+rkl4OinYwHUgeG54EPOWMr63tlC3AWrDB8v1zgWdSG6W7oPyK1AtH0R8cHIYgOrSkWuykCIWyLsd/MwYjbjOZZ9rnbib/f01B/1HwLamzvmxA+oNDOdzAgMBAAE="
                    )
                ) {
                    subValidFlag = inAppPurchaseDataBean.isSubValid
                }
            } catch (e1: JSONException) {
            }
            // Reached after the first matching entry, so later entries for the same product are
            // never examined. E.g. list [A, B1, B2] with productId B: A is skipped, B1 decides, B2
            // is ignored.
            break
        }
        return subValidFlag
    }

    /**
     * Verifies an RSA SHA-256 signature over the UTF-8 bytes of content, with the signature and
     * the X.509-encoded public key both given as Base64 text. Returns false for a null signature
     * or key and for checked crypto failures; runtime exceptions propagate to the caller.
     */
    fun doCheck(content: String, sign: String?, publicKey: String?): Boolean {
        if (sign == null) {
            return false
        }
        if (publicKey == null) {
            return false
        }
        try {
            val keyFactory = KeyFactory.getInstance("RSA")
            val encodedKey = Base64.decode(publicKey, Base64.DEFAULT)
            val pubKey =
                keyFactory.generatePublic(X509EncodedKeySpec(encodedKey))
            val signature = Signature.getInstance("SHA256WithRSA")
            signature.initVerify(pubKey)
            // The signature covers the exact string received, so content is verified as-is rather
            // than after JSON parsing.
            signature.update(content.toByteArray(StandardCharsets.UTF_8))
            return signature.verify(Base64.decode(sign, Base64.DEFAULT))
        } catch (e: RuntimeException) {
            // Unchecked errors, such as malformed Base64 in the key or signature, escape doCheck
            // and reach the listener that called it; the deliverProduct loop only catches
            // JSONException.
            throw e
        } catch (e: Exception) {
            // Checked failures such as InvalidKeySpecException or SignatureException fall through
            // to return false.
            e.printStackTrace()
        }
        return false
    }


    /**
     * Callback for subscribeToProHi: turns the server reply into status 0 or -1, clears the
     * current billing task and schedules CreateAddProDone with that status.
     */
    private val createAddProReceived = object : IAddProResponsePurchaseHi {
        override fun execute(response: JSONObject?, purchase: InAppPurchaseData?) {
            var status = 0
            try {
                status = if (response != null && response.has("response")) {
                    val data = response.getJSONObject("response")
                    // optInt returns 0 for a missing status, so {"response":{}} counts as success;
                    // any other value maps to -1, e.g. {"response":{"status":3}} gives -1.
                    if (data.optInt("status") == 0) 0 else -1
                } else {
                    -1
                }


            } catch (e: Exception) {
                // Also covers a "response" value that is not an object, which getJSONObject
                // rejects with JSONException.
                firebaseCrashlytics.recordException(e)
                status = -1
            }

            // Cleared whether the reply succeeded or failed.
            BillingAdapterHi.currentBillingTask = null
            mainActivity.scheduleTask(CreateAddProDone, status)
        }
    }

    /**
     * Verifies and forwards a single PurchaseResultInfo from the purchase flow, using the same key
     * and callback as the owned-purchases path.
     */
    fun deliverProduct(purchaseResultInfo: PurchaseResultInfo) {
        val signature = purchaseResultInfo.inAppDataSignature
        val inAppPurchaseData = purchaseResultInfo.inAppPurchaseData

        if (doCheck(
                inAppPurchaseData,
                signature,
                "MIIBojANBgkqhkiG9w0BAQEFAAOCAY8AMIIBigKCAYEAr9WKmks3+0GGZ++QYIY0+wjzy0IMMuCNO7rXGJRJIT7s9YiAJMuHkEdOOTf/xykGkWKheiqDfc9fdZt3WbEAwKjs2Ubrt1u+smx8jGUofIUw9AvT5m1C0AQmQ9NuFW2z8yut7YcILElOjXg+UDc7tWIwWbFvfoO2oPSZT9/N73Klgs5TjcqR8N3+WQyKZPrEaQ5cxIleiEgrNx5QLg5BiSeBiP7vMwDM+E7rCuKGELQ6c0tZdLI3Po+M235Jw5mNJnaNAggopooy32tvlFV67EpU6T/2zOpuIS22Rw0Wil2n4JGjlYcB6w/maqa19myoMf8WIFKWePBzlFAFFg4y4oy3j7ovfGDGQLstCUX/X737AnfRt3bNBjBx1RnpUDNJ4V8AEXNx5OV+rkl4OinYwHUgeG54EPOWMr63tlC3AWrDB8v1zgWdSG6W7oPyK1AtH0R8cHIYgOrSkWuykCIWyLsd/MwYjbjOZZ9rnbib/f01B/1HwLamzvmxA+oNDOdzAgMBAAE="
            )
        ) {
            // Parsed only after verification; a JSONException here is not caught inside this
            // method.
            val inAppPurchaseDataBean = InAppPurchaseData(inAppPurchaseData)
            mainActivity.dal.gsm.subscribeToProHi(
                createAddProReceived,
                inAppPurchaseDataBean
            )
        } else {
            //TODO Ошибка, не удалось проверить покупку
        }
    }
}
