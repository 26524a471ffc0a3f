/*
 * Builds org.json payloads for outgoing requests from envelope, credential, record, entry and
 * preference data. packBundle and packEntries are the entry points, and each returns a ContentRef
 * that pairs a decoded string with a JsonBody wrapping the built object. packBundle takes the
 * header from buildEnvelopeJson on the bundle's first envelope, then adds an array of
 * buildRecordJson results. buildEnvelopeJson fills nested values through collectFeatureFlags and
 * buildSettingsJson. Every key and fixed value comes from decodeText or decodeSettingsText, which
 * walk a byte array through a decoder and read the collected bytes as UTF-8. No state is kept
 * between calls, so each call builds new objects.
 */
package ru.fp.sdk.corext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.Charsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static members, and being abstract it cannot be instantiated directly, so callers use
 * the methods through the class name.
 */
public abstract class JsonPayloads {
    /**
     * Builds the header object: device and app fields from envelope.featureFlags, an optional
     * credentials block, and the envelope's sessionId last. Keys are decoded again on every call
     * rather than cached. A null featureFlags fails on the first field read.
     */
    public static JSONObject buildEnvelopeJson(Envelope envelope) throws JSONException {
        FeatureFlags featureFlags = envelope.featureFlags;
        JSONObject headerJson = new JSONObject();
        // With org.json, put with a null value removes the key instead of storing JSON null, so
        // any null field here is left out of the header.
        headerJson.put(decodeText(new byte[]{110, -121, -65, 97, 54, -60, 88, 109, 67, 76, 69, -94, 101, 41, -23, -39, -18}, CollectionsKt.listOf(new Integer[]{2, 3, 4, 4}), 17), featureFlags.appId);
        headerJson.put(decodeText(new byte[]{118, -1, 2, -68, 101, 12, 60, -42, -80, 114, -72, 102, 115, 58, 19, -98, 105, -24, 26, 111, -1, -79, 0, 110, -106, -127}, CollectionsKt.listOf(new Integer[]{3, 4, 2, 3, 2, 3, 2}), 26), featureFlags.appVersion);
        headerJson.put(decodeText(new byte[]{108, 54, -11, -67, 97, -20, -45, -14, 98, -23, -31, -62, 31, 101, -10, 101, -27, -54, 108, 103, -82}, CollectionsKt.listOf(new Integer[]{3, 3, 4, 4, 2}), 21), featureFlags.osVersion);
        headerJson.put(decodeText(new byte[]{105, 91, 108, 93, -33, 110, 45, -125, -21, -70, 115, 113, -65, -6, 60, 116, -93, -47, 97, -1, -72, -95, 108, 83, -47, 108, 24, 97, 101, -127, -25, 100, -117, -118, -45, 67}, CollectionsKt.listOf(new Integer[]{4, 4, 4, 2, 3, 2, 2, 2, 4}), 36), featureFlags.deviceId);
        headerJson.put(decodeText(new byte[]{108, 75, 110, 79, 56, 97, 84, -96, -84, 49, 115, 35, -108, 86, 34, 116, -9, 12, 4, 85, -79, 37, 25, 112, 117, -111, -61, -125, 100, 53, 123, 37, -23, 97, 3, -90, -25, -108, 116, 48, 105, 38, 101, -13, -111, -118, 100, 25, -104, 81, -99}, CollectionsKt.listOf(new Integer[]{4, 4, 4, 3, 3, 4, 4, 4, 3, 3, 4}), 51), featureFlags.deviceModel);
        headerJson.put(decodeText(new byte[]{105, -107, 6, -45, 110, -12, -93, 115, -85, -12, 21, 7, 116, -93, 67, 67, -8, 97, -94, 10, -68, 46, 108, -72, 85, -8, 108, -14, 24, 114, 101, -6, -70, 114, 84, -58, -37}, CollectionsKt.listOf(new Integer[]{3, 2, 4, 4, 4, 3, 3, 2, 3}), 37), featureFlags.locale);
        // collectFeatureFlags returns null when no flag applies, so this key is then absent rather
        // than holding an empty array.
        headerJson.put(decodeText(new byte[]{102, -107, 26, 108, 7, 79, 97, 52, 118, -116, 103, 22, 30, -78, 115, -38, -79, -32}, CollectionsKt.listOf(new Integer[]{2, 2, 3, 3, 3}), 18), collectFeatureFlags(featureFlags));
        headerJson.put(decodeText(new byte[]{105, -35, 110, 110, 55, 60, 115, 22, -88, 116, -76, 75, 97, -13, 65, 108, 60, 58, 107, 108, 43, 103, -76, -106, 101, 37, 95, -103, 63, 114, -8, -75, 115, 76, -47, -86, 89, 18, 97, 69, -95, 71, 98, 41, -53, -56, -120, 101, -48, -22, 66, 21, 108, -15, 93, 12}, CollectionsKt.listOf(new Integer[]{2, 2, 2, 2, 2, 3, 4, 4, 3, 4, 3, 4, 4, 3}), 56), featureFlags.sdkVersion);
        // The key is decoded before the array is filled, and it is only used once the loop has
        // finished.
        String permissionsKey = decodeText(new byte[]{112, 42, 13, 101, -39, -108, 78, 114, -1, -1, -6, 26, 109, -28, -80, 105, -7, 47, 115, 14, 32, -110, -29, 115, 6, 29, 42, -125, 105, -90, -94, 48, 111, 0, 76, -85, 110, -43, -31, 115, -44, -53, -55}, CollectionsKt.listOf(new Integer[]{2, 3, 4, 2, 2, 4, 4, 3, 3, 2, 3}), 43);
        JSONArray permissionsJson = new JSONArray();
        // Raw iterator, so each permission is put as a plain Object in the collection's iteration
        // order, with no conversion or de-duplication.
        Iterator iterator = featureFlags.permissions.iterator();
        while (iterator.hasNext()) {
            permissionsJson.put(iterator.next());
        }
        headerJson.put(permissionsKey, permissionsJson);
        // Unlike the flags above, null preferences give JSONObject.NULL from buildSettingsJson, so
        // this key stays present with a JSON null value.
        headerJson.put(decodeText(new byte[]{105, -58, -39, 110, 26, 126, 15, 115, 103, -94, 116, 32, -84, 97, -17, -70, -6, 108, -37, -19, 108, 70, -92, 101, 126, 122, 114, -39, 109, 73, -49, -9, 110, 16, -42, -46, 102, 73, 22, -21, 92, 111, 111, -57}, CollectionsKt.listOf(new Integer[]{2, 3, 2, 2, 3, 2, 2, 2, 2, 2, 3, 4, 2}), 44), buildSettingsJson(featureFlags.preferences));
        // riskLevel is written as is, and a null value drops the key. The same null check in
        // collectFeatureFlags decides whether a matching marker string is added to the flags
        // array.
        headerJson.put(decodeText(new byte[]{104, 34, -71, -102, 97, -61, 88, 114, -17, 20, 18, 109, 78, 62, 57, -7, 102, -43, 63, 117, -53, 11, 108, -80, -80, 125, 67, 122, -97, -123, 97, -118, -46, 56, 82, 116, -16, 79, 101, 53, 71, -54, 103, -53, 71, 111, 95, 29, 114, -25, 59, 87, 121, 64, 26, 13}, CollectionsKt.listOf(new Integer[]{3, 2, 3, 4, 2, 2, 3, 3, 4, 2, 3, 2, 2, 3, 3}), 56), featureFlags.riskLevel);
        Credentials credentials = envelope.credentials;
        // All three credential keys are written only when credentials exist. Without them, the
        // header carries none of these keys, not nulls.
        if (credentials != null) {
            headerJson.put(decodeText(new byte[]{109, 23, 95, 68, 112, 100, 53, 99, 87, 53, -16, -104, -24, -97}, CollectionsKt.listOf(new Integer[]{4, 3, 4}), 14), credentials.userId);
            headerJson.put(decodeText(new byte[]{115, -124, -3, -116, 13, 104, -44, 127, -93, 97, -15, 20, -1, 49, 26, -28, 116, -26}, CollectionsKt.listOf(new Integer[]{4, 3, 3, 4}), 18), credentials.sessionToken);
            headerJson.put(decodeText(new byte[]{115, -61, 74, 104, 81, 67, -122, 82, 97, 71, 114, 50, -11, -93, 53, -102, 117, 54, -55, -81}, CollectionsKt.listOf(new Integer[]{2, 4, 2, 2, 2, 2}), 20), credentials.signature);
        }
        // sessionId comes from the envelope itself, not from featureFlags. It is put last, so it
        // replaces any earlier entry that happens to use the same key.
        headerJson.put(decodeText(new byte[]{115, -84, -91, 77, 63, 105, -105, 77, 119, 11, 122, -4, -39, 101, -104, -64, 106}, CollectionsKt.listOf(new Integer[]{4, 4, 2, 3}), 17), envelope.sessionId);
        return headerJson;
    }

