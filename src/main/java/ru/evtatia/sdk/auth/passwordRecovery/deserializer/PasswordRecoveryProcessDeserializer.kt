/*
 * Turns a password recovery JSON object into the concrete PasswordRecoveryProcess subclass for its
 * step. The step field is read first as a Step value. The whole object is then deserialized again
 * through the same context as the subclass matching that step, so the subclass also receives the
 * step field. A step not listed below ends in UpdateRequiredException.
 */
package ru.evtatia.sdk.auth.passwordRecovery.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import ru.evtatia.sdk.auth.UpdateRequiredException
import ru.evtatia.sdk.auth.passwordRecovery.model.PasswordRecoveryProcess
import ru.evtatia.sdk.auth.passwordRecovery.model.PasswordRecoveryProcessChooseAccount
import ru.evtatia.sdk.auth.passwordRecovery.model.PasswordRecoveryProcessConfirmEmail
import ru.evtatia.sdk.auth.passwordRecovery.model.PasswordRecoveryProcessConfirmPhone
import ru.evtatia.sdk.auth.passwordRecovery.model.PasswordRecoveryProcessEnterPhone
import ru.evtatia.sdk.auth.passwordRecovery.model.PasswordRecoveryProcessFailure
import ru.evtatia.sdk.auth.passwordRecovery.model.PasswordRecoveryProcessSetPassword
import ru.evtatia.sdk.auth.passwordRecovery.model.PasswordRecoveryProcessSuccess
import ru.evtatia.sdk.auth.passwordRecovery.model.Step

/**
 * Gson applies this only once it is registered for PasswordRecoveryProcess, and asJsonObject
 * throws if the element is not a JSON object.
 */
class PasswordRecoveryProcessDeserializer : JsonDeserializer<PasswordRecoveryProcess> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PasswordRecoveryProcess = when (context.deserialize<Step>(json.asJsonObject["step"], Step::class.java)) {
        Step.ENTER_PHONE -> context.deserialize(json, PasswordRecoveryProcessEnterPhone::class.java)
        Step.CHOOSE_ACCOUNT -> context.deserialize(json, PasswordRecoveryProcessChooseAccount::class.java)
        Step.CONFIRM_PHONE -> context.deserialize(json, PasswordRecoveryProcessConfirmPhone::class.java)
        Step.CONFIRM_EMAIL -> context.deserialize(json, PasswordRecoveryProcessConfirmEmail::class.java)
        Step.SET_PASSWORD -> context.deserialize(json, PasswordRecoveryProcessSetPassword::class.java)
        Step.FAILURE -> context.deserialize(json, PasswordRecoveryProcessFailure::class.java)
        // The else branch below also catches a null Step, so no null result is returned and
        // UpdateRequiredException is thrown instead.
        Step.SUCCESS -> context.deserialize(json, PasswordRecoveryProcessSuccess::class.java)
        else -> throw UpdateRequiredException()
    }
}
