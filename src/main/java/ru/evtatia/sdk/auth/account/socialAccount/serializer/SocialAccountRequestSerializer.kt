/*
 * Serializes a social account request the same way: oauthService picks the Apple or Sber request
 * class, and the Gson context writes that object.
 */
package ru.evtatia.sdk.auth.account.socialAccount.serializer

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import ru.evtatia.sdk.auth.account.socialAccount.method.SocialAccountAppleRequest
import ru.evtatia.sdk.auth.account.socialAccount.method.SocialAccountRequest
import ru.evtatia.sdk.auth.account.socialAccount.method.SocialAccountSberRequest
import ru.evtatia.sdk.auth.account.socialAccount.model.OauthServiceProvider

internal class SocialAccountRequestSerializer: JsonSerializer<SocialAccountRequest> {
    override fun serialize(
        src: SocialAccountRequest,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
       // Because this when has no else branch, it must cover every OauthServiceProvider constant.
       // A request whose class does not match its oauthService fails on the cast.
       return when(src.oauthService) {
           OauthServiceProvider.APPLE -> context.serialize((src as SocialAccountAppleRequest))
           OauthServiceProvider.SBER -> context.serialize((src as SocialAccountSberRequest))
       }
    }
}
