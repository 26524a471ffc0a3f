/*
 * Carries a non-null WrappedOffsetDateTime as a navigation argument encoded as JSON. get still
 * decodes through JsonValueDecoder with WrappedOffsetDateTime.Companion, and it returns null when
 * the bundle reader gives nothing. parseValue instead uses Json's reified decodeFromString. put
 * and serializeAsValue use the reified encodeToString, and the latter URI-encodes the JSON for
 * route strings.
 */
package ru.evtatia.sdk.auth.router.auth

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.evtatia.sdk.auth.api.deserializer.WrappedOffsetDateTime
import ru.evtatia.sdk.auth.qrAuth.navigation.BundleStringReader
import ru.evtatia.sdk.auth.qrAuth.navigation.UriArgumentDecoder
import ru.evtatia.sdk.auth.router.account.JsonValueDecoder

internal class OffsetDateTimeNavType5(
    isNullableAllowed: Boolean,
    private val json: Json
) : NavType<WrappedOffsetDateTime>(isNullableAllowed) {

        override fun get(bundle: Bundle, key: String): WrappedOffsetDateTime? {
            val serializedValue = BundleStringReader.readBundleString(bundle, "bundle", key, "key", key) ?: return null
            return JsonValueDecoder.decodeValue(WrappedOffsetDateTime.Companion, json, serializedValue) as WrappedOffsetDateTime?
        }

        override fun parseValue(value: String): WrappedOffsetDateTime {
            // The route argument passes through UriArgumentDecoder first. If the JSON is
            // malformed, decodeFromString throws instead of returning null.
            val jsonValue = UriArgumentDecoder.decodeUriArgument(value, "decode(...)", json)
            return json.decodeFromString<WrappedOffsetDateTime>(jsonValue)
        }

        override fun put(bundle: Bundle, key: String, value: WrappedOffsetDateTime) {
            bundle.putString(key, json.encodeToString(value))
        }

        override fun serializeAsValue(value: WrappedOffsetDateTime): String {
            return Uri.encode(json.encodeToString(value))
        }
    }
