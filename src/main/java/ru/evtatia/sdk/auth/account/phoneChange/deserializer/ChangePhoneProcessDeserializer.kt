/*
 * Maps a JSON object to the ChangePhoneProcess subtype named by its "step" field. It reads that
 * field as a phoneChange Step and hands the whole object back to Gson as the chosen concrete
 * class. Four steps are recognised; anything else throws UpdateRequiredException.
 */
package ru.evtatia.sdk.auth.account.phoneChange.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

import ru.evtatia.sdk.auth.UpdateRequiredException
import ru.evtatia.sdk.auth.account.model.ChangePhoneConfirmPhone
import ru.evtatia.sdk.auth.account.model.ChangePhoneFailure
import ru.evtatia.sdk.auth.account.model.ChangePhoneProcess
import ru.evtatia.sdk.auth.account.model.ChangePhoneSetPhone
import ru.evtatia.sdk.auth.account.model.ChangePhoneSuccess
import ru.evtatia.sdk.auth.account.phoneChange.model.Step

internal class ChangePhoneProcessDeserializer : JsonDeserializer<ChangePhoneProcess> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ChangePhoneProcess {
        // The input has to be a JSON object. A missing "step" key yields a null step, which
        // reaches the else branch.
        val step = context.deserialize<Step>(json.asJsonObject[STEP], Step::class.java)
        return when (step) {
            // The concrete class receives the entire object, including "step", and must be
            // deserialized without passing through this adapter again.
            Step.CONFIRM_PHONE -> context.deserialize<ChangePhoneConfirmPhone>(json, ChangePhoneConfirmPhone::class.java)
            Step.SET_PHONE -> context.deserialize<ChangePhoneSetPhone>(json, ChangePhoneSetPhone::class.java)
            Step.SUCCESS -> context.deserialize<ChangePhoneSuccess>(json, ChangePhoneSuccess::class.java)
            Step.FAILURE -> context.deserialize<ChangePhoneFailure>(json, ChangePhoneFailure::class.java)
            else -> throw UpdateRequiredException()
        }
    }

    private companion object {
        /**
         * The field name that decides which subtype is built.
         */
        const val STEP = "step"
    }
}
