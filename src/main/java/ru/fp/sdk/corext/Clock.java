package ru.fp.sdk.corext;

public interface Clock {
    /**
     * Single source of the current time, so callers can be given a different clock.
     */
    long currentTime();
}