    /**
     * Packs a bundle into one request: the header from the first envelope plus an array of all
     * records. Any further envelopes in bundle.envelopes are ignored.
     */
    public static ContentRef packBundle(RequestBundle bundle) throws JSONException {
        // Kotlin's first throws NoSuchElementException on an empty list, so a bundle must carry at
        // least one envelope. The cast fails if that element is not an Envelope.
        Envelope envelope = (Envelope) CollectionsKt.first(bundle.envelopes);
        JSONArray recordsJson = new JSONArray();

        // Records keep their list order in the array. Each element is cast to RecordEntry, so a
        // different element type throws ClassCastException partway through.
        for (Object record : bundle.records) {
            recordsJson.put(buildRecordJson((RecordEntry) record));
        }

        // The records array is added to the header object itself, so the records sit beside the
        // header fields at one level. An empty record list still yields the key with an empty
        // array.
        JSONObject payloadJson = buildEnvelopeJson(envelope);
        payloadJson.put(decodeText(new byte[]{99, -17, 5, 101, -127, -85, -18, 114, 91, -11, -123, 116, 109, -15, -28, -105, 115, -99, -92, 87}, CollectionsKt.listOf(new Integer[]{2, 3, 3, 4, 3}), 20), recordsJson);
        // Both the decoded first argument and the JsonBody are created fresh here. The JsonBody
        // holds the same payloadJson built above.
        return new ContentRef(decodeText(new byte[]{111, 85, -83, 125, 114, -74, 42, 105, -41, 41, 62, 99, 103, 75, -7, -70, 113, 80, 112, -70, 97, 91, 10, 57, 99, -86, 39, 107, 47, 59, 121, 97, -19, -98, 29, -37, 103, -6, 115, -31, -83, 101, -33, -24, 32}, CollectionsKt.listOf(new Integer[]{3, 2, 4, 4, 2, 3, 2, 3, 4, 4, 3}), 45), new JsonBody(payloadJson));
    }

