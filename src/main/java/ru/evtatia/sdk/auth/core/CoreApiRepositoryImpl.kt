/*
 * Serves CoreApiRepository from a CoreApi by wrapping each API call in execute with parseResponse
 * to get a Result; the time call suspends, while the installation identifier is fetched by
 * blocking the caller's thread.
 */
package ru.evtatia.sdk.auth.core

import kotlinx.coroutines.runBlocking
import ru.evtatia.sdk.auth.Result
import ru.evtatia.sdk.auth.core.method.InstallationIdentifierResponse
import ru.evtatia.sdk.auth.core.model.UnixTime
import ru.evtatia.sdk.auth.execute
import ru.evtatia.sdk.auth.parseResponse

class CoreApiRepositoryImpl(private val api: CoreApi) : CoreApiRepository {
    override suspend fun getUnixTime(): Result<UnixTime> {
        return execute { parseResponse(api.unixTime()) }
    }

    override fun getInstallationIdentifier(): Result<String> {
        return runBlocking {
            // Success is unwrapped to its inner string and Fail is rebuilt with the same payload,
            // which changes the Result's type to Result<String>.
            when (val response = execute<InstallationIdentifierResponse> { parseResponse(api.installationIdentifier()) }) {
                is Result.Success -> Result.Success(response.value.value)
                is Result.Fail -> Result.Fail(response.value)
            }
        }
    }
}
