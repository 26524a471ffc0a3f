/*
 * Connects the phone-confirmation screen to its view model. Screen callbacks become PhoneConfirm
 * actions, and effects coming back from the view model drive notices, an expiry dialog, a waiting
 * bottom sheet, navigation and help. States are mapped to a UI state from the route's phone,
 * secret length and resend time, starting from PhoneConfirmUiState.Init. Failure notices and
 * exception alerts share one channel that the screen reads. The dialog and the sheet are
 * controlled by local Compose state, so they appear on the recomposition after an effect sets that
 * state.
 */
package ru.evtatia.sdk.auth.phone.confirm.presentation

import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.phone.confirm.PhoneConfirm
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.router.auth.DefaultNavigationActions
import ru.evtatia.sdk.auth.ui.compose.ExpireDialog
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.auth.utils.handleFailure
import ru.evtatia.sdk.auth.waitConfirm.presentation.WaitConfirmationBottomSheetData
import ru.evtatia.sdk.auth.waitConfirm.presentation.WaitConfirmationBottomSheet
import ru.evtatia.sdk.guiCompose.theme.bottomSheets.dismiss
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeFlowAsUiState

@Composable
internal fun PhoneConfirmController(
    viewModel: RuntimeViewModel<PhoneConfirm.State, PhoneConfirm.Action, PhoneConfirm.Effect>,
    route: AuthRoute.PhoneConfirm,
    resultData: ResultData,
    productType: Config.ProductType,
    resourceMapper: ResourceMapper,
    navigationActions: DefaultNavigationActions,
    showHelp: () -> Unit
) {
    val context = LocalContext.current
    // Remembered so that the effect and exception handlers and the screen's reader keep the same
    // channel across recompositions.
    val channel = remember {
        Channel<Notice>()
    }
    val coroutineScope = rememberCoroutineScope()
    // A null value means no sheet is shown; only handleFailure's callback sets it, with the
    // validUntil it supplies.
    var waitSheetData by remember {
        mutableStateOf<WaitConfirmationBottomSheetData?>(null)
    }
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    // This flag is saveable but waitSheetData is not, so an open expiry dialog is restored after
    // the state is recreated while the waiting sheet is not.
    val showExpireDialog = rememberSaveable {
        mutableStateOf(false)
    }

    viewModel.effects.observe { effect ->
        when (effect) {
            is PhoneConfirm.Effect.ShowFailure -> handleFailure(channel, effect.failure, resourceMapper) { validUntil ->
                waitSheetData = WaitConfirmationBottomSheetData(validUntil)
            }

            is PhoneConfirm.Effect.ShowExpireDialog -> {
                showExpireDialog.value = true
            }

            is PhoneConfirm.Effect.ShowNextStep -> {
                // The confirmed phone is written to the shared result before navigating, so it is
                // already set when the next step starts.
                resultData.phone = route.phone
                navigationActions.navigate(effect.process, route)
            }

            is PhoneConfirm.Effect.ResetProcess -> {
                navigationActions.reset()
            }

            is PhoneConfirm.Effect.ShowHelp -> showHelp()
        }
    }
    // Every exception is shown as the same default error alert, whatever its cause.
    viewModel.exceptions.observe {
        channel.send(Notice.alert(context.getString(R.string.auth_default_error)))
    }

    // route.nextResendFrom.value is read inside the lambda, so each mapped state gets the value
    // current at that moment.
    val screenState = viewModel.states.observeFlowAsUiState(PhoneConfirmUiState.Init) {
        mapToUiState(
            state = it,
            resourceMapper = resourceMapper,
            phone = route.phone,
            secret = route.secretLength,
            nextResendFrom = route.nextResendFrom.value
        )
    }

    val process = route.processType

    PhoneConfirmScreen(
        uiState = screenState.value,
        noticeChannel = channel,
        process = process,
        productType = productType,
        onBackClick = { navigationActions.back() },
        onResendClick = { viewModel.handleAction(PhoneConfirm.Action.Retry(route.processType, route.processId)) },
        onCodeChanged = { code ->
            viewModel.handleAction(
                PhoneConfirm.Action.CodeChanged(code, route.secretLength, route.processType, route.processId, route.expireAt.value)
            )
        },
        onHelpClick = { viewModel.handleAction(PhoneConfirm.Action.ShowHelp) },
        onForgotClick = { viewModel.handleAction(PhoneConfirm.Action.Forgot(route.processType, route.processId)) }
    )

    // One callback asks the view model to restart the process, and the other only hides the dialog
    // by clearing the flag.
    if (showExpireDialog.value) {
        ExpireDialog(
            resourceMapper,
            process,
            { viewModel.handleAction(PhoneConfirm.Action.RestartProcess) },
            { showExpireDialog.value = false }
        )
    }

    waitSheetData?.let {
        WaitConfirmationBottomSheet(
            data = it,
            sheetState = sheetState,
            onDismissRequest =
            {
                sheetState.dismiss(coroutineScope) {
                    // The data is cleared in the callback given to dismiss rather than directly,
                    // so dismiss controls when the sheet leaves composition.
                    waitSheetData = null
                }
            }
        )
    }

    // The Unit key runs this once while the controller stays in composition, so recompositions
    // don't resend the screen analytics.
    LaunchedEffect(Unit) {
        viewModel.handleAction(PhoneConfirm.Action.SendAnalyticsForScreen(route.processType))
    }
}
