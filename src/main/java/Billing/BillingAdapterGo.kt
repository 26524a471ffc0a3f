/*
 * Wraps a Google Play BillingClient around the main activity's lifecycle and routes purchases to
 * the app's server. On the first ON_RESUME it builds the client and connects with the products
 * listener, which caches product details in BillingAdapter's shared lists. Each start method
 * reconnects with its own state listener; on setup it queries product details if the matching
 * cache is empty, then launches the flow for purchaseInfo.iapId. Results reach
 * purchasesUpdatedListener: auto-renewing purchases go to subscribeToPro, and others are saved
 * through cso and sent to addPromotion, whose callback consumes the purchase and deletes the saved
 * record on success. The check listener replays these server calls for purchases that were already
 * made.
 */
package Billing

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.BillingResponseCode.DEVELOPER_ERROR
import com.android.billingclient.api.BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED
import com.android.billingclient.api.BillingClient.BillingResponseCode.OK
import com.android.billingclient.api.BillingClient.BillingResponseCode.USER_CANCELED
import com.android.billingclient.api.BillingClient.ProductType.INAPP
import com.android.billingclient.api.BillingClient.ProductType.SUBS
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.calbevik.vkactiveguests.Application.Companion.cso
import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.BillingAdapter
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.PrepareActivity.Companion.appUserInfo
import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainObserver
import com.calbevik.vkactiveguests.PrepareActivity.Companion.purchaseInfo
import com.calbevik.vkactiveguests.PrepareActivity.Companion.testerUser
import com.calbevik.vkactiveguests.interfaces.IStringCallback
import com.calbevik.vkactiveguests.model.AppTaskInfo
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.PurchasePackageInfo
import com.google.common.collect.ImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Lifecycle observer that owns one BillingClient and four connection listeners, which share the
 * product caches in BillingAdapter and the order data in purchaseInfo.
 */
class BillingAdapterGo : LifecycleEventObserver {

    /**
     * On the first ON_RESUME this is registered with mainActivity as owner and taskInfoObserver as
     * the observer.
     */
    var billingObserver: MutableLiveData<AppTaskInfo> = MutableLiveData()

    /**
     * Null until the first ON_RESUME creates it. The billingClient getter dereferences it with !!,
     * so calling any start method before that throws NullPointerException.
     */
    private var _billingClient: BillingClient? = null
    /**
     * Server client whose subscribeToPro and addPromotion report back through createAddProReceived
     * and createPromotionReceived.
     */
    private val serverApiGoogle: ServerApiGoogle = ServerApiGoogle()
    private lateinit var purchasesUpdatedListener: PurchasesUpdatedListener
    /**
     * The four connection listeners differ only in what they do after setup: Sub launches a
     * subscription flow, Inapp a one-time flow, Check replays owned purchases to the server, and
     * Products only fills the caches.
     */
    private lateinit var billingClientStateListenerSub: BillingClientStateListener
    private lateinit var billingClientStateListenerInapp: BillingClientStateListener
    private lateinit var billingClientStateListenerCheck: BillingClientStateListener
    private lateinit var billingClientStateListenerProducts: BillingClientStateListener
    /**
     * Callback for addPromotion. Success needs two nested statuses: response.response.status == 0,
     * and its "data" string, parsed again as JSON, with response.status == 0. For example
     * {"response":{"status":0,"data":"{\"response\":{\"status\":0}}"}} succeeds, while status 1 at
     * either level shows the failure dialog.
     */
    private val createPromotionReceived: IPromotionResponse =
        object  : IPromotionResponse{
            override fun execute(response: JSONObject?, purchasePackageInfo: PurchasePackageInfo, purchase: Purchase) {
                try {
                    // Dismissed first, so the progress dialog closes on the success path and on
                    // the failure path alike.
                    PrepareActivity.mainActivity.appMethods.dismissProgressDialog()
                    if (response != null && response.has("response")) {
                        val responseResult = response.optJSONObject("response")
                        if (responseResult.has("status") && responseResult.optInt("status") == 0){
                            val tokenResponse = responseResult.optString("data")
                            // The "data" value is JSON held inside a string, so it is parsed a
                            // second time. Malformed text throws, and the catch records it without
                            // showing any dialog.
                            val tkn = JSONObject(tokenResponse).optJSONObject("response")
                            if (tkn != null && tkn.optInt("status") == 0) {
                                // The purchase is consumed only after the server accepts the
                                // order, so a failed order leaves the purchase unconsumed for the
                                // check listener to find.
                                acknowledgePurchase(purchase, purchasePackageInfo)
                                // Deleting the saved package info keeps the check listener's
                                // replay loop from sending this order again.
                                cso.deletePromoPackageInfo(purchasePackageInfo)
                                mainActivity.scheduleTask(Enums.AppTaskName.PromotionOrderReLunchDone, null)
                                mainActivity.appMethods.showMessageDialog("Мои гости", "Ваш заказ успешно принят. \n" +
                                    "Проследить его выполнение можно в разделе 'История'")
                                // The return skips the failure dialog below.
                                return
                            }
                        }
                    }
                    // Reached for a null response, missing keys or a non-zero status at either
                    // level. The saved record stays in cso, so the order can be resumed later.
                    mainActivity.appMethods.showMessageDialog("Мои гости", "Создание продвижения завершено неуспешно. \n Чтобы продолжить создание заказа, зайдите в раздел 'История' и нажмите 'Продолжить'\u2024")
                } catch (e: Exception) {
                    // Exceptions are only recorded; the user sees no message on this path.
                    firebaseCrashlytics.recordException(e)
                }
            }
        }

