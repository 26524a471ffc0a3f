/*
 * Empty ConnectionError implementation with no members of its own.
 */
package ru.fp.sdk.corext.global;

public final class NoOpSessionHandler implements ConnectionError {
}
