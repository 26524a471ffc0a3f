/*
 * Wires the login-entry screen to its runtime view model. Effects from the view model become
 * failure notices, an expiry dialog, navigation to the next step or a reset, and exceptions become
 * one generic alert. States are mapped to a UI state and rendered by LoginEnterScreen, whose login
 * edits and continue taps go back to the view model as actions. Three local states decide which
 * overlays are drawn after the screen: the confirmation sheet data, the expiry flag and the
 * recovery-success flag. Failures pass through handleLoginFailure, and the next-step process goes
 * through putLogin before navigation.
 */
package ru.evtatia.sdk.auth.login.presentation

import android.content.Context
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.api.login.model.LoginProcess
import ru.evtatia.sdk.auth.api.login.model.LoginProcessConfirmEmail
import ru.evtatia.sdk.auth.api.login.model.LoginProcessConfirmPhone
import ru.evtatia.sdk.auth.api.model.ErrorAccountNotFound
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.FeatureFailure
import ru.evtatia.sdk.auth.api.model.IllegalParametersFailure
import ru.evtatia.sdk.auth.login.LoginEnter
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.router.auth.DefaultNavigationActions
import ru.evtatia.sdk.auth.ui.compose.ExpireDialog
import ru.evtatia.sdk.auth.utils.handleFailure
import ru.evtatia.sdk.auth.utils.noticeError
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.auth.waitConfirm.presentation.WaitConfirmationBottomSheetData
import ru.evtatia.sdk.auth.waitConfirm.presentation.WaitConfirmationBottomSheet
import ru.evtatia.sdk.guiCompose.theme.bottomSheets.dismiss
import ru.evtatia.sdk.guiCompose.views.dialogs.YmAlertDialog
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeFlowAsUiState

@Suppress("FunctionName")
@Composable
internal fun LoginEnterController(
    viewModel: RuntimeViewModel<LoginEnter.State, LoginEnter.Action, LoginEnter.Effect>,
    route: AuthRoute.LoginEnter,
    resultData: ResultData,
    config: Config,
    resourceMapper: ResourceMapper,
    navigationActions: DefaultNavigationActions,
    forceRegistration: () -> Unit,
) {
    val context = LocalContext.current

    // One channel is remembered across recompositions, so the effect observer, the exception
    // observer and the screen all share the same notice stream.
    val noticeChannel = remember { Channel<Notice>() }
    val scope = rememberCoroutineScope()
    // Null means no sheet is shown. A failure handler sets it to show WaitConfirmationBottomSheet,
    // and the sheet's dismissal sets it back to null through dismiss. It uses plain remember, so
    // unlike the two dialog flags it is not restored after a configuration change.
    val waitConfirmBS = remember {
        mutableStateOf<WaitConfirmationBottomSheetData?>(null)
    }
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    val expireDialogState = rememberSaveable {
        mutableStateOf(false)
    }
    // Starts open when the route reports a successful password recovery. Dismissing only clears
    // this local flag and leaves the route unchanged.
    val passwordRecoveryDialogState = rememberSaveable {
        mutableStateOf(value = route.passwordRecoverySuccess)
    }

    viewModel.effects.observe { effect ->
        when (effect) {
            is LoginEnter.Effect.ShowFailure -> {
                handleLoginFailure(
                    config = config,
                    forceRegistration = forceRegistration,
                    noticeChannel = noticeChannel,
                    resourceMapper = resourceMapper,
                    context = context,
                    waitConfirmBS = waitConfirmBS,
                    failure = effect.failure
                )
            }
            is LoginEnter.Effect.ShowExpireDialog -> {
                expireDialogState.value = true
            }
            is LoginEnter.Effect.ShowNextStep -> {
                // putLogin may write the phone into resultData or copy the entered value into an
                // email process, so the next route receives the login.
                val process = effect.process.putLogin(
                    data = resultData,
                    value = effect.value
                )
                navigationActions.navigate(
                    process,
                    route
                )
            }
            is LoginEnter.Effect.ResetProcess -> {
                navigationActions.reset()
            }
        }
    }

    // Every exception from the view model is shown as the same default alert, and no detail from
    // the exception reaches the user.
    viewModel.exceptions.observe {
        noticeChannel.send(
            Notice.alert(context.getString(ru.evtatia.sdk.auth.R.string.auth_default_error))
        )
    }

    val uiState = viewModel.states.observeFlowAsUiState(
        defaultValue = LoginEnterUiState.Init,
        mapper = ::mapToUiState
    )

    LoginEnterScreen(
        uiState = uiState.value,
        noticeChannel = noticeChannel,
        onBack = navigationActions::back,
        onLoginChanged = { value ->
            viewModel.handleAction(
                LoginEnter.Action.LoginChanged(value)
            )
        },
        onContinueClicked = {
            viewModel.handleAction(
                LoginEnter.Action.CheckExpiration(
                    route.processId,
                    route.expireAt.value
                )
            )
        }
    )

    waitConfirmBS.value?.let { data ->
        WaitConfirmationBottomSheet(
            data = data,
            sheetState = sheetState,
            onDismiss = {
                dismiss(sheetState, scope) {
                    waitConfirmBS.value = null
                }
            },
        )
    }

    // Confirming restarts the process but does not clear the flag. Only onDismiss sets it back to
    // false.
    if (expireDialogState.value) {
        ExpireDialog(
            resourceMapper = resourceMapper,
            processType = route.processType,
            onConfirm = {
                viewModel.handleAction(
                    LoginEnter.Action.RestartProcess
                )
            },
            onDismiss = {
                expireDialogState.value = false
            }
        )
    }

    if (passwordRecoveryDialogState.value) {
        PasswordRecoverySuccessDialog(
            onConfirm = {
                viewModel.handleAction(LoginEnter.Action.RestartProcess)
            },
            onDismiss = {
                passwordRecoveryDialogState.value = false
            }
        )
    }
}

