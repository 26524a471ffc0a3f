/*
 * Connects a phone-entry view model to its Compose screen and to the bottom sheets and dialogs
 * around it. Effects from the view model set local Compose state, and that state decides which
 * sheet or dialog is drawn. User input goes back to the view model through handleAction.
 * Registration steps that need a second factor start an external activity, and its result comes
 * back through an activity-result launcher. On first composition, LoadData is sent with the
 * starting country and prefilled phone. The private helpers write the phone into the shared
 * ResultData before navigating.
 */
package ru.evtatia.sdk.auth.phone.enter.presentation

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.OauthResult
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.analytics.RegistrationEnterCallCode
import ru.evtatia.sdk.auth.analytics.RegistrationEnterSmsCode
import ru.evtatia.sdk.auth.api.Process
import ru.evtatia.sdk.auth.api.model.CountryCallingCode
import ru.evtatia.sdk.auth.api.model.FeatureFailure
import ru.evtatia.sdk.auth.api.model.RegistrationProcessError
import ru.evtatia.sdk.auth.api.registrationV2.domain.RegistrationProcess
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.EmailTechnicalSupportBottomSheet
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.EmailTechnicalSupportBottomSheetData
import ru.evtatia.sdk.auth.phone.countries.impl.PhoneCountriesViewModelFactory
import ru.evtatia.sdk.auth.phone.countries.presentation.PhoneCountriesBottomSheet
import ru.evtatia.sdk.auth.phone.enter.PhoneEnter
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.router.auth.DefaultNavigationActions
import ru.evtatia.sdk.auth.ui.compose.ExpireDialog
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.auth.utils.handleFailure
import ru.evtatia.sdk.auth.waitConfirm.presentation.WaitConfirmationBottomSheet
import ru.evtatia.sdk.auth.waitConfirm.presentation.WaitConfirmationBottomSheetData
import ru.evtatia.sdk.guiCompose.theme.bottomSheets.dismiss
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeFlowAsUiState
import ru.evtatia.sdk.two_fa.EvtaTiaTwoFa
import ru.evtatia.sdk.two_fa.analytics.AnalyticsEvent
import ru.evtatia.sdk.two_fa.analytics.AnalyticsLogger

