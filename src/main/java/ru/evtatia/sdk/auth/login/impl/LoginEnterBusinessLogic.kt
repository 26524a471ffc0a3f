/*
 * Turns the result of the enter-identifier call into a login action, so that server-reported
 * errors and failed calls both become the same failure action.
 */
package ru.evtatia.sdk.auth.login.impl

import ru.evtatia.sdk.auth.Result
import ru.evtatia.sdk.auth.login.LoginEnter
import ru.evtatia.sdk.auth.login.method.LoginEnterIdentifierErrorResponse
import ru.evtatia.sdk.auth.login.method.LoginEnterIdentifierResponse
import ru.evtatia.sdk.auth.login.method.LoginEnterIdentifierSuccessResponse
import ru.evtatia.sdk.auth.model.toFailure

fun transformEnterIdentifier(result: Result<LoginEnterIdentifierResponse>): LoginEnter.Action = when (result) {
    is Result.Success -> when (val response = result.value) {
        is LoginEnterIdentifierSuccessResponse -> {
            // Only the process from the success response is carried forward into the action.
            LoginEnter.Action.EnterIdentifierSuccess(response.process)
        }
        is LoginEnterIdentifierErrorResponse -> {
            // The server's error is converted with toFailure, so it arrives as the same kind of
            // failure action as a failed call.
            LoginEnter.Action.LoginEnterFailure(response.error.toFailure())
        }
    }
    is Result.Fail -> {
        // A failed call already holds its failure value, and it is passed on without conversion.
        LoginEnter.Action.LoginEnterFailure(result.value)
    }
}