    /**
     * Maps one RecordEntry to an object with four keys. JSONObject.put returns the same object, so
     * the first chained put already yields recordJson. Null fields are left out, following
     * org.json put semantics.
     */
    public static JSONObject buildRecordJson(RecordEntry recordEntry) throws JSONException {
        JSONObject recordJson = new JSONObject().put(decodeText(new byte[]{115, -25, 92, 110, -89, -79}, CollectionsKt.listOf(new Integer[]{2, 2}), 6), recordEntry.name);
        recordJson.put(decodeText(new byte[]{115, -48, 60, 9, 117, -62, -78, 98, -102, 72, 116, -70, 106, -112, -16, 114, -105, 101, -86, -114, 35, 99, -20, 11, 6, -44, 116, 107, 93, -51, 14}, CollectionsKt.listOf(new Integer[]{3, 2, 4, 4, 3, 4, 4}), 31), recordEntry.source);
        recordJson.put(decodeText(new byte[]{105, 54, -44, 115, 49, -7, 115, 16, -106, 6, 77, 117, -73, 76, 7, 80, 101, 100, -8, 114, 79, 1, -27, -40}, CollectionsKt.listOf(new Integer[]{2, 2, 4, 4, 2, 4}), 24), recordEntry.type);
        recordJson.put(decodeText(new byte[]{102, 62, -87, 105, 82, 86, 110, -41, -54, -125, 54, 103, 39, 47, -66, 49, 101, -61, 18, 114, -73, -38, -38, 112, -91, 14, 114, -46, 4, 70, 9, 105, 122, 46, 110, -110, -17, 116, 24, 6, 5}, CollectionsKt.listOf(new Integer[]{2, 2, 4, 4, 2, 3, 2, 4, 2, 2, 3}), 41), recordEntry.payload);
        return recordJson;
    }

