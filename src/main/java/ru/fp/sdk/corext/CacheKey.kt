package ru.fp.sdk.corext

import java.util.UUID

class CacheKey(
    val name: String,
    val version: Int
) {
    /**
     * Equality uses name and version only. hashCode below combines the same two fields, so the two
     * stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CacheKey) return false

        if (name != other.name) return false
        if (version != other.version) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + version.hashCode()
        return result
    }

    // Returns a fresh random id on every call instead of describing the fields.
    override fun toString(): String {
        // Two equal keys therefore print differently, so the printed text cannot be used to match
        // keys.
        return UUID.randomUUID().toString()
    }
}
