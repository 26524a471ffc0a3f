/*
 * Turns a JSON error object into a concrete ProcessError chosen by its "type" field. The field is
 * first decoded as an ErrorType through the same Gson context. A single when then maps each known
 * type either to a full decoding of the object into the matching error class, or to a fixed value
 * that ignores the rest of the JSON. Types the mapping does not list end in
 * UpdateRequiredException instead of a result.
 */
package ru.evtatia.sdk.auth.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import ru.evtatia.sdk.auth.UpdateRequiredException
import ru.evtatia.sdk.auth.model.ErrorAccountForRecoveryNotFound
import ru.evtatia.sdk.auth.model.ErrorAccountNotFound
import ru.evtatia.sdk.auth.model.ErrorCodeExpired
import ru.evtatia.sdk.auth.model.ErrorContactTechnicalSupport
import ru.evtatia.sdk.auth.model.ErrorEmailAlreadyTaken
import ru.evtatia.sdk.auth.model.ErrorEmailQuarantined
import ru.evtatia.sdk.auth.model.ErrorFraudSuspected
import ru.evtatia.sdk.auth.model.ErrorInvalidCode
import ru.evtatia.sdk.auth.model.ErrorInvalidOauthSecret
import ru.evtatia.sdk.auth.model.ErrorInvalidPassword
import ru.evtatia.sdk.auth.model.ErrorInvalidPasswordOrAccount
import ru.evtatia.sdk.auth.model.ErrorMaxSucceededPasswordAttemptsReached
import ru.evtatia.sdk.auth.model.ErrorMaxWrongPasswordAttemptsReached
import ru.evtatia.sdk.auth.model.ErrorOauthAccountNotConnected
import ru.evtatia.sdk.auth.model.ErrorPasswordRequirementsViolated
import ru.evtatia.sdk.auth.model.ErrorPhoneIsAlreadyAssignedToAccountWithoutEmail
import ru.evtatia.sdk.auth.model.ErrorPhoneIsSameAsCurrent
import ru.evtatia.sdk.auth.model.ErrorProcessingRequest
import ru.evtatia.sdk.auth.model.ErrorSocialAccountAlreadyBound
import ru.evtatia.sdk.auth.model.ErrorTooFrequentlyResend
import ru.evtatia.sdk.auth.model.ErrorTooManyLinkedAccountsToPhone
import ru.evtatia.sdk.auth.model.ErrorType
import ru.evtatia.sdk.auth.model.ErrorUserTemporaryBanned
import ru.evtatia.sdk.auth.model.NotNeedMigration
import ru.evtatia.sdk.auth.model.NotRegistered
import ru.evtatia.sdk.auth.model.ProcessError

class ProcessErrorDeserializer : JsonDeserializer<ProcessError> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ProcessError {
        // asJsonObject throws if the element is not a JSON object. A missing "type" gives a null
        // element, which the context decodes to null, and Gson's enum handling also yields null
        // for a name it cannot match, so both cases fall to the else branch.
        val errorType = context.deserialize<ErrorType?>(json.asJsonObject["type"], ErrorType::class.java)
        // The when is the return value, so each branch must yield a ProcessError; null and any
        // ErrorType constant missing from this list reach else and throw.
        return when (errorType) {
            // Types with details hand the whole object back to the context with a concrete class,
            // so for PASSWORD_REQUIREMENTS_VIOLATED the fields beside type fill
            // ErrorPasswordRequirementsViolated as that class declares them.
            ErrorType.PASSWORD_REQUIREMENTS_VIOLATED -> context.deserialize(json, ErrorPasswordRequirementsViolated::class.java)
            ErrorType.TOO_FREQUENTLY_RESEND -> context.deserialize(json, ErrorTooFrequentlyResend::class.java)
            // Types without details return the referenced value as is, and nothing else in the
            // JSON is read.
            ErrorType.FRAUD_SUSPECTED -> ErrorFraudSuspected
            ErrorType.EMAIL_QUARANTINED -> ErrorEmailQuarantined
            ErrorType.EMAIL_ALREADY_TAKEN -> ErrorEmailAlreadyTaken
            ErrorType.CODE_EXPIRED -> context.deserialize(json, ErrorCodeExpired::class.java)
            ErrorType.INVALID_CODE -> context.deserialize(json, ErrorInvalidCode::class.java)
            ErrorType.INVALID_PASSWORD_OR_ACCOUNT -> context.deserialize(json, ErrorInvalidPasswordOrAccount::class.java)

            ErrorType.TEMPORARY_BANNED -> context.deserialize(json, ErrorUserTemporaryBanned::class.java)
            ErrorType.TOO_MANY_ACCOUNTS -> context.deserialize(json, ErrorTooManyLinkedAccountsToPhone::class.java)
            ErrorType.PROCESSING_REQUEST -> context.deserialize(json, ErrorProcessingRequest::class.java)
            // NOT_NEED_MIGRATION and NOT_REGISTERED lack the Error prefix, yet they still come
            // back as a ProcessError like the other branches.
            ErrorType.NOT_NEED_MIGRATION -> NotNeedMigration
            ErrorType.NOT_REGISTERED -> NotRegistered
            ErrorType.CONTACT_TECHNICAL_SUPPORT -> ErrorContactTechnicalSupport
            ErrorType.INVALID_PASSWORD -> context.deserialize(json, ErrorInvalidPassword::class.java)

            ErrorType.ACCOUNT_NOT_FOUND -> ErrorAccountNotFound
            ErrorType.MAX_WRONG_PASSWORD_ATTEMPTS_REACHED -> context.deserialize(json, ErrorMaxWrongPasswordAttemptsReached::class.java)
            ErrorType.MAX_SUCCEEDED_PASSWORD_ATTEMPTS_REACHED -> context.deserialize(json, ErrorMaxSucceededPasswordAttemptsReached::class.java)
            ErrorType.PHONE_IS_SAME_AS_CURRENT -> ErrorPhoneIsSameAsCurrent
            ErrorType.PHONE_IS_ALREADY_ASSIGNED_TO_ACCOUNT_WITHOUT_EMAIL -> ErrorPhoneIsAlreadyAssignedToAccountWithoutEmail
            ErrorType.ACCOUNT_FOR_RECOVERY_NOT_FOUND -> ErrorAccountForRecoveryNotFound
            // Of the three OAuth and social-account types at the end, only
            // OAUTH_ACCOUNT_NOT_CONNECTED reads the JSON; the other two return fixed values and
            // drop any extra fields.
            ErrorType.OAUTH_ACCOUNT_NOT_CONNECTED -> context.deserialize(json, ErrorOauthAccountNotConnected::class.java)
            ErrorType.INVALID_OAUTH_SECRET -> ErrorInvalidOauthSecret
            ErrorType.SOCIAL_ACCOUNT_ALREADY_BOUND -> ErrorSocialAccountAlreadyBound
            else -> throw UpdateRequiredException()
        }
    }
}
