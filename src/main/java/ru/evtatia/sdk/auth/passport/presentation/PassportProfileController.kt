/*
 * Connects a RuntimeViewModel for the passport profile to Compose UI. User callbacks become view
 * model actions, and each emitted Effect becomes a navigation step, a notice, a dialog, a bottom
 * sheet, an activity result or one of three activity launches for social account binding. The
 * launch results are sent back to the view model as actions. Notices go through one shared
 * channel, and each dialog or sheet is shown while its remembered state is non-null or true and
 * hidden by resetting that state. The top-level private functions hold the back, retry,
 * account-click and launch logic, so the composable only passes its remembered objects to them.
 */
package ru.evtatia.sdk.auth.passport.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.Config.ProcessType
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.api.account.model.ConnectSocialAccountEnterOAuthCode
import ru.evtatia.sdk.auth.api.account.socialAccount.model.EsiaOauthCodeParameters
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider
import ru.evtatia.sdk.auth.api.account.socialAccount.model.SberOauthCodeParameters
import ru.evtatia.sdk.auth.api.account.socialAccount.model.VkOauthCodeParameters
import ru.evtatia.sdk.auth.api.model.ErrorContactTechnicalSupport
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.FeatureFailure
import ru.evtatia.sdk.auth.passport.PassportProfile.Action
import ru.evtatia.sdk.auth.passport.PassportProfile.Effect
import ru.evtatia.sdk.auth.passport.PassportProfile.State
import ru.evtatia.sdk.auth.passport.presentation.PassportProfileUiState.Progress
import ru.evtatia.sdk.auth.passport.presentation.alertDialogs.ChangeEmailConfirmDialog
import ru.evtatia.sdk.auth.passport.presentation.alertDialogs.ChangePasswordConfirmDialog
import ru.evtatia.sdk.auth.passport.presentation.alertDialogs.ChangePhoneConfirmDialog
import ru.evtatia.sdk.auth.passport.presentation.alertDialogs.OpenSocialAccountDialog
import ru.evtatia.sdk.auth.passport.presentation.alertDialogs.UnbindSocialAccountDialog
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.ChangeEmailSuccessBottomSheet
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.ChangeEmailSuccessBottomSheetData
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.ChangePhoneSuccessBottomSheet
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.ChangePhoneSuccessBottomSheetData
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.EmailTechnicalSupportBottomSheet
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.EmailTechnicalSupportBottomSheetData
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.SocialAccountBindingBottomSheet
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.SocialAccountBindingBottomSheetData
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.router.auth.DefaultNavigationActions
import ru.evtatia.sdk.auth.socialAccounts.esia.EsiaActivity
import ru.evtatia.sdk.auth.socialAccounts.sberId.SberIdActivity
import ru.evtatia.sdk.auth.socialAccounts.vkId.VkIdActivity
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.auth.utils.getSberIdReturnUrl
import ru.evtatia.sdk.auth.utils.noticeError
import ru.evtatia.sdk.guiCompose.theme.bottomSheets.dismiss
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeFlowAsUiState

/**
 * Must stay inside composition, because the launchers, sheet states and dialog flags are all
 * created with remember and rememberLauncherForActivityResult. onChangeName forwards a name from
 * Effect.ChangeName, which may be null, to the caller.
 */
