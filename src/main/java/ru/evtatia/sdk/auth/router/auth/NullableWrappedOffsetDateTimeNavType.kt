/*
 * Passes an optional WrappedOffsetDateTime between navigation destinations as JSON produced by the
 * supplied Json instance. Bundles hold the JSON directly, while routes hold it percent-encoded.
 */
package ru.evtatia.sdk.auth.router.auth

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.evtatia.sdk.auth.api.deserializer.WrappedOffsetDateTime

class NullableWrappedOffsetDateTimeNavType(
    isNullableAllowed: Boolean,
    private val json: Json,
): NavType<WrappedOffsetDateTime?>(isNullableAllowed) {

    override fun get(bundle: Bundle, key: String): WrappedOffsetDateTime? {
        val raw = bundle.getString(key)
        return raw?.let { json.decodeFromString<WrappedOffsetDateTime?>(it) }
    }

    override fun parseValue(value: String): WrappedOffsetDateTime? {
        // The route text is unescaped first and then parsed; the JSON literal null decodes to a
        // null result, matching what serializeAsValue emits for null.
        val raw = Uri.decode(value)
        return json.decodeFromString<WrappedOffsetDateTime?>(raw)
    }

    override fun put(bundle: Bundle, key: String, value: WrappedOffsetDateTime?) {
        bundle.putString(key, json.encodeToString(value))
    }

    override fun serializeAsValue(value: WrappedOffsetDateTime?): String {
        return Uri.encode(json.encodeToString(value))
    }
}
