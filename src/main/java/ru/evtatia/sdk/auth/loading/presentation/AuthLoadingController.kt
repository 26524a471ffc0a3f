/*
 * Drives the authentication loading screen by routing view model effects to navigation, to
 * external social sign-in activities or to finishing the host activity, and renders
 * AuthLoadingScreen from mapped state. On a social-account effect, a start function stores the
 * pending process in oauthCode, sets launched and launches the matching activity. Its result
 * callback sends the stored process and the response back to the view model and clears it.
 * Otherwise the callback finishes the activity. The launched flag stops the initial LaunchedEffect
 * from issuing Load once an external activity has started, and exceptions become alert notices
 * passed to the screen through a channel.
 */
package ru.evtatia.sdk.auth.loading.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.api.account.socialAccount.model.EsiaOauthCodeParameters
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider
import ru.evtatia.sdk.auth.api.account.socialAccount.model.SberOauthCodeParameters
import ru.evtatia.sdk.auth.api.account.socialAccount.model.VkOauthCodeParameters
import ru.evtatia.sdk.auth.api.login.model.LoginProcess
import ru.evtatia.sdk.auth.api.login.model.LoginProcessConfirmPhone
import ru.evtatia.sdk.auth.api.login.model.LoginProcessEnterOauthCode
import ru.evtatia.sdk.auth.api.login.model.LoginProcessEnterPassword
import ru.evtatia.sdk.auth.loading.AuthLoading
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.router.auth.DefaultNavigationActions
import ru.evtatia.sdk.auth.socialAccounts.esia.EsiaActivity
import ru.evtatia.sdk.auth.socialAccounts.sberId.SberIdActivity
import ru.evtatia.sdk.auth.socialAccounts.vkId.VkIdActivity
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.auth.utils.getSberIdReturnUrl
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeFlowAsUiState

@Suppress("LongMethod")
@Composable
internal fun AuthLoadingController(
    viewModel: RuntimeViewModel<AuthLoading.State, AuthLoading.Action, AuthLoading.Effect>,
    route: AuthRoute.AuthLoading,
    config: Config,
    resultData: ResultData,
    resourceMapper: ResourceMapper,
    navigationActions: DefaultNavigationActions
) {

    // Context is read here rather than inside the helpers because the helpers are plain functions
    // and cannot read composition locals.
    val context = LocalContext.current
    // Activity may be null when the composable is not hosted by an activity, so every finish or
    // cancel call below is null-guarded.
    val activity = LocalActivity.current
    // A rendezvous channel: send in the exception observer suspends until AuthLoadingScreen
    // receives the notice.
    val exceptionChannel = remember { Channel<Notice>() }
    // Set to true just before any social activity launch; remember keeps it only across
    // recompositions of this call site.
    val launched = remember { mutableStateOf(false) }
    // Holds the process whose external activity is in flight, so the result callbacks can pair the
    // response with it; null when nothing is pending.
    val oauthCode = remember { mutableStateOf<LoginProcessEnterOauthCode?>(null) }

    // Each provider gets its own launcher because registering launchers must happen
    // unconditionally during composition, before any effect arrives.
    val sberIdResult = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onSberIdResult(activity, oauthCode, viewModel, context, result)
    }

    val vkIdResult = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onVkIdResult(context, activity, oauthCode, viewModel, result)
    }

    val esiaResult = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onEsiaResult(activity, oauthCode, viewModel, result)
    }


    viewModel.effects.observe { effect: AuthLoading.Effect ->
        when (effect) {
            is AuthLoading.Effect.ShowLogin -> {
                // Brings process and isForceLogin from the effect into scope for the call.
                with(effect) {
                    navigateLogin(resultData, navigationActions, route, process, isForceLogin)
                }
            }

            is AuthLoading.Effect.ShowRegistration -> {
                navigationActions.navigate(effect.process, route)
            }

            is AuthLoading.Effect.ShowEnrollment -> {
                navigationActions.navigate(effect.process, route)
            }

            is AuthLoading.Effect.ShowSocialAccountAuth -> {
                // Only SBER, VK and ESIA processes start an activity; for any other provider this
                // effect does nothing and the screen stays as it is.
                startSocialAccount(
                    context,
                    config,
                    sberIdResult,
                    launched,
                    oauthCode,
                    vkIdResult,
                    esiaResult,
                    effect.process
                )
            }

            is AuthLoading.Effect.Cancel -> {
                // Cancel reports RESULT_CANCELED to the caller before finishing, while Close
                // finishes without setting a result.
                cancelProcess(activity)
            }

            is AuthLoading.Effect.Close -> {
                activity?.finish()
            }
        }
    }

    // Every exception is shown with the same generic localized message; the exception itself is
    // not inspected.
    viewModel.exceptions.observe {
        val message = context.getString(R.string.auth_default_error)
        exceptionChannel.send(Notice.alert(message))
    }

    // Until the first state is emitted the screen shows Progress, and each later state is mapped
    // through resourceMapper.
    val uiState by viewModel.states.observeFlowAsUiState(
        initialState = AuthLoadingUiState.Progress,
        transform = { state -> state.mapToUiState(resourceMapper) }
    )

    AuthLoadingScreen(
        uiState = uiState,
        exceptionChannel = exceptionChannel,
        onFinish = { viewModel.handleAction(AuthLoading.Action.Finish) },
        onLoading = { viewModel.handleAction(AuthLoading.Action.Load(route.isForcedRegistration())) },
        onBack = { navigationActions.back() },
    )

    // Keyed on Unit, so this runs once per entry into composition rather than on every
    // recomposition.
    LaunchedEffect(Unit) {
        // Skips the load when a social activity has already been launched from this composition,
        // so returning from it does not restart the flow.
        if (!launched.value) {
            viewModel.handleAction(AuthLoading.Action.Load(route.isForcedRegistration()))
        }
    }
}

