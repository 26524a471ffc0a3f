/*
 * Connects the nickname view model to NicknameScreen. Effects and exceptions become notices sent
 * through one remembered channel. A Finish effect instead marks the account as updated and passes
 * the new account and a success text to onChangeNickname. User input goes back to the view model
 * as NicknameChanged and Submit actions.
 */
package ru.evtatia.sdk.auth.nickname.presentation

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import kotlinx.coroutines.channels.Channel

import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.api.account.model.UserAccount
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.IllegalParametersFailure
import ru.evtatia.sdk.auth.nickname.Nickname
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.router.auth.DefaultNavigationActions
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.auth.utils.noticeError
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeFlowAsUiState

@Composable
internal fun NicknameController(
    viewModel: RuntimeViewModel<Nickname.State, Nickname.Action, Nickname.Effect>,
    route: AuthRoute.Nickname,
    resourceMapper: ResourceMapper,
    accessToken: String,
    resultData: ResultData,
    navigationActions: DefaultNavigationActions,
    onChangeNickname: (UserAccount, String) -> Unit
) {
    val context = LocalContext.current
    // Remembered so every recomposition sends to the same channel instance that is passed to
    // NicknameScreen.
    val channel = remember { Channel<Notice>() }

    viewModel.effects.observe { effect ->
        when (effect) {
            is Nickname.Effect.ShowError -> channel.noticeError(getErrorMessage(resourceMapper, context, effect.failure))
            is Nickname.Effect.Finish -> {
                resultData.userAccountWasUpdated = true
                onChangeNickname(effect.userAccount, getSuccessMessage(route, context))
            }
        }
    }
    // Every exception, whatever its type, is shown as the same generic alert.
    viewModel.exceptions.observe {
        channel.send(Notice.alert(context.getString(R.string.auth_default_error)))
    }
    // NicknameUiState.Content(true) is shown until the first state arrives; each later
    // Nickname.State is converted with mapToUiState.
    val state: NicknameUiState by viewModel.states.observeFlowAsUiState(
        NicknameUiState.Content(true),
        { it.mapToUiState() }
    )
    // A non-null route.nickname means an existing name is being changed, otherwise a new one is
    // created; getSuccessMessage uses the same test.
    val title = route.nickname
        ?.let { stringResource(id = R.string.auth_nickname_title_change_name) }
        ?: stringResource(id = R.string.auth_nickname_title_new_name)

    NicknameScreen(
        uiState = state,
        noticesChannel = channel,
        title = title,
        onNicknameChanged = remember(viewModel) { { viewModel.handleAction(Nickname.Action.NicknameChanged(it)) } },
        onCheckChangingAvailabilityClicked = remember(viewModel, accessToken) { { viewModel.handleAction(Nickname.Action.Submit(accessToken)) } },
        onBackClicked = navigationActions::back
    )
}

private fun getSuccessMessage(route: AuthRoute.Nickname, context: Context): String {
    return if (route.nickname != null) {
        context.getString(R.string.auth_nickname_new_name_success_message)
    } else {
        context.getString(R.string.auth_nickname_create_name_success_message)
    }
}

private fun getErrorMessage(mapper: ResourceMapper, context: Context, failure: Failure): String {
    // Only an IllegalParametersFailure whose parameterNames include "value" gets the
    // nickname-specific text; a null parameterNames fails the check, and every other failure goes
    // through ResourceMapper.
    return if (failure is IllegalParametersFailure && failure.parameterNames?.contains("value") == true) {
        context.getString(R.string.auth_nickname_illegal_nickname_error)
    } else {
        mapper.map(failure)
    }
}
