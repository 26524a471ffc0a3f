/*
 * Carries a nullable Account as a navigation argument by turning it into JSON text with the
 * serializer that the given Json's serializers module resolves for Account?. A bundle holds that
 * JSON as a plain string under the argument key. In a route string, serializeAsValue URI-encodes
 * the same JSON, and parseValue sends the incoming text through UriArgumentDecoder before decoding
 * it.
 */
package ru.evtatia.sdk.auth.router.auth

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import ru.evtatia.sdk.auth.api.model.Account
import ru.evtatia.sdk.auth.qrAuth.navigation.BundleStringReader
import ru.evtatia.sdk.auth.qrAuth.navigation.UriArgumentDecoder

internal class AccountNavType7(
    isNullableAllowed: Boolean,
    private val json: Json
) : NavType<Account?>(isNullableAllowed) {
    override fun get(bundle: Bundle, key: String): Account? {
        // When the reader yields null, the method returns null without trying to decode anything.
        val serializedValue = BundleStringReader.readBundleString(bundle, "bundle", key, "key", key) ?: return null
        val serializer = json.serializersModule.serializer<Account?>()
        return json.decodeFromString(serializer, serializedValue)
    }

    override fun parseValue(value: String): Account? {
        val jsonValue = UriArgumentDecoder.decodeUriArgument(value, "decode(...)", json)
        val serializer = json.serializersModule.serializer<Account?>()
        return json.decodeFromString(serializer, jsonValue)
    }

    override fun put(bundle: Bundle, key: String, value: Account?) {
        val serializer = json.serializersModule.serializer<Account?>()
        // The serializer is nullable, so a null account is stored as the JSON literal null rather
        // than being left out.
        bundle.putString(key, json.encodeToString(serializer, value))
    }

    override fun serializeAsValue(value: Account?): String {
        val serializer = json.serializersModule.serializer<Account?>()
        return Uri.encode(json.encodeToString(serializer, value))
    }
}
