/*
 * Wires the password-creation screen to its view model. One-shot effects become navigation,
 * notices or the expiry dialog. View-model states are mapped to a UI state for the screen, and
 * each user input on the screen is sent back to the view model as an action. Notices travel
 * through a channel that the screen receives. The expiry dialog's visibility is a saveable flag
 * shared by the effect handler, showError and the dialog's own callbacks.
 */
package ru.evtatia.sdk.auth.password.create.presentation

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.api.model.ErrorPasswordRequirementsViolated
import ru.evtatia.sdk.auth.api.model.ProcessError
import ru.evtatia.sdk.auth.api.model.RegistrationProcessError
import ru.evtatia.sdk.auth.api.registrationV2.domain.RegistrationProcess
import ru.evtatia.sdk.auth.password.create.PasswordCreate
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.router.auth.DefaultNavigationActions
import ru.evtatia.sdk.auth.ui.compose.ExpireDialog
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.auth.utils.noticeError
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeFlowAsUiState

@Suppress("LongParameterList", "LongMethod", "CyclomaticComplexMethod")
@Composable
internal fun PasswordCreateController(
    viewModel: RuntimeViewModel<PasswordCreate.State, PasswordCreate.Action, PasswordCreate.Effect>,
    route: AuthRoute.PasswordCreate,
    resultData: ResultData,
    remoteConfig: RemoteConfig,
    productType: Config.ProductType,
    resourceMapper: ResourceMapper,
    navigationActions: DefaultNavigationActions,
) {
    val context = LocalContext.current
    // Remembered so recomposition keeps the same channel. The default Channel has no buffer, so
    // each send suspends until the screen takes the notice.
    val noticeChannel = remember { Channel<Notice>() }
    // rememberSaveable keeps an open expiry dialog across configuration changes. The
    // ShowExpireDialog effect and the ProcessExpired branch of showError set it to true, and the
    // dialog's dismiss callback clears it.
    val isExpireDialogShowed = rememberSaveable { mutableStateOf(false) }

    // ShowError goes through showError, which either opens the expiry dialog or sends an alert.
    // ShowFailure instead maps the failure to a message through resourceMapper.
    viewModel.effects.observe { effect ->
        when (effect) {
            is PasswordCreate.Effect.ResetProcess -> navigationActions.reset()
            is PasswordCreate.Effect.ShowRegistrationNextStep ->
                navigateToNextRegistrationStep(resultData, navigationActions, route, effect.process,
                    effect.isOffersChecked)
            is PasswordCreate.Effect.ShowNextStep ->
                navigateToNextStep(resultData, navigationActions, route, effect.process, effect.isOffersChecked)
            is PasswordCreate.Effect.ShowFailure ->
                noticeChannel.noticeError(resourceMapper.map(effect.failure))
            is PasswordCreate.Effect.ShowExpireDialog -> isExpireDialogShowed.value = true
            is PasswordCreate.Effect.ShowError ->
                noticeChannel.showError(context, isExpireDialogShowed, effect.error)
        }

    }

    // Any exception reported by the view model is shown as the same generic alert, without its own
    // message.
    viewModel.exceptions.observe {
        noticeChannel.send(Notice.alert(context.getString(R.string.auth_default_error)))
    }

    // Content(true) is shown until the first state arrives. Each later state is converted by
    // mapToUiState.
    val uiState: PasswordCreateUiState =
        viewModel.states.observeFlowAsUiState(PasswordCreateUiState.Content(true)) { state ->
            state.mapToUiState()
        }.value

    // The callbacks after onBackPressed are positional, so their order must match the parameter
    // order of PasswordCreateScreen.
    PasswordCreateScreen(
        uiState,
        noticeChannel,
        route.isEmailSet,
        remoteConfig,
        route.processType,
        productType,
        onBackPressed = {
            navigationActions.back()
        }, { firstPassword ->
            viewModel.handleAction(PasswordCreate.Action.FirstPasswordChanged(firstPassword))
        }, { secondPassword ->
            viewModel.handleAction(
                PasswordCreate.Action.SecondPasswordChanged(secondPassword)
            )
        },
        {
            viewModel.handleAction(PasswordCreate.Action.DisplayPassword(route.processType))
        },
        {
            viewModel.handleAction(PasswordCreate.Action.SetGeneratedPassword(it))
        },
        {
            // The route's expireAt is passed as its value, or null when the route has none.
            viewModel.handleAction(
                PasswordCreate.Action.ValidateBeforeSubmit(route.processType, route.processId, route.expireAt?.value)
            )
        },
        {
            viewModel.handleAction(PasswordCreate.Action.OffersChecked(it))
        }
    )

    // The dialog is composed only while the flag is true. Confirming sends RestartProcess, and the
    // second callback hides the dialog.
    if (isExpireDialogShowed.value) {
        ExpireDialog(resourceMapper,
            route.processType,
            { viewModel.handleAction(PasswordCreate.Action.RestartProcess) },
            { isExpireDialogShowed.value = false }
        )
    }

    // The key is constant, so the analytics action is sent once each time the controller enters
    // composition, not on every recomposition.
    LaunchedEffect(key1 = null) {
        viewModel.handleAction(PasswordCreate.Action.SendAnalyticsForScreen(route.processType))
    }

}

/**
 * Suspends while sending, like any send on the channel. An expired process opens the dialog
 * instead of showing a notice, the same as the ShowExpireDialog effect.
 */
private suspend fun Channel<Notice>.showError(
    context: Context,
    isExpireDialogShowed: MutableState<Boolean>,
    error: ProcessError,
) {
    when (error) {
        is RegistrationProcessError.ProcessExpired -> isExpireDialogShowed.value = true
        is ErrorPasswordRequirementsViolated -> {
            // Uses the error's own title, so the user sees which requirement failed.
            send(Notice.alert(error.title))
        }

        else -> {
            send(Notice.alert(context.getString(R.string.auth_default_error)))
        }
    }
}

/**
 * Stores the offers choice on resultData before navigating, so it is already set when the next
 * registration step is shown.
 */
private fun navigateToNextRegistrationStep(
    resultData: ResultData,
    navigationActions: DefaultNavigationActions,
    route: AuthRoute.PasswordCreate,
    process: RegistrationProcess,
    isOffersChecked: Boolean,
) {
    resultData.marketingNewsLetterByEmailAccepted = isOffersChecked
    navigationActions.navigate(process, route)
}

/**
 * Same as the registration variant, but for a general process: the offers choice is recorded
 * first, then navigation follows.
 */
private fun navigateToNextStep(
    resultData: ResultData,
    navigationActions: DefaultNavigationActions,
    route: AuthRoute.PasswordCreate,
    process: ru.evtatia.sdk.auth.api.Process,
    isOffersChecked: Boolean,
) {
    resultData.marketingNewsLetterByEmailAccepted = isOffersChecked
    navigationActions.navigate(process, route)
}
