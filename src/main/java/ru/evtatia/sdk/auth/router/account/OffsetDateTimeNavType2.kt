/*
 * Turns a required WrappedOffsetDateTime into JSON and back so it can travel as a navigation
 * argument: raw JSON in the Bundle, URI-escaped JSON in the route.
 */
package ru.evtatia.sdk.auth.router.account

import android.net.Uri
import android.os.Bundle

import androidx.navigation.NavType

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import ru.evtatia.sdk.auth.api.deserializer.WrappedOffsetDateTime

class OffsetDateTimeNavType2(
    isNullableAllowed: Boolean,
    private val json: Json
) : NavType<WrappedOffsetDateTime>(isNullableAllowed) {
    override fun get(bundle: Bundle, key: String): WrappedOffsetDateTime? {
        // A missing key returns null; otherwise the stored JSON is decoded, and malformed text
        // throws from the decoder.
        return bundle.getString(key)?.let {  json.decodeFromString<WrappedOffsetDateTime?>(it) }
    }

    override fun parseValue(value: String): WrappedOffsetDateTime {
        return json.decodeFromString<WrappedOffsetDateTime>(Uri.decode(value))
    }

    override fun put(bundle: Bundle, key: String, value: WrappedOffsetDateTime) {
        bundle.putString(key, json.encodeToString(value))
    }

    override fun serializeAsValue(value: WrappedOffsetDateTime): String {
        // Order matters: encode to JSON, then escape; parseValue undoes the two steps in reverse.
        return Uri.encode(json.encodeToString(value))
    }
}
