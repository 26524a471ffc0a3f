/*
 * Runs Play Billing purchases and purchase checks for a PrepareActivity, driven by app tasks that
 * arrive through LiveData. The observer stores the requested task in currentBillingTask, along
 * with the package info when there is one, and starts a billing connection. The setup callback
 * then either checks existing purchases or queries SKU details and launches the purchase screen.
 * Purchase results are sent to the server through context.dal.gsm, and the JSON replies decide
 * whether the purchase is consumed or acknowledged and which follow-up task is scheduled. resume()
 * builds the observer and client once and must run before any connection is started.
 */
package com.calbevik.vkactiveguests.billing

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.interfaces.IAddProResponsePurchase
import com.calbevik.vkactiveguests.interfaces.IPromotionResponse
import com.calbevik.vkactiveguests.model.AddProPackageInfo
import com.calbevik.vkactiveguests.model.AppTaskInfo
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.PromoPackageInfo
import org.json.JSONObject

/**
 * Lifecycle-aware: its only lifecycle hook is resume(), bound to ON_RESUME of the activity it is
 * registered with.
 */
class BillingAdapter(private val context: PrepareActivity) : LifecycleObserver {

    private lateinit var billingClient: BillingClient
    private lateinit var billingClientBuilder: BillingClient.Builder
    private var currentPromoPackageInfo: PromoPackageInfo? = null
    private var currentAddProPackageInfo: AddProPackageInfo?= null
    /**
     * Selects what the setup callback and the purchase listener do next; null means no billing
     * work is pending.
     */
    private var currentBillingTask: Enums.AppTaskName? = null
    /**
     * Counts reconnect attempts after the service disconnects; see the trace at the retry check.
     */
    private var checkCount = 0