@Composable
internal fun PassportProfileController(
    viewModel: RuntimeViewModel<State, Action, Effect>,
    route: AuthRoute.PassportProfile,
    config: Config,
    remoteConfig: RemoteConfig,
    resultData: ResultData,
    resourceMapper: ResourceMapper,
    navigationActions: DefaultNavigationActions,
    onChangeName: (String?) -> Unit,
) {
    val context = LocalContext.current
    // Nullable when no Activity hosts the composition; onBack and finishWithCancel then do
    // nothing.
    val activity = LocalActivity.current
    // Created once per composition and shared by the effect handler, the exception handler, the
    // screen, the technical support sheet and the launch helpers. A Channel built with no capacity
    // argument is a rendezvous channel, so each send suspends until the screen receives the
    // notice.
    val noteChannel = remember { Channel<Notice>() }

    // Only selects which init action retry sends: InitEmailProcess for the EMAIL process type,
    // Init for every other type.
    val isEmailProcess = config.processType == ProcessType.EMAIL

    // The Sber ID result is forwarded only when the result code is RESULT_OK and the intent
    // carries a data URI. Any other result, including a missing intent, sends CancelBinding so the
    // view model can leave its binding state. The handler is remembered per viewModel and context,
    // so it always talks to the current ones.
    val sberIdLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = remember(viewModel, context) {
            { activityResult: ActivityResult ->
                val uri = activityResult.data?.data

                if (activityResult.resultCode == Activity.RESULT_OK && uri != null) {
                    // Read again at result time rather than captured at launch. The value may be
                    // null here, unlike in openSbol, where null blocks the launch.
                    val returnUrl = context.getSberIdReturnUrl()
                    viewModel.handleAction(Action.HandleBindSberIdResponse(uri, returnUrl))
                } else {
                    viewModel.handleAction(Action.CancelBinding)
                }
            }
        }
    )

    // Unlike the Sber and ESIA handlers, only the result code is checked here. An OK result with a
    // missing intent or missing extras still sends HandleBindVkIdResponse, with null silentToken
    // and uuid.
    val vkLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = remember(context, viewModel) {
            { activityResult: ActivityResult ->
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    // getStringExtra returns null when the extra is absent, and the safe call
                    // makes both values null when the result has no intent.
                    val silentToken = activityResult.data?.getStringExtra("ru.evtatia.sdk.auth.VkIdSilentToken")
                    val uuid = activityResult.data?.getStringExtra("ru.evtatia.sdk.auth.VkIdUuid")
                    val redirectUrl =
                        context.getString(ru.evtatia.sdk.auth.R.string.vk_external_oauth_redirect_url)
                    viewModel.handleAction(
                        Action.HandleBindVkIdResponse(
                            silentToken = silentToken,
                            uuid = uuid,
                            redirectUrl = redirectUrl
                        )
                    )
                } else {
                    viewModel.handleAction(Action.CancelBinding)
                }
            }
        }
    )

    // Same rule as the Sber handler: an OK result with a data URI is forwarded, and anything else
    // sends CancelBinding. No return URL is involved.
    val esiaLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = remember(viewModel) {
            { activityResult: ActivityResult ->
                val uri = activityResult.data?.data

                if (activityResult.resultCode == Activity.RESULT_OK && uri != null) {
                    viewModel.handleAction(Action.HandleBindEsiaResponse(uri))
                } else {
                    viewModel.handleAction(Action.CancelBinding)
                }
            }
        }
    )

    val socialAccountBindingBottomSheetData: MutableState<SocialAccountBindingBottomSheetData?> =
        remember { mutableStateOf(null) }

    // Plain remember, unlike the confirm-dialog flags below, so these sheet contents are lost when
    // the activity is recreated.
    val changeEmailSuccessBottomSheetData: MutableState<ChangeEmailSuccessBottomSheetData?> =
        remember { mutableStateOf(null) }

    val changePhoneSuccessBottomSheetData: MutableState<ChangePhoneSuccessBottomSheetData?> =
        remember { mutableStateOf(null) }

    val emailTechnicalSupportBottomSheetData: MutableState<EmailTechnicalSupportBottomSheetData?> =
        remember { mutableStateOf(null) }

    // Each sheet gets its own state so it can be hidden with an animation before its data is
    // cleared.
    val changeEmailSuccessBottomSheetState = rememberModalBottomSheetState()
    val changePhoneSuccessBottomSheetState = rememberModalBottomSheetState()
    val emailTechnicalSupportBottomSheetState = rememberModalBottomSheetState()
    val socialAccountBindingBottomSheetState = rememberModalBottomSheetState()

    // rememberSaveable keeps these three booleans across configuration changes, so an open confirm
    // dialog reappears after rotation.
    val showChangeEmailConfirmDialog =
        rememberSaveable { mutableStateOf(false) }

    val showChangePasswordConfirmDialog =
        rememberSaveable { mutableStateOf(false) }

    val showChangePhoneConfirmDialog =
        rememberSaveable { mutableStateOf(false) }

    // A non-null provider shows the unbind dialog for that provider; null hides it.
    val unbindSocialAccountDialogState: MutableState<OauthServiceProvider?> =
        remember { mutableStateOf(null) }

    val openSocialAccountDialogState: MutableState<OauthServiceProvider?> =
        remember { mutableStateOf(null) }

    // Scope for the dismiss calls of the four bottom sheets, tied to this composable's lifetime.
    val coroutineScope = rememberCoroutineScope()

    // The when over effects has no else branch, so adding an Effect subtype without handling it
    // here fails to compile, assuming Effect is sealed.
    viewModel.effects.observe { effect ->
        when (effect) {
            is Effect.ShowNextStep -> {
                // Navigation gets the current route so the next step is placed relative to this
                // passport profile entry.
                navigationActions.navigate(effect.process, route)
            }

            is Effect.ShowSuccessMessage -> {
                val notice = Notice.success(effect.message)
                // Suspends the effect collector until the screen takes the notice, so later
                // effects wait behind it.
                noteChannel.send(notice)
            }

            is Effect.ShowBindSuccessDialog -> {
                // A non-null sberIdBoundSuccessText from config.remoteConfig is used as is for any
                // provider. Otherwise the title is formatted with the provider's display name from
                // resourceMapper.
                val message = config.remoteConfig?.sberIdBoundSuccessText
                    ?: context.getString(
                        ru.evtatia.sdk.auth.R.string.auth_social_account_binding_success_dialog_title,
                        resourceMapper.mapServiceProviderToStringName(effect.provider)
                    )

                val continueText = context.getString(
                    ru.evtatia.sdk.auth.R.string.auth_social_account_binding_success_dialog_action
                )

                socialAccountBindingBottomSheetData.setSocialAccountBindingData(
                    data = SocialAccountBindingBottomSheetData(
                        message = message,
                        continueText = continueText
                    )
                )
            }

            is Effect.ShowBindErrorDialog -> {
                // The failure is turned into user text by resourceMapper, and the sheet shows it
                // under the error action label.
                val message = resourceMapper.map(effect.failure)

                val continueText = context.getString(
                    ru.evtatia.sdk.auth.R.string.auth_social_account_binding_error_dialog_action
                )

                socialAccountBindingBottomSheetData.setSocialAccountBindingData(
                    data = SocialAccountBindingBottomSheetData(
                        message = message,
                        continueText = continueText
                    )
                )
            }

            is Effect.ShowChangeEmailSuccessDialog -> {
                // userHadEmail is passed through so the sheet can tell a first email from a
                // replaced one.
                val data = ChangeEmailSuccessBottomSheetData(
                    newEmail = effect.email,
                    userHadEmail = effect.userHadEmail
                )
                changeEmailSuccessBottomSheetData.setChangeEmailSuccessData(data)
            }

            is Effect.ShowChangePhoneSuccessDialog -> {
                val data = ChangePhoneSuccessBottomSheetData(newPhone = effect.phone)
                changePhoneSuccessBottomSheetData.setChangePhoneSuccessData(data)
            }

            is Effect.ShowFailure -> {
                val failure = effect.failure
                // Only a FeatureFailure whose error is ErrorContactTechnicalSupport opens the
                // technical support sheet. Every other failure, including a FeatureFailure with
                // another error, becomes an alert notice.
                if (failure is FeatureFailure && failure.error is ErrorContactTechnicalSupport) {
                    val data = EmailTechnicalSupportBottomSheetData(
                        message = resourceMapper.map(failure)
                    )
                    emailTechnicalSupportBottomSheetData.setEmailTechnicalSupportData(data)
                } else {
                    noteChannel.send(Notice.alert(resourceMapper.map(effect.failure)))
                }
            }

            is Effect.Finish -> {
                // Finish takes the same path as the back button, so an updated account still
                // finishes with RESULT_OK.
                onBack(
                    activity = activity,
                    resultData = resultData,
                    route = route,
                    viewModel = viewModel
                )
            }

            is Effect.ChangeName -> {
                onChangeName(effect.name)
            }

            is Effect.OpenSocialAccountService -> {
                // Launching happens in the effect coroutine; the outcome comes back through the
                // launcher handlers above. If the launch is refused, a generic error notice is
                // shown instead.
                openSocialAccountService(
                    context = context,
                    config = config,
                    remoteConfig = remoteConfig,
                    sberIdLauncher = sberIdLauncher,
                    noteChannel = noteChannel,
                    vkLauncher = vkLauncher,
                    esiaLauncher = esiaLauncher,
                    process = effect.process,
                )
            }

            is Effect.ShowChangeEmailConfirmDialog -> {
                showChangeEmailConfirmDialog.setChangeEmailConfirmVisible(true)
            }

            is Effect.ShowChangePhoneConfirmDialog -> {
                showChangePhoneConfirmDialog.setChangePhoneConfirmVisible(true)
            }

            is Effect.ShowUnbindSocialAccountDialog -> {
                // Storing the provider both opens the unbind dialog and tells it which provider to
                // name and unbind.
                unbindSocialAccountDialogState.setUnbindSocialAccountProvider(effect.serviceProvider)
            }

            is Effect.ShowSocialAccountDialog -> {
                openSocialAccountDialogState.setOpenSocialAccountProvider(effect.serviceProvider)
            }

            is Effect.ShowChangePasswordConfirmDialog -> {
                showChangePasswordConfirmDialog.setChangePasswordConfirmVisible(true)
            }

            is Effect.FinishWithCancel -> {
                // Ends the activity directly, without the userAccountWasUpdated check that onBack
                // makes.
                activity.finishWithCancel(effect.failure)
            }
        }
    }

    // Any exception reported by the view model is shown as the same generic error alert. The
    // exception itself is not shown or passed on.
    viewModel.exceptions.observe {
        noteChannel.send(
            Notice.alert(
                context.getString(ru.evtatia.sdk.auth.R.string.auth_default_error)
            )
        )
    }

    // Shows Progress until the first state arrives. After that, each State is mapped with
    // resourceMapper and resultData into the screen's UI state.
    val state by viewModel.states.observeFlowAsUiState(Progress) {
        mapToUiState(it, resourceMapper, resultData)
    }

    // Every callback is remembered with the values it captures as keys, so the screen gets stable
    // lambdas and recomposes only when those values change.
    PassportProfileScreen(
        state = state,
        noteChannel = noteChannel,
        availableSocialAccounts = config.availableSocialAccounts,
        onChangeEmail = remember(viewModel) { { viewModel.handleAction(Action.ChangeEmail) } },
        onChangePhone = remember(viewModel) { { viewModel.handleAction(Action.ChangePhone) } },
        onNameClick = remember(viewModel) { { viewModel.handleAction(Action.ChangeName) } },
        onPasswordClick = remember(viewModel) { { viewModel.handleAction(Action.ChangePassword) } },
        onBack = remember(activity, resultData, route, viewModel) { {
            // Same three-way back logic as the system back handler and Effect.Finish.
            onBack(
                activity = activity,
                resultData = resultData,
                route = route,
                viewModel = viewModel
            )
        } },
        onAccountClick = remember(viewModel) { { service, linked -> onAccountClick(viewModel, linked, service) } },
        onRetry = remember(viewModel, isEmailProcess, config) {
            { retry(viewModel, isEmailProcess, requireNotNull(config.accessToken)) }
        }
    )

    // The sheet stays in composition while its data is non-null. On dismissal, dismiss receives
    // this composable's scope and a block that sets the data to null, which removes the sheet.
    socialAccountBindingBottomSheetData.getSocialAccountBindingData()?.let {
        SocialAccountBindingBottomSheet(
            data = it,
            sheetState = socialAccountBindingBottomSheetState,
            onDismissRequest = remember(socialAccountBindingBottomSheetState, coroutineScope) {
                {
                    socialAccountBindingBottomSheetState.dismiss(coroutineScope) {
                        socialAccountBindingBottomSheetData.setSocialAccountBindingData(
                            data = null
                        )
                    }
                }
            }
        )
    }

    // Same show and clear pattern as the binding sheet, keyed to the change-email data.
    changeEmailSuccessBottomSheetData.getChangeEmailSuccessData()?.let {
        ChangeEmailSuccessBottomSheet(
            data = it,
            sheetState = changeEmailSuccessBottomSheetState,
            onDismissRequest = remember(changeEmailSuccessBottomSheetState, coroutineScope) {
                {
                    changeEmailSuccessBottomSheetState.dismiss(coroutineScope) {
                        changeEmailSuccessBottomSheetData.setChangeEmailSuccessData(
                            data = null
                        )
                    }
                }
            }
        )
    }

    // Same pattern for the change-phone success sheet.
    changePhoneSuccessBottomSheetData.getChangePhoneSuccessData()?.let {
        ChangePhoneSuccessBottomSheet(
            data = it,
            sheetState = changePhoneSuccessBottomSheetState,
            onDismissRequest = remember(changePhoneSuccessBottomSheetState, coroutineScope) {
                {
                    changePhoneSuccessBottomSheetState.dismiss(coroutineScope) {
                        changePhoneSuccessBottomSheetData.setChangePhoneSuccessData(
                            data = null
                        )
                    }
                }
            }
        )
    }

    // This sheet also gets noteChannel, so notices it sends appear through the screen's notice
    // host.
    emailTechnicalSupportBottomSheetData.getEmailTechnicalSupportData()?.let {
        EmailTechnicalSupportBottomSheet(
            data = it,
            sheetState = emailTechnicalSupportBottomSheetState,
            noteChannel = noteChannel,
            onDismissRequest = remember(emailTechnicalSupportBottomSheetState, coroutineScope) {
                {
                    emailTechnicalSupportBottomSheetState.dismiss(coroutineScope) {
                        emailTechnicalSupportBottomSheetData.setEmailTechnicalSupportData(
                            data = null
                        )
                    }
                }
            }
        )
    }

    // onConfirm only sends the action. Hiding the dialog relies on onDismiss resetting the flag.
    if (showChangeEmailConfirmDialog.isChangeEmailConfirmVisible()) {
        ChangeEmailConfirmDialog(
            onConfirm = remember(viewModel) { { viewModel.handleAction(Action.ConfirmChangeEmail) } },
            onDismiss = remember(showChangeEmailConfirmDialog) {
                { showChangeEmailConfirmDialog.setChangeEmailConfirmVisible(false) }
            }
        )
    }

    // Same pattern as the email confirm dialog, driven by the phone flag.
    if (showChangePhoneConfirmDialog.isChangePhoneConfirmVisible()) {
        ChangePhoneConfirmDialog(
            onConfirm = remember(viewModel) { { viewModel.handleAction(Action.ConfirmChangePhone) } },
            onDismiss = remember(showChangePhoneConfirmDialog) {
                { showChangePhoneConfirmDialog.setChangePhoneConfirmVisible(false) }
            }
        )
    }

    // Same pattern for the password change confirmation.
    if (showChangePasswordConfirmDialog.isChangePasswordConfirmVisible()) {
        ChangePasswordConfirmDialog(
            onConfirm = remember(viewModel) { { viewModel.handleAction(Action.ConfirmChangePassword) } },
            onDismiss = remember(showChangePasswordConfirmDialog) {
                { showChangePasswordConfirmDialog.setChangePasswordConfirmVisible(false) }
            }
        )
    }

    // The elvis applies to the whole if expression. SBER uses sberIdUnboundDialogText when it is
    // non-null. Other providers, and SBER with no remote text, get the formatted string with the
    // provider name.
    unbindSocialAccountDialogState.getUnbindSocialAccountProvider()?.let { provider ->
        UnbindSocialAccountDialog(
            title = if (provider == OauthServiceProvider.SBER) {
                // Unlike the bind success title, this reads the remoteConfig parameter, not
                // config.remoteConfig.
                remoteConfig.sberIdUnboundDialogText
            } else {
                null
            } ?: stringResource(
                ru.evtatia.sdk.auth.R.string.auth_unbind_social_account_dialog_title,
                resourceMapper.mapServiceProviderToStringName(provider)
            ),
            onConfirm = remember(viewModel, provider) {
                { viewModel.handleAction(Action.UnbindSocialAccount(provider)) }
            },
            onDismiss = remember {
                { unbindSocialAccountDialogState.setUnbindSocialAccountProvider(null) }
            }
        )
    }

    // onConfirm starts binding for the chosen provider. The launch itself arrives later as
    // Effect.OpenSocialAccountService.
    openSocialAccountDialogState.getOpenSocialAccountProvider()?.let { provider ->
        OpenSocialAccountDialog(
            provider = provider,
            onConfirm = remember(viewModel, provider) {
                { viewModel.handleAction(Action.StartBindingSocialAccount(provider)) }
            },
            onDismiss = remember {
                { openSocialAccountDialogState.setOpenSocialAccountProvider(null) }
            }
        )
    }

    // Routes the system back gesture through onBack, so back behaves like the screen's back
    // button.
    BackHandler(
        onBack = remember(activity, resultData, route, viewModel) {
            {
                onBack(
                    activity = activity,
                    resultData = resultData,
                    route = route,
                    viewModel = viewModel
                )
            }
        }
    )
}

