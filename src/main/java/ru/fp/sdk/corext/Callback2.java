package ru.fp.sdk.corext;

/**
 * Declares no methods; implementers take on no contract from it.
 */
public interface Callback2 {
}
