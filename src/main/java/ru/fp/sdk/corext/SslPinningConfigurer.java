/*
 * Configures HTTPS connections from state read lazily from two holders. The API client's current
 * CallRequest supplies pinned public keys, an optional X509TrustManager and an optional
 * ProxySelector, while the session-trust holder may carry a PinState whose TrustPolicy takes over
 * when pinning finds no match and replaces trust-manager installation. verifyPinnedCertificate
 * compares the server chain's encoded public keys with the pinned set and falls back to that
 * policy. installTrustManager either delegates to the policy or wraps the trust manager in a new
 * SSLContext, and reportProxyFailure forwards proxy errors to the selector, logging and queueing a
 * ProxyFailureEvent when that forwarding throws. Each method reads holder state when it runs, not
 * at construction, and log texts are rebuilt from byte tables at the point of use.
 */
package ru.fp.sdk.corext;

import android.os.Build;
import android.util.Base64;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.Charsets;

import ru.fp.sdk.corext.global.ProxyFailureEvent;

/**
 * Certificate pinning and trust manager wiring for HTTPS connections.
 * <p>
 * Also forwards proxy connection failures to the configured proxy selector
 * and reports failures of that call.
 */
public final class SslPinningConfigurer implements ConnectionWrapper {

    /**
     * Its state must hold a CallRequest, read afresh by each method; any other type fails the cast
     * with a ClassCastException.
     */
    public final Lazy<ApiClient> apiClient;

    /**
     * Its state is a PinState or null; a non-null PinState wins outright in installTrustManager
     * but is only the fallback in verifyPinnedCertificate.
     */
    public final Lazy<StateHolder> sessionTrust;

    /**
     * Resolved only on the failure path of reportProxyFailure, so a connection that never hits a
     * failed proxy forward never initialises the dispatcher.
     */
    public final Lazy<Dispatcher> dispatcher;

    /**
     * Built from SecureRandomSource.INSTANCE on first use and then shared by every SSLContext this
     * instance creates.
     */
    public final Lazy<SecureRandom> secureRandom;
    
    /**
     * The three holders are stored without calling getValue, so construction triggers none of
     * their initialisation.
     */
    public SslPinningConfigurer(Lazy<ApiClient> apiClient, Lazy<StateHolder> sessionTrust, Lazy<Dispatcher> dispatcher) {
        this.apiClient = apiClient;
        this.sessionTrust = sessionTrust;
        this.dispatcher = dispatcher;
        this.secureRandom = LazyKt.lazy(SecureRandomSource.INSTANCE);
    }


