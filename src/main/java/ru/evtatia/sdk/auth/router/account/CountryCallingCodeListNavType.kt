/*
 * Converts a list of CountryCallingCode values to and from JSON for a navigation argument, stored
 * as plain JSON in the Bundle and as percent-encoded JSON in the route string.
 */
package ru.evtatia.sdk.auth.router.account

import android.net.Uri
import android.os.Bundle

import androidx.navigation.NavType

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

import ru.evtatia.sdk.auth.api.model.CountryCallingCode

/**
 * isNullableAllowed is passed to NavType and decides whether navigation accepts null for this
 * argument; json supplies the format used by all four methods.
 */
class CountryCallingCodeListNavType(
    isNullableAllowed: Boolean,
    private val json: Json
) : NavType<List<CountryCallingCode>>(isNullableAllowed) {
    override fun get(bundle: Bundle, key: String): List<CountryCallingCode>? {
        // A missing key gives null, and stored text "null" also decodes to null through the
        // nullable list serializer.
        return bundle.getString(key)
            ?.let { json.decodeFromString(deserializer = ListSerializer(CountryCallingCode.serializer()).nullable, it) }
    }

    override fun parseValue(value: String): List<CountryCallingCode> {
        return json.decodeFromString(
            deserializer = ListSerializer(CountryCallingCode.serializer()),
            string = Uri.decode(value)
        )
    }

    override fun put(bundle: Bundle, key: String, value: List<CountryCallingCode>) {
        bundle.putString(key, json.encodeToString(serializer = ListSerializer(CountryCallingCode.serializer()), value))
    }

    override fun serializeAsValue(value: List<CountryCallingCode>): String {
        return Uri.encode(json.encodeToString(serializer = ListSerializer(CountryCallingCode.serializer()), value))
    }
}
