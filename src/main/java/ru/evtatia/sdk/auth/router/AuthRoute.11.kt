/*
 * Defines the authentication navigation routes; the phone-entry route carries the process identity
 * and type, the selectable calling codes, optional expiry and prefill values, and a back-stack
 * flag.
 */
package ru.evtatia.sdk.auth.router

import kotlinx.serialization.Serializable
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.deserializer.WrappedOffsetDateTime
import ru.evtatia.sdk.auth.api.model.CountryCallingCode

sealed interface AuthRoute {

    /**
     * Each route must supply this flag.
     */
    val isAddedToBackStack: Boolean

    /**
     * Serializable, so every property type needs a kotlinx serializer; the null defaults leave
     * expiry and prefill optional, and the flag defaults to true.
     */
    @Serializable
    data class PhoneEnter(
        val processId: String,
        val processType: ProcessType,
        val countryCallingCodes: List<CountryCallingCode>,
        val expireAt: WrappedOffsetDateTime? = null,
        val prefilledPhone: String? = null,
        val prefilledCountryCallingCode: CountryCallingCode? = null,
        override val isAddedToBackStack: Boolean = true
    ) : AuthRoute
}
