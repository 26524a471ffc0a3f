package ru.fp.sdk.corext;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LazyHolder {
    public final Lazy lazyValue;

    /**
     * Nothing is built here; the Initializer runs on the first read of lazyValue.
     */
    public LazyHolder(Owner2 owner, String fallback) {
        this.lazyValue = LazyKt.lazy(new Initializer(owner, fallback));
    }
}