private suspend fun handleLoginFailure(
    config: Config,
    forceRegistration: () -> Unit,
    noticeChannel: Channel<Notice>,
    resourceMapper: ResourceMapper,
    context: Context,
    failure: Failure,
    waitConfirmBS: MutableState<WaitConfirmationBottomSheetData?>
) {
    // For illegal parameters, a notice appears only when "value" is among the parameter names.
    // Other names, or null names, show nothing.
    if (failure is IllegalParametersFailure) {
        if (failure.parameterNames?.find { it == "value" } != null) {
            noticeChannel.noticeError(
                context.getString(ru.evtatia.sdk.auth.R.string.auth_login_illegal_value_error)
            )
        }
    } else {
        when {
            // Registration is forced only when all three conditions hold. For example, with
            // enableAutoEnrollment false, an account-not-found failure falls through to the
            // generic handler below.
            config.enableAutoEnrollment &&
                    failure is FeatureFailure &&
                    failure.error is ErrorAccountNotFound -> {
                forceRegistration.invoke()
            }

            else -> {
                // The trailing lambda receives data for the wait-confirmation sheet. Setting the
                // state makes the controller draw the sheet on its next composition.
                noticeChannel.handleFailure(
                    failure = failure,
                    resourceMapper = resourceMapper
                ) { data ->
                    waitConfirmBS.value = WaitConfirmationBottomSheetData(data)
                }
            }
        }
    }
}

/**
 * For phone confirmation, the process's phone is written into the shared ResultData and the same
 * process is returned. For email confirmation, a copy is returned with the entered value as its
 * email, which may be null. Any other process is returned unchanged.
 */
private fun LoginProcess.putLogin(
    data: ResultData,
    value: String?,
): LoginProcess {
    return when (this) {
        is LoginProcessConfirmPhone -> {
            data.phone = phone
            this
        }

        is LoginProcessConfirmEmail -> {
            copy(email = value)
        }

        else -> this
    }
}

/**
 * Shows the password-recovery success alert, passing both callbacks straight through to
 * YmAlertDialog.
 */
@Composable
private fun PasswordRecoverySuccessDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    YmAlertDialog(
        title = stringResource(
            id = R.string.auth_password_recovery_success_dialog_title
        ),
        description = stringResource(
            id = R.string.auth_password_recovery_success_dialog_description
        ),
        positiveButtonText = stringResource(
            id = R.string.auth_password_recovery_success_dialog_action
        ),
        onPositiveButtonClicked = onConfirm,
        onDismissRequest = onDismiss
    )
}
