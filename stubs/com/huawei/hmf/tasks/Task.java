/* Stand-in for HUAWEI HMF tasks (com.huawei.hmf:tasks): the members the IAP stand-in needs; not the real SDK. */
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Holds one outcome; listeners run on the main thread, also when added after completion. */
public class Task<TResult> {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnSuccessListener<TResult>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    Task() {
    }

    public synchronized Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
        if (!complete) {
            successListeners.add(listener);
        } else if (exception == null) {
            final TResult r = result;
            mainHandler.post(() -> listener.onSuccess(r));
        }
        return this;
    }

    public synchronized Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (!complete) {
            failureListeners.add(listener);
        } else if (exception != null) {
            final Exception e = exception;
            mainHandler.post(() -> listener.onFailure(e));
        }
        return this;
    }

    synchronized void complete(TResult result, Exception exception) {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        complete = true;
        this.result = result;
        this.exception = exception;
        for (OnSuccessListener<TResult> l : successListeners) {
            if (exception == null) {
                mainHandler.post(() -> l.onSuccess(result));
            }
        }
        for (OnFailureListener l : failureListeners) {
            if (exception != null) {
                mainHandler.post(() -> l.onFailure(exception));
            }
        }
        successListeners.clear();
        failureListeners.clear();
    }
}
