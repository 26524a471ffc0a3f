package ru.fp.sdk.corext;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

public abstract class ConfigFactory {
    /**
     * Builds a request that carries only the auth token and one DefaultItem; every other field is
     * empty, false or null.
     */
    public static CallRequest createConfig(String authToken) {
        List items = CollectionsKt.listOf(new DefaultItem());
        return new CallRequest(authToken, "", false, SetsKt.emptySet(), "", false, "", false, items, CollectionsKt.emptyList(), SetsKt.emptySet(), SetsKt.emptySet(), null, null, SetsKt.emptySet(), null, null, new Extras(null, null, null, null, null), null, null);
    }
}
