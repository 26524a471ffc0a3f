/*
 * Sends the three QR sign-in actions as POST requests to paths built from the process id. The
 * check call decodes a response object, while accept and decline read no result.
 */
package ru.evtatia.sdk.signInApi

import io.ktor.client.HttpClient
import io.ktor.client.request.post
import ru.evtatia.sdk.signInApi.model.SigninQrCheckResponse

class SignInApiImpl(private val httpClient: HttpClient) : SignInApi {

    override suspend fun check(signinQrProcessId: String): SigninQrCheckResponse {
        return httpClient.post<SigninQrCheckResponse>("signin/qr/${signinQrProcessId}/check")
    }

    override suspend fun accept(signinQrProcessId: String): Unit {
        return httpClient.post<Unit>("signin/qr/${signinQrProcessId}/accept")
    }

    override suspend fun decline(signinQrProcessId: String): Unit {
        return httpClient.post<Unit>("signin/qr/${signinQrProcessId}/decline")
    }
}