    /**
     * Packs a list of named values into a request with one fixed key and value pair and an array
     * of objects, each holding a name and a value. It does not share the envelope header built for
     * packBundle.
     */
    public static ContentRef packEntries(List list) throws JSONException {
        JSONObject payloadJson = new JSONObject();
        // Both the key and its value are constant strings decoded on each call, so this pair is
        // the same for every payload.
        payloadJson.put(decodeText(new byte[]{118, -54, -72, 33, 115, 101, 37, 83, 114, -38, -82, -75, 113, 115, -75, -101, 105, 23, -5, 5, 77, 111, -2, -7, 110, 104, 118, 125, -17}, CollectionsKt.listOf(new Integer[]{4, 2, 4, 2, 4, 2, 4}), 29), decodeText(new byte[]{49, 95, 88, -122, 46, 67, 53, 48, -75, 55, -33, 46, -39, -22, 48, -123, -113, -125}, CollectionsKt.listOf(new Integer[]{3, 2, 3, 2, 3}), 18));
        String entriesKey = decodeText(new byte[]{100, 60, -70, 97, 123, 34, 104, 116, -14, -100, -71, -97, 97, -119, -97}, CollectionsKt.listOf(new Integer[]{2, 3, 4, 2}), 15);
        JSONArray entriesJson = new JSONArray();

        // The raw list is cast unchecked, so a non-NamedValue2 element throws ClassCastException
        // only when the loop reaches it. A null list throws NullPointerException here.
        for (NamedValue2 entry : (List<NamedValue2>) list) {
            JSONObject entryJson = new JSONObject().put(decodeText(new byte[]{105, 28, 26, -22, 110, -11, -40, 13, 74, 115, 76, -9, 11, 116, 92, 84, 97, 51, -66, -56, 68, 108, -72, 68, -61, -64, 108, 29, -25, 10, -30, 101, -54, 120, -30, 98, 100, 75, 81, 115}, CollectionsKt.listOf(new Integer[]{3, 4, 3, 2, 4, 4, 4, 4, 3}), 40), entry.name);
            // A null entry.value removes the key, so that entry object then carries only its name.
            entryJson.put(decodeText(new byte[]{110, 62, -84, -13, 97, 63, -48, -78, -111, 109, -77, -64, 101, 78, 100, 92, -122}, CollectionsKt.listOf(new Integer[]{3, 4, 2, 4}), 17), entry.value);
            entriesJson.put(entryJson);
        }
        // The array is added even when the list is empty, so the key is always present.
        payloadJson.put(entriesKey, entriesJson);
        return new ContentRef(decodeText(new byte[]{111, 18, -108, 121, -38, 108, -117, -93, 59, -88, 100, -32, 102, 101, 34, -82, -114, 115, -30, -24, 47, -16, 116, 23, -118, 103, 65, -12, -3, 77, 112, -18, -54, -39, 112, -104, -16, -59, 115, -48, 48}, CollectionsKt.listOf(new Integer[]{4, 4, 2, 3, 4, 3, 3, 3, 3, 2}), 41), new JsonBody(payloadJson));
    }

