/*
 * Passes a list of Account values between navigation destinations as JSON text produced by the
 * supplied Json instance. put and get keep that text in a Bundle, and serializeAsValue and
 * parseValue wrap it in percent-encoding for route strings.
 */
package ru.evtatia.sdk.auth.router.auth

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.evtatia.sdk.auth.api.model.Account

class AccountListNavType(
    isNullableAllowed: Boolean,
    private val json: Json,
): NavType<List<Account>>(isNullableAllowed) {

    override fun get(bundle: Bundle, key: String): List<Account>? {
        val raw = bundle.getString(key)
        return raw?.let {
            json.decodeFromString<List<Account>?>(it)
        }
    }

    override fun parseValue(value: String): List<Account> {
        return json.decodeFromString<List<Account>>(Uri.decode(value))
    }

    override fun put(bundle: Bundle, key: String, value: List<Account>) {
        bundle.putString(key, json.encodeToString(value))
    }

    override fun serializeAsValue(value: List<Account>): String {
        // An empty list becomes [] and then %5B%5D, which parseValue turns back into [].
        return Uri.encode(json.encodeToString(value))
    }
}