    /**
     * Passed to consumeAsync by acknowledgePurchase. It is assigned in init before any purchase
     * can arrive.
     */
    lateinit var consumeResponseListener: ConsumeResponseListener

    /**
     * Callback for subscribeToPro. result starts at -1 and becomes response.response.status when
     * that key exists. Status 0 with a non-null, unacknowledged purchase acknowledges it. For
     * example, a response without "status" passes -1 on, and {"response":{"status":0}} passes 0.
     */
    private val createAddProReceived: IAddProResponsePurchase =
        object  : IAddProResponsePurchase{
            override fun execute(response: JSONObject?, purchase: Purchase?) {
                var result = -1
                try {
                    if (response!= null && response.has("response")) {
                        val respObject = response.optJSONObject("response")
                        if (respObject.has("status")){
                            result = respObject.getInt("status")
                            if (result == 0) {
                                if (purchase != null) {
                                    if (!purchase.isAcknowledged) {
                                        // Acknowledgment is keyed by the purchase token alone.
                                        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                                            .setPurchaseToken(purchase.purchaseToken)
                                            .build()
                                        // Acknowledges the subscription in Play only after the
                                        // server confirmed it with status 0.
                                        billingClient.acknowledgePurchase(acknowledgePurchaseParams){billingResult ->
                                            val responseCode = billingResult.responseCode
                                            if (responseCode == OK){
                                            } else {
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    firebaseCrashlytics.recordException(e)
                }
                // Outside the try, so CreateAddProDone is scheduled on every path. After an
                // exception it carries whatever result was read before the throw.
                mainActivity.scheduleTask(Enums.AppTaskName.CreateAddProDone, result)
            }
        }

    init {
        // Handles the result of launchBillingFlow. Only the first purchase in the list is
        // processed, and a null or empty list returns before any message or dialog change.
        purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
            if (purchases == null || purchases.size == 0) {
                return@PurchasesUpdatedListener
            }
            // Only the non-OK branches and the catch assign msg, because both OK branches return.
            var msg = ""
            val purchase = purchases[0]
            try {
                when(billingResult.responseCode) {
                    OK -> {
                        // An auto-renewing flag marks the purchase as a subscription here. Its
                        // acknowledgment waits for the server reply in createAddProReceived.
                        if (purchase.isAutoRenewing) {
                            serverApiGoogle.subscribeToPro(createAddProReceived, purchase)
                            return@PurchasesUpdatedListener
                        } else {
                            try {
                                // purchaseInfo must have been filled by the caller before the flow
                                // started. If it is null, the NullPointerException lands in the
                                // inner catch, which closes the progress dialog.
                                purchaseInfo!!.iapId = purchase.products[0]
                                purchaseInfo!!.purchaseToken = purchase.purchaseToken
                                // что бы потом повторно не проводить платёж, в случае ошибки в связи отправкой пакета заказа в вк (напр. когда его нет)
                                cso.setPromoPackageInfo(purchaseInfo!!)
                                // The progress dialog stays open until createPromotionReceived
                                // dismisses it.
                                serverApiGoogle.addPromotion(createPromotionReceived, purchaseInfo!!, purchase)
                                return@PurchasesUpdatedListener
                            } catch (ex : Exception){
                                mainActivity.appMethods.dismissProgressDialog()
                                firebaseCrashlytics.recordException(ex)
                                return@PurchasesUpdatedListener
                            }
                        }
                    }
                    // Non-OK response codes map to user-facing messages, and any other code falls
                    // to the generic retry message.
                    ITEM_ALREADY_OWNED -> msg = "Вы уже владеете этим ресурсом."
                    USER_CANCELED -> msg = "Вы прервали процесс покупки."
                    DEVELOPER_ERROR -> msg = "Ошибка - входные данные не соответствуют."
                    else -> msg = "Ошибка - покупка не возможна, пожалуйста попробуйте попозже."
                }
            } catch (e: Exception ) {
                firebaseCrashlytics.recordException(e)
                // The message becomes the exception text wrapped in parentheses.
                msg = " (${e.message})"
            }
            // Scheduled through the activity's task queue, then the progress dialog is closed.
            // This runs for every non-OK code and for exceptions raised inside the when.
            mainActivity.scheduleTask(Enums.AppTaskName.ShowToastMsg, msg)
            mainActivity.appMethods.dismissProgressDialog()
        }

        // On a successful setup, fills subSkus with two subscription ids if the cache is empty and
        // then launches the subscription flow; a cached list launches at once. A failed setup goes
        // to storeUnavailable.
        billingClientStateListenerSub = object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    if (BillingAdapter.subSkus.size == 0){
                        val queryProductDetailsParams =
                            QueryProductDetailsParams.newBuilder()
                                .setProductList(
                                    ImmutableList.of(
                                        QueryProductDetailsParams.Product.newBuilder()
                                            .setProductId("pro_75")
                                            .setProductType(SUBS)
                                            .build(),
                                        QueryProductDetailsParams.Product.newBuilder()
                                            .setProductId("pro_year")
                                            .setProductType(SUBS)
                                            .build()
                                    )
                                )
                                .build()
                        // The query is asynchronous, so launchBillingFlowSub runs inside its
                        // callback only once the details have arrived.
                        billingClient.queryProductDetailsAsync(queryProductDetailsParams) { responseResult, productDetailsList ->
                            if (responseResult.responseCode == BillingResponseCode.OK){
                                // Stored in BillingAdapter's shared list, so later connections
                                // skip this query.
                                BillingAdapter.subSkus = productDetailsList.productDetailsList
                                launchBillingFlowSub()
                            } else {
                                // A failed query only records the error; no flow is launched.
                                firebaseCrashlytics.recordException(Exception("Billing Error - billingClient.queryProductDetailsAsync"))
                            }
                        }
                    } else
                        launchBillingFlowSub()
                } else storeUnavailable()
            }
            // The user is told at once through storeUnavailable, while the Crashlytics record is
            // delayed by 10000 ms, that is 10 s, on the main dispatcher.
            override fun onBillingServiceDisconnected() {
                storeUnavailable()
                runOnMainAfter(10000) {
                    firebaseCrashlytics.recordException(Exception("Невозможно проверить подписку - подписка отклонена.\n Пожалуйста попробуйте попозже."))
                }
            }
        }

        // Receives the result of consumeAsync; the purchase token comes back with the result.
        consumeResponseListener = ConsumeResponseListener { billingResult, purchaseToken ->
            when(billingResult.responseCode) {
                OK -> {

                }
            }
        }

        // Same pattern as the Sub listener for eight one-time product ids, ending in
        // launchBillingFlowInapp. A failed setup does nothing here.
        billingClientStateListenerInapp = object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    if (BillingAdapter.inappSkus.size == 0) {
                        val queryProductDetailsParams =
                            QueryProductDetailsParams.newBuilder()
                                .setProductList(ImmutableList.of(
                                    QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId("75")
                                        .setProductType(INAPP)
                                        .build(),
                                    QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId("149")
                                        .setProductType(INAPP)
                                        .build(),
                                    QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId("229")
                                        .setProductType(INAPP)
                                        .build(),
                                    QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId("299")
                                        .setProductType(INAPP)
                                        .build(),
                                    QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId("379")
                                        .setProductType(INAPP)
                                        .build(),
                                    QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId("459")
                                        .setProductType(INAPP)
                                        .build(),
                                    QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId("529")
                                        .setProductType(INAPP)
                                        .build(),
                                    QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId("599")
                                        .setProductType(INAPP)
                                        .build()
                                ))
                                .build()
                        // The flow is launched from inside the callback so that inappSkus is
                        // filled before launchBillingFlowInapp searches it.
                        billingClient.queryProductDetailsAsync(queryProductDetailsParams) { responseResult, productDetailsList ->
                            if (responseResult.responseCode == BillingResponseCode.OK) {
                                BillingAdapter.inappSkus = productDetailsList.productDetailsList
                                launchBillingFlowInapp()
                            } else {
                                firebaseCrashlytics.recordException(Exception("Billing Error - billingClient.queryProductDetailsAsync"))
                            }
                        }
                    } else
                        launchBillingFlowInapp()
                }
            }

            // Records the disconnection after a 10 s delay and starts no retry itself.
            override fun onBillingServiceDisconnected() {
                runOnMainAfter(10000) {
                    firebaseCrashlytics.recordException(Exception("Billing Error - billingClient.queryProductDetailsAsync"))
                }
            }
        }