@Composable
fun PhoneEnterController(
    viewModel: RuntimeViewModel<PhoneEnter.State, PhoneEnter.Action, PhoneEnter.Effect>,
    route: AuthRoute.PhoneEnter,
    config: Config,
    status: OauthResult.OauthLinkStatus?,
    resourceMapper: ResourceMapper,
    resultData: ResultData,
    navigationActions: DefaultNavigationActions,
    showIdentificationInfo: () -> Unit
) {
    val context = LocalContext.current
    // One channel collects every notice: the screen, handleFailure, the exception observer and the
    // technical-support sheet all use it. A Channel created without a capacity is a rendezvous
    // channel, so each send suspends until the screen receives it.
    val channel = remember { Channel<Notice>() }
    val coroutineScope = rememberCoroutineScope()
    // Only this flag uses rememberSaveable, so the expire dialog survives configuration changes
    // while the other sheet flags and data reset to their defaults.
    var expireDialogShown by rememberSaveable { mutableStateOf(false) }
    var showCountries: Boolean by remember { mutableStateOf(false) }
    val phone = config.prefilledData?.phone
    val countryCode = phone?.countryCode
    // This is lazy, so the value is read only when LoadData is built. The route's prefilled phone
    // wins over the one in config.
    val defaultPhone = lazy { route.prefilledPhone ?: phone?.phone }
    var passwordRecoveryData: EmailTechnicalSupportBottomSheetData? by remember { mutableStateOf(null) }
    var waitConfirmationData: WaitConfirmationBottomSheetData? by remember { mutableStateOf(null) }
    // This is null when the route has no calling codes. The ShowCountries effect overwrites it
    // with the view model's current selection.
    var selectedCountryCallingCode: CountryCallingCode? by remember { mutableStateOf(route.countryCallingCodes.firstOrNull()) }
    val countryBottomSheetState = rememberModalBottomSheetState(false)
    val emailTechnicalSupportBottomSheetState = rememberModalBottomSheetState(false)
    val waitConfirmationBottomSheetState = rememberModalBottomSheetState(false)
    // The launcher has to be registered during composition so that launch2fa can use it later from
    // an effect handler.
    val resultLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A successful second-factor activity continues the same process by confirming the
            // phone under the route's processId.
            viewModel.handleAction(PhoneEnter.Action.ConfirmPhone(route.processId))
        } else if(!route.isAddedToBackStack) {
            navigationActions.back()
        }
    }
    viewModel.effects.observe { effect ->
        when (effect) {
            is PhoneEnter.Effect.ShowCountries -> {
                showCountries = true
                // The selection is stored together with the flag so the country sheet's
                // requireNotNull has a value when the sheet first draws.
                selectedCountryCallingCode = effect.selectedCountry
            }
            is PhoneEnter.Effect.ShowExpireDialog -> {
                expireDialogShown = true
            }
            is PhoneEnter.Effect.ShowError -> {
                val error = effect.failure
                // An expired registration process skips the generic failure handling and opens the
                // expire dialog instead.
                if (error is FeatureFailure && error.error is RegistrationProcessError.ProcessExpired) {
                    expireDialogShown = true
                } else {
                    // Any other failure is passed to handleFailure, which may post a notice to the
                    // channel or open the wait-confirmation sheet with the next retry date.
                    handleFailure(
                        channel = channel,
                        failure = error,
                        resourceMapper = resourceMapper,
                        navigateToWaitConfirmation = { nextRetryDate -> waitConfirmationData = WaitConfirmationBottomSheetData(nextRetryDate) }
                    )
                }
            }
            is PhoneEnter.Effect.ShowNextStep -> {
                navigateToNextStep(
                    resultData = resultData,
                    navigationActions = navigationActions,
                    enter = route,
                    process = effect.process,
                    phone = effect.phone
                )
            }
            is PhoneEnter.Effect.ShowNextRegistrationStep -> {
                navigateToNextRegistrationStep(
                    resultData = resultData,
                    navigationActions = navigationActions,
                    enter = route,
                    analyticsLogger = object : AnalyticsLogger {
                        // Two-factor analytics are forwarded by event name. Only the call-code and
                        // SMS-code events reach the view model, and any other event is dropped.
                        override fun onNewEvent(event: AnalyticsEvent) {
                            when (event.eventName) {
                                RegistrationEnterCallCode.eventName -> viewModel.handleAction(
                                    PhoneEnter.Action.SendAnalyticsFromTwoFa(
                                        route.processType,
                                        RegistrationEnterCallCode
                                    )
                                )

                                RegistrationEnterSmsCode.eventName -> viewModel.handleAction(
                                    PhoneEnter.Action.SendAnalyticsFromTwoFa(
                                        route.processType,
                                        RegistrationEnterSmsCode
                                    )
                                )
                            }
                        }
                    },
                    launcher = resultLauncher,
                    context = context,
                    config = config,
                    process = effect.process,
                    phone = effect.phone
                )
            }

            is PhoneEnter.Effect.ResetProcess -> {
                // Restarting after expiry is done by resetting the navigation, not by this screen.
                navigationActions.reset()
            }

            is PhoneEnter.Effect.ShowIdentificationInfo -> showIdentificationInfo.invoke()
        }
    }
    // Any exception from the view model is shown as the default error alert, whatever its type.
    viewModel.exceptions.observe {
        channel.send(Notice.alert(context.getString(R.string.auth_default_error)))
    }
    // The screen shows PreLoad until the first state arrives. isFirstTime is true exactly when the
    // route carries calling codes.
    PhoneEnterScreen(
        state = viewModel.states.observeFlowAsUiState(initialState = PhoneEnterUiState.PreLoad) { state ->
            mapToUiState(state)
        }.value,
        channel = channel,
        config = config,
        isFirstTime = route.countryCallingCodes.isNotEmpty(),
        processType = route.processType,
        status = status,
        back = { navigationActions.back() },
        showCountries = { viewModel.handleAction(PhoneEnter.Action.ShowCountries) },
        checkExpiration = { viewModel.handleAction(PhoneEnter.Action.CheckExpiration(route.processType, route.processId, route.expireAt?.value, it)) },
        onPasswordRecoveryClick = { passwordRecoveryData = EmailTechnicalSupportBottomSheetData(title = context.getString(R.string.auth_password_recovery_dialog_title)) },
        openIdentificationInfo = { viewModel.handleAction(PhoneEnter.Action.OpenIdentificationInfo) }
    )
    // The sheet stays composed while the flag is true. The flag is cleared only inside the dismiss
    // callback, after the sheet has hidden.
    if (showCountries) {
        PhoneCountriesBottomSheet(
            viewModelFactory = PhoneCountriesViewModelFactory(route.countryCallingCodes),
            countryCallingCodes = route.countryCallingCodes,
            selectedCountry = requireNotNull(selectedCountryCallingCode),
            back = { newCountry ->
                countryBottomSheetState.dismiss(coroutineScope) {
                    showCountries = false
                    // Picking a country closes the sheet first and then reports the choice.
                    viewModel.handleAction(PhoneEnter.Action.SelectCountry(newCountry))
                }
            },
            modalBottomSheetState = countryBottomSheetState,
            onDismissRequest = {
                countryBottomSheetState.dismiss(coroutineScope) {
                    showCountries = false
                    // Closing without picking reports CloseDialog, so the view model can tell the
                    // two exits apart.
                    viewModel.handleAction(PhoneEnter.Action.CloseDialog)
                }
            }
        )
    }
    // Non-null data shows the sheet, and it is cleared to null only after the hide completes.
    passwordRecoveryData?.let { data ->
        EmailTechnicalSupportBottomSheet(
            data = data,
            modalBottomSheetState = emailTechnicalSupportBottomSheetState,
            channel = channel,
            onDismissRequest = {
                emailTechnicalSupportBottomSheetState.dismiss(coroutineScope) {
                    passwordRecoveryData = null
                }
            }
        )
    }
    if (expireDialogShown) {
        // Confirming asks the view model to restart the process. Dismissing only hides the dialog.
        ExpireDialog(
            resourceMapper = resourceMapper,
            onConfirmClick = { viewModel.handleAction(PhoneEnter.Action.RestartProcess) },
            onDismissRequest = { expireDialogShown = false },
            processType = route.processType
        )
    }
    // This is set only through handleFailure's wait-confirmation callback.
    waitConfirmationData?.let {
        WaitConfirmationBottomSheet(
            data = it,
            modalBottomSheetState = waitConfirmationBottomSheetState,
            onDismissRequest = {
                waitConfirmationBottomSheetState.dismiss(coroutineScope) {
                    waitConfirmationData = null
                }
            }
        )
    }

    // The Unit key makes this run once each time the controller enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        // Prefer the route's country, then the prefilled phone's country, then the first available one
        val initialCountryCallingCode = if (route.countryCallingCodes.isNotEmpty()) {
            // The order is the route's prefilled code, then the code matching the config's
            // country, then the first code. For example, with codes RU and KZ, no route code and a
            // config country of KZ, KZ is chosen; without a config country, RU is chosen.
            route.prefilledCountryCallingCode
                ?: route.countryCallingCodes.find { it.countryCode == countryCode }
                ?: route.countryCallingCodes.first()
        } else {
            // With no calling codes, LoadData gets a CountryCallingCode whose three fields are all
            // empty strings.
            CountryCallingCode("", "", "")
        }
        // Reading defaultPhone.value here evaluates the lazy prefilled phone. resultData.phone
        // passes along the phone stored by an earlier navigation.
        viewModel.handleAction(
            PhoneEnter.Action.LoadData(
                selectedCountry = initialCountryCallingCode,
                processType = route.processType,
                prefilledPhone = defaultPhone.value,
                phone = resultData.phone
            )
        )
    }
}