/**
 * Does nothing when there is no Activity. A null failure gives a RESULT_CANCELED result with no
 * intent. Otherwise the failure goes under the "failure" extra through a Parcelable cast, which
 * throws ClassCastException if the runtime type is not Parcelable.
 */
private fun Activity?.finishWithCancel(failure: Failure?) {
    if (this != null) {
        setResult(
            Activity.RESULT_CANCELED,
            failure?.let { Intent().putExtra("failure", it as Parcelable) }
        )

        finish()
    }
}

/**
 * The accessor pairs below only read or write value. Because they extend MutableState of Boolean,
 * OauthServiceProvider or a data type, any state of that type can call them, and the names only
 * mark which holder each call site means.
 */
private fun MutableState<ChangeEmailSuccessBottomSheetData?>.getChangeEmailSuccessData() = value
private fun MutableState<ChangeEmailSuccessBottomSheetData?>.setChangeEmailSuccessData(data: ChangeEmailSuccessBottomSheetData?) {
    value = data
}

private fun MutableState<ChangePhoneSuccessBottomSheetData?>.getChangePhoneSuccessData() = value
private fun MutableState<ChangePhoneSuccessBottomSheetData?>.setChangePhoneSuccessData(data: ChangePhoneSuccessBottomSheetData?) {
    value = data
}

