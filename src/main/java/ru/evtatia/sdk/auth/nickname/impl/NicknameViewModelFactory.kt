/*
 * Builds the view model for the nickname-setting feature as a RuntimeViewModel tagged with
 * FEATURE_SET_NICKNAME. The first lambda starts from an empty Content state and shows it as input.
 * The second lambda wires the runtime's showState, showEffect and source into
 * NicknameBusinessLogic, together with the interactor and the optional analytics logger.
 */
package ru.evtatia.sdk.auth.nickname.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import ru.evtatia.sdk.auth.nickname.Nickname
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.march.input

class NicknameViewModelFactory internal constructor(
    private val interactor: NicknameInteractor,
    private val analyticsLogger: NicknameAnalyticsLogger?
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return RuntimeViewModel(
            FEATURE_SET_NICKNAME,
            {
                Out(Nickname.State.Content()) {
                    input { showState(state) }
                }
            },
            {
                NicknameBusinessLogic(showState, showEffect, source, interactor, analyticsLogger)
            }
        ) as T
    }

    companion object {
        const val FEATURE_SET_NICKNAME = "SetNickname"
    }
}