    /**
     * Returns true when a server public key matches a pinned hash, when no hashes
     * are pinned, or when the session trust policy is enabled. Below API 26 the
     * check is skipped and only logged.
     */
    public final boolean verifyPinnedCertificate(HttpsURLConnection httpsURLConnection) {
        // Must run on a connected connection: getServerCertificates throws IllegalStateException
        // otherwise, and that exception leaves through the outer catch unchanged.
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                // Pinned entries are compared with the Base64 text of each full encoded public
                // key, not with a digest of it.
                Set<String> hashes = ((CallRequest) this.apiClient.getValue().state.getValue()).pinnedHashes;
                if (hashes.isEmpty()) {
                    return true;
                }
                // The chain is scanned in server order and the first certificate whose key is in
                // the set ends the method with true.
                for (Certificate cert : httpsURLConnection.getServerCertificates()) {
                    Object encodeToString;
                    try {
                        // Flag 2 is Base64.NO_WRAP, so the text has no line breaks and must equal
                        // a set entry exactly; a 294-byte RSA-2048 key encodes to 98 groups of 4,
                        // that is 392 characters.
                        encodeToString = Result.constructor_impl(Base64.encodeToString(cert.getPublicKey().getEncoded(), 2));
                    } catch (CancellationException th) {
                        // Cancellation is rethrown rather than captured, so only ordinary failures
                        // become a null key below.
                        throw th;
                    } catch (Throwable th2) {
                        encodeToString = Result.constructor_impl(ResultKt.createFailure(th2));
                    }
                    if (Result.isFailure_impl(encodeToString)) {
                        encodeToString = null;
                    }
                    String pinHash = (String) encodeToString;
                    if (pinHash == null) {
                        // A key that cannot be encoded stops the scan, so later certificates are
                        // not examined and control goes straight to the session-trust fallback.
                        break;
                    }
                    if (hashes.contains(pinHash)) {
                        // obfuscated strings are decoded from the byte arrays and step lists
                        byte[] bArr = {67, -37, 13, -20, -30, 111, -37, -25, 110, -88, -89, 110, 105, -42, 101, 101, 6, -124, 99, -112, 121, 107, 116, -108, -114, 63, 17, 105, -117, 42, 33, -49, 111, 83, -99, -126, 110, 39, -32, -100, 37, 72, 113, 35, 65, 101, 100, -85, -111, 108, 113, -120, 112, 34, 61, 111, 102, 101, -96, 80, -83, 114, 33, -14, -45, 60};
                        List<Integer> listOf = CollectionsKt.listOf(new Integer[]{4, 2, 2, 2, 3, 3, 4, 4, 3, 4, 3, 3, 2, 4, 3, 4});
                        ArrayList<Byte> arrayList = new ArrayList<>();
                        int i = 0;
                        int i2 = 0;
                        // ByteDecoder2.decode gets the current byte, the output list and the
                        // index, and its return value becomes the next index; while step entries
                        // remain, the next one is added on top, so the index advances unevenly
                        // until it reaches 66. Once the steps run out, only decode's return value
                        // moves the index, so the loop ends only if that value keeps growing.
                        while (i < 66) {
                            i = ByteDecoder2.decode(bArr[i], arrayList, i, 1);
                            if (i2 < listOf.size()) {
                                i += listOf.get(i2).intValue();
                                i2++;
                            }
                        }
                        // The decoded bytes are read as UTF-8 to form the log tag.
                        String tag = new String(CollectionsKt.toByteArray(arrayList), Charsets.UTF_8);
                        StringBuilder env = new StringBuilder();
                        byte[] bArr2 = {83, -48, 30, 83, -80, -119, 91, 50, 76, -7, 120, -112, 32, 100, 52, 112, 4, 28, 75, 105, -127, -55, 110, 72, -18, -40, -14, 110, 95, -23, 105, -34, 77, 110, -91, -80, 58, 50, 103, 66, -23, -53, -80, 32, -50, 93, 99, 70, -64, -17, 67, 104, -127, -11, -119, 51, 101, 15, 75, 33, 99, -88, -72, -17, 107, -86, 55, 32, 107, 3, -15, -99, 102, 99, -123, 111, -96, 64, -102, 114, -12, -110, 121, 32, 112, -19};
                        List<Integer> listOf2 = CollectionsKt.listOf(new Integer[]{2, 4, 3, 2, 3, 2, 4, 2, 2, 4, 4, 2, 4, 4, 3, 3, 2, 4, 2, 3, 3, 2});
                        ArrayList<Byte> arrayList2 = new ArrayList<>();
                        int i3 = 0;
                        int i4 = 0;
                        while (i3 < 86) {
                            i3 = ByteDecoder2.decode(bArr2[i3], arrayList2, i3, 1);
                            if (i4 < listOf2.size()) {
                                i3 += listOf2.get(i4).intValue();
                                i4++;
                            }
                        }
                        // The message is a decoded prefix, the connection URL and a decoded
                        // suffix, so each log line names the host that matched.
                        StringBuilder append = env.append(new String(CollectionsKt.toByteArray(arrayList2), Charsets.UTF_8)).append(httpsURLConnection.getURL());
                        byte[] bArr3 = {32, 23, -19, -76, -45, 115, -85, 82, 117, 77, 65, 43, -128, 99, -113, -112, -25, -28, 99, 45, -4, -88, 101, -112, 116, -17, 101, 126, -61, -57, 126, 100, -32, -40, -40, 101, 116, -17, 100, 36, 71};
                        List<Integer> listOf3 = CollectionsKt.listOf(new Integer[]{4, 2, 4, 4, 3, 3, 4, 3, 2, 2});
                        ArrayList<Byte> arrayList3 = new ArrayList<>();
                        int i5 = 0;
                        int i6 = 0;
                        while (i5 < 41) {
                            i5 = ByteDecoder2.decode(bArr3[i5], arrayList3, i5, 1);
                            if (i6 < listOf3.size()) {
                                i5 += listOf3.get(i6).intValue();
                                i6++;
                            }
                        }
                        // A pin match is logged with the false flag and accepted.
                        ErrorLogger.write(tag, append.append(new String(CollectionsKt.toByteArray(arrayList3), Charsets.UTF_8)).toString(), false);
                        return true;
                    }
                }
                // Reached when no key matched or a key could not be encoded; the session state
                // decides the outcome instead.
                PinState state = (PinState) this.sessionTrust.getValue().state.getValue();
                if (state == null) {
                    // Without a PinState there is nothing to fall back on, so the connection is
                    // rejected.
                    return false;
                }
                TrustPolicy policy2 = state.policy;
                if (!policy2.isEnabled()) {
                    // A present but disabled policy also rejects.
                    return false;
                }
                byte[] bArr4 = {67, 7, -74, -73, -70, 111, 106, -7, -66, 97, 110, -7, 44, 110, 44, 48, 78, 36, 101, -36, -6, 99, 78, -98, 56, 116, 67, 64, -40, 105, -110, -128, 39, 111, 9, -83, 110, 16, -84, 72, 52, 87, 101, 0, 19, 108, -34, -103, 24, 112, -118, 1, -92, -117, 101, -88, -35, 82, 114, 68, -122, -72};
                List<Integer> listOf4 = CollectionsKt.listOf(new Integer[]{4, 4, 2, 4, 2, 3, 3, 3, 2, 2, 2, 2, 3, 4, 3, 3});
                ArrayList<Byte> arrayList4 = new ArrayList<>();
                int i7 = 0;
                int i8 = 0;
                while (i7 < 62) {
                    i7 = ByteDecoder2.decode(bArr4[i7], arrayList4, i7, 1);
                    if (i8 < listOf4.size()) {
                        i7 += listOf4.get(i8).intValue();
                        i8++;
                    }
                }
                String tag2 = new String(CollectionsKt.toByteArray(arrayList4), Charsets.UTF_8);
                StringBuilder env2 = new StringBuilder();
                byte[] bArr5 = {83, 57, 118, 83, -112, -64, 76, 16, -118, 38, 32, -85, -25, -38, -114, 112, 124, -61, -42, -105, 105, -114, 64, -47, 62, 110, -37, -85, 80, -81, 110, 3, 114, 25, -9, 105, 98, 110, 119, 125, 110, 107, 79, 18, 103, -26, 63, 93, 32, 61, 56, -51, 120, 99, 117, 87, -127, 104, -77, -48, 101, 3, 32, 99, -6, 17, 107, 16, -106, -123, 32, 56, -113, 102, -65, -7, 111, -99, -50, 43, 114, -30, 115, 32, -25, -66, 126};
                List<Integer> listOf5 = CollectionsKt.listOf(new Integer[]{2, 2, 3, 4, 4, 4, 4, 4, 4, 3, 3, 4, 3, 2, 2, 2, 3, 2, 2, 3, 2, 3});
                ArrayList<Byte> arrayList5 = new ArrayList<>();
                int i9 = 0;
                int i10 = 0;
                while (i9 < 87) {
                    i9 = ByteDecoder2.decode(bArr5[i9], arrayList5, i9, 1);
                    if (i10 < listOf5.size()) {
                        i9 += listOf5.get(i10).intValue();
                        i10++;
                    }
                }
                StringBuilder append2 = env2.append(new String(CollectionsKt.toByteArray(arrayList5), Charsets.UTF_8)).append(httpsURLConnection.getURL());
                byte[] bArr6 = {32, -21, 42, 102, 39, 64, 97, 68, -11, 105, -56, -84, -54, 52, 108, -81, 74, 101, -85, -88, 100, -125, -59, 44, -41, 10, -124, 86, 32, -44, 91, 99, 64, 98, -56, 125, 68, 63, 117, 114, -126, -3, 116, 65, 123, 32, -106, 114, -48, -115, 112, 40, -83, -37, 101, -101, -29, 105, 117, 114, -21, -74, 96, 97, 109, 84, 66, 105, -119, 41, 58, 116, 96, -37, 3, 51, 116, -63, -112, -116, 101, -23, 67, -38, 60, 100, 0, -12, 19, 17, 32, -80, -99, 105, -127, -22, 46, 52, 110, 14, -83, 32, 44, 60, 28, 119, 68, 53, 16, -22, 35, 69, 66, 85, 71, 32, 109, 111, 100, 101};
                List<Integer> listOf6 = CollectionsKt.listOf(new Integer[]{2, 2, 2, 4, 2, 2, 2, 4, 4, 4, 3, 2, 4, 3, 4, 4, 2, 3, 4, 3, 4, 4, 2, 4, 2, 4, 4});
                ArrayList<Byte> arrayList6 = new ArrayList<>();
                int i11 = 0;
                int i12 = 0;
                while (i11 < 120) {
                    i11 = ByteDecoder2.decode(bArr6[i11], arrayList6, i11, 1);
                    if (i12 < listOf6.size()) {
                        i11 += listOf6.get(i12).intValue();
                        i12++;
                    }
                }
                // Sent with code 12 and no throwable, then the connection is accepted although no
                // pinned key matched.
                ErrorLogger.send(12, tag2, append2.append(new String(CollectionsKt.toByteArray(arrayList6), Charsets.UTF_8)).toString(), null);
                return true;
            }
            // Below API 26 none of the pinned, session or policy state is read; the branch only
            // logs and accepts.
            byte[] bArr7 = {67, 78, 64, -110, 111, 33, 126, 59, 110, 6, 37, 53, -39, 110, -92, 85, 15, 101, -71, 56, 122, 105, 99, -27, -18, 113, 0, 116, -37, 31, -51, 34, 105, -102, -17, 111, 53, 65, -29, -17, 110, -33, -18, 72, 110, 84, 101, -36, -43, 76, 108, -23, 0, -95, 114, 112, 102, -74, 101, 125, 77, 114, -87, -128, 127};
            List<Integer> listOf7 = CollectionsKt.listOf(new Integer[]{3, 3, 4, 3, 4, 4, 4, 2, 4, 2, 2, 3, 4, 2, 2, 3});
            ArrayList<Byte> arrayList7 = new ArrayList<>();
            int i13 = 0;
            int i14 = 0;
            while (i13 < 65) {
                i13 = ByteDecoder2.decode(bArr7[i13], arrayList7, i13, 1);
                if (i14 < listOf7.size()) {
                    i13 += listOf7.get(i14).intValue();
                    i14++;
                }
            }
            String tag3 = new String(CollectionsKt.toByteArray(arrayList7), Charsets.UTF_8);
            byte[] bArr8 = {83, 18, 122, -36, -115, 83, 77, 89, 76, -126, 116, -35, 32, 99, 114, -123, 112, 86, 110, -42, 26, 105, 93, -67, 110, 38, 70, 32, -97, 110, -75, 62, -47, 105, -95, -27, -65, 110, 96, -70, 92, 51, 103, 36, -87, 126, -75, 32, 118, -28, 12, 57, 99, 97, 8, 104, 19, -12, 94, 101, 68, -44, 99, 68, 4, 61, 107, -128, -25, 32, -64, -69, 105, 107, 117, 115, 72, -88, 32, -1, -121, -21, 97, 117, -105, 60, -45, 110, 89, -124, 97, 31, -7, 118, 37, 45, 4, 97, -117, 96, 105, -116, 23, 108, -40, -69, 97, -101, 82, -32, 98, -59, -37, 108, -77, 122, 29, 101, 69, -69, 25, 110, 32, -54, -2, 102, -12, -107, 86, 111, 114, 32, 99, 117, 114, 114, 101, 110, 116, 32, 65, 110, 100, 114, 111, 105, 100, 32, 79, 83};
            List<Integer> listOf8 = CollectionsKt.listOf(new Integer[]{4, 2, 3, 3, 4, 2, 4, 3, 3, 4, 4, 4, 2, 3, 2, 3, 2, 2, 2, 2, 4, 3, 2, 2, 3, 2, 2, 2, 3, 2, 3, 4, 2, 3});
            ArrayList<Byte> arrayList8 = new ArrayList<>();
            int i15 = 0;
            int i16 = 0;
            // In this loop the roles are swapped: i16 is the byte index and i15 counts the steps
            // used, running to 150.
            while (i16 < 150) {
                i16 = ByteDecoder2.decode(bArr8[i16], arrayList8, i16, 1);
                if (i15 < listOf8.size()) {
                    i16 += listOf8.get(i15).intValue();
                    i15++;
                }
            }
            // Unlike the two calls above, this message carries no connection URL and is reported
            // with the true flag.
            ErrorLogger.report(tag3, new String(CollectionsKt.toByteArray(arrayList8), Charsets.UTF_8), true);
            return true;
        } catch (Throwable t) {
            // Checked exceptions from the calls above leave undeclared; the throw keyword only
            // satisfies the compiler, because sneakyThrow never returns.
            throw sneakyThrow(t);
        }
    }

    /**
     * Applies the session trust policy to the connection when one is set;
     * otherwise builds an {@link SSLContext} from the configured trust manager
     * and installs its socket factory on the connection.
     */
    public final void installTrustManager(HttpsURLConnection c) {
        try {
            // A PinState takes priority: its policy's check is the only action, and the
            // connection's socket factory is left unchanged.
            PinState state = (PinState) this.sessionTrust.getValue().state.getValue();
            if (state != null) {
                TrustPolicy policy = state.policy;
                policy.check(c);
                return;
            }
            CallRequest request = (CallRequest) this.apiClient.getValue().state.getValue();
            X509TrustManager trustManager = request.trustManager;
            // Without a configured trust manager the connection keeps whatever socket factory it
            // already has.
            if (trustManager == null) {
                return;
            }
            byte[] bArr = {84, 28, 96, 76, 38, -126, 24, 83, -111, 10, 46};
            List<Integer> listOf = CollectionsKt.listOf(new Integer[]{2, 3, 3});
            ArrayList<Byte> arrayList = new ArrayList<>();
            int i = 0;
            int i2 = 0;
            // The protocol name for SSLContext.getInstance is decoded with the same index-and-step
            // scheme, here over 11 bytes and three steps.
            while (i < 11) {
                i = ByteDecoder2.decode(bArr[i], arrayList, i, 1);
                if (i2 < listOf.size()) {
                    i += listOf.get(i2).intValue();
                    i2++;
                }
            }
            // An unsupported protocol name makes getInstance throw NoSuchAlgorithmException, which
            // reaches the caller unchecked through sneakyThrow.
            SSLContext instance = SSLContext.getInstance(new String(CollectionsKt.toByteArray(arrayList), Charsets.UTF_8));
            // Null key managers mean no client certificate is offered; only the configured trust
            // manager judges the server chain, and the lazily created SecureRandom seeds the
            // context.
            instance.init(null, new X509TrustManager[]{trustManager}, (SecureRandom) secureRandom.getValue());
            // Each call builds a new SSLContext, so the factory installed here belongs to this
            // connection alone.
            c.setSSLSocketFactory(instance.getSocketFactory());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Forwards a proxy connection failure to the configured proxy selector.
     * If that call itself fails, the failure is logged and a report is submitted.
     */
    public final void reportProxyFailure(String uri, Proxy proxy, IOException ex) {
        Object obj;
        // The selector is read from the current CallRequest when the method runs, so replacing the
        // request changes where later failures go.
        CallRequest request = (CallRequest) this.apiClient.getValue().state.getValue();
        ProxySelector selector = request.proxySelector;
        // With no selector there is nowhere to forward, so nothing is logged or queued.
        if (selector == null) {
            return;
        }
        try {
            Result.Companion companion = Result.Companion;
            selector.connectFailed(URI.create(uri), proxy.address(), ex);
            obj = Result.constructor_impl(Unit.INSTANCE);
        } catch (CancellationException th) {
            // Cancellation passes through instead of being turned into a report.
            throw th;
        } catch (Throwable th2) {
            Result.Companion companion2 = Result.Companion;
            obj = Result.constructor_impl(ResultKt.createFailure(th2));
        }
        // A successful forward ends the method without logging or queueing anything.
        if (Result.exceptionOrNull_impl(obj) == null) {
            return;
        }
        byte[] bArr = {67, -48, -52, -48, -96, 111, -68, 24, -108, 110, 72, -81, 94, -71, 110, -15, -8, 101, -87, 66, 16, -59, 99, -11, 42, -41, 116, 64, 19, 105, -125, 125, 27, 111, -123, -26, -16, 36, 110, -54, -64, -35, 72, 73, -77, -57, 101, -89, 68, -107, -57, 108, -88, -18, 112, -93, -100, 101, 115, 104, 114, 60, -102};
        List<Integer> listOf = CollectionsKt.listOf(new Integer[]{4, 3, 4, 2, 4, 3, 2, 3, 4, 3, 3, 4, 2, 2, 2, 2});
        ArrayList<Byte> arrayList = new ArrayList<>();
        int i = 0;
        int i2 = 0;
        while (i < 63) {
            i = ByteDecoder2.decode(bArr[i], arrayList, i, 1);
            if (i2 < listOf.size()) {
                i += listOf.get(i2).intValue();
                i2++;
            }
        }
        // The tag is decoded the same way as in the other methods, from 63 bytes and 16 steps.
        String tag = new String(CollectionsKt.toByteArray(arrayList), Charsets.UTF_8);
        byte[] bArr2 = {102, -27, 108, 97, -114, -86, 105, -13, -103, 125, 108, -65, 24, 5, 127, 101, 46, 78, 2, 100, -84, 89, 72, 32, 38, -124, -79, 116, 23, -119, 36, 40, 111, 72, -10, 0, -24, 32, -2, -121, 77, 103, 25, 18, 124, -113, 101, -43, -80, -96, 116, 94, -44, 8, -101, 32, 69, -61, 65, -53, 112, -42, -37, 114, 96, 14, 118, 111, 47, -127, 120, 117, -50, 121, 80, 118, 32, -50, -8, 99, -87, -95, 111, 57, 76, 110, 8, 116, 110, -117, -61, -82, 63, 101, 27, -57, 83, 99, -45, 95, 98, -105, 116, -21, 72, 21, -26, 105, 109, -68, 111, 42, -69, 110, 2, 90, -125, -91, 32, 45, 88, 101, -116, -95, -126, -96, 114, -62, 56, -69, 9, 114, -114, 63, -11, 111, 126, -113, 114, 98, -94, -108, 6};

        // Thirty-six step entries drive the 143-byte table above; after they run out, only
        // decode's return value moves the index.
        List<Integer> listOf2 = CollectionsKt.listOf(new Integer[]{2, 2, 3, 4, 3, 3, 3, 4, 4, 3, 4, 3, 4, 4, 2, 3, 2, 2, 2, 2, 2, 2, 2, 4, 3, 4, 4, 2, 2, 4, 2, 4, 4, 3, 2, 4});

        // The message is fixed text; unlike the pinning messages it includes neither the URI nor
        // the caught exception.
        ArrayList<Byte> arrayList2 = new ArrayList<>();
        int i3 = 0;
        int i4 = 0;
        while (i3 < 143) {
            i3 = ByteDecoder2.decode(bArr2[i3], arrayList2, i3, 1);
            if (i4 < listOf2.size()) {
                i3 += listOf2.get(i4).intValue();
                i4++;
            }
        }
        // Logged with code 12 and no throwable, so the original IOException and the selector's own
        // failure are not attached.
        ErrorLogger.send(12, tag, new String(CollectionsKt.toByteArray(arrayList2), Charsets.UTF_8), null);
        // The dispatcher's queue is read at this point, and the ReportAction pairs it with a fresh
        // ProxyFailureEvent and a null third argument.
        Dispatcher disp = this.dispatcher.getValue();
        ProxyFailureEvent event = new ProxyFailureEvent();
        TaskQueue queue = disp.queue;
        // Submission casts the queue to DefaultTaskQueue, so a dispatcher holding any other
        // TaskQueue type fails here with a ClassCastException after the log call has already run.
        ReportAction reportAction = new ReportAction(disp, event, null);
        ((DefaultTaskQueue) queue).submit(reportAction);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the cast is unchecked and erased
        // and the original throwable is thrown unchanged; the declared return type exists only so
        // callers can write throw in front of the call.
        throw (T) thrown;
    }

}