private fun MutableState<EmailTechnicalSupportBottomSheetData?>.getEmailTechnicalSupportData() = value
private fun MutableState<EmailTechnicalSupportBottomSheetData?>.setEmailTechnicalSupportData(data: EmailTechnicalSupportBottomSheetData?) {
    value = data
}

private fun MutableState<Boolean>.isChangeEmailConfirmVisible() = value
private fun MutableState<Boolean>.setChangeEmailConfirmVisible(visible: Boolean) {
    value = visible
}

private fun MutableState<Boolean>.isChangePasswordConfirmVisible() = value
private fun MutableState<Boolean>.setChangePasswordConfirmVisible(visible: Boolean) {
    value = visible
}

private fun MutableState<Boolean>.isChangePhoneConfirmVisible() = value
private fun MutableState<Boolean>.setChangePhoneConfirmVisible(visible: Boolean) {
    value = visible
}

private fun MutableState<OauthServiceProvider?>.getUnbindSocialAccountProvider() = value
private fun MutableState<OauthServiceProvider?>.setUnbindSocialAccountProvider(
    serviceProvider: OauthServiceProvider?
) {
    value = serviceProvider
}

private fun MutableState<OauthServiceProvider?>.getOpenSocialAccountProvider() = value
private fun MutableState<OauthServiceProvider?>.setOpenSocialAccountProvider(
    serviceProvider: OauthServiceProvider?
) {
    value = serviceProvider
}

