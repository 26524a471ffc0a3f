/*
 * Builds the QrAuthFailure RuntimeViewModel, starting in the Content state with an input that
 * shows that state, and wiring QrAuthFailureBusinessLogic to the view model's showEffect and
 * source.
 */
package ru.evtatia.sdk.auth.qrAuth.failure.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.evtatia.sdk.auth.qrAuth.failure.QrAuthFailureContract
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.march.input

@Suppress("UNCHECKED_CAST")
internal class QrAuthFailureViewModelFactory : ViewModelProvider.Factory {
    /**
     * modelClass is never read, so the same RuntimeViewModel is built whatever class is asked for,
     * which is why the result needs the unchecked cast to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RuntimeViewModel(
            FEATURE_NAME,
            {
                Out(QrAuthFailureContract.State.Content) {
                    input { showState(state) }
                }
            },
            {
                QrAuthFailureBusinessLogic(
                    showEffect = showEffect,
                    source = source
                )
            }
        ) as T
    }

    companion object {
        const val FEATURE_NAME = "QrAuthFailure"
    }
}
