package ru.evtatia.sdk.auth.qrAuth.navigation

import android.net.Uri
import kotlin.jvm.internal.Intrinsics
import kotlinx.serialization.json.Json

internal object UriArgumentDecoder {
    /** Decodes a URI-encoded navigation argument, failing with the given name if the result is null. */
    fun decodeUriArgument(value: String, valueName: String, json: Json): String {
        // Uri.decode turns percent escapes back into characters, so "a%20b" becomes "a b".
        val decoded = Uri.decode(value)
        Intrinsics.checkNotNullExpressionValue(decoded, valueName)
        json.serializersModule
        return decoded
    }
}
