/*
 * Converts an optional WrappedOffsetDateTime to and from JSON so it can be a navigation argument,
 * kept plain in the Bundle and percent-encoded in the route.
 */
package ru.evtatia.sdk.auth.router.account

import android.net.Uri
import android.os.Bundle

import androidx.navigation.NavType

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import ru.evtatia.sdk.auth.api.deserializer.WrappedOffsetDateTime

class NullableOffsetDateTimeNavType3(
    isNullableAllowed: Boolean,
    private val json: Json
) : NavType<WrappedOffsetDateTime?>(isNullableAllowed) {
    override fun get(bundle: Bundle, key: String): WrappedOffsetDateTime? {
        // getString gives null for a missing key, and the nullable decode turns a stored "null"
        // into null as well.
        return bundle.getString(key)?.let {  json.decodeFromString<WrappedOffsetDateTime?>(it) }
    }

    override fun parseValue(value: String): WrappedOffsetDateTime? {
        return json.decodeFromString<WrappedOffsetDateTime?>(Uri.decode(value))
    }

    override fun put(bundle: Bundle, key: String, value: WrappedOffsetDateTime?) {
        bundle.putString(key, json.encodeToString(value))
    }

    override fun serializeAsValue(value: WrappedOffsetDateTime?): String {
        // Encodes to JSON first and escapes second; parseValue reverses this, decoding the URI
        // escapes and then the JSON.
        return Uri.encode(json.encodeToString(value))
    }
}
