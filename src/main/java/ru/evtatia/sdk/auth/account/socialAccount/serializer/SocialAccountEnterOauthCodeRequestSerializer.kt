/*
 * Serializes an enter-OAuth-code request by switching on its oauthService and handing the request
 * to the Gson context as the Apple or Sber variant.
 */
package ru.evtatia.sdk.auth.account.socialAccount.serializer

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import ru.evtatia.sdk.auth.account.socialAccount.method.SocialAccountEnterOauthCodeAppleRequest
import ru.evtatia.sdk.auth.account.socialAccount.method.SocialAccountEnterOauthCodeRequest
import ru.evtatia.sdk.auth.account.socialAccount.method.SocialAccountEnterOauthCodeSberRequest
import ru.evtatia.sdk.auth.account.socialAccount.model.OauthServiceProvider

internal class SocialAccountEnterOauthCodeRequestSerializer: JsonSerializer<SocialAccountEnterOauthCodeRequest> {
    override fun serialize(
        src: SocialAccountEnterOauthCodeRequest,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement = when (src.oauthService) {
        // The cast relies on oauthService agreeing with the runtime class, so a request marked
        // APPLE that is not an Apple request throws ClassCastException.
        OauthServiceProvider.APPLE -> context.serialize((src as SocialAccountEnterOauthCodeAppleRequest))
        OauthServiceProvider.SBER -> context.serialize((src as SocialAccountEnterOauthCodeSberRequest))
    }
}
