/*
 * Connects the email-entry screen to its view model. Each effect from the view model becomes a
 * navigation, an error notice, the expiry dialog, the wait-confirmation bottom sheet, or a launch
 * of the external two-factor confirmation activity. View-model states are mapped into the UI state
 * rendered by EmailEnterScreen, and user input goes back through handleAction. When a registration
 * step needs 2FA, navigateToNextRegistrationStep hands off to launch2fa, which starts the 2FA
 * activity through the launcher registered here. That activity's result either confirms the email
 * or may navigate back.
 */
package ru.evtatia.sdk.auth.email.enter.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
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
import ru.evtatia.sdk.auth.api.model.FeatureFailure
import ru.evtatia.sdk.auth.api.model.RegistrationProcessError
import ru.evtatia.sdk.auth.api.registrationV2.domain.RegistrationProcess
import ru.evtatia.sdk.auth.email.enter.EmailEnter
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
import ru.evtatia.sdk.two_fa.EvtaTiaTwoFa
import ru.evtatia.sdk.two_fa.analytics.AnalyticsEvent
import ru.evtatia.sdk.two_fa.analytics.AnalyticsLogger

@Composable
internal fun EmailEnterController(
    viewModel: RuntimeViewModel<EmailEnter.State, EmailEnter.Action, EmailEnter.Effect>,
    route: AuthRoute.EmailEnter,
    config: Config,
    remoteConfig: RemoteConfig,
    resourceMapper: ResourceMapper,
    navigationActions: DefaultNavigationActions,
) {
    val context = LocalContext.current
    // Effect handlers and the exception observer both push alerts into this remembered channel,
    // and EmailEnterScreen consumes them.
    val notices = remember { Channel<Notice>() }
    val coroutineScope = rememberCoroutineScope()
    val bottomSheetData = remember { mutableStateOf<WaitConfirmationBottomSheetData?>(null) }
    val bottomSheetState = rememberModalBottomSheetState()
    // rememberSaveable keeps the expiry dialog open across configuration changes, while the
    // bottom-sheet data above uses plain remember and is not saved.
    val expire = rememberSaveable { mutableStateOf(false) }
    // Every event reported by the 2FA module becomes the same analytics action, tagged with the
    // route's process type, and the event's own content is ignored.
    val analyticsLogger = object : AnalyticsLogger {
        override fun onNewEvent(event: AnalyticsEvent) {
            viewModel.handleAction(EmailEnter.Action.SendAnalyticsFromTwoFa(route.processType))
        }
    }
    // Result of the 2FA confirmation screen
    val result = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != Activity.RESULT_OK) {
            // A non-OK result, such as the user leaving 2FA, pops this screen only when the route
            // is not on the back stack; otherwise the user stays on email entry.
            if (!route.isAddedToBackStack) {
                navigationActions.back()
            }
        } else {
            // An OK result means 2FA succeeded, so the view model is asked to confirm the email
            // for this route's process.
            viewModel.handleAction(EmailEnter.Action.ConfirmEmail(route.processId))
        }
    }

    viewModel.effects.observe { action ->
        when (action) {
            is EmailEnter.Effect.ShowFailure -> {
                (action.failure as? FeatureFailure)?.error?.takeIf {
                    it is RegistrationProcessError.ProcessExpired
                }?.run {
                    expire.value = true
                } ?: handleFailure(notices, action.failure, resourceMapper) { dateTime ->
                    bottomSheetData.value = WaitConfirmationBottomSheetData(dateTime)
                }
            }
            is EmailEnter.Effect.ShowExpireDialog -> {
                expire.value = true
            }
            is EmailEnter.Effect.ShowNextStep -> {
                navigationActions.navigate(action.process, route)
            }
            is EmailEnter.Effect.ShowNextRegistrationStep -> {
                // Registration steps may leave the app for 2FA, so this path needs the launcher,
                // context, config and logger as well as navigation.
                navigateToNextRegistrationStep(
                    navigationActions,
                    route,
                    analyticsLogger,
                    result,
                    context,
                    config,
                    action.process,
                )
            }
            is EmailEnter.Effect.ResetProcess -> {
                navigationActions.reset()
            }
        }
    }

    // Any exception from the view model is shown as one generic alert, with no detail from the
    // exception.
    viewModel.exceptions.observe {
        notices.send(Notice.alert(context.getString(R.string.auth_default_error)))
    }

    // Until the first state is mapped, the screen renders Content with the auth info shown.
    val emailEnterUiState = observeFlowAsUiState(
        flow = viewModel.states,
        initialState = EmailEnterUiState.Content(showAuthInfo = true),
    ) { state -> state.mapToUiState(resourceMapper) }

    val showEmailInputHint = config.productType == Config.ProductType.WEBBANKIR
    // An email carried by the route wins over the config's prefilled email; both can be null,
    // leaving the field unfilled.
    val prefilledEmail = route.prefilledEmail ?: config.prefilledData?.email

    EmailEnterScreen(
        uiState = emailEnterUiState.value,
        notices = notices,
        authConfig = config,
        remoteConfig = remoteConfig,
        showEmailInputHint = showEmailInputHint,
        prefilledEmail = prefilledEmail,
        onEmailChanged = { email -> viewModel.handleAction(EmailEnter.Action.ChangeEmail(email)) },
        onNavigateBackClick = navigationActions::back,
        onValidationStatus = {
            viewModel.handleAction(
                EmailEnter.Action.CheckExpiration(
                    processType = route.processType,
                    processId = route.processId,
                    expireAt = route.expireAt?.value,
                )
            )
        },
    )

    if (expire.value) {
        // Cancelling only hides the dialog, while confirming sends RestartProcess to the view
        // model.
        ExpireDialog(
            resourceMapper = resourceMapper,
            processType = route.processType,
            onConfirmAction = { viewModel.handleAction(EmailEnter.Action.RestartProcess) },
            onCancelAction = { expire.value = false },
        )
    }

    bottomSheetData.value?.let {
        WaitConfirmationBottomSheet(it, bottomSheetState) {
            // The sheet data is cleared in the callback passed to dismiss, which runs in the
            // composition's coroutine scope.
            bottomSheetState.dismiss(coroutineScope) { bottomSheetData.value = null }
        }
    }

    // With the constant key true, screen analytics are sent once when this composable enters
    // composition, not on each recomposition.
    LaunchedEffect(true) {
        viewModel.handleAction(EmailEnter.Action.SendAnalyticsForScreen(route.processType))
    }
}