        // Replays purchases the server may not have received. The first SUBS purchase, if
        // auto-renewing, goes to subscribeToPro. Then the first INAPP purchase, if unacknowledged,
        // is matched by token against saved incomplete orders. CheckPurchasesDone gets the SUBS
        // list, or null when setup fails.
        billingClientStateListenerCheck = object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    try {
                        val queryPurchasesParams = QueryPurchasesParams.newBuilder()
                            .setProductType(SUBS)
                            .build()
                        // The INAPP query is nested in this callback, so it starts only after the
                        // SUBS results arrive.
                        billingClient.queryPurchasesAsync(queryPurchasesParams) { brSUBS, purchasesSUBS ->
                            try {
                                // Only index 0 is examined, so with several subscriptions only the
                                // first is re-sent.
                                if (purchasesSUBS.size > 0) {
                                    val purchaseSUBS = purchasesSUBS[0]
                                    if (purchaseSUBS.isAutoRenewing) {
                                        serverApiGoogle.subscribeToPro(createAddProReceived, purchaseSUBS)
                                    }
                                }
                                val queryPurchasesParams2 = QueryPurchasesParams.newBuilder()
                                    .setProductType(INAPP)
                                    .build()
                                billingClient.queryPurchasesAsync(queryPurchasesParams2) { br, purchases ->
                                    try {
                                        if (purchases.size > 0) {
                                            val purchase = purchases[0]
                                            // An unacknowledged one-time purchase has not been
                                            // consumed, which happens only in
                                            // createPromotionReceived's success path, so its order
                                            // may still be pending on the server.
                                            if (!purchase.isAutoRenewing && !purchase.isAcknowledged) {
                                                val incompletedPurchasePackageInfos = cso.getIncompletedPromoPackageInfos()
                                                if (incompletedPurchasePackageInfos != null && incompletedPurchasePackageInfos.size > 0) {
                                                    for (p in incompletedPurchasePackageInfos) {
                                                        // The token ties the Play purchase to the record
                                                        // that purchasesUpdatedListener saved through
                                                        // cso.setPromoPackageInfo before calling
                                                        // addPromotion.
                                                        if (p.purchaseToken == purchase.purchaseToken) {
                                                            p.iapId = purchase.products[0]
                                                            p.purchaseToken = purchase.purchaseToken
                                                            serverApiGoogle.addPromotion(createPromotionReceived, p, purchase)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } catch (e: Exception ) {
                                        firebaseCrashlytics.recordException(e)
                                    }
                                    // Sits after the inner try/catch, so the task is still
                                    // scheduled when INAPP handling throws. It is not scheduled if
                                    // the SUBS block throws before the second query starts.
                                    mainActivity.scheduleTask(Enums.AppTaskName.CheckPurchasesDone, purchasesSUBS)
                                }
                            } catch (e: Exception) {
                                firebaseCrashlytics.recordException(e)
                            }
                        }
                    } catch (e: Exception) {
                        firebaseCrashlytics.recordException(e)
                    }
                } else {
                    // A failed setup still reports completion, with null in place of the SUBS
                    // list.
                    mainActivity.scheduleTask(Enums.AppTaskName.CheckPurchasesDone, null)
                }
            }
            override fun onBillingServiceDisconnected() {
                runOnMainAfter(10000) {
                    firebaseCrashlytics.recordException(Exception("Billing Error - billingClient.queryProductDetailsAsync"))
                }
            }
        }

        // Used on the first ON_RESUME and by startBillingConnectionProducts. It only fills the
        // empty caches and launches no flow. The two queries run independently and can finish in
        // either order.
        billingClientStateListenerProducts = object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    try {
                        if ( BillingAdapter.inappSkus.size == 0) {
                            val queryProductDetailsParams =
                                QueryProductDetailsParams.newBuilder()
                                    .setProductList(ImmutableList.of(
                                        QueryProductDetailsParams.Product.newBuilder()
                                            .setProductId("75")
                                            .setProductType(INAPP)
                                            .build(),
                                        QueryProductDetailsParams.Product.newBuilder()
                                            .setProductId("149")
                                            .setProductType(INAPP)
                                            .build(),
                                        QueryProductDetailsParams.Product.newBuilder()
                                            .setProductId("229")
                                            .setProductType(INAPP)
                                            .build(),
                                        QueryProductDetailsParams.Product.newBuilder()
                                            .setProductId("299")
                                            .setProductType(INAPP)
                                            .build(),
                                        QueryProductDetailsParams.Product.newBuilder()
                                            .setProductId("379")
                                            .setProductType(INAPP)
                                            .build(),
                                        QueryProductDetailsParams.Product.newBuilder()
                                            .setProductId("459")
                                            .setProductType(INAPP)
                                            .build(),
                                        QueryProductDetailsParams.Product.newBuilder()
                                            .setProductId("529")
                                            .setProductType(INAPP)
                                            .build(),
                                        QueryProductDetailsParams.Product.newBuilder()
                                            .setProductId("599")
                                            .setProductType(INAPP)
                                            .build()
                                    ))
                                    .build()
                            // The callback only stores the list; nothing waits on it, so a later
                            // flow depends on this having finished.
                            billingClient.queryProductDetailsAsync(queryProductDetailsParams) { responseResult, productDetailsList ->
                                if (responseResult.responseCode == BillingResponseCode.OK) {
                                    BillingAdapter.inappSkus = productDetailsList.productDetailsList
                                } else {
                                    firebaseCrashlytics.recordException(Exception("Billing Error - billingClient.queryProductDetailsAsync"))
                                }
                            }
                        }
                        if ( BillingAdapter.subSkus.size == 0){
                            // This subscription query lists three ids, while the Sub listener
                            // queries two. Whichever list is cached first is the one
                            // launchBillingFlowSub searches.
                            val queryProductDetailsParams =
                                QueryProductDetailsParams.newBuilder()
                                    .setProductList(
                                        ImmutableList.of(
                                            QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId("pro_75")
                                                .setProductType(SUBS)
                                                .build(),
                                            QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId("pro_week")
                                                .setProductType(SUBS)
                                                .build(),
                                            QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId("pro_year")
                                                .setProductType(SUBS)
                                                .build()
                                        )
                                    )
                                    .build()
                            billingClient.queryProductDetailsAsync(queryProductDetailsParams) { responseResult, productDetailsList ->
                                if (responseResult.responseCode == BillingResponseCode.OK) {
                                    mainObserver.postValue(AppTaskInfo (Enums.AppTaskName.SubProductsReady, BillingAdapter.subSkus))
                                    BillingAdapter.subSkus = productDetailsList.productDetailsList
                                } else {
                                    firebaseCrashlytics.recordException(Exception("Billing Error - billingClient.queryProductDetailsAsync"))
                                }
                            }
                        }
                    } catch (e: Exception) {
                        firebaseCrashlytics.recordException(e)
                    }
                }
            }

