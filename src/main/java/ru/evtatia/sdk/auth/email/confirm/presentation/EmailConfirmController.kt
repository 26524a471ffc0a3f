/*
 * Connects the email-confirmation view model to its screen, an expiry dialog and a wait bottom
 * sheet. One-off effects from the view model drive navigation, notices, the dialog flag and the
 * sheet data. States are mapped to a UI state using data from the route. User callbacks become
 * Actions that carry the route's process type and id. Three pieces of state are shared between
 * effect handling and rendering: the notice channel, the sheet data and the dialog flag.
 */
package ru.evtatia.sdk.auth.email.confirm.presentation

import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.api.enrollment.model.EnrollmentProcessSetEmail
import ru.evtatia.sdk.auth.email.confirm.EmailConfirm.Action
import ru.evtatia.sdk.auth.email.confirm.EmailConfirm.Effect
import ru.evtatia.sdk.auth.email.confirm.EmailConfirm.State
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.router.auth.DefaultNavigationActions
import ru.evtatia.sdk.auth.ui.compose.ExpireDialog
import ru.evtatia.sdk.auth.utils.handleFailure
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.auth.waitConfirm.presentation.WaitConfirmationBottomSheetData
import ru.evtatia.sdk.auth.waitConfirm.presentation.WaitConfirmationBottomSheet
import ru.evtatia.sdk.guiCompose.theme.bottomSheets.dismiss
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeFlowAsUiState

@Composable
internal fun EmailConfirmController(
    viewModel: RuntimeViewModel<State, Action, Effect>,
    route: AuthRoute.EmailConfirm,
    resultData: ResultData,
    config: RemoteConfig?,
    resourceMapper: ResourceMapper,
    productType: Config.ProductType,
    navigationActions: DefaultNavigationActions,
    showHelp: () -> Unit,
) {
    val context = LocalContext.current
    // Remembered so one channel survives recomposition; the effect and exception handlers send
    // into it and the screen reads from it.
    val channel = remember { Channel<Notice>() }
    val scope = rememberCoroutineScope()
    // A non-null value shows the bottom sheet. Plain remember means it is lost when the activity
    // is recreated, unlike the dialog flag below, which uses rememberSaveable.
    val dataSheet = remember { mutableStateOf<WaitConfirmationBottomSheetData?>(null) }
    val stateSheet = rememberModalBottomSheetState()
    val stateDialogType = rememberSaveable { mutableStateOf(false) }

    viewModel.effects.observe { effect ->
        when (effect) {
            is Effect.ShowFailure -> {
                // The lambda stores the time it receives as sheet data, which makes the
                // wait-confirmation sheet further down appear.
                channel.handleFailure(
                    effect.failure, resourceMapper
                ) { time ->
                    dataSheet.value = WaitConfirmationBottomSheetData(time)
                }
            }

            is Effect.ShowExpireDialog -> stateDialogType.value = true
            is Effect.ShowNextStep -> {
                // The offers choice is recorded in the result data before navigating, so it is
                // already set when the next step runs.
                resultData.setMarketingNewsLetterByEmailAccepted(effect.offersIsChecked)
                navigationActions.navigate(effect.process, route)
            }

            is Effect.ResetProcess -> navigationActions.reset()
            is Effect.ShowHelp -> showHelp()
            is Effect.ToEmailEntered -> navigationActions.navigate(
                EnrollmentProcessSetEmail(route.processId, route.expireAt.value, false, null),
                route
            )
        }
    }
    viewModel.exceptions.observe {
        // Any exception becomes the same generic alert notice; its details are not shown to the
        // user.
        channel.send(
            Notice.alert(context.getString(R.string.auth_default_error))
        )
    }

    // Init is shown until the first state arrives. Each later state is mapped using the route's
    // email and next-resend time.
    val state = viewModel.states.observeFlowAsUiState(EmailConfirmUiState.Init) { state ->
        state.mapToUiState(
            resourceMapper,
            route.email,
            route.nextResendFrom.value
        )
    }.value
    val currentUserAccountEmail = route.isCurrentUserAccountEmail
    val processType = route.processType

    EmailConfirmScreen(
        state = state,
        notices = channel,
        isCurrentUserAccountEmail = currentUserAccountEmail,
        config = config,
        processType = processType,
        productType = productType,
        onNextClick = remember(viewModel) {
            { viewModel.handleAction(Action.ToEmailEntered) }
        },
        onCodeChange = remember(viewModel, route) {
            { code -> viewModel.handleAction(Action.CodeChanged(code, route.secretLength)) }
        },
        onOfferCheckboxChange = remember(viewModel) {
            { checked -> viewModel.handleAction(Action.OffersChecked(checked)) }
        },
        onRetryError = remember(viewModel, route) {
            { viewModel.handleAction(Action.Retry(route.processType, route.processId)) }
        },
        onDoneClick = remember(viewModel, route) {
            {
                // Done sends a CheckExpiration action with the route's expiry value, together with
                // the process type and id.
                viewModel.handleAction(
                    Action.CheckExpiration(
                        route.processType,
                        route.processId,
                        route.expireAt.value
                    )
                )
            }
        },
        onHelpClick = { viewModel.handleAction(Action.ShowHelp) },
        onResendClick = remember(viewModel, route) {
            { viewModel.handleAction(Action.Forgot(route.processType, route.processId)) }
        },
        onClick = remember(navigationActions) {
            // A bound reference to back is created once for each navigationActions instance.
            navigationActions::back
        },
    )

    // The dialog stays shown while the flag is true. Closing it clears the flag, and restarting
    // sends RestartProcess.
    if (stateDialogType.value) {
        ExpireDialog(resourceMapper,
            route.processType,
            onRestart = remember(viewModel) { { viewModel.handleAction(Action.RestartProcess) } },
            onClose = remember(stateDialogType) { { stateDialogType.value = false } })
    }

    // Dismissing runs the sheet's dismiss in the remembered scope. Its completion callback clears
    // the data, which removes the sheet from composition.
    dataSheet.value?.let { data ->
        WaitConfirmationBottomSheet(
            data = data,
            sheetState = stateSheet,
            onDismiss = remember(
                stateSheet,
                scope
            ) {
                { stateSheet.dismiss(scope) { dataSheet.value = null } }
            }
        )
    }

    // The Unit key means the analytics action is sent once when the controller enters composition,
    // not on each recomposition.
    LaunchedEffect(Unit) {
        viewModel.handleAction(Action.SendAnalyticsForScreen(route.processType))
    }
}
