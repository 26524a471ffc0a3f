package ru.fp.sdk.corext;

/**
 * Final class with no members, so it holds no state.
 */
public final class Placeholder2 {
}
