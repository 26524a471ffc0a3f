/*
 * Picks the OAuth code parameters for the provider named in the JSON "service" field. APPLE reads
 * no further fields and yields the shared AppleOauthCodeParameters object. SBER is fully
 * deserialized from the same JSON object.
 */
package ru.evtatia.sdk.auth.account.socialAccount.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import ru.evtatia.sdk.auth.UpdateRequiredException
import ru.evtatia.sdk.auth.account.socialAccount.model.AppleOauthCodeParameters
import ru.evtatia.sdk.auth.account.socialAccount.model.OauthCodeParameters
import ru.evtatia.sdk.auth.account.socialAccount.model.OauthServiceProvider
import ru.evtatia.sdk.auth.account.socialAccount.model.SberOauthCodeParameters

internal class OauthCodeParametersDeserializer : JsonDeserializer<OauthCodeParameters> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): OauthCodeParameters {
        // Any service value other than APPLE or SBER, including null, falls to the else branch and
        // throws UpdateRequiredException.
        return when (context.deserialize<OauthServiceProvider>(json.asJsonObject["service"], OauthServiceProvider::class.java)) {
            OauthServiceProvider.APPLE -> AppleOauthCodeParameters
            OauthServiceProvider.SBER -> context.deserialize(json, SberOauthCodeParameters::class.java)
            else -> throw UpdateRequiredException()
        }
    }
}
