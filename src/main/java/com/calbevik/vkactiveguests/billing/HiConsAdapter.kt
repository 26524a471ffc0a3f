/*
 * Runs in-app purchases through the Huawei IAP client and turns verified purchases into promotion
 * orders on the app's server. A purchase starts with an environment check, then a product-info
 * request, then a purchase intent whose resolution opens the payment screen on
 * PrepareActivity.mainActivity with request code 6666. deliverProduct takes the resulting purchase
 * data and checks its RSA SHA-256 signature against an embedded public key. It then stores the
 * package through cso and sends the order through dal.gsm.addPromotionHi, with
 * createPromotionReceived as the callback. A doubly successful server reply consumes the purchase
 * and deletes the stored package, while owned purchases found later are matched to incomplete
 * packages by purchase token and sent again.
 */
package com.calbevik.vkactiveguests.billing

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.util.Base64
import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.interfaces.IPromotionResponseHi
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.PromoPackageInfo
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.IapApiException
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult
import com.huawei.hms.iap.entity.InAppPurchaseData
import com.huawei.hms.iap.entity.IsEnvReadyResult
import com.huawei.hms.iap.entity.OwnedPurchasesReq
import com.huawei.hms.iap.entity.OwnedPurchasesResult
import com.huawei.hms.iap.entity.ProductInfoReq
import com.huawei.hms.iap.entity.ProductInfoResult
import com.huawei.hms.iap.entity.PurchaseIntentReq
import com.huawei.hms.iap.entity.PurchaseIntentResult
import com.huawei.hms.iap.entity.PurchaseResultInfo
import com.huawei.hms.support.api.client.Status
import java.nio.charset.StandardCharsets
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import org.json.JSONException
import org.json.JSONObject

/**
 * It extends Activity, but every IAP client call and every resolution passes
 * PrepareActivity.mainActivity, so the payment screen's result goes to that activity; the
 * onActivityResult here never sees request code 6666.
 */
class HiConsAdapter : Activity() {

    /**
     * queryIsReady sends this whole list to queryProducts, which then buys only the first entry of
     * the product info that comes back.
     */
    var productIds: List<String> = listOf(
        "75",
        "149",
        "229",
        "299",
        "379",
        "459",
        "529",
        "599"
    )

    // METHODS FOR CONNECTING TO HUAWEI AND OBTAINING INFORMATION ABOUT PRODUCTS
    fun queryIsReady() {
        val mClient = Iap.getIapClient(PrepareActivity.mainActivity)
        // isEnvReady is asynchronous; the product query below runs only after it succeeds, and a
        // failure is dropped without any report.
        val task = mClient.isEnvReady()
        task.addOnSuccessListener{
            result: IsEnvReadyResult ->
            if (0 == result.returnCode) {
                // Any return code other than 0 ends the flow silently.
                queryProducts(productIds)
            }
        }
        task.addOnFailureListener{
        }
    }
    /**
     * Requests details for every given ID with price type 0 and starts a purchase for entry 0 of
     * the returned productInfoList; the other entries are ignored.
     */
    private fun queryProducts(productIdList: List<String>) {
        val mainActivity = PrepareActivity.mainActivity


        val productInfoReq = ProductInfoReq()
        productInfoReq.setPriceType(0)
        productInfoReq.setProductIds(productIdList)
        val task = Iap.getIapClient(mainActivity).obtainProductInfo(productInfoReq)
        task.addOnSuccessListener {
            result: ProductInfoResult ->
            val productId = result.productInfoList.get(0).productId
            buy(productId)
        }
        task.addOnFailureListener {
            if (it is IapApiException) {
                val returnCode = (it as IapApiException).getStatusCode()
            }
        }
    }



    /**
     * Builds a purchase intent for one product and, when the status carries a resolution, launches
     * it on mainActivity. A SendIntentException is swallowed, so the user sees nothing if the
     * screen cannot open.
     */
    private fun buy(productId: String) {
        val mainActivity = PrepareActivity.mainActivity

        val req = PurchaseIntentReq()
        req.setProductId(productId)
        req.setPriceType(0)
        req.setDeveloperPayload("testPurchase")
        val task = Iap.getIapClient(mainActivity).createPurchaseIntent(req)
        task.addOnSuccessListener{
            result: PurchaseIntentResult ->
            val status: Status = result.getStatus()
            if (status.hasResolution()) {
                try {
                    // 6666 is the request code defined by the app
                    status.startResolutionForResult(PrepareActivity.mainActivity, 6666);
                }
                catch (exp: IntentSender.SendIntentException) {
                }
            }
        }
        task.addOnFailureListener{
            // Only an IapApiException with status code 60051 leads on to queryPurchases, which
            // delivers the purchases already owned; every other failure ends here.
            if (it is IapApiException && (it as IapApiException).getStatusCode().equals(60051)) {
                queryPurchases()
            }
        }
    }

