/*
 * Passes a ProcessError as a navigation argument by encoding it as JSON, stored plainly in the
 * Bundle and URI-escaped in the route.
 */
package ru.evtatia.sdk.auth.router.account

import android.net.Uri
import android.os.Bundle

import androidx.navigation.NavType

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import ru.evtatia.sdk.auth.api.model.ProcessError

class NullableProcessErrorNavType(
    isNullableAllowed: Boolean,
    private val json: Json
) : NavType<ProcessError>(isNullableAllowed) {
    override fun get(bundle: Bundle, key: String): ProcessError? {
        // Decodes with a nullable type, so a missing key or a stored JSON null both give null.
        return bundle.getString(key)
            ?.let { json.decodeFromString<ProcessError?>(it) }
    }

    override fun parseValue(value: String): ProcessError {
        // Decodes as the non-null type after undoing the URI escaping.
        return json.decodeFromString<ProcessError>(Uri.decode(value))
    }

    override fun put(bundle: Bundle, key: String, value: ProcessError) {
        bundle.putString(key, json.encodeToString(value))
    }

    override fun serializeAsValue(value: ProcessError): String {
        return Uri.encode(json.encodeToString(value))
    }
}
