/*
 * Serializes an optional CountryCallingCode to JSON for use as a navigation argument. put and get
 * exchange that JSON through a Bundle, while serializeAsValue and parseValue add and strip URI
 * percent-encoding around it.
 */
package ru.evtatia.sdk.auth.router.auth

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.evtatia.sdk.auth.api.model.CountryCallingCode

class CountryCallingCodeNavType(
    isNullableAllowed: Boolean,
    private val json: Json,
): NavType<CountryCallingCode?>(isNullableAllowed) {

    override fun get(bundle: Bundle, key: String): CountryCallingCode? {
        val raw = bundle.getString(key)
        return raw?.let {
            json.decodeFromString<CountryCallingCode?>(it)
        }
    }

    override fun parseValue(value: String): CountryCallingCode? {
        return json.decodeFromString<CountryCallingCode?>(Uri.decode(value))
    }

    override fun put(bundle: Bundle, key: String, value: CountryCallingCode?) {
        // A null value is still written, as the four-character string null, rather than leaving
        // the key absent.
        bundle.putString(key, json.encodeToString(value))
    }

    override fun serializeAsValue(value: CountryCallingCode?): String {
        return Uri.encode(json.encodeToString(value))
    }
}