    /**
     * Fetches the owned purchases with price type 0 and hands each data string, together with its
     * signature, to deliverConsumableProduct. A null result or a null data list does nothing.
     */
    fun queryPurchases() {
        val mainActivity = PrepareActivity.mainActivity

        val ownedPurchasesReq = OwnedPurchasesReq()
        ownedPurchasesReq.setPriceType(0)
        val ownedPurchasesTask = Iap.getIapClient(mainActivity).obtainOwnedPurchases(ownedPurchasesReq)
        ownedPurchasesTask.addOnSuccessListener(
            { result: OwnedPurchasesResult? ->
                if (result == null || result.getInAppPurchaseDataList() == null) {
                } else {
                    val size = result.getInAppPurchaseDataList().size
                    // The data list and the signature list are read by the same index i, so they
                    // must be parallel and the signature list at least as long as the data list.
                    for (i in 0 until size) {
                        val iapDataStr: String =
                            result.getInAppPurchaseDataList().get(i)
                        val iapSign: String = result.getInAppSignature().get(i)
                        deliverConsumableProduct(iapDataStr, iapSign)
                    }
                }
            })
        ownedPurchasesTask.addOnFailureListener{
            if (it is IapApiException) {
                val errorStatus = it.status
                val returnCode = it.statusCode
            }
        }
    }


    /**
     * InAppPurchaseData parsing can throw the declared JSONException. The package is required to
     * be non-null once the signature passes, since the !! throws otherwise. A failed signature
     * check returns without storing, sending or reporting anything.
     */
    @Throws(JSONException::class)
    fun deliverProduct(purchaseResultInfo: PurchaseResultInfo, currentPromoPackageInfo: PromoPackageInfo?) {

        val purchaseData = purchaseResultInfo.getInAppPurchaseData()
        val dataSignature = purchaseResultInfo.getInAppDataSignature()
        // deliverConsumableProduct holds its own copy of this key text, so a key change has to be
        // made in both places.
        var publicKey = "MIIBojANBgkqhkiG9w0BAQEFAAOCAY8AMIIBigKCAYEAr9WKmks3+0GGZ++QYIY0+wjzy0IMMuCNO7rXGJRJIT7s9YiAJMuHkEdOOTf/xykGkWKheiqDfc9fdZt3WbEAwKjs2Ubrt1u+smx8jGUofIUw9AvT5m1C0AQmQ9NuFW2z8yut7YcILElOjXg+UDc7tWIwWbFvfoO2oPSZT9/N73Klgs5TjcqR8N3+WQyKZPrEaQ5cxIleiEgrNx5QLg5BiSeBiP7vMwDM+E7rCuKGELQ6c0tZdLI3Po+M235Jw5mNJnaNAggopooy32tvlFV67EpU6T/2zOpuIS22Rw0Wil2n4JGjlYcB6w/maqa19myoMf8WIFKWePBzlFAFFg4y4oy3j7ovfGDGQLstCUX/X737AnfRt3bNBjBx1RnpUDNJ4V8AEXNx5OV+rkl4OinYwHUgeG54EPOWMr63tlC3AWrDB8v1zgWdSG6W7oPyK1AtH0R8cHIYgOrSkWuykCIWyLsd/MwYjbjOZZ9rnbib/f01B/1HwLamzvmxA+oNDOdzAgMBAAE="
        if (doCheck(purchaseData, dataSignature as String?, publicKey)) {
            val inApp = InAppPurchaseData(purchaseData)

            currentPromoPackageInfo!!.setIapId(inApp.getProductId())
            currentPromoPackageInfo.setPurchaseToken(inApp.getPurchaseToken())
            // The package, now carrying the product ID and purchase token, is stored through cso
            // before the server call starts, so it is already on record while the order is
            // pending.
            PrepareActivity.mainActivity.cso.setPromoPackageInfoHi(currentPromoPackageInfo)

            PrepareActivity.mainActivity.dal.gsm.addPromotionHi(createPromotionReceived, currentPromoPackageInfo, inApp)


        }

    }