private fun MutableState<SocialAccountBindingBottomSheetData?>.getSocialAccountBindingData() = value
private fun MutableState<SocialAccountBindingBottomSheetData?>.setSocialAccountBindingData(
    data: SocialAccountBindingBottomSheetData?
) {
    value = data
}

/**
 * With no Activity, nothing happens. If the account was updated, the activity finishes with
 * RESULT_OK and route.account under "userAccount". Otherwise the decision is sent to the view
 * model as FinishWithCancel, and no Activity call is made here.
 */
private fun onBack(
    activity: Activity?,
    resultData: ResultData,
    route: AuthRoute.PassportProfile,
    viewModel: RuntimeViewModel<State, Action, Effect>
) {
    if (activity != null) {
        if (resultData.userAccountWasUpdated) {
            activity.setResult(
                Activity.RESULT_OK,
                Intent().putExtra("userAccount", route.account)
            )
            activity.finish()
        } else {
            viewModel.handleAction(Action.FinishWithCancel)
        }
    }
}

/**
 * A null parameter object, including one that failed the cast in openSocialAccountService, shows
 * the generic error notice instead of launching.
 */
private suspend fun openEsia(
    context: Context,
    config: Config,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    noteChannel: Channel<Notice>,
    parameters: EsiaOauthCodeParameters?
) {
    if (parameters != null) {
        launcher.launch(EsiaActivity.createIntent(
            context = context,
            config = config,
            parameters = parameters
        ))
    } else {
        showErrorMessage(noteChannel, context)
    }
}

