/*
 * Reduces select-account actions into a state, an optional command and an optional effect. User
 * choices are checked against server time and turned into network commands. The commands'
 * transform functions turn responses back into success or failure actions, which pass through this
 * reducer again and become navigation effects. The state is passed back unchanged in every branch.
 */
package ru.evtatia.sdk.auth.account.select.impl

import ru.evtatia.sdk.auth.ProcessType
import ru.evtatia.sdk.auth.account.select.SelectAccount
import ru.evtatia.sdk.auth.account.select.commands.ChooseAccountCommand
import ru.evtatia.sdk.auth.account.select.commands.EnrollmentCommand
import ru.evtatia.sdk.auth.account.select.commands.EnrollmentLoginCommand
import ru.evtatia.sdk.auth.account.select.commands.PasswordRecoveryChooseAccountCommand
import ru.evtatia.sdk.auth.serverTime.ServerTimeRepository
import ru.evtatia.sdk.march.Command
import ru.evtatia.sdk.march.just
import ru.evtatia.sdk.march.with

/**
 * Basic business logic for select account screen
 *
 * @property serverTimeRepository repository for return date time
 * @property analyticsLogger block for analytics logger
 */
class SelectAccountBusinessLogic(
    private val serverTimeRepository: ServerTimeRepository,
    private val analyticsLogger: SelectAccount.AnalyticsLogger?
): SelectAccount.BusinessLogic {

    override fun invoke(state: SelectAccount.State, action: SelectAccount.Action): Triple<SelectAccount.State, Command<*, SelectAccount.Action>?, SelectAccount.Effect?> {
        // Analytics runs first and for every action, so it sees the incoming state; a null logger
        // simply skips it.
        analyticsLogger?.invoke(state, action)
        return when (state) {
            is SelectAccount.State.Content -> {
                when {
                    action is SelectAccount.Action.SelectAccount ->
                        when {
                            // The session counts as valid only when expireAt is strictly after
                            // server time. With expireAt 12:00:00 and server time 12:00:00 the
                            // check fails, and the expire dialog is shown instead of a command.
                            action.expireAt.isAfter(serverTimeRepository.currentDateTime) -> {
                                // Each process type picks its own command and transform; any type
                                // other than these three, migration included, throws
                                // IllegalArgumentException.
                                val command = when (action.processType) {
                                    ProcessType.LOGIN -> ChooseAccountCommand(
                                        uid = action.uid,
                                        processId = action.processId,
                                        transform = ::chooseAccountTransform
                                    )
                                    // Enrollment reuses loginTransform, so a successful enrollment
                                    // login also yields SelectAccountSuccess and ends in
                                    // ShowLoginStep.
                                    ProcessType.ENROLLMENT -> EnrollmentLoginCommand(
                                        uid = action.uid,
                                        processId = action.processId,
                                        transform = ::loginTransform
                                    )
                                    ProcessType.PASSWORD_RECOVERY -> PasswordRecoveryChooseAccountCommand(
                                        uid = action.uid,
                                        processId = action.processId,
                                        transform = ::passwordRecoveryChooseAccountTransform
                                    )
                                    else -> throw IllegalArgumentException("no command for process $this")
                                }
                                state with command
                            }
                            else -> state with SelectAccount.Effect.ShowExpireDialog
                        }
                    action is SelectAccount.Action.CreateNewAccount ->
                        when {
                            // Creating a new account goes through the same expiry check but always
                            // starts enrollment, whatever the process type.
                            action.expireAt.isAfter(serverTimeRepository.currentDateTime) ->
                                state with EnrollmentCommand(
                                processId = action.processId,
                                transform = ::enrollmentTransform
                            )
                            else -> state with SelectAccount.Effect.ShowExpireDialog
                        }
                    // This and the next two actions are what the transform functions of the
                    // commands above produce, and here they only become navigation effects.
                    action is SelectAccount.Action.SelectAccountSuccess ->
                        state with SelectAccount.Effect.ShowLoginStep(action.loginProcess)
                    action is SelectAccount.Action.EnrollmentSuccess ->
                        state with SelectAccount.Effect.ShowEnrollmentStep(action.enrollmentProcess)
                    action is SelectAccount.Action.ShowFailure ->
                        state with SelectAccount.Effect.ShowFailure(action.failure)
                    // Migration issues no command here; all its data, including expireAt, is
                    // passed to the migration step without an expiry check.
                    action is SelectAccount.Action.MigrateAccount ->
                        state with SelectAccount.Effect.ShowMigrationStep(
                            uid = action.uid,
                            processType = action.processType,
                            processId = action.processId,
                            expireAt = action.expireAt
                        )
                    action is SelectAccount.Action.RestartProcess ->
                        state with SelectAccount.Effect.ResetProcess
                    // Password recovery success maps to its step. Any unmatched action, such as
                    // SendAnalyticsForScreen, falls through to just(state) and only reaches
                    // analytics.
                    action is SelectAccount.Action.PasswordRecoverySelectAccountSuccess ->
                        state with SelectAccount.Effect.ShowPasswordRecoveryStep(action.passwordRecoveryProcess)
                    else ->
                        just(state)
                }
            }
        }
    }
}
