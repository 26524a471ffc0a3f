/*
 * Routes billing tasks published by the host activity to Huawei IAP handlers for one-off purchases
 * and subscriptions. On resume it subscribes once to the activity's task LiveData and creates the
 * two adapters. The observer stores the task and its package info, then startBillingConnection
 * checks the IAP environment and dispatches on the stored task. deliverProduct later reads the
 * same stored task to choose which adapter completes a purchase. Because currentBillingTask sits
 * in the companion object, every instance shares it.
 */
package com.calbevik.vkactiveguests.billing

import android.app.Activity
import android.content.IntentSender
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.model.AddProPackageInfo
import com.calbevik.vkactiveguests.model.AppTaskInfo
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.PromoPackageInfo
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.IapApiException
import com.huawei.hms.iap.entity.IsEnvReadyResult
import com.huawei.hms.iap.entity.OrderStatusCode
import com.huawei.hms.iap.entity.PurchaseResultInfo

class BillingAdapterHi(private val context: PrepareActivity) : LifecycleObserver {

    companion object {
        /**
         * Set only by taskInfoObserver and read by startBillingConnection and deliverProduct.
         * While it is null, both of their when blocks fall through to the empty branch.
         */
        var currentBillingTask: Enums.AppTaskName? = null
    }

    private lateinit var hiConsAdapter: HiConsAdapter
    private lateinit var hiSubsAdapter: HiSubsAdapter

    /**
     * Both package fields keep the data from the observer until the billing call or delivery runs.
     * A new task of the same kind overwrites them. startBillingConnection dereferences them with
     * !!, and the observer assigns them before setting currentBillingTask.
     */
    private var currentAddProPackageInfo: AddProPackageInfo? = null
    private var currentPromoPackageInfo: PromoPackageInfo? = null

    private lateinit var taskInfoChanged: LiveData<AppTaskInfo>

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        try {
            // TaskInfo Observer
            if (!::taskInfoChanged.isInitialized) {
                taskInfoChanged = context.getTaskInfoForObserve()
                taskInfoChanged.observe(context, taskInfoObserver)
            }

            if (!::hiConsAdapter.isInitialized)
                hiConsAdapter = HiConsAdapter()

            if (!::hiSubsAdapter.isInitialized)
                hiSubsAdapter = HiSubsAdapter()

        } catch (e: Exception) {
            // A failure here is only recorded, so later steps may meet adapters that were never
            // initialised.
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    private fun startBillingConnection() {
        val mainActivity: Activity = PrepareActivity.mainActivity as Activity
        // isEnvReady completes asynchronously, so the task is dispatched from the listener and not
        // when this method returns.
        Iap.getIapClient(mainActivity).isEnvReady()
            .addOnSuccessListener { result: IsEnvReadyResult ->
                if (result.returnCode == OrderStatusCode.ORDER_STATE_SUCCESS) {
                    // For example, a SubscribeToPro task from the observer arrives here as
                    // DoProAccountPurchase. Any other task name does nothing.
                    when (currentBillingTask) {
                        Enums.AppTaskName.CheckPurchases -> {
                            hiConsAdapter.checkConsumables()
                            hiSubsAdapter.checkSubs()
                        }
                        Enums.AppTaskName.DoPromotionPurchase -> {
                            hiConsAdapter.launchBillingFlow(currentPromoPackageInfo!!)
                        }
                        Enums.AppTaskName.DoProAccountPurchase -> {
                            // The package's iapId is passed to the subscription adapter as a
                            // string product id.
                            hiSubsAdapter.subscribe(currentAddProPackageInfo!!.iapId.toString())
                        }
                        Enums.AppTaskName.GetProAccountInfoFromWeb -> {
                            context.getDal().gsw.getProAccountInfoFromWeb()
                        }
                        else -> {}
                    }
                }
            }
            .addOnFailureListener { e: Exception ->
                if (e is IapApiException) {
                    val status = e.status
                    when (status.statusCode) {
                        // Only an account error that carries a resolution shows a toast and starts
                        // the platform's resolution screen with request code 6666. Any other
                        // status code leads to no action.
                        OrderStatusCode.ORDER_ACCOUNT_ERROR -> {
                            if (status.hasResolution()) {
                                try {
                                    val msg =
                                        "Для продолжения пожалуйста воидите в HUAWEI акаунт." + e
                                    context.getCommonUtility().showToast(msg)
                                    status.startResolutionForResult(
                                        PrepareActivity.mainActivity as Activity,
                                        6666
                                    )
                                } catch (exp: IntentSender.SendIntentException) {
                                    context.getCommonUtility()
                                        .showToast("Произошла ошибка: ${exp.stackTraceToString()}")
                                }
                            }
                        }
                        else -> {
                            status.statusCode
                        }
                    }
                }
                // Every failure schedules CheckPurchasesDone and records the exception, whichever
                // task was running. This includes exceptions that are not IapApiException.
                PrepareActivity.mainActivity.scheduleTask(Enums.AppTaskName.CheckPurchasesDone, null)
                Application.firebaseCrashlytics.recordException(e)
            }
    }

    // TaskInfo Observer
    var taskInfoObserver = Observer<AppTaskInfo> { info ->
        when (info.appTaskName) {
            // Only four task names are acted on. Promotion and subscription tasks are silently
            // ignored unless their data has the matching type.
            Enums.AppTaskName.CheckPurchases -> {
                currentBillingTask = Enums.AppTaskName.CheckPurchases
                startBillingConnection()
            }

            Enums.AppTaskName.DoPromotionPurchase -> {
                if (info.data is PromoPackageInfo) {
                    currentPromoPackageInfo = info.data
                    currentBillingTask = Enums.AppTaskName.DoPromotionPurchase
                    startBillingConnection()
                }
            }

            Enums.AppTaskName.GetProAccountInfoFromWeb -> {
                // This path calls the web lookup directly, without the IAP environment check.
                context.getDal().gsw.getProAccountInfoFromWeb()
            }

            Enums.AppTaskName.SubscribeToPro -> {
                if (info.data is AddProPackageInfo) {
                    currentAddProPackageInfo = info.data
                    currentBillingTask = Enums.AppTaskName.DoProAccountPurchase
                    startBillingConnection()
                }
            }

            else -> {}
        }
    }

    fun deliverProduct(purchaseResultInfo: PurchaseResultInfo) {
        // Chooses the adapter from the most recent task set by the observer, so delivery must
        // follow the purchase it belongs to.
        when (currentBillingTask) {
            Enums.AppTaskName.DoPromotionPurchase -> {
                try {
                    hiConsAdapter.deliverProduct(purchaseResultInfo, currentPromoPackageInfo)
                } catch (e: Exception) {
                    // If promotion delivery fails, the progress dialog is dismissed, the error is
                    // recorded and its message is scheduled as a toast. The subscription branch
                    // has no catch here.
                    context.getCommonUtility().dismissProgressDialog()
                    Application.firebaseCrashlytics.recordException(e)
                    context.scheduleTask(Enums.AppTaskName.ShowToastMsg, e.message)
                }
            }
            Enums.AppTaskName.DoProAccountPurchase -> {
                hiSubsAdapter.deliverProduct(purchaseResultInfo)
            }
            else -> {}
        }
    }

}
