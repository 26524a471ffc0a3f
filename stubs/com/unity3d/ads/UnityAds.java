/* Stand-in for Unity Ads: the members this app calls, no network; not the real SDK. */
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * initialize needs a game id; load needs initialize first and marks the placement ready; show
 * plays a ready placement once (start, then complete with COMPLETED). Callbacks run on the main
 * thread.
 */
public final class UnityAds {
    public enum UnityAdsInitializationError { INVALID_ARGUMENT }

    public enum UnityAdsLoadError { INITIALIZE_FAILED, INVALID_ARGUMENT }

    public enum UnityAdsShowError { NOT_INITIALIZED, NOT_READY, INVALID_ARGUMENT }

    public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<String> READY = new HashSet<>();
    private static boolean initialized;

    private UnityAds() {
    }

    /**
     * testMode is ignored here, and no ad is served either way.
     */
    public static void initialize(Context context, String gameId, boolean testMode,
                                  IUnityAdsInitializationListener listener) {
        MAIN.post(() -> {
            if (context == null || gameId == null || gameId.isEmpty()) {
                if (listener != null) {
                    listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "Game id is required");
                }
                return;
            }
            initialized = true;
            if (listener != null) {
                listener.onInitializationComplete();
            }
        });
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        MAIN.post(() -> {
            String id = placementId == null ? "" : placementId;
            if (!initialized) {
                listener.onUnityAdsFailedToLoad(id, UnityAdsLoadError.INITIALIZE_FAILED, "Unity Ads is not initialized");
            } else if (id.isEmpty()) {
                listener.onUnityAdsFailedToLoad(id, UnityAdsLoadError.INVALID_ARGUMENT, "Placement id is required");
            } else {
                READY.add(id);
                listener.onUnityAdsAdLoaded(id);
            }
        });
    }

    public static void show(Activity activity, String placementId, UnityAdsShowOptions options,
                            IUnityAdsShowListener listener) {
        MAIN.post(() -> {
            String id = placementId == null ? "" : placementId;
            if (!initialized) {
                listener.onUnityAdsShowFailure(id, UnityAdsShowError.NOT_INITIALIZED, "Unity Ads is not initialized");
            } else if (activity == null || id.isEmpty()) {
                listener.onUnityAdsShowFailure(id, UnityAdsShowError.INVALID_ARGUMENT, "Activity and placement id are required");
            } else if (!READY.remove(id)) {
                listener.onUnityAdsShowFailure(id, UnityAdsShowError.NOT_READY, "Placement " + id + " is not loaded");
            } else {
                // Always reports COMPLETED with no click; the real SDK plays an ad and reports
                // SKIPPED when the user skips it.
                listener.onUnityAdsShowStart(id);
                listener.onUnityAdsShowComplete(id, UnityAdsShowCompletionState.COMPLETED);
            }
        });
    }
}
