/*
 * Maps a JSON object for the current login stage to the matching LoginProcess subtype during Gson
 * parsing. The "step" member is decoded as a Step first, and that value selects the concrete class
 * the whole object is deserialized into. Steps without a branch raise UpdateRequiredException. It
 * follows the same pattern as the enrollment deserializer but uses the login steps, including
 * ENTER_OAUTH_CODE.
 */
package ru.evtatia.sdk.auth.login.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import ru.evtatia.sdk.auth.UpdateRequiredException
import ru.evtatia.sdk.auth.login.model.LoginProcess
import ru.evtatia.sdk.auth.login.model.LoginProcessAcquireAuthorization
import ru.evtatia.sdk.auth.login.model.LoginProcessChooseAccount
import ru.evtatia.sdk.auth.login.model.LoginProcessConfirmEmail
import ru.evtatia.sdk.auth.login.model.LoginProcessConfirmPhone
import ru.evtatia.sdk.auth.login.model.LoginProcessEnterIdentifier
import ru.evtatia.sdk.auth.login.model.LoginProcessEnterOauthCode
import ru.evtatia.sdk.auth.login.model.LoginProcessEnterPassword
import ru.evtatia.sdk.auth.login.model.LoginProcessFailure
import ru.evtatia.sdk.auth.login.model.LoginProcessSuccess
import ru.evtatia.sdk.auth.login.model.Step
import java.lang.reflect.Type

/**
 * [LoginProcess] deserializer from JSON.
 */
internal class LoginProcessDeserializer : JsonDeserializer<LoginProcess> {

    /**
     * Because asJsonObject is called on json, it must be a JSON object; the element is read once
     * for its step and again in full for the subtype.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LoginProcess {
        return when (context.deserialize<Step>(json.asJsonObject["step"], Step::class.java)) {
            Step.ENTER_IDENTIFIER -> context.deserialize(json, LoginProcessEnterIdentifier::class.java)
            Step.CONFIRM_PHONE -> context.deserialize(json, LoginProcessConfirmPhone::class.java)
            Step.CONFIRM_EMAIL -> context.deserialize(json, LoginProcessConfirmEmail::class.java)
            Step.CHOOSE_ACCOUNT -> context.deserialize(json, LoginProcessChooseAccount::class.java)
            Step.ENTER_PASSWORD -> context.deserialize(json, LoginProcessEnterPassword::class.java)
            Step.ACQUIRE_AUTHORIZATION -> context.deserialize(json, LoginProcessAcquireAuthorization::class.java)
            Step.LOGIN_FAILURE -> context.deserialize(json, LoginProcessFailure::class.java)
            Step.LOGIN_SUCCESS -> context.deserialize(json, LoginProcessSuccess::class.java)
            Step.ENTER_OAUTH_CODE -> context.deserialize(json, LoginProcessEnterOauthCode::class.java)
            else -> {
                // Covers a missing "step" member, which decodes to null, and any Step value not
                // among the nine branches above.
                throw UpdateRequiredException()
            }
        }
    }
}
