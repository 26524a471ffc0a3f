/*
 * Maps each concrete Process subtype to its ProcessType constant, so code holding only the base
 * Process can branch on a plain value.
 */
package ru.evtatia.sdk.auth

import ru.evtatia.sdk.auth.account.model.ChangeEmailProcess
import ru.evtatia.sdk.auth.account.model.ChangePasswordProcess
import ru.evtatia.sdk.auth.account.model.ChangePhoneProcess
import ru.evtatia.sdk.auth.enrollment.model.EnrollmentProcess
import ru.evtatia.sdk.auth.login.model.LoginProcess
import ru.evtatia.sdk.auth.migration.model.MigrationProcess
import ru.evtatia.sdk.auth.passwordRecovery.model.PasswordRecoveryProcess

/**
 * Seven subtypes are recognised; any other Process throws IllegalArgumentException naming the
 * object, so each new subtype needs its own branch here.
 */
fun Process.toProcessType(): ProcessType {
    return when (this) {
        is EnrollmentProcess -> ProcessType.ENROLLMENT
        is MigrationProcess -> ProcessType.MIGRATION
        is LoginProcess -> ProcessType.LOGIN
        is ChangeEmailProcess -> ProcessType.CHANGE_EMAIL
        is ChangePhoneProcess -> ProcessType.CHANGE_PHONE
        is ChangePasswordProcess -> ProcessType.CHANGE_PASSWORD
        is PasswordRecoveryProcess -> ProcessType.PASSWORD_RECOVERY
        else -> throw IllegalArgumentException("no type for process $this")
    }
}
