/*
 * A key made of an attribute map, a session id and a store callback; two keys are equal only when
 * all three are equal. The secondary constructor draws a random id, so two keys built through it
 * differ even when their attributes and store are identical.
 */
package ru.fp.sdk.corext

import java.util.UUID

class SessionKey(
    attributes: Map<String, Any?>,
    private val sessionId: String,
    private val store: Callback3
) : Key {

    constructor(attributes: Map<String, Any?>, store: Callback3) : this(
        attributes = attributes,
        sessionId = UUID.randomUUID().toString(),
        store = store
    )

    /**
     * The given map is held as is; if the caller's map is mutable, later changes to it alter this
     * key's equality and hash.
     */
    private val attributes = attributes

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionKey) return false

        if (attributes != other.attributes) return false
        if (sessionId != other.sessionId) return false
        if (store != other.store) return false

        return true
    }

    /**
     * The hash combines the same three fields that equals compares, using the multiplier 31, so
     * equal keys hash alike.
     */
    override fun hashCode(): Int {
        var result = attributes.hashCode()
        result = 31 * result + sessionId.hashCode()
        result = 31 * result + store.hashCode()
        return result
    }

    // Returns a fresh random id on every call instead of describing the fields.
    override fun toString(): String {
        return UUID.randomUUID().toString()
    }
}