            override fun onBillingServiceDisconnected() {
                runOnMainAfter(10000) {
                    firebaseCrashlytics.recordException(Exception("Billing Error - billingClient.queryProductDetailsAsync"))
                }
            }
        }

    }

    // MARK - region LifecycleEventObserver implementation

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_RESUME acts. The client is built once, and later resumes skip the setup because
        // _billingClient is no longer null.
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                try {
                    if (_billingClient == null) {
                        billingObserver.observe(mainActivity, taskInfoObserver)
                        // Pending purchases are allowed for prepaid plans and one-time products,
                        // so a purchase can arrive in a pending state before payment completes.
                        val p = PendingPurchasesParams.newBuilder().enablePrepaidPlans().enableOneTimeProducts().build()
                        _billingClient = BillingClient.newBuilder(mainActivity)
                            .setListener(purchasesUpdatedListener)
                            .enableAutoServiceReconnection()
                            .enablePendingPurchases(p)
                            .build()
                        // The first connection only warms the product caches so that later flows
                        // can launch without waiting for a query.
                        billingClient.startConnection(billingClientStateListenerProducts)
                    }
                } catch (e: Exception) {
                    // If building the client fails, _billingClient stays null and the next
                    // ON_RESUME tries again.
                    firebaseCrashlytics.recordException(e)
                }
            }
            else -> {

            }
        }
    }

    // MARK - region public delegates implementation

    val billingClient: BillingClient
        get() = _billingClient!!

    /**
     * Each call creates a new CoroutineScope on the Main dispatcher and returns its Job. interval
     * is in milliseconds, so 0 just queues the block on the main thread and 10000 waits 10 s.
     */
    fun runOnMainAfter(interval : Long, runnable: () -> Unit): Job =
        CoroutineScope(Dispatchers.Main).launch {
            delay (interval)
            runnable ()
        }

    /**
     * Each start method reconnects the existing client with a different listener. All of them need
     * the client created by the first ON_RESUME.
     */
    fun startBillingConnectionCheck() {
        billingClient.startConnection(billingClientStateListenerCheck)
    }

    fun startBillingConnectionProducts() {
        billingClient.startConnection(billingClientStateListenerProducts)
    }

    /**
     * Chooses how to pay for a one-time order. The currency comes from the first subscription
     * product's first offer's first pricing phase, and it is read only when subSkus has entries.
     * Non-ruble users who pass testerUser, with restrictInfo initialized and androidYmOn == 1,
     * pick a gateway in a dialog; other non-ruble users go straight to the Inapp connection.
     */
    fun startBillingConnectionInApp () {
        var packCurrency = ""
        if (BillingAdapter.subSkus.size > 0){
            // The !! on subscriptionOfferDetails throws if the first cached subscription has no
            // offers, and nothing in this method catches it.
            packCurrency = BillingAdapter.subSkus[0].subscriptionOfferDetails!!
                .get(0).pricingPhases.pricingPhaseList.get(0).priceCurrencyCode
        }
        // non-ruble prices go through Google Play, ruble prices through Yoo Money
        if (!packCurrency.lowercase().contains("rub") && !packCurrency.lowercase().contains("руб")) {
            // appUserInfo.id must be non-null here, because it is dereferenced with !!.
            if (testerUser(appUserInfo.id!!) && mainActivity.restrictInfoInitialized()) {
                if (PrepareActivity.restrictInfo.androidYmOn == 1) {
                    mainActivity.appMethods.showSelectPaymentGateway("Мои Гости", "Пожалуйста выберите способ оплаты.", "Google Pay", "Yoo Money", object : IStringCallback {
                        // The dialog returns the chosen label as a string. Anything other than the
                        // two labels is treated as a cancelled purchase.
                        override fun execute(response: String) {
                            when (response) {
                                "Google Pay" -> {
                                    billingClient.startConnection(billingClientStateListenerInapp)
                                }

                                "Yoo Money" -> {
                                    // The flag is checked again when the user chooses, so a change
                                    // made while the dialog was open is respected.
                                    if (PrepareActivity.restrictInfo.androidYmOn == 1) {
                                        mainActivity.tokenizePayment(Enums.AppTaskName.DoPromotionPurchase)
                                    } else
                                        mainActivity.appMethods.showSnackbar("Извините! Yoo Money Сервис временно отключен.")
                                }

                                else -> {
                                    mainActivity.appMethods.showSnackbar("Вы прервали процесс покупки!")
                                }
                            }
                        }
                    })
                    // The return keeps the default Inapp connection below from starting alongside
                    // the dialog.
                    return
                }
            }
            // If restrictInfo has not been initialized, no flow starts and the method just
            // returns.
            if (PrepareActivity.mainActivity.restrictInfoInitialized()) {
                billingClient.startConnection(billingClientStateListenerInapp)
            }
            return
        } else if (PrepareActivity.restrictInfo.androidYmOn == 1){
            // For ruble prices, tokenizePayment runs only when androidYmOn == 1; otherwise the
            // call does nothing.
            mainActivity.tokenizePayment(Enums.AppTaskName.DoPromotionPurchase)
        }
    }

    /** The store can't sell the subscription now: the purchase ends unpaid, and the user is told. */
    private fun storeUnavailable() = runOnMainAfter(0) {
        mainActivity.appMethods.dismissProgressDialog()
        mainActivity.appMethods.showSnackbar("Ошибка - покупка не возможна, пожалуйста попробуйте попозже.")
    }

    fun startBillingConnectionSubscr () {
        billingClient.startConnection(billingClientStateListenerSub)
    }

    // MARK - region private delegates implementation

    private fun launchBillingFlowSub (){
        try {
            for (p in BillingAdapter.subSkus) {
                if (p.productId == purchaseInfo!!.iapId) {
                    // Subscriptions need an offer token to launch. If the match has no offers, the
                    // method returns without launching.
                    val offerDetails = p.subscriptionOfferDetails
                    if (offerDetails != null && offerDetails.size > 0) {
                        val offerToken = offerDetails[0].offerToken
                        val productDetailsParamsList = listOf(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(p)
                                .setOfferToken(offerToken)
                                .build()
                        )

                        // Launch the billing flow
                        val billingFlowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsList)
                            .setObfuscatedAccountId(appUserInfo.id!!)
                            .build()
                        billingClient.launchBillingFlow(mainActivity, billingFlowParams)
                    }
                    return
                }
            }
            // Sends the no-match case into the catch, so it is recorded and the progress dialog is
            // closed.
            throw NoSuchElementException("Collection contains no element matching the predicate.")
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            mainActivity.appMethods.dismissProgressDialog()
        }
    }

    /**
     * Same search as launchBillingFlowSub over inappSkus. One-time products launch without an
     * offer token, but the match needs oneTimePurchaseOfferDetails.
     */
    private fun launchBillingFlowInapp (){
        try {
            for (p in BillingAdapter.inappSkus) {
                if (p.productId == purchaseInfo!!.iapId) {
                    if (p.oneTimePurchaseOfferDetails != null) {
                        val productDetailsParamsList = listOf(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(p)
                                .build()
                        )

                        // Launch the billing flow
                        val billingFlowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsList)
                            .setObfuscatedAccountId(appUserInfo.id!!)
                            .build()
                        billingClient.launchBillingFlow(mainActivity, billingFlowParams)
                    }
                    return
                }
            }
            // A missing id is recorded and the dialog is closed, the same as in the subscription
            // search.
            throw NoSuchElementException("Collection contains no element matching the predicate.")
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            mainActivity.appMethods.dismissProgressDialog()
        }
    }

    /**
     * Consumes the one-time purchase by its token, which in Play Billing also acknowledges it and
     * lets the product be bought again. An already acknowledged purchase is skipped, and the
     * result goes to consumeResponseListener.
     */
    private fun acknowledgePurchase (purchase: Purchase, purchasePackageInfo: PurchasePackageInfo) {
        if (!purchase.isAcknowledged) {

            val consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

            billingClient.consumeAsync(consumeParams, consumeResponseListener)
        }
    }

    /**
     * Registered on billingObserver on the first ON_RESUME, with mainActivity as the lifecycle
     * owner.
     */
    var taskInfoObserver: Observer<AppTaskInfo> = Observer { appTaskInfo ->
        appTaskInfo.appTaskName
    }

}
