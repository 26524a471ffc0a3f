/*
 * Lets a WrappedOffsetDateTime travel as a navigation argument. It is stored as a JSON string in a
 * Bundle and as URI-encoded JSON in a route, using one serializer for both directions so the
 * values round-trip. The value type is non-null, so get is the only way to obtain null, and that
 * happens only when the key is absent.
 */
package ru.evtatia.sdk.auth.router.account

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import kotlinx.serialization.json.Json
import ru.evtatia.sdk.auth.api.deserializer.WrappedOffsetDateTime

/**
 * Navigation argument type that stores a [WrappedOffsetDateTime] as JSON.
 */
internal class WrappedOffsetDateTimeNavType(
    isNullableAllowed: Boolean,
    private val json: Json
) : NavType<WrappedOffsetDateTime>(isNullableAllowed) {

    override fun get(bundle: Bundle, key: String): WrappedOffsetDateTime? {
        // An absent key returns null without decoding anything.
        return bundle.getString(key)?.let {
            json.decodeFromString(
                WrappedOffsetDateTime.serializer(),
                it
            )
        }
    }

    override fun parseValue(value: String): WrappedOffsetDateTime {
        // The URI escaping is removed before parsing, and text that is not valid JSON for this
        // type makes decodeFromString throw.
        return json.decodeFromString(
            deserializer = WrappedOffsetDateTime.serializer(),
            string = Uri.decode(value)
        )
    }

    override fun put(bundle: Bundle, key: String, value: WrappedOffsetDateTime) {
        bundle.putString(
            key,
            json.encodeToString(
                WrappedOffsetDateTime.serializer(),
                value
            )
        )
    }

    override fun serializeAsValue(value: WrappedOffsetDateTime): String {
        // The output is the JSON from put, URI-encoded, which is the form parseValue expects.
        return Uri.encode(
            json.encodeToString(
                WrappedOffsetDateTime.serializer(),
                value
            )
        )
    }
}
