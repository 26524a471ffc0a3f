/*
 * Binds a Sber ID social account by calling the repository, then polling while the reply is an
 * ErrorProcessingRequest and waiting the server's retryAfter between calls. Any other reply goes
 * to command.transform, and running out of attempts sends a TechnicalFailure instead.
 */
package ru.evtatia.sdk.auth.passport.commands

import kotlinx.coroutines.delay
import ru.evtatia.sdk.auth.ClientAppParams
import ru.evtatia.sdk.auth.Result
import ru.evtatia.sdk.auth.account.socialAccount.SocialAccountRepository
import ru.evtatia.sdk.auth.account.socialAccount.method.ConnectSocialAccountErrorResponse
import ru.evtatia.sdk.auth.account.socialAccount.method.SocialAccountSberRequest
import ru.evtatia.sdk.auth.model.ErrorProcessingRequest
import ru.evtatia.sdk.auth.model.TechnicalFailure

private const val MAX_ATTEMPTS = 5

internal class StartBindingSberIdCommandExecutor<ACTION>(
    private val socialAccountRepository: SocialAccountRepository,
    private val applicationId: String,
    private val clientAppParams: ClientAppParams
) : CommandExecutor<ACTION, StartBindingSberIdCommand<ACTION>> {

    override suspend fun execute(command: StartBindingSberIdCommand<ACTION>): ACTION {
        // Counting starts at 2, so retries run at counts 2 to 5. That gives four retries plus the
        // first call, five requests in all, and the next pass fails at count 6.
        var attemptsCount = 2
        val request = SocialAccountSberRequest(applicationId, clientAppParams.clientId)
        var result = socialAccountRepository.socialAccount(request)
        // Retry while the server reports the request is still being processed
        while ((result.value() as? ConnectSocialAccountErrorResponse)?.error is ErrorProcessingRequest) {
            val errorProcessingRequest = (result.value() as ConnectSocialAccountErrorResponse).error as ErrorProcessingRequest
            // delay takes milliseconds and a missing retryAfter gives 0, so the retry is
            // immediate; the wait also happens on the pass that then gives up.
            delay(errorProcessingRequest.retryAfter?.toLong() ?: 0L)
            if (attemptsCount <= MAX_ATTEMPTS) {
                attemptsCount++
                result = socialAccountRepository.socialAccount(request)
            } else {
                return command.transform(Result.Fail(TechnicalFailure()))
            }
        }
        return command.transform(result)
    }
}
