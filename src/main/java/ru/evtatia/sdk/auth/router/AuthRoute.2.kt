/*
 * Auth navigation routes each report whether they join the back stack; the serializable route
 * shown carries a finished process's id and type, with an empty token and null extras by default.
 */
package ru.evtatia.sdk.auth.router

import kotlinx.serialization.Serializable
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.account.socialAccount.model.BindSocialAccountResult
import ru.evtatia.sdk.auth.api.model.ApplicationInfo

interface AuthRoute {

    fun isAddedToBackStack(): Boolean

    @Serializable
    data class AuthFinishingSuccess(
        val processId: String,
        val processType: ProcessType,
        val accessToken: String = "",
        val bindSocialAccountResult: BindSocialAccountResult? = null,
        val applicationInfo: ApplicationInfo? = null,
        private val isAddedToBackStack: Boolean = true
    ) : AuthRoute {
        /**
         * Returns the private constructor flag, which is true unless the caller passes false.
         */
        override fun isAddedToBackStack(): Boolean {
            return isAddedToBackStack
        }
    }

}
