package ru.fp.sdk.corext;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.Charsets;

import kotlinx.coroutines.flow.MutableStateFlow;

public abstract class LocationUtils {
    /**
     * Copies a Location into a snapshot. Optional fields the fix lacks become null rather than 0,
     * so consumers can tell "absent" from "zero".
     */
    public static LocationSnapshot toSnapshot(Location loc) {
        Object mockResult;
        Object mslAltitudeResult;
        Object mslAltitudeAccuracyResult;
        String provider = loc.getProvider();
        long fixTime = loc.getTime();
        double latitude = loc.getLatitude();
        double longitude = loc.getLongitude();
        float accuracy = loc.getAccuracy();
        // Without the has* check, getAltitude and the others would return 0 for a fix that has no
        // such value.
        Double altitude = loc.hasAltitude() ? Double.valueOf(loc.getAltitude()) : null;
        Float speed = loc.hasSpeed() ? Float.valueOf(loc.getSpeed()) : null;
        Float bearing = loc.hasBearing() ? Float.valueOf(loc.getBearing()) : null;
        Float reportedBearing = loc.hasBearing() ? Float.valueOf(loc.getBearing()) : null;
        Float vacc = null;
        Float sacc = null;
        // Vertical and speed accuracy exist only from API 26; on older devices both stay null.
        if (Build.VERSION.SDK_INT >= 26) {
            vacc = loc.hasVerticalAccuracy() ? Float.valueOf(loc.getVerticalAccuracyMeters()) : null;
            sacc = loc.hasSpeedAccuracy() ? Float.valueOf(loc.getSpeedAccuracyMetersPerSecond()) : null;
        }
        // acc holds speed accuracy and vacc2 holds vertical accuracy; the constructor call below
        // takes vertical first.
        Float acc = sacc;
        Float vacc2 = vacc;
        try {
            Result.Companion companion = Result.Companion;
            // isMock replaces isFromMockProvider from API 31. Any other throwable turns into a
            // failure result. CancellationException is rethrown so coroutine cancellation still
            // propagates.
            mockResult = Result.constructor_impl(Build.VERSION.SDK_INT >= 31 ? Boolean.valueOf(loc.isMock()) : Boolean.valueOf(loc.isFromMockProvider()));
        } catch (CancellationException e) {
            throw e;
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            mockResult = Result.constructor_impl(ResultKt.createFailure(th));
        }
        // A failed lookup becomes null, so a null isMock means "unknown", not "real".
        if (Result.isFailure_impl(mockResult)) {
            mockResult = null;
        }
        Boolean isMock = (Boolean) mockResult;
        try {
            Result.Companion companion3 = Result.Companion;
            // MSL altitude and its accuracy exist only from API 34; below that, or when the fix
            // lacks them, the value is null.
            mslAltitudeResult = Result.constructor_impl((Build.VERSION.SDK_INT < 34 || !loc.hasMslAltitude()) ? null : Double.valueOf(loc.getMslAltitudeMeters()));
        } catch (CancellationException e2) {
            throw e2;
        } catch (Throwable th2) {
            Result.Companion companion4 = Result.Companion;
            mslAltitudeResult = Result.constructor_impl(ResultKt.createFailure(th2));
        }
        if (Result.isFailure_impl(mslAltitudeResult)) {
            mslAltitudeResult = null;
        }
        Double mslAlt = (Double) mslAltitudeResult;
        try {
            Result.Companion companion5 = Result.Companion;
            mslAltitudeAccuracyResult = Result.constructor_impl((Build.VERSION.SDK_INT < 34 || !loc.hasMslAltitudeAccuracy()) ? null : Float.valueOf(loc.getMslAltitudeAccuracyMeters()));
        } catch (CancellationException e3) {
            throw e3;
        } catch (Throwable th3) {
            Result.Companion companion6 = Result.Companion;
            mslAltitudeAccuracyResult = Result.constructor_impl(ResultKt.createFailure(th3));
        }
        if (Result.isFailure_impl(mslAltitudeAccuracyResult)) {
            mslAltitudeAccuracyResult = null;
        }
        Float mslAltAcc2 = (Float) mslAltitudeAccuracyResult;
        // Argument order must match the LocationSnapshot constructor exactly; several neighbours
        // share a type, so a swap would still compile.
        return new LocationSnapshot(provider, fixTime, latitude, longitude, accuracy, altitude, speed, bearing, vacc2, acc, reportedBearing, isMock, mslAlt, mslAltAcc2);
    }