private fun startSocialAccount(
    context: Context,
    config: Config,
    sberIdResult: ManagedActivityResultLauncher<Intent, ActivityResult>,
    launched: MutableState<Boolean>,
    oauthCode: MutableState<LoginProcessEnterOauthCode?>,
    vkIdResult: ManagedActivityResultLauncher<Intent, ActivityResult>,
    esiaResult: ManagedActivityResultLauncher<Intent, ActivityResult>,
    process: LoginProcessEnterOauthCode
) {
    // The provider picks both the launcher and the parameter type each start function expects.
    when (process.oauthService) {
        OauthServiceProvider.SBER ->
            startSberId(context, config, sberIdResult, launched, oauthCode, process)

        OauthServiceProvider.VK ->
            startVkId(context, config, vkIdResult, launched, oauthCode, process)

        OauthServiceProvider.ESIA ->
            startEsia(context, config, esiaResult, launched, oauthCode, process)

        else -> {
            // nothing
        }
    }
}

private fun startEsia(
    context: Context,
    config: Config,
    result: ManagedActivityResultLauncher<Intent, ActivityResult>,
    launched: MutableState<Boolean>,
    oauthCode: MutableState<LoginProcessEnterOauthCode?>,
    process: LoginProcessEnterOauthCode
) {
    // The hard cast means parameters of another type throw here, before launched or oauthCode are
    // touched.
    val intent = EsiaActivity.createIntent(context, config, process.oauthCodeParameters as EsiaOauthCodeParameters)
    // Both flags are set before launch so they are already in place when the result callback runs.
    launched.value = true
    oauthCode.value = process
    result.launch(intent)
}

private fun startSberId(
    context: Context,
    config: Config,
    result: ManagedActivityResultLauncher<Intent, ActivityResult>,
    launched: MutableState<Boolean>,
    oauthCode: MutableState<LoginProcessEnterOauthCode?>,
    process: LoginProcessEnterOauthCode
) {
    // Sber ID is started only when the parameters have the Sber type and a return URL is
    // available; if either is missing the effect is silently dropped.
    val params = process.oauthCodeParameters as? SberOauthCodeParameters
    val returnUrl = context.getSberIdReturnUrl()
    if (params != null && returnUrl != null) {
        val intent =
            SberIdActivity.createIntent(
                context,
                config,
                params,
                returnUrl,
                config.remoteConfig?.openSberIdDialogText
            )
        launched.value = true
        oauthCode.value = process
        result.launch(intent)
    }
}

