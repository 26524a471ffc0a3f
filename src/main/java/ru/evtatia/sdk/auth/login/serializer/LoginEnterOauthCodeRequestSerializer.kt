/*
 * Serializes an OAuth code request to JSON. It picks the concrete request class from the
 * oauthService provider and hands the object to Gson's context as that class.
 */
package ru.evtatia.sdk.auth.login.serializer

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

import ru.evtatia.sdk.auth.account.socialAccount.model.OauthServiceProvider
import ru.evtatia.sdk.auth.login.method.LoginEnterOauthCodeAppleRequest
import ru.evtatia.sdk.auth.login.method.LoginEnterOauthCodeRequest
import ru.evtatia.sdk.auth.login.method.LoginEnterOauthCodeSberRequest

/**
 * [LoginEnterOauthCodeRequest] serializer.
 */
internal class LoginEnterOauthCodeRequestSerializer : JsonSerializer<LoginEnterOauthCodeRequest> {

    override fun serialize(
        src: LoginEnterOauthCodeRequest,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // The provider must agree with the object's runtime class. For example, an APPLE provider
        // on an object that is not a LoginEnterOauthCodeAppleRequest fails the cast with
        // ClassCastException. The when has no else, so every provider value needs its own branch
        // here.
        return when (src.oauthService) {
            OauthServiceProvider.APPLE -> context.serialize(src as LoginEnterOauthCodeAppleRequest)
            OauthServiceProvider.SBER -> context.serialize(src as LoginEnterOauthCodeSberRequest)
        }
    }
}
