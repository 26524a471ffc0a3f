package ru.fp.sdk.corext;

/**
 * Declares nothing beyond Source; it only marks a source as a location source.
 */
public interface LocationSource extends Source {
}
