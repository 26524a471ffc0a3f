/*
 * Turns a JSON object that describes the current enrollment stage into the matching
 * EnrollmentProcess subtype while Gson parses it. The object's "step" member is decoded as a Step
 * first. That value alone picks the concrete class the whole object is then deserialized into. A
 * step with no branch ends in UpdateRequiredException instead of a result.
 */
package ru.evtatia.sdk.auth.enrollment.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import ru.evtatia.sdk.auth.UpdateRequiredException
import ru.evtatia.sdk.auth.enrollment.model.EnrollmentProcess
import ru.evtatia.sdk.auth.enrollment.model.EnrollmentProcessAcquireAuthorization
import ru.evtatia.sdk.auth.enrollment.model.EnrollmentProcessConfirmEmail
import ru.evtatia.sdk.auth.enrollment.model.EnrollmentProcessConfirmPhone
import ru.evtatia.sdk.auth.enrollment.model.EnrollmentProcessFailure
import ru.evtatia.sdk.auth.enrollment.model.EnrollmentProcessSetEmail
import ru.evtatia.sdk.auth.enrollment.model.EnrollmentProcessSetPassword
import ru.evtatia.sdk.auth.enrollment.model.EnrollmentProcessSetPhone
import ru.evtatia.sdk.auth.enrollment.model.EnrollmentProcessSuccess
import ru.evtatia.sdk.auth.enrollment.model.EnrollmentProcessSuggestAccount
import ru.evtatia.sdk.auth.enrollment.model.Step
import java.lang.reflect.Type

/**
 * [EnrollmentProcess] deserializer for JSON.
 */
internal class EnrollmentProcessDeserializer : JsonDeserializer<EnrollmentProcess> {
    /**
     * The same element is read twice: once for its "step" member and then in full as the chosen
     * subtype, so json must be a JSON object.
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): EnrollmentProcess {
        // A missing "step" member decodes to null and falls to the else branch, as does any Step
        // value not named below.
        return when (context.deserialize<Step>(json.asJsonObject["step"], Step::class.java)) {
            Step.SET_PHONE -> context.deserialize(json, EnrollmentProcessSetPhone::class.java)
            Step.CONFIRM_PHONE -> context.deserialize(json, EnrollmentProcessConfirmPhone::class.java)
            Step.SET_PASSWORD -> context.deserialize(json, EnrollmentProcessSetPassword::class.java)
            Step.SUGGEST_ACCOUNT -> context.deserialize(json, EnrollmentProcessSuggestAccount::class.java)
            Step.SET_EMAIL -> context.deserialize(json, EnrollmentProcessSetEmail::class.java)
            Step.CONFIRM_EMAIL -> context.deserialize(json, EnrollmentProcessConfirmEmail::class.java)
            Step.ACQUIRE_AUTHORIZATION -> context.deserialize(json, EnrollmentProcessAcquireAuthorization::class.java)
            Step.ENROLLMENT_FAILURE -> context.deserialize(json, EnrollmentProcessFailure::class.java)
            Step.ENROLLMENT_SUCCESS -> context.deserialize(json, EnrollmentProcessSuccess::class.java)
            else -> {
                // Reached for a null step or any step outside the nine listed, so the caller gets
                // an update requirement rather than a half-built process.
                throw UpdateRequiredException()
            }
        }
    }
}
