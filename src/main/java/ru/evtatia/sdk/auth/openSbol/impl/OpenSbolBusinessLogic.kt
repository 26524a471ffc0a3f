/*
 * Acts as a reducer for the open-SBOL flow: from the current state and an action it returns the
 * next state, a command and an effect, choosing first by state and then by action. with builds the
 * result from a state and an effect, just from a state alone, and any action a state does not
 * handle leaves that state unchanged.
 */
package ru.evtatia.sdk.auth.openSbol.impl

import ru.evtatia.sdk.auth.openSbol.OpenSbol
import ru.evtatia.sdk.march.Command
import ru.evtatia.sdk.march.just
import ru.evtatia.sdk.march.with

internal class OpenSbolBusinessLogic : OpenSbol.BusinessLogic {
    override fun invoke(
        state: OpenSbol.State,
        action: OpenSbol.Action
    ): Triple<OpenSbol.State, Command<*, OpenSbol.Action>, OpenSbol.Effect> {
        // The when has no else branch, so as an expression it must cover every State subtype, and
        // a new state needs its own branch.
        return when (state) {
            is OpenSbol.State.OpenSbolDialog -> {
                when (action) {
                    is OpenSbol.Action.Open -> with(OpenSbol.State.Empty, OpenSbol.Effect.Open)
                    is OpenSbol.Action.Cancel -> with(state, OpenSbol.Effect.Finish)
                    else -> just(state)
                }
            }

            is OpenSbol.State.Waiting -> {
                when (action) {
                    is OpenSbol.Action.DeeplinkReceived -> with(
                        state,
                        OpenSbol.Effect.FinishWithData(action.data)
                    )

                    is OpenSbol.Action.Open -> with(OpenSbol.State.Empty, OpenSbol.Effect.Open)
                    is OpenSbol.Action.Cancel -> with(state, OpenSbol.Effect.Finish)
                    else -> just(state)
                }
            }

            // Only Empty moves to OpenSbolDialog or Waiting, and here Open keeps Empty while
            // emitting Effect.Open again.
            OpenSbol.State.Empty -> {
                when (action) {
                    is OpenSbol.Action.Open -> with(state, OpenSbol.Effect.Open)
                    is OpenSbol.Action.DeeplinkReceived -> with(
                        state,
                        OpenSbol.Effect.FinishWithData(action.data)
                    )

                    is OpenSbol.Action.ShowDialog -> just(OpenSbol.State.OpenSbolDialog)
                    is OpenSbol.Action.WaitForDeeplink -> just(OpenSbol.State.Waiting)
                    else -> just(state)
                }
            }
        }
    }
}
