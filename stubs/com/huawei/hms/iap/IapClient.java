/* Stand-in for HUAWEI IAP Kit: the members this app calls; no store, so nothing is ever paid; not the real SDK. */
package com.huawei.hms.iap;

import android.app.Activity;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.support.api.client.Status;

import java.util.Collections;

/**
 * A client with no store behind it. The environment is ready, but no product can be looked up,
 * every purchase request fails as cancelled, the user owns nothing and so nothing can be consumed.
 */
public class IapClient {
    public static final class PriceType {
        public static final int IN_APP_SUBSCRIPTION = 2;

        private PriceType() {
        }
    }

    IapClient(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("activity is null");
        }
    }

    public Task<IsEnvReadyResult> isEnvReady() {
        // Always ready here; the real kit fails when the user is not signed in.
        return done(new IsEnvReadyResult(OrderStatusCode.ORDER_STATE_SUCCESS));
    }

    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        return failed(OrderStatusCode.ORDER_STATE_FAILED, "No product information: no store is connected");
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        return failed(OrderStatusCode.ORDER_STATE_CANCEL, "Purchase of " + req.getProductId() + " not completed: no store is connected");
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        return done(new OwnedPurchasesResult(Collections.emptyList(), Collections.emptyList()));
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchaseRecord(OwnedPurchasesReq req) {
        return done(new OwnedPurchasesResult(Collections.emptyList(), Collections.emptyList()));
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        return failed(OrderStatusCode.ORDER_PRODUCT_NOT_OWNED, "Not owned: " + req.getPurchaseToken());
    }

    private static <T> Task<T> done(T result) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setResult(result);
        return source.getTask();
    }

    private static <T> Task<T> failed(int code, String message) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setException(new IapApiException(new Status(code, message, null)));
        return source.getTask();
    }
}
