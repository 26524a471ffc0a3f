package ru.fp.sdk.corext;

/**
 * Base class with no members; subclasses supply all state and behaviour.
 */
public abstract class AbstractTracker {
}