    /**
     * Handles the server reply to addPromotionHi and always dismisses the progress dialog first.
     * It succeeds only when response.status is 0 and the string field data parses into JSON whose
     * response.status is also 0. For example,
     * {"response":{"status":0,"data":"{\"response\":{\"status\":0}}"}} consumes the purchase and
     * shows the success dialog. A missing key or a non-zero status falls through to the failure
     * dialog, and any exception, such as data that is not JSON, is recorded to Crashlytics without
     * showing a dialog.
     */
    private val createPromotionReceived: IPromotionResponseHi = object : IPromotionResponseHi {
        override fun execute(response: JSONObject?, promoPackageInfo: PromoPackageInfo, purchase: InAppPurchaseData) {
            try {
                PrepareActivity.mainActivity.getCommonUtility().dismissProgressDialog()
                if (response!=null && response.has("response")) {
                    val createOrderResponse =
                        response.optJSONObject("response")
                    if (createOrderResponse.has("status")) {
                        val status = createOrderResponse.optInt("status")
                        if (status == 0) {
                            val data = createOrderResponse.optString("data")
                            // The data field is itself a JSON string, so it is parsed a second
                            // time here.
                            val dataObj =
                                JSONObject(data)
                            val response1Status =
                                dataObj.optJSONObject("response")
                            if (response1Status != null && response1Status.optInt("status") == 0) {


                                // The consume request is asynchronous; the stored package is
                                // deleted only once it succeeds, inside acknowledgePurchase.
                                acknowledgePurchase(purchase, promoPackageInfo)


                                PrepareActivity.mainActivity.scheduleTask(Enums.AppTaskName.PromotionOrderReLunchDone, null)

                                PrepareActivity.mainActivity.getCommonUtility().showMessageDialog(
                                    "Мои гости",
                                    "Ваш заказ успешно принят. \nПроследить его выполнение можно в разделе 'История'"
                                )
                                // Returning here skips the failure dialog below, which every other
                                // path through the try block reaches.
                                return
                            }
                        }
                    }
                }
                // The message tells the user to finish the order from the history screen with the
                // continue button.
                PrepareActivity.mainActivity.getCommonUtility().showMessageDialog(
                    "Мои гости",
                    "Создание продвижения завершено неуспешно. \n Чтобы продолжить создание заказа, зайдите в раздел 'История' и нажмите 'Продолжить'\u2024"
                )
            } catch (e: java.lang.Exception) {
                Application.firebaseCrashlytics.recordException(e)
            }
        }
    }

    private fun queryHistory() {
        val ownedPurchasesReq = OwnedPurchasesReq()
        ownedPurchasesReq.setPriceType(0)
        val task = Iap.getIapClient(PrepareActivity.mainActivity)
            .obtainOwnedPurchaseRecord(ownedPurchasesReq)
        task.addOnSuccessListener { result: OwnedPurchasesResult ->
            val purchaseData: List<String> = result.getInAppPurchaseDataList()
        }.addOnFailureListener { e: java.lang.Exception ->
            if (e is IapApiException) {
                val returnCode = (e as IapApiException).getStatusCode()
            }
        }
    }

    /**
     * Does the same walk over owned purchases as queryPurchases, but also records any failure of
     * the owned-purchases request to Crashlytics.
     */
    fun checkConsumables() {
        val ownedPurchasesReq = OwnedPurchasesReq()
        ownedPurchasesReq.setPriceType(0)
        val ownedPurchasesTask = Iap.getIapClient(PrepareActivity.mainActivity).obtainOwnedPurchases(ownedPurchasesReq)
        ownedPurchasesTask.addOnSuccessListener{
            result: OwnedPurchasesResult? ->
            if (result != null && result.getInAppPurchaseDataList() != null) {
                val size = result.getInAppPurchaseDataList().size
                for (i in 0 until size) {
                    val iapDataStr: String = result.getInAppPurchaseDataList().get(i)
                    val iapSign: String = result.getInAppSignature().get(i)
                   // The signature is verified inside deliverConsumableProduct.

                    deliverConsumableProduct(iapDataStr, iapSign)
                }
            }
        }
        ownedPurchasesTask.addOnFailureListener{
            e: Exception ->
            Application.firebaseCrashlytics.recordException(e)
            if (e is IapApiException) {
            }
        }
    }