    /**
     * Gathers one constant marker string for each condition that holds, always in the same order:
     * risk level, rooted, debuggable, emulator, hooks, virtualized. For example, a rooted emulator
     * with no risk level gives a two-element array.
     */
    public static JSONArray collectFeatureFlags(FeatureFlags featureFlags) {
        JSONArray flagsJson = new JSONArray();
        // This marker depends only on riskLevel being non-null, not on its value.
        if (featureFlags.riskLevel != null) {
            flagsJson.put(decodeText(new byte[]{104, 24, -11, 37, 97, -94, -116, -39, 114, -115, -109, 109, -68, -74, 102, 118, 98, -1, 117, -99, 109, -127, 108, -55, 27}, CollectionsKt.listOf(new Integer[]{3, 3, 2, 2, 3, 3, 2}), 25));
        }
        if (featureFlags.isRooted) {
            flagsJson.put(decodeText(new byte[]{97, 99, -100, 116, -110, 100, 8, -5, 75, 109, -125, 125, -14, -70, 105, -79, 58, -84, -5, 110, -85, 107, 95, -35, 107, 86, -50, 101, -11, -24, 110, -48, -105, -94, 115, 97, 122, -62, 64, 98, -123, -110, 108, -108, 82, -102, 101, -110, 105, 100, -26, 94, 11, 67}, CollectionsKt.listOf(new Integer[]{4, 3, 4, 4, 2, 4, 2, 4, 3, 2, 3, 2, 4}), 54));
        }
        if (featureFlags.isDebuggable) {
            flagsJson.put(decodeText(new byte[]{97, 78, -87, 79, 100, 43, 108, 109, -68, -19, 105, 72, 70, 83, 45, 110, -11, -92, 95, -99, 106, 97, 6, -49, -81, 99, 16, -62, 41, -42, 116, -71, 124, 80, 105, -90, 106, 118, -85, -43, 85, -42, 101, 76, -82, 6}, CollectionsKt.listOf(new Integer[]{3, 2, 2, 4, 2, 2, 3, 4, 3, 2, 4, 3}), 46));
        }
        if (featureFlags.isEmulator) {
            flagsJson.put(decodeText(new byte[]{119, 13, -128, 60, -124, 97, -102, 124, 110, 93, -87, 16, 116, -128, -19, 99, 95, -126, 9, -83, -40, 109, 34, -22, 101, 5, 14, 100, -68, -37, 107, 43, 105, -5, -109, -17, 97, 93, 110, 95, -23, -77, 112, -80, 98, 28, 114, 12, -93, -11, 111, -6, 70, -56, 126, 106, 29, 33, 24, 101, 101, -73, -10, 99, 54, 77, 97, -63, 116, -99, 6, 2, 125, 105, 70, -96, 111, 89, -29, 99, -51, 110, -29, -80}, CollectionsKt.listOf(new Integer[]{4, 2, 3, 3, 4, 2, 2, 4, 3, 2, 2, 3, 3, 4, 3, 3, 4, 4, 2, 4, 2}), 84));
        }
        if (featureFlags.hasHooks) {
            flagsJson.put(decodeText(new byte[]{100, -70, -91, -64, -36, 101, 79, -114, 35, 102, 2, -32, 41, 97, -15, -102, 115, 117, -53, -40, 108, -64, -90, 116, -38, 11, 95, 30, 14, 64, 112, -60, 102, -101, 97, -5, -120, -51, 107, 121, -76, 80, -84, -72, 109, -97, -103, 101, 101, 56, 110, -34, 99, 44, 116, -88, 125, 114}, CollectionsKt.listOf(new Integer[]{4, 3, 3, 3, 2, 2, 2, 3, 3, 4, 4, 2, 2, 3, 3}), 58));
        }
        if (featureFlags.isVirtualized) {
            flagsJson.put(decodeText(new byte[]{100, -44, 97, 105, 85, 34, -118, 115, -27, -42, 103, -23, 97, 84, -39, 98, 39, -102, -6, 108, 11, -55, 23, 117, 101, 103, 35, -104, 100, 22, -40, 46, 95, -41, 77, -25, 108, 104, 21, 97, 39, -39, 70, 70, 117, -32, -121, 110, -54, 86, -121, 99, -106, 60, 104, -103, -44, -50, 101, 91, -54, 114, -85, -32}, CollectionsKt.listOf(new Integer[]{2, 3, 4, 2, 3, 4, 3, 3, 3, 2, 4, 2, 3, 2, 3, 2, 2}), 64));
        }
        // Returns null instead of an empty array. buildEnvelopeJson relies on this so that put
        // drops the flags key when nothing was detected.
        if (flagsJson.length() == 0) {
            return null;
        }
        return flagsJson;
    }