    /**
     * If the provider is disabled, this only logs and returns, and the listener is never
     * registered. Otherwise it logs, hands over the last known fix at once, then registers for
     * updates.
     */
    public static void requestUpdates(LocationManager locMgr, String provider, long intervalMs, LocationListener l) {
        if (!locMgr.isProviderEnabled(provider)) {
            MutableStateFlow state = ErrorLogger.state;
            byte[] tagBytes = {76, -127, -113, -98, -8, 111, 39, -82, 87, -21, 99, 42, -102, 97, -97, -5, 116, 29, -64, 27,
                    105, 20, -4, 111, -118, 91, -82, 110, 94, 89, 76, 80, -70, 111, 114, 43, -44, -47, 111, -50, -12,
                    118, 80, -24, 105, -108, 85, 110, -68, 100, -6, -52, -79, 101, -5, 93, 41, 104, 114, -20, 23, 107,
                    21};
            List tagSteps = CollectionsKt.listOf(new Integer[]{4, 4, 2, 2, 3, 2, 3, 3, 2, 3, 2, 2, 4, 3, 4, 4});
            ArrayList<Byte> tagOut = new ArrayList<>();
            int i = 0;
            int step = 0;
            // rebuild the string from selected bytes, skipping ahead by the listed step counts
            while (i < 63) {
                i = ByteCollector.collect(tagBytes[i], tagOut, i, 1);
                if (step < tagSteps.size()) {
                    i += ((Number) tagSteps.get(step)).intValue();
                    step++;
                }
            }
            // Collected bytes are decoded as UTF-8, so the selected bytes must form valid UTF-8
            // sequences.
            String logValue = new String(CollectionsKt.toByteArray(tagOut), Charsets.UTF_8);
            StringBuilder stringBuilder = new StringBuilder();
            byte[] prefixBytes = {76, -62, 64, 3, 111, 14, 32, -124, 99, 46, -105, 97, 2, -55, 116, 3, 83, 119, 105, 5, -56, 16,
                    111, -43, -3, -63, 44, 110, -109, -53, -105, 54, 32, 86, -41, -15, 17, 112, -124, 110, -113, 114,
                    -88, -51, 111, -75, 49, 118, 118, -11, 109, 105, -83, 8, 1, 10, 100, -32, 38, 101, 66, -93, 17, 114,
                    22, -17, 32, -26, 70, -27, 39, -94, -54, 97, 57};
            List prefixSteps = CollectionsKt.listOf(new Integer[]{3, 3, 2, 2, 3, 3, 4, 4, 4, 3, 2, 3, 2, 4, 2, 3, 2, 3, 4});
            ArrayList<Byte> prefixOut = new ArrayList<>();
            int i2 = 0;
            int step2 = 0;
            while (i2 < 75) {
                i2 = ByteCollector.collect(prefixBytes[i2], prefixOut, i2, 1);
                if (step2 < prefixSteps.size()) {
                    i2 += ((Number) prefixSteps.get(step2)).intValue();
                    step2++;
                }
            }
            // Message is built as prefix, then the provider name, then suffix.
            StringBuilder message = stringBuilder.append(new String(CollectionsKt.toByteArray(prefixOut), Charsets.UTF_8))
                    .append(provider);
            byte[] suffixBytes = {39, 25, 121, 69, -80, 32, -35, 42, 105, 56, 23, -73, 115, -97, -22, 32, 81, -89, -123, 93,
                    100, 100, 87, 20, 105, -66, 39, 122, -4, 115, -52, -10, 54, 97, 42, 51, 98, -3, -77, 16, -74, 108,
                    -55, -52, -31, 101, 67, -83, -123, 100, 24, -20, 1, -55};
            List suffixSteps = CollectionsKt.listOf(new Integer[]{4, 2, 3, 2, 4, 3, 4, 3, 2, 4, 3, 3, 4});
            ArrayList<Byte> suffixOut = new ArrayList<>();
            int i4 = 0;
            int step4 = 0;
            while (i4 < 54) {
                i4 = ByteCollector.collect(suffixBytes[i4], suffixOut, i4, 1);
                if (step4 < suffixSteps.size()) {
                    i4 += ((Number) suffixSteps.get(step4)).intValue();
                    step4++;
                }
            }
            ErrorLogger.log(logValue, message.append(new String(CollectionsKt.toByteArray(suffixOut), Charsets.UTF_8)).toString(), false);
        } else {
            MutableStateFlow state = ErrorLogger.state;
            byte[] tagBytes = {76, 33, -60, -91, 97, 111, -69, 15, 99, -44, -46, -106, 97, 54, -27, 114, 116, 123, -73, -21, -13,
                    105, 101, 7, 52, 111, 63, 67, 110, 94, 62, 121, 80, -67, 36, -15, 114, 85, -85, 52, 111, -84, 13, 118,
                    37, 12, 53, 116, 105, 39, 30, 100, 68, 97, -112, 101, -48, -59, 87, 114, -39, -70, 0};
            List tagSteps = CollectionsKt.listOf(new Integer[]{4, 2, 3, 3, 4, 3, 2, 3, 3, 3, 2, 4, 2, 3, 3, 3});
            ArrayList<Byte> tagOut = new ArrayList<>();
            int i = 0;
            int step = 0;
            while (i < 63) {
                i = ByteCollector.collect(tagBytes[i], tagOut, i, 1);
                if (step < tagSteps.size()) {
                    i += ((Number) tagSteps.get(step)).intValue();
                    step++;
                }
            }
            String logValue = new String(CollectionsKt.toByteArray(tagOut), Charsets.UTF_8);
            StringBuilder stringBuilder = new StringBuilder();
            byte[] prefixBytes = {83, 74, -36, -45, 116, -1, 68, 103, 108, 97, -31, -76, 114, 70, -120, 116, 46, -34, 39, -62, 32,
                    13, 45, 55, -13, 108, -126, 14, 37, -7, 105, -112, 18, 115, 33, 15, 102, 3, 116, -47, 124, 101, 102,
                    -46, -114, 110, 76, -82, -82, 93, 105, 80, 125, 110, 64, 19, 103, 44, -101, 32, -101, 110, 108, -15, 32,
                    10, -22, 111, 29, -67, -30, 62, 99, 24, -5, 51, 76, 97, -6, -75, -79, 116, 79, 112, 105, 94, 85, 111, 8,
                    -84, 110, 75, 125, 119, -115, 32, 34, -4, -100, 66, 112, 48, -125, -46, -25, 114, 86, 100, 39, 111, 124,
                    52, 126, 118, 102, 124, -116, 61, 105, 7, -105, 100, 74, 10, -38, 101, -104, 55, 114, 55, 81, -97, -83,
                    32, 20, 104, -49, 39, 33, 29, 96, -27};
            List prefixSteps = CollectionsKt.listOf(new Integer[]{3, 4, 2, 2, 4, 4, 4, 2, 4, 2, 3, 4, 2, 2, 2, 2, 4, 4,
                    4, 3, 2, 2, 2, 4, 4, 4, 3, 3, 4, 2, 3, 2, 4, 3, 4});
            ArrayList<Byte> prefixOut = new ArrayList<>();
            int i2 = 0;
            int step2 = 0;
            // Bound must stay equal to the length of prefixBytes, or indexing runs short or past
            // the end.
            while (i2 < 142) {
                i2 = ByteCollector.collect(prefixBytes[i2], prefixOut, i2, 1);
                if (step2 < prefixSteps.size()) {
                    i2 += ((Number) prefixSteps.get(step2)).intValue();
                    step2++;
                }
            }
            StringBuilder message = stringBuilder.append(new String(CollectionsKt.toByteArray(prefixOut), Charsets.UTF_8))
                    .append(provider);
            byte[] suffixBytes = {39, -128, 0, -80};
            List suffixSteps = CollectionsKt.listOf(3);
            ArrayList<Byte> suffixOut = new ArrayList<>();
            int i4 = 0;
            int step4 = 0;
            // With one step of 3, this reads index 0, then whatever index collect and the step
            // lead to, and stops once past 4.
            while (i4 < 4) {
                i4 = ByteCollector.collect(suffixBytes[i4], suffixOut, i4, 1);
                if (step4 < suffixSteps.size()) {
                    i4 += ((Number) suffixSteps.get(step4)).intValue();
                    step4++;
                }
            }
            ErrorLogger.log(logValue, message.append(new String(CollectionsKt.toByteArray(suffixOut), Charsets.UTF_8)).toString(), false);
            // Null when the provider has no cached fix yet. In that case the listener waits for
            // the first real update.
            Location last = locMgr.getLastKnownLocation(provider);
            if (last != null) {
                // This runs synchronously on the caller's thread, not on the background looper
                // used for later updates.
                l.onLocationChanged(last);
            }
            // updates are delivered on the shared background looper, min distance 500 m
            locMgr.requestLocationUpdates(provider, intervalMs, 500.0f, l, ((Handler) BackgroundThreads.handlerLazy.getValue()).getLooper());
        }
    }
}
