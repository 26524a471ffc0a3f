/*
 * Turns a required WrappedOffsetDateTime into JSON text so it can be a navigation argument, using
 * the same Json instance for writing and reading so both directions agree on the format.
 */
package ru.evtatia.sdk.auth.router.auth

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.evtatia.sdk.auth.api.deserializer.WrappedOffsetDateTime

class WrappedOffsetDateTimeNavType(
    isNullableAllowed: Boolean,
    private val json: Json,
): NavType<WrappedOffsetDateTime>(isNullableAllowed) {

    override fun get(bundle: Bundle, key: String): WrappedOffsetDateTime? {
        val raw = bundle.getString(key)
        return raw?.let { json.decodeFromString<WrappedOffsetDateTime?>(it) }
    }

    override fun parseValue(value: String): WrappedOffsetDateTime {
        val raw = Uri.decode(value)
        return json.decodeFromString<WrappedOffsetDateTime>(raw)
    }

    override fun put(bundle: Bundle, key: String, value: WrappedOffsetDateTime) {
        bundle.putString(key, json.encodeToString(value))
    }

    override fun serializeAsValue(value: WrappedOffsetDateTime): String {
        // Percent-encoding keeps reserved characters in the JSON from being read as route syntax;
        // parseValue reverses it with Uri.decode before parsing.
        return Uri.encode(json.encodeToString(value))
    }
}
