/*
 * Maps a connect-social-account process step from JSON onto one of three
 * ConnectSocialAccountProcess subtypes, keyed by the "step" field. The step is decoded on its own
 * first. The full object is then handed back to the Gson context as the chosen subtype, so that
 * subtype's fields are read from the same JSON.
 */
package ru.evtatia.sdk.auth.account.socialAccount.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import ru.evtatia.sdk.auth.UpdateRequiredException
import ru.evtatia.sdk.auth.account.model.ConnectSocialAccountEnterOAuthCode
import ru.evtatia.sdk.auth.account.model.ConnectSocialAccountFailure
import ru.evtatia.sdk.auth.account.model.ConnectSocialAccountProcess
import ru.evtatia.sdk.auth.account.model.ConnectSocialAccountSuccess
import ru.evtatia.sdk.auth.account.socialAccount.model.Step

internal class ConnectSocialAccountProcessDeserializer : JsonDeserializer<ConnectSocialAccountProcess> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): ConnectSocialAccountProcess {
        // A step that is null or not one of ENTER_OAUTH_CODE, SUCCESS or FAILURE ends in
        // UpdateRequiredException instead of producing a partial process object.
        return when (context.deserialize<Step>(json.asJsonObject["step"], Step::class.java)) {
            Step.ENTER_OAUTH_CODE -> context.deserialize(
                json,
                ConnectSocialAccountEnterOAuthCode::class.java
            )
            Step.SUCCESS -> context.deserialize(
                json,
                ConnectSocialAccountSuccess::class.java
            )
            Step.FAILURE -> context.deserialize(
                json,
                ConnectSocialAccountFailure::class.java
            )
            else -> throw UpdateRequiredException()
        }
    }
}