private fun startVkId(
    context: Context,
    config: Config,
    result: ManagedActivityResultLauncher<Intent, ActivityResult>,
    launched: MutableState<Boolean>,
    oauthCode: MutableState<LoginProcessEnterOauthCode?>,
    process: LoginProcessEnterOauthCode
) {
    // VK ID ignores the process parameters beyond this type check; the intent is built from config
    // alone.
    if (process.oauthCodeParameters is VkOauthCodeParameters) {
        val intent = VkIdActivity.createIntent(context, config)
        launched.value = true
        oauthCode.value = process
        result.launch(intent)
    }
}

/**
 * Copies data that later screens read from resultData before navigating: the phone for phone
 * confirmation, the force-login flag for password entry.
 */
private fun navigateLogin(
    resultData: ResultData,
    navigationActions: DefaultNavigationActions,
    route: AuthRoute.AuthLoading,
    process: LoginProcess,
    isForceLogin: Boolean
) {
    if (process is LoginProcessConfirmPhone) {
        resultData.phone = process.phone
    }
    if (process is LoginProcessEnterPassword) {
        resultData.forceLogin = isForceLogin
    }
    navigationActions.navigate(process, route)
}

private fun onSberIdResult(
    activity: Activity?,
    oauthCode: MutableState<LoginProcessEnterOauthCode?>,
    viewModel: RuntimeViewModel<AuthLoading.State, AuthLoading.Action, AuthLoading.Effect>,
    context: Context,
    result: ActivityResult
) {
    // The response URI comes from the result intent's data, so a result without an intent or
    // without data is treated like a failure.
    val data: Uri? = result.data?.data
    when {
        // Example: RESULT_OK with a null URI skips this branch and reaches the finish branch,
        // closing the activity.
        result.resultCode == Activity.RESULT_OK && data != null -> {
            // If no process is pending, an OK result is ignored and the activity stays open.
            oauthCode.value?.let {
                // The return URL is looked up again here instead of reusing the one used at
                // launch.
                viewModel.handleAction(AuthLoading.Action.HandleSberIdResponse(it, data, context.getSberIdReturnUrl()))
                // Cleared after dispatch so a repeated result cannot submit the same process
                // twice.
                oauthCode.value = null
            }
        }

        // Any cancelled or incomplete result ends the whole activity; with no activity nothing
        // happens.
        activity != null -> activity.finish()
    }
}

private fun onEsiaResult(
    activity: Activity?,
    oauthCode: MutableState<LoginProcessEnterOauthCode?>,
    viewModel: RuntimeViewModel<AuthLoading.State, AuthLoading.Action, AuthLoading.Effect>,
    result: ActivityResult
) {
    // Same flow as the Sber ID handler, but without a return URL in the action.
    val data: Uri? = result.data?.data
    when {
        result.resultCode == Activity.RESULT_OK && data != null -> {
            oauthCode.value?.let {
                viewModel.handleAction(AuthLoading.Action.HandleEsiaResponse(it, data))
                oauthCode.value = null
            }
        }

        activity != null -> activity.finish()
    }
}

private fun onVkIdResult(
    context: Context,
    activity: Activity?,
    oauthCode: MutableState<LoginProcessEnterOauthCode?>,
    viewModel: RuntimeViewModel<AuthLoading.State, AuthLoading.Action, AuthLoading.Effect>,
    result: ActivityResult
) {
    when {
        // Unlike the other handlers, only the result code is checked: with RESULT_OK and no
        // extras, silentToken and uuid are both passed as null.
        result.resultCode == Activity.RESULT_OK -> {
            val silentToken = result.data?.getStringExtra("ru.evtatia.sdk.auth.VkIdSilentToken")
            val uuid = result.data?.getStringExtra("ru.evtatia.sdk.auth.VkIdUuid")
            // The redirect URL comes from a string resource, not from the process parameters.
            val redirectUrl = context.getString(R.string.vk_external_oauth_redirect_url)
            oauthCode.value?.let {
                viewModel.handleAction(
                    AuthLoading.Action.HandleVkIdResponse(
                        it,
                        silentToken,
                        uuid,
                        redirectUrl
                    )
                )
                oauthCode.value = null
            }
        }

        // A non-OK VK result finishes the activity without telling the view model.
        activity != null -> activity.finish()
    }
}

/**
 * The result is set before finish so the calling activity receives RESULT_CANCELED.
 */
private fun cancelProcess(activity: Activity?) {
    activity?.apply {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
}
