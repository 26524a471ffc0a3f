/*
 * Serializes a login request to JSON. It reads the request's type tag and hands the object to
 * Gson's context as the matching concrete request class.
 */
package ru.evtatia.sdk.auth.login.serializer

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

import ru.evtatia.sdk.auth.login.method.LoginEnrollmentRequest
import ru.evtatia.sdk.auth.login.method.LoginIdentifierRequest
import ru.evtatia.sdk.auth.login.method.LoginOauthRequest
import ru.evtatia.sdk.auth.login.method.LoginRequest

/**
 * [LoginRequest] serializer.
 */
internal class LoginRequestSerializer : JsonSerializer<LoginRequest> {

    override fun serialize(src: LoginRequest, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        // Each type value must match the runtime class, or the cast throws ClassCastException.
        // Because the when has no else, adding a Type value without a branch stops it from
        // compiling.
        return when (src.type) {
            LoginRequest.Type.ENROLLMENT -> context.serialize(src as LoginEnrollmentRequest)
            LoginRequest.Type.IDENTIFIER -> context.serialize(src as LoginIdentifierRequest)
            LoginRequest.Type.OAUTH -> context.serialize(src as LoginOauthRequest)
        }
    }
}
