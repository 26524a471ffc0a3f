/*
 * Converts an optional ApplicationInfo to and from JSON so it can be a navigation argument. put
 * and get store it as a Bundle string, and serializeAsValue and parseValue carry it as a
 * percent-encoded route segment.
 */
package ru.evtatia.sdk.auth.router.auth

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.evtatia.sdk.auth.api.model.ApplicationInfo

class ApplicationInfoNavType(
    isNullableAllowed: Boolean,
    private val json: Json,
): NavType<ApplicationInfo?>(isNullableAllowed) {

    override fun get(bundle: Bundle, key: String): ApplicationInfo? {
        val raw = bundle.getString(key)
        // A missing key yields null without parsing; a stored null comes back as the JSON literal
        // null, which also decodes to null.
        return raw?.let { json.decodeFromString<ApplicationInfo?>(it) }
    }

    override fun parseValue(value: String): ApplicationInfo? {
        return json.decodeFromString<ApplicationInfo?>(Uri.decode(value))
    }

    override fun put(bundle: Bundle, key: String, value: ApplicationInfo?) {
        bundle.putString(key, json.encodeToString(value))
    }

    override fun serializeAsValue(value: ApplicationInfo?): String {
        return Uri.encode(json.encodeToString(value))
    }
}
