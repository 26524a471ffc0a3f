/*
 * Converts each command's Result into an action for the select-account reducer. A transport
 * failure passes its value straight through as ShowFailure, and a server error body is converted
 * with toFailure. A success response carries its process object into the matching success action.
 * Password recovery success is taken as-is, with no error-body case. The JvmName sets the
 * generated class name seen by Java callers.
 */
@file:JvmName("SelectAccountBusinessLogicKt")

package ru.evtatia.sdk.auth.account.select.impl

import ru.evtatia.sdk.auth.Result
import ru.evtatia.sdk.auth.account.select.SelectAccount
import ru.evtatia.sdk.auth.enrollment.method.EnrollmentSuggestAccountContinueErrorResponse
import ru.evtatia.sdk.auth.enrollment.method.EnrollmentSuggestAccountContinueResponse
import ru.evtatia.sdk.auth.enrollment.method.EnrollmentSuggestAccountContinueSuccessResponse
import ru.evtatia.sdk.auth.login.method.LoginChooseAccountErrorResponse
import ru.evtatia.sdk.auth.login.method.LoginChooseAccountResponse
import ru.evtatia.sdk.auth.login.method.LoginChooseAccountSuccessResponse
import ru.evtatia.sdk.auth.login.method.LoginResponse
import ru.evtatia.sdk.auth.login.method.LoginSuccessResponse
import ru.evtatia.sdk.auth.model.toFailure
import ru.evtatia.sdk.auth.passwordRecovery.method.PasswordRecoveryChooseAccountResponse

/**
 * Transformer for command chooseAccountTransform
 */
internal fun chooseAccountTransform(result: Result<LoginChooseAccountResponse>): SelectAccount.Action {
    return when (result) {
        is Result.Success -> {
            val response = result.value
            // The response is either a success or an error here, and each branch maps one outcome;
            // the reducer turns SelectAccountSuccess into ShowLoginStep.
            when (response) {
                is LoginChooseAccountSuccessResponse -> SelectAccount.Action.SelectAccountSuccess(loginProcess = response.process)
                is LoginChooseAccountErrorResponse -> SelectAccount.Action.ShowFailure(failure = response.error.toFailure())
            }
        }
        is Result.Fail -> SelectAccount.Action.ShowFailure(failure = result.value)
    }
}

/**
 * Transformer for command enrollmentTransform
 */
internal fun enrollmentTransform(result: Result<EnrollmentSuggestAccountContinueResponse>): SelectAccount.Action {
    return when (result) {
        is Result.Success -> {
            val response = result.value
            // Enrollment success becomes EnrollmentSuccess and so ShowEnrollmentStep; an error
            // body becomes ShowFailure, just like a login error.
            when (response) {
                is EnrollmentSuggestAccountContinueSuccessResponse ->
                    SelectAccount.Action.EnrollmentSuccess(enrollmentProcess = response.process)
                is EnrollmentSuggestAccountContinueErrorResponse ->
                    SelectAccount.Action.ShowFailure(failure = response.error.toFailure())
            }
        }
        is Result.Fail -> SelectAccount.Action.ShowFailure(failure = result.value)
    }
}

/**
 * Transformer for command loginTransform
 */
internal fun loginTransform(result: Result<LoginResponse>): SelectAccount.Action {
    return when (result) {
        is Result.Success -> {
            // Used by the enrollment-login command, yet it emits SelectAccountSuccess, so that
            // path ends on the login step. LoginSuccessResponse is the only response case handled.
            when (val response = result.value) {
                is LoginSuccessResponse -> SelectAccount.Action.SelectAccountSuccess(loginProcess = response.process)
            }
        }
        is Result.Fail -> SelectAccount.Action.ShowFailure(failure = result.value)
    }
}

/**
 * Transformer for command passwordRecoveryChooseAccountTransform
 */
internal fun passwordRecoveryChooseAccountTransform(result: Result<PasswordRecoveryChooseAccountResponse>):
        SelectAccount.Action =
    when (result) {
        is Result.Success ->
            SelectAccount.Action.PasswordRecoverySelectAccountSuccess(
                passwordRecoveryProcess = result.value.process)
        is Result.Fail -> SelectAccount.Action.ShowFailure(failure = result.value)
    }
