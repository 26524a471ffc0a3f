/*
 * Turns one JSON object describing a stage of an email change into the matching ChangeEmailProcess
 * subtype for Gson. The "step" field is read first as a Step value. The same whole object is then
 * deserialized again as the concrete class that the step selects. Any step with no branch stops
 * parsing with UpdateRequiredException.
 */
package ru.evtatia.sdk.auth.account.emailChange.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

import ru.evtatia.sdk.auth.UpdateRequiredException
import ru.evtatia.sdk.auth.account.emailChange.model.Step
import ru.evtatia.sdk.auth.account.model.ChangeEmailConfirmEmail
import ru.evtatia.sdk.auth.account.model.ChangeEmailConfirmPhone
import ru.evtatia.sdk.auth.account.model.ChangeEmailEnterPassword
import ru.evtatia.sdk.auth.account.model.ChangeEmailFailure
import ru.evtatia.sdk.auth.account.model.ChangeEmailProcess
import ru.evtatia.sdk.auth.account.model.ChangeEmailSetEmail
import ru.evtatia.sdk.auth.account.model.ChangeEmailSuccess

internal class ChangeEmailProcessDeserializer: JsonDeserializer<ChangeEmailProcess> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ChangeEmailProcess {
        // json must be a JSON object, or asJsonObject throws. If the "step" key is missing, the
        // element is null and Gson yields a null step, which falls to the else branch like any
        // unmatched value.
        val step = context.deserialize<Step>(json.asJsonObject[STEP], Step::class.java)
        return when (step) {
            // The whole object, step field included, is passed on, so each concrete class reads
            // its own fields from it. That class must not be routed back to this deserializer, or
            // the call would recurse.
            Step.ENTER_PASSWORD -> context.deserialize(json, ChangeEmailEnterPassword::class.java)
            Step.CONFIRM_PHONE -> context.deserialize(json, ChangeEmailConfirmPhone::class.java)
            Step.CONFIRM_EMAIL -> context.deserialize(json, ChangeEmailConfirmEmail::class.java)
            Step.SET_EMAIL -> context.deserialize(json, ChangeEmailSetEmail::class.java)
            Step.SUCCESS -> context.deserialize(json, ChangeEmailSuccess::class.java)
            Step.FAILURE -> context.deserialize(json, ChangeEmailFailure::class.java)
            else -> throw UpdateRequiredException()
        }
    }

    private companion object {
        const val STEP = "step"
    }
}
