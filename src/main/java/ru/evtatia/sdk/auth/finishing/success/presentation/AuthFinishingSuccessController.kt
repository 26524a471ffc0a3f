/*
 * Connects the auth-finishing-success screen to its RuntimeViewModel. Effects either navigate to
 * the next step or hand the token and account to finishAuthWithResult. Exceptions become alert
 * notices sent through a remembered channel, and states are mapped to a UI state that starts as
 * Progress. A single LaunchedEffect chooses the first action from the route. An allow-access
 * dialog is driven by a saveable flag, and loadAcquire clears that flag.
 */
package ru.evtatia.sdk.auth.finishing.success.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.account.model.UserAccount
import ru.evtatia.sdk.auth.finishing.success.AuthFinishingSuccess
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.router.auth.DefaultNavigationActions
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.guiCompose.views.dialogs.YmAlertDialog
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeFlowAsUiState

@Composable
internal fun AuthFinishingSuccessController(
    viewModel: RuntimeViewModel<AuthFinishingSuccess.State, AuthFinishingSuccess.Action, AuthFinishingSuccess.Effect>,
    route: AuthRoute.AuthFinishingSuccess,
    resourceMapper: ResourceMapper,
    navigationActions: DefaultNavigationActions,
    finishAuthWithResult: (accessToken: String, userAccount: UserAccount) -> Unit,
    finish: () -> Unit
) {
    val context = LocalContext.current
    // rememberSaveable keeps the dialog open across configuration changes, not just across
    // recompositions.
    val isAllowAccessDialogShowed = rememberSaveable { mutableStateOf(false) }
    // Remembering the channel keeps one instance across recompositions, so the screen always
    // receives from the same channel the exception handler sends to.
    val noticeChannel = remember { Channel<Notice>() }
    viewModel.effects.observe { effect ->
        when (effect) {
            is AuthFinishingSuccess.Effect.ShowNextStep ->
                navigationActions.navigate(effect.process, route)
            is AuthFinishingSuccess.Effect.ShowNextRegistrationStep ->
                navigationActions.navigate(effect.process, route)
            is AuthFinishingSuccess.Effect.Finish -> {
                finishAuthWithResult(effect.accessToken, effect.userAccount)
            }
        }
    }
    // Every exception produces the same generic error text, whatever its type.
    viewModel.exceptions.observe {
        noticeChannel.send(
            Notice.alert(context.getString(R.string.auth_default_error))
        )
    }
    // Progress is shown until the first state arrives, and each later state is mapped through
    // resourceMapper.
    val uiState = viewModel.states.observeFlowAsUiState(AuthFinishingSuccessUiState.Progress) { state ->
        state.mapToUiState(resourceMapper)
    }

    // The callbacks are positional. Two of them request acquire, and one retries LoadAccount with
    // the route's token and bind result.
    AuthFinishingSuccessScreen(
        uiState.value,
        noticeChannel,
        { isAllowAccessDialogShowed.value = true },
        { loadAcquire(viewModel, route, isAllowAccessDialogShowed) },
        {
            viewModel.handleAction(
                AuthFinishingSuccess.Action.LoadAccount(
                    route.processType,
                    route.accessToken,
                    route.bindSocialAccountResult
                )
            )
        },
        { loadAcquire(viewModel, route, isAllowAccessDialogShowed) },
        finish
    )
    // Dismissing the dialog resets navigation instead of loading acquire, while both buttons go
    // through loadAcquire.
    if (isAllowAccessDialogShowed.value) {
        YmAlertDialog(
            title = stringResource(R.string.auth_allow_access_dialog_title),
            message = stringResource(R.string.auth_allow_access_dialog_message),
            negativeButton = stringResource(R.string.auth_allow_access_dialog_negative_action),
            positiveButton = stringResource(R.string.auth_allow_access_dialog_positive_action),
            dismissOnBackPress = true,
            onDismissRequest = navigationActions::reset,
            onPositiveClick = { loadAcquire(viewModel, route, isAllowAccessDialogShowed) },
            onNegativeClick = { loadAcquire(viewModel, route, isAllowAccessDialogShowed) }
        )
    }

    // Initial load: account when a token is present, otherwise app info or acquire
    LaunchedEffect(null) {
        // A blank token, such as an empty or all-space string, means there is no account to load,
        // so app info or acquire is requested instead.
        if (route.accessToken.isBlank()) {
            val applicationInfo = route.applicationInfo
            // When both are possible, app info from the route takes priority over acquire.
            val action = if (applicationInfo != null) {
                AuthFinishingSuccess.Action.LoadAppInfo(applicationInfo)
            } else {
                AuthFinishingSuccess.Action.LoadAcquire(
                    route.processType,
                    route.processId
                )
            }
            viewModel.handleAction(action)
        } else {
            viewModel.handleAction(
                AuthFinishingSuccess.Action.LoadAccount(
                    route.processType,
                    route.accessToken,
                    route.bindSocialAccountResult
                )
            )
        }
    }
}

/**
 * Sends LoadAcquire with the route's process type and id, then hides the allow-access dialog, so a
 * single click both starts the load and closes the dialog.
 */
private fun loadAcquire(
    viewModel: RuntimeViewModel<AuthFinishingSuccess.State, AuthFinishingSuccess.Action, AuthFinishingSuccess.Effect>,
    route: AuthRoute.AuthFinishingSuccess,
    isAllowAccessDialogShowed: MutableState<Boolean>
) {
    viewModel.handleAction(
        AuthFinishingSuccess.Action.LoadAcquire(
            route.processType,
            route.processId
        )
    )
    // Setting the flag to false removes YmAlertDialog from the composition on the next
    // recomposition.
    isAllowAccessDialogShowed.value = false
}