    /**
     * Task stream taken from the activity in resume(); every billing action starts from a value
     * posted here.
     */
    private lateinit var taskInfoChanged: LiveData<AppTaskInfo>
    private var billingClientStateListener: BillingClientStateListener = object : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // The billing client is ready.
                if(currentBillingTask == null || context.ask.isEmpty()) {
                    context.commonUtility.dismissProgressDialog()
                    return
                }
                when(currentBillingTask) {
                    Enums.AppTaskName.CheckPurchases -> {
                        // Cleared when an auto-renewing subscription is sent to the server, so
                        // CheckPurchasesDone is scheduled from that branch instead of again at the
                        // end of the check.
                        var checkPurchasesDone = true
                        try {
                            // Subscriptions are queried first, and the in-app query is started
                            // from inside this callback, so the two queries run one after the
                            // other.
                            billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS) { brSubs: BillingResult, listSubs: MutableList<Purchase> ->
                                //TODO: обработку результата сделать через Итератор подумать.
                                try {
                                    // Only the first purchase of each list is examined; any others
                                    // are ignored.
                                    if (listSubs.size > 0) {
                                        val purchase = listSubs[0]
                                        if (purchase.isAutoRenewing) {
                                            context.dal.gsm.subscribeToPro(
                                                createAddProReceived,
                                                purchase
                                            )
                                            checkPurchasesDone = false
                                            context.scheduleTask(Enums.AppTaskName.CheckPurchasesDone, listSubs)
                                        }
                                    }
                                    // This query is asynchronous, so the task reset and
                                    // CheckPurchasesDone scheduling below run without waiting for
                                    // its result.
                                    billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP) { brInApp: BillingResult, listInApp: MutableList<Purchase> ->
                                        try {
                                            if (listInApp.size > 0) {
                                                val purchase = listInApp[0]
                                                // An unacknowledged one-time purchase is matched by
                                                // purchase token against promotion packages saved
                                                // locally as incomplete, then sent to the server
                                                // again. This finishes orders whose server step
                                                // failed after payment.
                                                if (!purchase.isAutoRenewing) {
                                                    if (!purchase.isAcknowledged) {
                                                        val packagesInfo: MutableList<PromoPackageInfo>? = context.cso.incompletedPromoPackageInfos
                                                        if(packagesInfo != null && packagesInfo.size > 0) {
                                                            for(info in packagesInfo) {
                                                                if(info.purchaseToken == purchase.purchaseToken) {
                                                                    info.iapId = purchase.skus[0]
                                                                    info.purchaseToken =
                                                                        purchase.purchaseToken
                                                                    context.dal.gsm.addPromotion(
                                                                        createPromotionReceived,
                                                                        info,
                                                                        purchase
                                                                    )
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        catch (ex: Exception) {
                                            Application.Companion.firebaseCrashlytics.recordException(ex)
                                        }
                                    }
                                    currentBillingTask =  null
                                    if(checkPurchasesDone)
                                        context.scheduleTask(Enums.AppTaskName.CheckPurchasesDone, listSubs)
                                }
                                catch (ex: Exception) {
                                    Application.Companion.firebaseCrashlytics.recordException(ex)
                                }
                            }
                        }
                        catch (ex: Exception) {
                            Application.Companion.firebaseCrashlytics.recordException(ex)
                        }
                    }
                    // For purchases the connection only opens the store screen; the chosen package
                    // was already stored by taskInfoObserver.
                    Enums.AppTaskName.DoPromotionPurchase,
                    Enums.AppTaskName.DoProAccountPurchase -> launchBillingFlow()
                }
            }
            else {
                // When setup fails, the check is still ended, with no purchase list.
                context.scheduleTask(Enums.AppTaskName.CheckPurchasesDone, null)
            }
        }
        // Retries on the looper of the calling thread, so this callback needs a thread that has a
        // looper.
        override fun onBillingServiceDisconnected() {
            val loop = Looper.myLooper()
            val handler = Handler(loop!!)
            handler.postDelayed({
                // The post-increment compares the old value. Counts 0 to 3 each reconnect, giving
                // four retries ten seconds apart. The fifth disconnect resets the count, logs,
                // shows a toast and ends the check.
                if (checkCount++ <= 3) {
                    startBillingConnection()
                } else {
                    checkCount = 0
                    Application.Companion.firebaseCrashlytics.recordException(Exception("Невозможно проверить подписку - подписка отклонена.\n Пожалуйста попробуйте позже."))
                    context.scheduleTask(Enums.AppTaskName.ShowToastMsg, "Невозможно проверить подписку - подписка отклонена.\n Пожалуйста попробуйте позже.")
                    context.scheduleTask(Enums.AppTaskName.CheckPurchasesDone, null)
                }
            }, 10000)
        }
    }




    /**
     * Receives the outcome of the purchase screen opened by launchBillingFlow.
     */
    private var purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        var resultMessage: String
        try {
            // Successful results return early, skipping the toast and dialog dismissal at the end;
            // the server callbacks handle what follows.
            when(billingResult.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    when(currentBillingTask) {
                        Enums.AppTaskName.DoPromotionPurchase -> {
                            if(purchases != null && purchases.size > 0) {
                                try {
                                    val purchase = purchases[0]//TODO: обработку результата сделать через Итератор подумать.
                                    // The SKU and token are saved locally before the server call.
                                    // If that call fails, CheckPurchases can later find this
                                    // package by its token and retry.
                                    currentPromoPackageInfo!!.iapId = purchase.skus[0]
                                    currentPromoPackageInfo!!.purchaseToken = purchase.purchaseToken
                                    context.cso.setPromoPackageInfo(currentPromoPackageInfo!!)
                                    context.dal.gsm.addPromotion(
                                        createPromotionReceived,
                                        currentPromoPackageInfo!!,
                                        purchase
                                    )
                                }
                                catch (ex: Exception) {
                                    context.commonUtility.dismissProgressDialog()
                                    Application.Companion.firebaseCrashlytics.recordException(ex)
                                    context.scheduleTask(Enums.AppTaskName.ShowToastMsg, ex.message)
                                }
                            }
                            return@PurchasesUpdatedListener
                        }
                        Enums.AppTaskName.DoProAccountPurchase -> {
                            if(purchases != null && purchases.size > 0) {
                                context.dal.gsm.subscribeToPro(createAddProReceived, purchases[0])
                            }
                            return@PurchasesUpdatedListener
                        }
                        else -> return@PurchasesUpdatedListener
                    }
                }
                // Every other response code maps to a user message. The message is shown as a
                // toast and the progress dialog is closed.
                BillingClient.BillingResponseCode.USER_CANCELED -> resultMessage = "Вы прервали процесс покупки."
                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> resultMessage = "Вы уже владеете этим ресурсом."
                BillingClient.BillingResponseCode.DEVELOPER_ERROR -> resultMessage = "Ошибка - входные данные не соответствуют."
                BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> resultMessage = "Ошибка - время вышла, пожалуйста попробуйте еще."
                else -> resultMessage = "Ошибка - покупка не возможна, пожалуйста попробуйте позже."
            }
        }
        catch (ex: Exception) {
            Application.firebaseCrashlytics.recordException(ex)
            // On an exception the toast carries only the exception message in parentheses.
            resultMessage = " (" + ex.message + ")"
        }
        context.scheduleTask(Enums.AppTaskName.ShowToastMsg, resultMessage)
        context.commonUtility.dismissProgressDialog()
    }


/**
 * Success needs two levels of status 0. For example
 * {"response":{"status":0,"data":"{\"response\":{\"status\":0}}"}} consumes the purchase, removes
 * the saved package, schedules PromotionOrderReLunchDone and shows a success dialog. Any other
 * reply shape shows the failure dialog instead.
 */
private val createPromotionReceived = object : IPromotionResponse {
    override fun execute(response: JSONObject?, promoPackageInfo: PromoPackageInfo, purchase: Purchase) {
        try {
            context.commonUtility.dismissProgressDialog()
            if(response != null && response.has("response")) {
                val jsonObject = response.optJSONObject("response")
                if (jsonObject.has("status")) {
                    val status = jsonObject.optInt("status")
                    if (status == 0) {
                        val dataStr = jsonObject.optString("data")
                        // The data field holds JSON as a string and is parsed again; if it is not
                        // valid JSON, the exception is only recorded and neither dialog appears.
                        val jsonObjectData= JSONObject(dataStr).optJSONObject("response")
                        if(jsonObjectData != null) {
                            if(jsonObjectData.optInt("status") == 0) {
                                // Runs before the local record is deleted. The purchase token
                                // stays in the Purchase object, so it can still be consumed.
                                acknowledgePurchase(purchase, promoPackageInfo)
                                context.cso.deletePromoPackageInfo(promoPackageInfo)
                                context.scheduleTask(Enums.AppTaskName.PromotionOrderReLunchDone, null)
                                context.commonUtility.showMessageDialog(
                                    "Мои гости",
                                    "Ваш заказ успешно принят. \n" +
                                            "Проследить его выполненние можно в разделе 'История'"
                                )

                                return
                            }
                        }
                    }
                }
            }
            context.commonUtility.showMessageDialog(
                "Мои гости",
                "Создание продвижения завершено неуспешно. \n Чтобы продолжить создание заказа, зайдите в раздел 'История' и нажмите 'Продолжить'\u2024"
            )
        }
        catch (ex: Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
    }
}
    /**
     * The consume result is not inspected; every response code is ignored.
     */
    var consumeResponseListener: ConsumeResponseListener = ConsumeResponseListener { billingResult, _  ->
        when(billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {}
        }
    }


    /**
     * Reports the server result of a subscription. The status starts at -1 and keeps that value
     * when the reply lacks response.status. The task is cleared and CreateAddProDone is scheduled
     * with the status in every case, including after an exception.
     */
    private val createAddProReceived = object : IAddProResponsePurchase {
        override fun execute(response: JSONObject?, purchase: Purchase?) {
            var status = -1
            try {
            if(response != null && response.has("response")) {
                val jsonObject = response.optJSONObject("response")
                if (jsonObject.has("status")) {
                    // getInt throws when the value is not a number; the exception is recorded and
                    // the status stays -1.
                    status = jsonObject.getInt("status")
                    // Only an unacknowledged purchase that the server accepted with status 0 is
                    // acknowledged, so a repeated check of the same subscription sends nothing.
                    if (status == 0 && purchase != null && !purchase.isAcknowledged) {
                        val params = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()
                        // The acknowledgement result is not inspected.
                        billingClient.acknowledgePurchase(params) { billingResult ->
                            when(billingResult.responseCode) {
                                BillingClient.BillingResponseCode.OK -> {}
                            }
                        }
                    }
                }
            }
            }
            catch (ex: Exception) {
                Application.firebaseCrashlytics.recordException(ex)
            }
            currentBillingTask = null
            context.scheduleTask(Enums.AppTaskName.CreateAddProDone, status)
        }
    }


    /**
     * Maps incoming tasks onto billing work. Promotion and subscription tasks are ignored unless
     * their data has the expected type.
     */
    var taskInfoObserver  = Observer<AppTaskInfo> { taskInfo ->
        when(taskInfo.appTaskName) {
            Enums.AppTaskName.DoPromotionPurchase -> {
                 if(taskInfo.data is PromoPackageInfo) {
                     currentPromoPackageInfo =  taskInfo.data as PromoPackageInfo
                     currentBillingTask = Enums.AppTaskName.DoPromotionPurchase
                     startBillingConnection()
                }
            }
            Enums.AppTaskName.CheckPurchases -> {
                currentBillingTask = Enums.AppTaskName.CheckPurchases
                startBillingConnection()
            }
            Enums.AppTaskName.GetProAccountInfoFromWeb -> context.dal.gsw.getProAccountInfoFromWeb()
            Enums.AppTaskName.SubscribeToPro -> {
                if(taskInfo.data is AddProPackageInfo) {
                  currentAddProPackageInfo = taskInfo.data as AddProPackageInfo
                  // SubscribeToPro is stored as DoProAccountPurchase, the name the setup and
                  // purchase listeners switch on.
                  currentBillingTask = Enums.AppTaskName.DoProAccountPurchase
                  startBillingConnection()
                }
            }
        }
    }


    /**
     * Each part is built only once, guarded by isInitialized, so later resumes add no second
     * observer and no second client.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume()
    {
        try {
            if(!::taskInfoChanged.isInitialized) {
                taskInfoChanged = context.getTaskInfoForObserve()
                taskInfoChanged.observe(context, taskInfoObserver)
            }
            if(!::billingClientBuilder.isInitialized) {
                // Purchase updates from this client go to purchasesUpdatedListener, and pending
                // purchases are enabled on the builder.
                billingClientBuilder = BillingClient.newBuilder(context)
                    .setListener(purchasesUpdatedListener)
                    .enablePendingPurchases()
            }
            if (!::billingClient.isInitialized) {
                billingClient = billingClientBuilder.build()
            }
        }
        catch (ex: java.lang.Exception) {
            Application.Companion.firebaseCrashlytics.recordException(ex)
        }
    }

    /**
     * Called once for each task. The outcome arrives in billingClientStateListener, which reads
     * currentBillingTask to choose the work.
     */
    private fun startBillingConnection() {
        billingClient.startConnection(billingClientStateListener)
    }



    /**
     * Requests details for one SKU. A promotion is queried as an in-app product and a pro account
     * as a subscription, using the iapId of the stored package.
     */
    private fun launchBillingFlow() {
        try {
            val skuList: MutableList<String> = ArrayList(1)
            val params = SkuDetailsParams.newBuilder()

            when(currentBillingTask) {
                Enums.AppTaskName.DoPromotionPurchase -> {
                    skuList.add(currentPromoPackageInfo!!.iapId!!)
                    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)
                }
                Enums.AppTaskName.DoProAccountPurchase -> {
                    skuList.add(currentAddProPackageInfo!!.iapId!!)
                    params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS)
                }
            }

            billingClient.querySkuDetailsAsync(params.build()) { billingResult: BillingResult, skuDetailsList: List<SkuDetails?>? ->
                var error = true
                try {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                        if (skuDetailsList.size > 0) {
                            val packageName = skuDetailsList[0]?.sku
                            // The store screen opens only if the first returned detail has the
                            // requested SKU. Otherwise error stays true and the progress dialog is
                            // closed.
                            if (packageName == skuList[0]) {
                                val billingFlowParams = BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetailsList[0]!!)
                                    .setObfuscatedAccountId(context.getAppUserInfo().id!!)
                                    .build()
                                billingClient.launchBillingFlow(context, billingFlowParams)
                                // On success the progress dialog stays open until the purchase
                                // listener or the server callback closes it.
                                error = false
                            }
                        }
                    }
                    if (error) context.commonUtility.dismissProgressDialog()
                } catch (ex: Exception) {
                    Application.firebaseCrashlytics.recordException(ex)
                    context.commonUtility.dismissProgressDialog()
                }
            }
        }
        catch (ex: Exception) {
            Application.firebaseCrashlytics.recordException(ex)
            context.commonUtility.dismissProgressDialog()
        }
    }

    /**
     * Consumes rather than only acknowledges a one-time promotion purchase, which also
     * acknowledges it and lets the same product be bought again. Purchases already acknowledged
     * are left untouched.
     */
    private fun acknowledgePurchase(purchase: Purchase, info: PromoPackageInfo) {
        if (!purchase.isAcknowledged) {
             val params = ConsumeParams.newBuilder()
               .setPurchaseToken(purchase.purchaseToken)
               .build()
            billingClient.consumeAsync(params, consumeResponseListener)
        }
    }
}