private fun navigateToNextRegistrationStep(
    navigationActions: DefaultNavigationActions,
    route: AuthRoute.EmailEnter,
    analyticsLogger: AnalyticsLogger,
    result: ManagedActivityResultLauncher<Intent, ActivityResult>,
    context: Context,
    config: Config,
    process: RegistrationProcess,
) {
    // Both 2FA variants start the same confirmation flow with their authProcessId; every other
    // process is plain in-app navigation relative to this route.
    when(process) {
        is RegistrationProcess.Require2faEmail -> {
            launch2fa(
                analyticsLogger,
                result,
                context,
                config,
                process.authProcessId
            )
        }
        is RegistrationProcess.Require2faPhone -> {
            launch2fa(
                analyticsLogger,
                result,
                context,
                config,
                process.authProcessId
            )
        }
        else -> {
            navigationActions.navigate(process, route)
        }
    }
}

private fun launch2fa(
    analyticsLogger: AnalyticsLogger,
    result: ManagedActivityResultLauncher<Intent, ActivityResult>,
    context: Context,
    config: Config,
    authProcessId: String,
) {
    // The logger is set on EvtaTiaTwoFa before each launch, so events from this 2FA session reach
    // this screen's view model.
    EvtaTiaTwoFa.initTwoFaAnalyticsLogger(analyticsLogger)

    val twoFA = EvtaTiaTwoFa.confirm(
        context,
        ru.evtatia.sdk.two_fa.Config(
            authProcessId = authProcessId,
            hosts = config.apiHost,
            accessToken = config.accessToken.run { this?.ifEmpty { null } },
            isConfirmationHelpActionVisible = config.confirmationHelpActionVisible,
            style = config.style
        )
    )
    // The activity result is delivered to the launcher callback inside EmailEnterController.
    result.launch(twoFA)
}
