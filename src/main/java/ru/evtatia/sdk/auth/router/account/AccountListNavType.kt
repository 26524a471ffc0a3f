/*
 * Converts a list of Account objects to and from JSON so it can travel as a navigation argument,
 * kept raw in the Bundle and percent-encoded in the route.
 */
package ru.evtatia.sdk.auth.router.account

import android.net.Uri
import android.os.Bundle

import androidx.navigation.NavType

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

import ru.evtatia.sdk.auth.api.model.Account

class AccountListNavType(
    isNullableAllowed: Boolean,
    private val json: Json
) : NavType<List<Account>>(isNullableAllowed) {
    override fun get(bundle: Bundle, key: String): List<Account>? {
        // Returns null when the key is absent; a stored JSON null also yields null through the
        // nullable serializer.
        return bundle.getString(key)
            ?.let { json.decodeFromString(deserializer = ListSerializer(Account.serializer()).nullable, it) }
    }

    override fun parseValue(value: String): List<Account> {
        return json.decodeFromString(
            deserializer = ListSerializer(Account.serializer()),
            string = Uri.decode(value)
        )
    }

    override fun put(bundle: Bundle, key: String, value: List<Account>) {
        bundle.putString(key, json.encodeToString(serializer = ListSerializer(Account.serializer()), value))
    }

    /**
     * Example: an empty list encodes to "[]", then to "%5B%5D"; parseValue undoes both steps in
     * reverse order.
     */
    override fun serializeAsValue(value: List<Account>): String {
        return Uri.encode(json.encodeToString(serializer = ListSerializer(Account.serializer()), value))
    }
}
