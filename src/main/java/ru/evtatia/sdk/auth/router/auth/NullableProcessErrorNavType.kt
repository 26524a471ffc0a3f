/*
 * Carries a ProcessError as a navigation argument encoded as JSON by the supplied Json instance,
 * storing the plain text in a Bundle and a percent-encoded copy in route strings.
 */
package ru.evtatia.sdk.auth.router.auth

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.evtatia.sdk.auth.api.model.ProcessError

class NullableProcessErrorNavType(
    isNullableAllowed: Boolean,
    private val json: Json,
): NavType<ProcessError>(isNullableAllowed) {

    override fun get(bundle: Bundle, key: String): ProcessError? {
        val raw = bundle.getString(key)
        return raw?.let { json.decodeFromString<ProcessError?>(it) }
    }

    /**
     * Uri.decode undoes the escaping added by serializeAsValue; parsing the still-escaped text as
     * JSON would fail.
     */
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
