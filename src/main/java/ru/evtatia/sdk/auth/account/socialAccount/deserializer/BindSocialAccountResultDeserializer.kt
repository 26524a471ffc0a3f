/*
 * Turns a bind-social-account JSON response into the matching BindSocialAccountResult subtype. It
 * reads the "status" field first, then passes the whole object back to the Gson context as the
 * success or failure class. Any other status triggers UpdateRequiredException.
 */
package ru.evtatia.sdk.auth.account.socialAccount.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import ru.evtatia.sdk.auth.UpdateRequiredException
import ru.evtatia.sdk.auth.account.socialAccount.model.BindSocialAccountFailResult
import ru.evtatia.sdk.auth.account.socialAccount.model.BindSocialAccountResult
import ru.evtatia.sdk.auth.account.socialAccount.model.BindSocialAccountSuccessResult

internal class BindSocialAccountResultDeserializer : JsonDeserializer<BindSocialAccountResult> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): BindSocialAccountResult {
        // Only the status field is decoded at this point, because the concrete class must be
        // chosen before the rest of the object can be mapped.
        val status = context.deserialize<BindSocialAccountResult.Status>(
            json.asJsonObject["status"], BindSocialAccountResult.Status::class.java,
        )
        // A status that is null or neither SUCCESS nor ERROR reaches the else branch, so no
        // half-built result is returned.
        return when (status) {
            BindSocialAccountResult.Status.SUCCESS -> context.deserialize(
                json,
                BindSocialAccountSuccessResult::class.java,
            )

            BindSocialAccountResult.Status.ERROR -> context.deserialize(
                json,
                BindSocialAccountFailResult::class.java,
            )

            else -> throw UpdateRequiredException()
        }
    }
}
