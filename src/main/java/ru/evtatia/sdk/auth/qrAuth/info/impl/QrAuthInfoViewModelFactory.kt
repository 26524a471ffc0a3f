/*
 * Supplies the view model for the QR authorization info screen. It pairs an initial Loading state
 * with a QrAuthInfoBusinessLogic instance that receives showState, showEffect, source and the
 * injected interactor.
 */
package ru.evtatia.sdk.auth.qrAuth.info.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.evtatia.sdk.auth.qrAuth.info.QrAuthInfo
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.march.input

class QrAuthInfoViewModelFactory(
    private val interactor: QrAuthInfoInteractor
) : ViewModelProvider.Factory {

    /**
     * modelClass is never checked, so every call returns the same RuntimeViewModel, cast unchecked
     * to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = RuntimeViewModel<QrAuthInfo.State, QrAuthInfo.Action, QrAuthInfo.Effect>(
        FEATURE_NAME,
        {
            Out(QrAuthInfo.State.Loading) {
                input { showState(state) }
            }
        },
        {
            QrAuthInfoBusinessLogic(
                showState,
                showEffect,
                source,
                interactor
            )
        }
    ) as T

    companion object {
        const val FEATURE_NAME = "QrAuthInfo"
    }
}