/**
 * Require2faPhone and Require2faEmail both start the external second-factor flow with the
 * process's authProcessId. Every other RegistrationProcess is passed to navigation together with
 * this route.
 */
private fun navigateToNextRegistrationStep(
    resultData: ResultData,
    navigationActions: DefaultNavigationActions,
    enter: AuthRoute.PhoneEnter,
    analyticsLogger: AnalyticsLogger,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    context: Context,
    config: Config,
    process: RegistrationProcess,
    phone: String?
) {
    // The phone is stored before branching, so it is kept whether or not second-factor
    // confirmation is needed.
    resultData.phone = phone
    if (process is RegistrationProcess.Require2faPhone) {
        launch2fa(
            analyticsLogger = analyticsLogger,
            launcher = launcher,
            context = context,
            config = config,
            authProcessId = process.authProcessId
        )
    } else if (process is RegistrationProcess.Require2faEmail) {
        launch2fa(
            analyticsLogger = analyticsLogger,
            launcher = launcher,
            context = context,
            config = config,
            authProcessId = process.authProcessId
        )
    } else {
        navigationActions.navigate(process, enter)
    }
}

/**
 * Non-registration processes always navigate directly after the phone is stored in the shared
 * result data.
 */
private fun navigateToNextStep(
    resultData: ResultData,
    navigationActions: DefaultNavigationActions,
    enter: AuthRoute.PhoneEnter,
    process: Process,
    phone: String?
) {
    resultData.phone = phone
    navigationActions.navigate(process, enter)
}

private fun launch2fa(
    analyticsLogger: AnalyticsLogger,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    context: Context,
    config: Config,
    authProcessId: String
) {
    // The logger is registered before the intent is launched, so events from the two-factor flow
    // reach this screen's view model.
    EvtaTiaTwoFa.initTwoFaAnalyticsLogger(analyticsLogger)
    launcher.launch(
        EvtaTiaTwoFa.confirm(
            context = context,
            config = ru.evtatia.sdk.two_fa.Config(
                authProcessId = authProcessId,
                host = config.apiHost,
                accessToken = config.accessToken?.ifEmpty { null },
                confirmationHelpActionVisible = config.confirmationHelpActionVisible,
                style = config.style
            )
        )
    )
}