private suspend fun openSbol(
    context: Context,
    config: Config,
    remoteConfig: RemoteConfig,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    noteChannel: Channel<Notice>,
    parameters: SberOauthCodeParameters?
) {
    // Both the parameters and a non-null Sber ID return URL are required. If either is missing, no
    // activity starts and a generic error notice is sent.
    val returnUrl = context.getSberIdReturnUrl()
    if (parameters != null && returnUrl != null) {
        launcher.launch(
            SberIdActivity.createIntent(
                context = context,
                config = config,
                parameters = parameters,
                returnUrl = returnUrl,
                openSberIdDialogText = remoteConfig.openSberIdDialogText
            )
        )
    } else {
        showErrorMessage(noteChannel, context)
    }
}

/**
 * Picks the launcher by provider. The parameters are cast with as?, so parameters of the wrong
 * type become null and the matching helper shows the generic error. Any other provider reaches the
 * else branch, which launches nothing, sends no notice and sends no action.
 */
private suspend fun openSocialAccountService(
    context: Context,
    config: Config,
    remoteConfig: RemoteConfig,
    sberIdLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    noteChannel: Channel<Notice>,
    vkLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    esiaLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    process: ConnectSocialAccountEnterOAuthCode
) {
    when (process.oauthService) {
        OauthServiceProvider.SBER -> {
            openSbol(
                context,
                config,
                remoteConfig,
                sberIdLauncher,
                noteChannel,
                process.oauthCodeParameters as? SberOauthCodeParameters
            )
        }

        OauthServiceProvider.VK -> {
            openVk(
                context,
                config,
                vkLauncher,
                noteChannel,
                process.oauthCodeParameters as? VkOauthCodeParameters
            )
        }

        OauthServiceProvider.ESIA -> {
            openEsia(
                context,
                config,
                esiaLauncher,
                noteChannel,
                process.oauthCodeParameters as? EsiaOauthCodeParameters
            )
        }

        else -> {
            // do nothing
        }
    }
}

