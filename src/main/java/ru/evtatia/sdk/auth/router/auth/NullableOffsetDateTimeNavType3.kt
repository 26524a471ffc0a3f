/*
 * Carries a nullable WrappedOffsetDateTime as a navigation argument, kept as JSON text. Reads and
 * writes take different paths. get and parseValue hand the text to JsonValueDecoder together with
 * WrappedOffsetDateTime.Companion and cast the result. put and serializeAsValue encode with the
 * serializer the Json's module resolves for WrappedOffsetDateTime?. serializeAsValue also
 * URI-encodes the JSON for route strings, and parseValue first runs the incoming argument through
 * UriArgumentDecoder.
 */
package ru.evtatia.sdk.auth.router.auth

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import ru.evtatia.sdk.auth.api.deserializer.WrappedOffsetDateTime
import ru.evtatia.sdk.auth.qrAuth.navigation.BundleStringReader
import ru.evtatia.sdk.auth.qrAuth.navigation.UriArgumentDecoder
import ru.evtatia.sdk.auth.router.account.JsonValueDecoder

internal class NullableOffsetDateTimeNavType3(
    isNullableAllowed: Boolean,
    private val json: Json
) : NavType<WrappedOffsetDateTime?>(isNullableAllowed) {

        override fun get(bundle: Bundle, key: String): WrappedOffsetDateTime? {
            // A null from the bundle reader ends the call with null, and no decoding is attempted.
            val serializedValue = BundleStringReader.readBundleString(bundle, "bundle", key, "key", key) ?: return null
            return JsonValueDecoder.decodeValue(WrappedOffsetDateTime.Companion, json, serializedValue) as WrappedOffsetDateTime?
        }

        override fun parseValue(value: String): WrappedOffsetDateTime? {
            val jsonValue = UriArgumentDecoder.decodeUriArgument(value, "decode(...)", json)
            return JsonValueDecoder.decodeValue(WrappedOffsetDateTime.Companion, json, jsonValue) as WrappedOffsetDateTime?
        }

        override fun put(bundle: Bundle, key: String, value: WrappedOffsetDateTime?) {
            val serializer = json.serializersModule.serializer<WrappedOffsetDateTime?>()
            // Because the serializer is nullable, a null value is written as the JSON literal null
            // instead of being skipped.
            bundle.putString(key, json.encodeToString(serializer, value))
        }

        override fun serializeAsValue(value: WrappedOffsetDateTime?): String {
            val serializer = json.serializersModule.serializer<WrappedOffsetDateTime?>()
            return Uri.encode(json.encodeToString(serializer, value))
        }
    }