    /**
     * Chains four asynchronous steps: the environment check, product info for this package's IAP
     * ID, a purchase intent for the first returned product, and the payment-screen resolution with
     * request code 6666. Each step starts only inside the success listener of the step before it.
     */
    fun launchBillingFlow(currentPromoPackageInfo: PromoPackageInfo) {
        val mainActivity = PrepareActivity.mainActivity

        val mClient = Iap.getIapClient(mainActivity)
        val task = mClient.isEnvReady()
        task.addOnSuccessListener { result ->
            if (0 == result.getReturnCode()){
                // To obtain the details of an in-app product, assemble an in-app product list.
                val productInfoReq = ProductInfoReq()
                productInfoReq.setPriceType(0)
                // The request holds exactly one ID. The !! throws inside the success listener if
                // the package has no IAP ID, and the purchase never starts.
                val productIds = mutableListOf(currentPromoPackageInfo.getIapId()!!)
                productInfoReq.setProductIds(productIds)
                val task = Iap.getIapClient(PrepareActivity.mainActivity).obtainProductInfo(productInfoReq)
                task.addOnSuccessListener{ result ->
                    // Obtain the in-app product details returned by the API.
                    val productInfoList = result.productInfoList
                    val req = PurchaseIntentReq()
                    req.setProductId(productInfoList.get(0).productId)
                    req.setPriceType(0)
                    req.setDeveloperPayload("testPurchase")
                    val task = Iap.getIapClient(PrepareActivity.mainActivity).createPurchaseIntent(req)
                    task.addOnSuccessListener{
                        result: PurchaseIntentResult ->
                        val status: Status = result.getStatus()
                        if (status.hasResolution()) {
                            try {
                                // 6666 is the request code defined by the app
                                status.startResolutionForResult(PrepareActivity.mainActivity, 6666);
                            }
                            catch (exp: IntentSender.SendIntentException) {
                            }
                        }
                    }
                    task.addOnFailureListener{
                        // Same fallback as in buy: status code 60051 leads to queryPurchases, so
                        // owned purchases are still delivered.
                        if (it is IapApiException && (it as IapApiException).getStatusCode().equals(60051)) {
                            queryPurchases()
                        }
                    }

                }
                task.addOnFailureListener{
                    if (it is IapApiException) {
                        val returnCode = (it as IapApiException).getStatusCode()
                    }
                }
            }
        }
        task.addOnFailureListener { e ->
            // Failed to get the result of checking whether the service is available.
        }

    }


