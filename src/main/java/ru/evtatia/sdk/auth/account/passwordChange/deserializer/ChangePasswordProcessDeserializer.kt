/*
 * Chooses the concrete ChangePasswordProcess subtype for a JSON object during Gson parsing. It
 * reads the object's "step" value as a passwordChange Step, then deserializes the unchanged object
 * as the class mapped to that step. A missing or unmatched step ends in UpdateRequiredException
 * rather than a partly filled object.
 */
package ru.evtatia.sdk.auth.account.passwordChange.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

import ru.evtatia.sdk.auth.UpdateRequiredException
import ru.evtatia.sdk.auth.account.model.ChangePasswordConfirmEmail
import ru.evtatia.sdk.auth.account.model.ChangePasswordConfirmPhone
import ru.evtatia.sdk.auth.account.model.ChangePasswordEnterPassword
import ru.evtatia.sdk.auth.account.model.ChangePasswordFailure
import ru.evtatia.sdk.auth.account.model.ChangePasswordProcess
import ru.evtatia.sdk.auth.account.model.ChangePasswordSetPassword
import ru.evtatia.sdk.auth.account.model.ChangePasswordSuccess
import ru.evtatia.sdk.auth.account.passwordChange.model.Step

internal class ChangePasswordProcessDeserializer : JsonDeserializer<ChangePasswordProcess> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ChangePasswordProcess {
        // asJsonObject throws for arrays and primitives, so the input must be an object. An absent
        // "step" key gives a null step, and the when reaches the else branch.
        val step = context.deserialize<Step>(json.asJsonObject[STEP], Step::class.java)
        return when (step) {
            // The explicit type argument only fixes the result type. The original element is
            // deserialized again, so the subtype's fields come from the same object that held the
            // step.
            Step.ENTER_PASSWORD -> context.deserialize<ChangePasswordEnterPassword>(json, ChangePasswordEnterPassword::class.java)
            Step.CONFIRM_PHONE -> context.deserialize<ChangePasswordConfirmPhone>(json, ChangePasswordConfirmPhone::class.java)
            Step.CONFIRM_EMAIL -> context.deserialize<ChangePasswordConfirmEmail>(json, ChangePasswordConfirmEmail::class.java)
            Step.SET_PASSWORD -> context.deserialize<ChangePasswordSetPassword>(json, ChangePasswordSetPassword::class.java)
            Step.SUCCESS -> context.deserialize<ChangePasswordSuccess>(json, ChangePasswordSuccess::class.java)
            Step.FAILURE -> context.deserialize<ChangePasswordFailure>(json, ChangePasswordFailure::class.java)
            else -> throw UpdateRequiredException()
        }
    }

    /**
     * Holds the key name that selects the subtype. It is kept private to this deserializer.
     */
    private companion object {
        const val STEP = "step"
    }
}
