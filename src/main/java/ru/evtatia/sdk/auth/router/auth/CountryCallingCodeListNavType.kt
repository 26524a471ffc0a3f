/*
 * Moves a list of CountryCallingCode values through navigation as JSON text built with the given
 * Json instance. The text is kept raw in a Bundle and percent-encoded when placed in a route.
 */
package ru.evtatia.sdk.auth.router.auth

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.evtatia.sdk.auth.api.model.CountryCallingCode

class CountryCallingCodeListNavType(
    isNullableAllowed: Boolean,
    private val json: Json,
): NavType<List<CountryCallingCode>>(isNullableAllowed) {

    /**
     * Returns null only when the key holds no string; any stored text is parsed as JSON, and a
     * malformed value makes decoding throw.
     */
    override fun get(bundle: Bundle, key: String): List<CountryCallingCode>? {
        val raw = bundle.getString(key)
        return raw?.let {
            json.decodeFromString<List<CountryCallingCode>?>(it)
        }
    }

    override fun parseValue(value: String): List<CountryCallingCode> {
        return json.decodeFromString<List<CountryCallingCode>>(Uri.decode(value))
    }

    override fun put(bundle: Bundle, key: String, value: List<CountryCallingCode>) {
        bundle.putString(key, json.encodeToString(value))
    }

    override fun serializeAsValue(value: List<CountryCallingCode>): String {
        return Uri.encode(json.encodeToString(value))
    }
}