    /**
     * Returns Object so it can give either a JSONObject or the JSONObject.NULL sentinel, which
     * org.json serializes as null instead of dropping the key.
     */
    public static Object buildSettingsJson(Preferences preferences) throws JSONException {
        if (preferences == null) {
            return JSONObject.NULL;
        }
        JSONObject settingsJson = new JSONObject();
        // A fixed value, decoded like the keys, is put first, ahead of the eight preference
        // values.
        settingsJson.put(decodeSettingsText(new byte[]{118, -86, 89, 101, 31, 35, 114, 105, 60, 115, 1, 88, 105, 92, 61, 111, -54, -125, 110, -121, -47, -1, -99}, CollectionsKt.listOf(new Integer[]{2, 2, 2, 2, 2, 2, 4}), 23), decodeSettingsText(new byte[]{49, -15, -48, 28, 33, 46, 47, 92, 96, -33, 48, 5, -90, 46, 32, 95, 48, 125, -120, -82}, CollectionsKt.listOf(new Integer[]{4, 4, 2, 2, 3}), 20));
        // Each getter result is put under its own decoded key. A null result removes that key, so
        // a preferences object with some unset values yields a partial object.
        settingsJson.put(decodeSettingsText(new byte[]{105, -80, -75, -40, 39, 110, -83, 127, -104, 39, 115, 107, -32, -104, -1, 116, 63, 29, 45, 97, -108, -52, -75, 108, 104, -122, 108, 26, 67, -69, 105, 91, 66, -25, -42, 110, 72, -61, 73, 103, -36, -100, 88, -9, 80, 81, -48, 97, -116, -65, 34, 99, 54, 104, 8, 107, 35, 109, -36, 97, -108, 25, 103, -100, 8, -123, -66, 101, 42, 32, 8, 52, 78, 11, -39, 97, 4, -65, 109, -26, -37, -18, -114, 101, -86, 45}, CollectionsKt.listOf(new Integer[]{4, 4, 4, 3, 3, 2, 3, 4, 3, 4, 2, 3, 3, 3, 2, 4, 4, 2, 2, 4, 2}), 86), preferences.getTheme());
        settingsJson.put(decodeSettingsText(new byte[]{105, 106, -86, 37, 110, -77, -74, 115, 20, -33, 116, 108, -60, 73, -54, 97, -67, -44, -77, 108, 10, 113, 108, 109, 81, 48, -44, 105, -51, 68, -86, 110, -68, 104, 103, -12, 104, 74, 80, -16, 98, 114, 26, 97, -112, -64, -24, -118, 99, 40, -10, -33, 107, -23, 113, -47, 3, 97, -69, -19, -36, 22, 103, 101, -105, -44, -57, 101, -106, 27, 55, 76, 117, -28, 97, 24, -40, -35, 98, 37, -41, 101, -110, 15, -15, 44, 108, -13, 104, -76}, CollectionsKt.listOf(new Integer[]{3, 2, 2, 4, 3, 2, 4, 3, 2, 3, 4, 4, 3, 4, 4, 4, 3, 2, 3, 2, 4, 3}), 90), preferences.getLanguage());
        settingsJson.put(decodeSettingsText(new byte[]{105, 63, -46, -11, -123, 110, -105, 7, -53, 105, 86, 20, 33, 116, 116, -86, 4, 105, -123, -105, 97, -5, -38, 116, 21, -17, -77, 105, -72, -34, 110, 125, 50, 43, 103, -46, -106, 80, -114, 27, 25, 97, -9, 19, 99, 42, -80, 65, 107, 20, 40, 71, 97, 47, -50, -13, 61, 103, 113, 14, 101, -80, 108, 86, 100, 78, 59, -58, 65, 102, 97, 90, 89, 97, 109, 8, 24, 101, 109, 28, 0, -84}, CollectionsKt.listOf(new Integer[]{4, 3, 4, 2, 2, 2, 3, 2, 3, 2, 3, 2, 3, 3, 4, 2, 4, 4, 3, 2, 4}), 82), preferences.getLevel());
        settingsJson.put(decodeSettingsText(new byte[]{105, 122, 45, 107, 43, 110, -25, -66, 75, 11, 105, -63, 96, -12, 104, 116, -99, -84, 105, -50, 69, -11, 97, -115, 2, 57, 116, 11, 3, -44, -32, 105, -84, -29, -92, 16, 110, 16, -95, 68, 114, 103, 2, -93, -18, 80, -16, 26, -3, 97, -60, -118, 73, 67, 99, -109, -128, -28, 107, 66, 36, 61, 97, -44, -56, -18, -96, 103, -71, 92, -79, 101, 88, -118, -29, 76, 115, -35, 97, -16, 123, 4, 12, 98, -118, -9, 101, 77, 99, -66, 108, 42, -115}, CollectionsKt.listOf(new Integer[]{4, 4, 4, 2, 3, 3, 4, 4, 4, 3, 3, 4, 3, 3, 4, 3, 3, 2, 4, 2, 3, 2}), 93), preferences.getMode());
        settingsJson.put(decodeSettingsText(new byte[]{105, -59, -29, 79, 110, -117, 86, -45, 105, 65, -111, 13, 45, 116, 10, 108, 0, 66, 105, 65, -96, 112, 30, 97, 26, -115, 54, 116, 73, -98, -22, 90, 105, 80, 64, 110, 113, 78, 103, -127, 48, 16, 108, 80, 103, -43, -44, 97, -14, -24, 99, 111, -29, 113, -118, 107, 72, -109, 30, 97, -61, -126, 124, 103, -86, -93, 28, 71, 101, -117, 4, 76, 47, -15, 117, -121, 97, -106, 48, 98, 107, 85, 10, 24, 101, -55, -103, 96, -103, 108, 118, -84}, CollectionsKt.listOf(new Integer[]{3, 3, 4, 4, 4, 3, 4, 2, 2, 4, 3, 2, 4, 3, 3, 4, 2, 4, 2, 4, 4, 2}), 92), preferences.getInterval());
        settingsJson.put(decodeSettingsText(new byte[]{111, -37, -128, 114, 107, -23, 105, 46, -86, 16, 94, 103, 23, -97, -46, 105, -41, 1, -69, -106, 110, 57, 88, -33, 97, -67, 11, 110, 116, -20, 29, 113, 105, 91, 7, 110, -23, 73, 35, 103, -21, -118, 92, -51, 80, 80, -111, -40, 59, 97, 73, 64, -61, 46, 99, 41, 109, 54, 63, 107, -101, 89, -24, 97, 78, 72, -23, 27, 103, -87, -111, 88, -32, 101, -84, -22, -100, 34, 76, -5, -60, 8, 82, 97, 126, 30, 98, 29, -80, -94, 101, -11, 4, 30, 108, -34, -79, -11}, CollectionsKt.listOf(new Integer[]{2, 2, 4, 3, 4, 3, 3, 3, 2, 3, 4, 4, 4, 4, 3, 4, 4, 4, 4, 2, 3, 3, 3}), 98), preferences.getTimeout());
        settingsJson.put(decodeSettingsText(new byte[]{117, 26, 104, 112, -16, -121, 105, 8, 100, -62, -7, 75, 97, 127, -91, 116, -31, 65, -20, 101, 6, 113, 14, 114, 79, -89, -106, 72, 119, 94, -90, -55, 110, 30, -116, 126, -10, 101, 61, 100, 14, 9, 114, 73, 119, 6, -12, 80, -89, -85, -10, 48, 97, -89, -90, -1, 65, 99, -10, -13, 107, 56, 47, 4, 97, 60, 64, 103, 59, 11, 66, 101, -63, -56, 78, -114, -91, -92, -52, 97, 28, -113, -104, 115, 109, 83, 18, 101, -35, -116}, CollectionsKt.listOf(new Integer[]{2, 4, 3, 2, 3, 4, 3, 3, 4, 4, 4, 4, 4, 2, 3, 2, 3, 2, 4, 4, 2, 2}), 90), preferences.getChannel());
        settingsJson.put(decodeSettingsText(new byte[]{117, -27, 39, -101, 121, 112, -117, 17, -77, -37, 100, -46, 108, 32, 97, -54, 87, 29, 116, 88, 122, 43, 101, 64, 96, 24, -126, 79, -94, 121, 99, -127, 119, 81, -128, -68, 110, 15, -64, 101, -97, -4, -88, 109, 114, 119, -46, -32, 80, 11, -5, -62, -99, 97, -119, 41, 99, 49, -19, -115, -16, 107, -51, 78, -34, 39, 97, 86, -10, 18, 103, 77, 71, 78, 59, 101, 23, 125, -26, 76, -16, 28, 97, -34, 0, 126, 98, 98, 58, -59, 101, -109, -6, 108, 67, 38, -62, -112}, CollectionsKt.listOf(new Integer[]{4, 4, 3, 3, 3, 4, 4, 3, 2, 4, 3, 4, 2, 4, 4, 3, 4, 3, 2, 3, 3, 2, 4}), 98), preferences.getLimit());
        settingsJson.put(decodeSettingsText(new byte[]{105, -40, -25, 110, 126, 124, -128, 115, 88, 61, -1, -95, 116, -68, 118, -13, 97, -112, -7, 122, 0, 108, -124, 85, 127, 77, 108, -4, 103, 68, -54, 101, 57, 5, -57, 108, 114, -119, -41, 83, 49, 84, 111, 30, -112, 117, -116, 107, -87, 118, 114, -93, 105, 99, -89, 3, -90, 113, 101, -86, 16, -63, -69}, CollectionsKt.listOf(new Integer[]{2, 3, 4, 3, 4, 4, 4, 4, 2, 2, 2, 4, 2, 4, 4}), 63), preferences.getRegion());
        return settingsJson;
    }

