/*
 * Serializes an EnrollmentRequest for Gson according to its type tag. The request is cast to the
 * concrete class named by that tag and handed back to the context, so that class's fields are
 * written.
 */
package ru.evtatia.sdk.auth.enrollment.serializer

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import ru.evtatia.sdk.auth.enrollment.method.EnrollmentIdentifierRequest
import ru.evtatia.sdk.auth.enrollment.method.EnrollmentLoginOauthRequest
import ru.evtatia.sdk.auth.enrollment.method.EnrollmentRequest
import java.lang.reflect.Type

/**
 * [EnrollmentRequest] serializer for JSON.
 */
internal class EnrollmentRequestSerializer : JsonSerializer<EnrollmentRequest> {
    override fun serialize(
        src: EnrollmentRequest,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // This when is an expression with no else, so any new Type constant needs a branch here; a
        // tag that does not match the object's real class fails the cast with ClassCastException.
        return when (src.type) {
            EnrollmentRequest.Type.LOGIN_OAUTH -> context.serialize(src as EnrollmentLoginOauthRequest)
            EnrollmentRequest.Type.IDENTIFIER -> context.serialize(src as EnrollmentIdentifierRequest)
        }
    }
}
