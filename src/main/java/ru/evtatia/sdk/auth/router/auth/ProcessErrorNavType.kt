/*
 * Supplies the navigation argument type for a required ProcessError, encoding it as JSON with the
 * injected Json instance for Bundle storage and percent-encoding that JSON for routes.
 */
package ru.evtatia.sdk.auth.router.auth

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.evtatia.sdk.auth.api.model.ProcessError

class ProcessErrorNavType(
    isNullableAllowed: Boolean,
    private val json: Json,
): NavType<ProcessError>(isNullableAllowed) {

    override fun get(bundle: Bundle, key: String): ProcessError? {
        val raw = bundle.getString(key)
        // An absent key returns null without touching the decoder. put and get share the same
        // plain JSON form, so their round trip needs no URI handling.
        return raw?.let { json.decodeFromString<ProcessError?>(it) }
    }

    override fun parseValue(value: String): ProcessError {
        return json.decodeFromString<ProcessError>(Uri.decode(value))
    }

    override fun put(bundle: Bundle, key: String, value: ProcessError) {
        bundle.putString(key, json.encodeToString(value))
    }

    override fun serializeAsValue(value: ProcessError): String {
        return Uri.encode(json.encodeToString(value))
    }
}
