/*
 * Lets an Account, or null, travel as a navigation argument. In a Bundle it is stored as a JSON
 * string, and in a route it is JSON that is also URI-encoded. The same Json instance and the same
 * nullable serializer are used in both directions, so whatever put or serializeAsValue writes, get
 * or parseValue reads back.
 */
package ru.evtatia.sdk.auth.router.account

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import ru.evtatia.sdk.auth.api.model.Account

/**
 * Navigation argument type that stores a nullable [Account] as JSON.
 */
internal class NullableAccountNavType(
    isNullableAllowed: Boolean,
    private val json: Json
) : NavType<Account?>(isNullableAllowed) {

    override fun get(bundle: Bundle, key: String): Account? {
        // A missing key gives null without decoding, and a stored null is the JSON literal null,
        // which also decodes to null.
        return bundle.getString(key)?.let {
            json.decodeFromString(
                deserializer = Account.serializer().nullable,
                string = it
            )
        }
    }

    override fun parseValue(value: String): Account? {
        // Uri.decode undoes the escaping that serializeAsValue adds, and only then is the JSON
        // parsed.
        return json.decodeFromString(
            deserializer = Account.serializer().nullable,
            string = Uri.decode(value)
        )
    }

    override fun put(bundle: Bundle, key: String, value: Account?) {
        bundle.putString(
            key,
            json.encodeToString(
                serializer = Account.serializer().nullable,
                value = value
            )
        )
    }

    override fun serializeAsValue(value: Account?): String {
        // The escaping keeps characters in the JSON, such as slashes, question marks and
        // ampersands, from breaking the route string.
        return Uri.encode(
            json.encodeToString(
                serializer = Account.serializer().nullable,
                value = value
            )
        )
    }
}