    /**
     * Decodes the Base64 key into an X.509 RSA public key and verifies a SHA256WithRSA signature
     * over the UTF-8 bytes of content against the Base64-decoded sign. A null sign or key gives
     * false. Runtime exceptions, such as an IllegalArgumentException from bad Base64, are rethrown
     * to the caller, while checked ones like an invalid key spec are printed and give false.
     */
    fun doCheck(content: String, sign: String?, publicKey: String?): Boolean {
        if (sign == null) {
            return false
        }
        if (publicKey == null) {
            return false
        }
        try {
            val keyType = "RSA"
            val keyFactory = KeyFactory.getInstance(keyType)
            val encodedKey: ByteArray? = Base64.decode(publicKey, Base64.DEFAULT)
            val pubKey = keyFactory.generatePublic(X509EncodedKeySpec(encodedKey))
            val signature: Signature = Signature.getInstance("SHA256WithRSA")
            signature.initVerify(pubKey)
            signature.update(content.toByteArray(StandardCharsets.UTF_8))
            return signature.verify(Base64.decode(sign, Base64.DEFAULT))
        } catch (e: RuntimeException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Verifies one owned purchase, pulls its token and product ID, and resends the order for every
     * stored incomplete package with that token. It then consumes the purchase right away, without
     * waiting for the server replies.
     */
    private fun deliverConsumableProduct(
        inAppPurchaseDataStr: String,
        inAppPurchaseDataSignature: String
    ) {
        val publicKey = "MIIBojANBgkqhkiG9w0BAQEFAAOCAY8AMIIBigKCAYEAr9WKmks3+0GGZ++QYIY0+wjzy0IMMuCNO7rXGJRJIT7s9YiAJMuHkEdOOTf/xykGkWKheiqDfc9fdZt3WbEAwKjs2Ubrt1u+smx8jGUofIUw9AvT5m1C0AQmQ9NuFW2z8yut7YcILElOjXg+UDc7tWIwWbFvfoO2oPSZT9/N73Klgs5TjcqR8N3+WQyKZPrEaQ5cxIleiEgrNx5QLg5BiSeBiP7vMwDM+E7rCuKGELQ6c0tZdLI3Po+M235Jw5mNJnaNAggopooy32tvlFV67EpU6T/2zOpuIS22Rw0Wil2n4JGjlYcB6w/maqa19myoMf8WIFKWePBzlFAFFg4y4oy3j7ovfGDGQLstCUX/X737AnfRt3bNBjBx1RnpUDNJ4V8AEXNx5OV+rkl4OinYwHUgeG54EPOWMr63tlC3AWrDB8v1zgWdSG6W7oPyK1AtH0R8cHIYgOrSkWuykCIWyLsd/MwYjbjOZZ9rnbib/f01B/1HwLamzvmxA+oNDOdzAgMBAAE="
        // Verify the signature of the payment result.
        if (doCheck(
                inAppPurchaseDataStr,
                inAppPurchaseDataSignature,
                publicKey
            )
        ) {
            var purchaseToken = ""
            var productId = ""
           var inApp: InAppPurchaseData? = null
            // The nested try blocks mean a JSONException leaves purchaseToken and productId at
            // their initial values, and processing continues below instead of stopping.
            try {
                inApp = InAppPurchaseData(inAppPurchaseDataStr)
                try {
                    purchaseToken = inApp.purchaseToken
                    try {
                        productId = inApp.productId
                    } catch (e: JSONException) {
                    }
                } catch (e: JSONException) {
                    purchaseToken = ""
                }
            } catch (e: JSONException) {
            }

            // A null incomplete list skips the resend. If several stored packages share the token,
            // each one triggers its own addPromotionHi call.
            PrepareActivity.mainActivity.getCso().incompletedPromoPackageInfosHi?.let {
                for (promoPackageInfo in it){
                    if (promoPackageInfo.purchaseToken.equals(purchaseToken)){
                        promoPackageInfo.setIapId(productId)
                        promoPackageInfo.purchaseToken = purchaseToken
                        // The same createPromotionReceived callback handles this reply, so a
                        // success here also consumes the purchase again and deletes the package
                        // through acknowledgePurchase.
                        PrepareActivity.mainActivity.dal.gsm.addPromotionHi(createPromotionReceived, promoPackageInfo, inApp)
                    }
                }
            }

            // This consume runs whether or not any stored package matched the token.
            val mConsumeOwnedPurchaseReq = ConsumeOwnedPurchaseReq()
            mConsumeOwnedPurchaseReq.setPurchaseToken(purchaseToken)
            Iap.getIapClient(PrepareActivity.mainActivity).consumeOwnedPurchase(mConsumeOwnedPurchaseReq)
                .addOnSuccessListener{
                        result: ConsumeOwnedPurchaseResult? ->

                }
                .addOnFailureListener{
                        e: Exception ->
                    Application.firebaseCrashlytics.recordException(e)
                    if (e is IapApiException) {
                    }
                }
        } else {
            // A purchase with a bad signature is neither delivered nor consumed; only the
            // exception record is kept.
            Application.firebaseCrashlytics.recordException(Exception("HUAWEI: Purchase data verify signature failed!"))
        }
    }

    /**
     * Consumes the purchase by its token and, only on success, deletes the package from cso. On
     * failure the exception is recorded, and the package stays stored for a later retry through
     * the incomplete list.
     */
    private fun acknowledgePurchase(purchase: InAppPurchaseData, promoPackageInfo: PromoPackageInfo) {
        val mConsumeOwnedPurchaseReq = ConsumeOwnedPurchaseReq()
        mConsumeOwnedPurchaseReq.setPurchaseToken(purchase.purchaseToken)
        val task = Iap.getIapClient(PrepareActivity.mainActivity).consumeOwnedPurchase(mConsumeOwnedPurchaseReq)
        task.addOnSuccessListener { result: ConsumeOwnedPurchaseResult? ->
            // The purchase is consumed, so the stored package is no longer pending.
            PrepareActivity.mainActivity.getCso().deletePromoPackageInfoHi(promoPackageInfo)


        }
        task.addOnFailureListener{ e: Exception ->
            Application.firebaseCrashlytics.recordException(e)
            if (e is IapApiException) {
            }
        }
    }

    /**
     * Only forwards to super; purchase results are not handled here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * Same verification as the instance doCheck, callable without a HiConsAdapter instance,
         * with the same null, runtime-exception and checked-exception behaviour.
         */
        fun doCheck(content: String, sign: String?, publicKey: String?): Boolean {
            if (sign == null) {
                return false
            }
            if (publicKey == null) {
                return false
            }
            try {
                val keyType = "RSA"
                val keyFactory = KeyFactory.getInstance(keyType)
                val encodedKey: ByteArray? = Base64.decode(publicKey, Base64.DEFAULT)
                val pubKey = keyFactory.generatePublic(X509EncodedKeySpec(encodedKey))
                val signature: Signature = Signature.getInstance("SHA256WithRSA")
                signature.initVerify(pubKey)
                signature.update(content.toByteArray(StandardCharsets.UTF_8))
                return signature.verify(Base64.decode(sign, Base64.DEFAULT))
            } catch (e: RuntimeException) {
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }
    }
}
