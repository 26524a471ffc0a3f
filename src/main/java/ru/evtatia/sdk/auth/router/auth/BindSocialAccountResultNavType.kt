/*
 * Lets an optional BindSocialAccountResult travel as a navigation argument by encoding it as JSON
 * with the injected Json instance. Bundle storage keeps the plain JSON string, while the route
 * form adds percent-encoding, so each pair of methods must be used together: put with get,
 * serializeAsValue with parseValue.
 */
package ru.evtatia.sdk.auth.router.auth

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.evtatia.sdk.auth.api.account.socialAccount.model.BindSocialAccountResult

class BindSocialAccountResultNavType(
    isNullableAllowed: Boolean,
    private val json: Json,
): NavType<BindSocialAccountResult?>(isNullableAllowed) {

    override fun get(bundle: Bundle, key: String): BindSocialAccountResult? {
        val raw = bundle.getString(key)
        return raw?.let { json.decodeFromString<BindSocialAccountResult?>(it) }
    }

    override fun parseValue(value: String): BindSocialAccountResult? {
        return json.decodeFromString<BindSocialAccountResult?>(Uri.decode(value))
    }

    override fun put(bundle: Bundle, key: String, value: BindSocialAccountResult?) {
        bundle.putString(key, json.encodeToString(value))
    }

    override fun serializeAsValue(value: BindSocialAccountResult?): String {
        return Uri.encode(json.encodeToString(value))
    }
}