/**
 * The parameters only decide whether to launch, since the intent is built from context and config
 * alone.
 */
private suspend fun openVk(
    context: Context,
    config: Config,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    noteChannel: Channel<Notice>,
    parameters: VkOauthCodeParameters?
) {
    if (parameters != null) {
        launcher.launch(VkIdActivity.createIntent(context, config))
    } else {
        showErrorMessage(noteChannel, context)
    }
}

/**
 * Sends the generic error string through noticeError, so the caller suspends until the notice is
 * received.
 */
private suspend fun showErrorMessage(noteChannel: Channel<Notice>, context: Context) {
    noteChannel.noticeError(
        context.getString(ru.evtatia.sdk.auth.R.string.auth_default_error)
    )
}

/**
 * A linked service starts unbinding, and an unlinked one opens the bind confirmation dialog
 * through Action.OpenSocialAccountDialog.
 */
private fun onAccountClick(
    viewModel: RuntimeViewModel<State, Action, Effect>,
    linked: Boolean,
    it: OauthServiceProvider
) {
    if (linked) {
        viewModel.handleAction(Action.StartUnbindSocialAccount(it))
    } else {
        viewModel.handleAction(Action.OpenSocialAccountDialog(it))
    }
}

/**
 * Restarts loading with the token from config. The process type decides between the email-specific
 * init action and the general one.
 */
private fun retry(
    viewModel: RuntimeViewModel<State, Action, Effect>,
    isEmailProcess: Boolean,
    accessToken: String
) {
    if (isEmailProcess) {
        viewModel.handleAction(Action.InitEmailProcess(accessToken))
    } else {
        viewModel.handleAction(Action.Init(accessToken))
    }
}
