/*
 * Passes an optional CountryCallingCode as a navigation argument by writing it as JSON, raw in the
 * Bundle and percent-encoded in the route.
 */
package ru.evtatia.sdk.auth.router.account

import android.net.Uri
import android.os.Bundle

import androidx.navigation.NavType

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import ru.evtatia.sdk.auth.api.model.CountryCallingCode

class NullableCountryCallingCodeNavType(
    isNullableAllowed: Boolean,
    private val json: Json
) : NavType<CountryCallingCode?>(isNullableAllowed) {
    override fun get(bundle: Bundle, key: String): CountryCallingCode? {
        return bundle.getString(key)
            ?.let { json.decodeFromString<CountryCallingCode?>(it) }
    }

    override fun parseValue(value: String): CountryCallingCode? {
        return json.decodeFromString<CountryCallingCode?>(Uri.decode(value))
    }

    override fun put(bundle: Bundle, key: String, value: CountryCallingCode?) {
        // A null value is written as the JSON text "null", which get decodes back to null.
        bundle.putString(key, json.encodeToString(value))
    }

    override fun serializeAsValue(value: CountryCallingCode?): String {
        // Uri.encode leaves "null" unchanged, so a null value appears in the route as the literal
        // text null.
        return Uri.encode(json.encodeToString(value))
    }
}
