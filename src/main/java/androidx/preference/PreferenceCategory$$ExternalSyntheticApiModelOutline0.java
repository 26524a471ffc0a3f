/*
 * Static helpers that create Android ad-services builders and requests, or forward a read or cast
 * on a MediaParser.InputReader, so callers can reach these platform types through plain static
 * calls. The class holds no state, and the non-empty methods pass their arguments through
 * unchanged in the same order.
 */
package androidx.preference;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.adselection.AdSelectionFromOutcomesConfig;
import android.adservices.adselection.GetAdSelectionDataRequest;
import android.adservices.adselection.PersistAdSelectionResultRequest;
import android.adservices.adselection.ReportEventRequest;
import android.adservices.adselection.ReportImpressionRequest;
import android.adservices.adselection.UpdateAdCounterHistogramRequest;
import android.adservices.common.AdData;
import android.adservices.common.AdFilters;
import android.adservices.common.AdTechIdentifier;
import android.adservices.common.FrequencyCapFilters;
import android.media.MediaParser;

public final /* synthetic */ class PreferenceCategory$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ void m_9() {
    }

    /**
     * Each builder helper returns a new builder on every call; nothing is cached or shared between
     * calls.
     */
    public static /* synthetic */ AdData.Builder m_6() {
        return new AdData.Builder();
    }

    public static /* synthetic */ AdFilters.Builder m_7() {
        return new AdFilters.Builder();
    }

    public static /* synthetic */ AdSelectionConfig.Builder m() {
        return new AdSelectionConfig.Builder();
    }

    public static /* synthetic */ AdSelectionFromOutcomesConfig.Builder m_3() {
        return new AdSelectionFromOutcomesConfig.Builder();
    }

    /**
     * Returns whatever InputReader.read returns: the number of bytes written into bArr starting at
     * offset i, at most i2, or -1 at end of input.
     */
    public static /* synthetic */ int m(MediaParser.InputReader inputReader, byte[] bArr, int i, int i2) {
        return inputReader.read(bArr, i, i2);
    }

    public static /* synthetic */ void m$1() {
    }

    public static /* synthetic */ FrequencyCapFilters.Builder m_8() {
        return new FrequencyCapFilters.Builder();
    }

    public static /* synthetic */ GetAdSelectionDataRequest.Builder m_4() {
        return new GetAdSelectionDataRequest.Builder();
    }

    public static /* synthetic */ PersistAdSelectionResultRequest.Builder m_5() {
        return new PersistAdSelectionResultRequest.Builder();
    }

    public static /* synthetic */ void m$2() {
    }

    /**
     * The arguments must follow the ReportEventRequest.Builder constructor's parameter order,
     * since none are reordered or checked here.
     */
    public static /* synthetic */ ReportEventRequest.Builder m(long j, String str, String str2, int i) {
        return new ReportEventRequest.Builder(j, str, str2, i);
    }

    /**
     * Builds the request from the long alone; the overload below also passes an AdSelectionConfig.
     */
    public static /* synthetic */ ReportImpressionRequest m(long j) {
        return new ReportImpressionRequest(j);
    }

    public static /* synthetic */ ReportImpressionRequest m(long j, AdSelectionConfig adSelectionConfig) {
        return new ReportImpressionRequest(j, adSelectionConfig);
    }

    public static /* synthetic */ UpdateAdCounterHistogramRequest.Builder m(long j, int i, AdTechIdentifier adTechIdentifier) {
        return new UpdateAdCounterHistogramRequest.Builder(j, i, adTechIdentifier);
    }

    /**
     * The cast is unchecked here, so a non-InputReader argument throws ClassCastException, while
     * null is returned as null.
     */
    public static /* synthetic */ MediaParser.InputReader m(Object obj) {
        return (MediaParser.InputReader) obj;
    }
}