    // Collects bytes through the decoder from index 0 up to length, advancing by the listed steps while they last
    private static String decodeText(byte[] data, List<Integer> steps, int length) {
        // The bytes accumulate in a boxed list because the decoder appends to it and the final
        // count is not known in advance.
        ArrayList<Byte> bytes = new ArrayList<>();
        int i = 0;
        int stepIndex = 0;
        // The loop only ends once i reaches length. Every index must stay below data.length, or
        // data[i] throws ArrayIndexOutOfBoundsException.
        while (i < length) {
            // The returned index replaces i, so appendByte decides part of the advance. The step
            // list then adds the rest.
            i = ByteDecoder2.appendByte(data[i], bytes, i, 1);
            // After all steps are used, the advance comes only from appendByte's return value. A
            // steps list with k entries adds to exactly the first k iterations.
            if (stepIndex < steps.size()) {
                i += steps.get(stepIndex);
                stepIndex++;
            }
        }
        // Kotlin's toByteArray unboxes the list in order, and UTF-8 decoding replaces malformed
        // sequences instead of throwing.
        return new String(CollectionsKt.toByteArray(bytes), Charsets.UTF_8);
    }

    // Same walk as decodeText, but through the settings decoder
    private static String decodeSettingsText(byte[] data, List<Integer> steps, int length) {
        ArrayList<Byte> bytes = new ArrayList<>();
        int i = 0;
        int stepIndex = 0;
        while (i < length) {
            // Calls ByteDecoder's three-argument appendByte, while decodeText calls ByteDecoder2's
            // with a trailing 1. The index handling around it is identical.
            i = ByteDecoder.appendByte(data[i], bytes, i);
            if (stepIndex < steps.size()) {
                i += steps.get(stepIndex);
                stepIndex++;
            }
        }
        // Decoded the same way as decodeText. Only the settings keys and the fixed settings value
        // in buildSettingsJson use this path.
        return new String(CollectionsKt.toByteArray(bytes), Charsets.UTF_8);
    }
}
