/*
 * Maps the screen's analytics action to a process-specific event and forwards it to the base
 * logger. The business logic invokes it on every action, with the state as it was before
 * reduction, and every other action is ignored.
 */
package ru.evtatia.sdk.auth.account.select.impl

import ru.evtatia.sdk.auth.ProcessType
import ru.evtatia.sdk.auth.account.select.SelectAccount
import ru.evtatia.sdk.auth.analytics.AnalyticsEvent
import ru.evtatia.sdk.auth.analytics.AnalyticsLogger
import ru.evtatia.sdk.auth.analytics.LoginChoiceAccount
import ru.evtatia.sdk.auth.analytics.MigrationChoiceAccount
import ru.evtatia.sdk.auth.analytics.RegistrationChoiceAccount

/**
 * Component that sends screen analytics events to [AnalyticsLogger]
 *
 * @property analyticsLogger base analytics logger
 */
class SelectAccountAnalyticsLogger(
    val analyticsLogger: AnalyticsLogger
) : SelectAccount.AnalyticsLogger {

    override fun invoke(state: SelectAccount.State, action: SelectAccount.Action) {
        if (state is SelectAccount.State.Content) {
            when {
                action is SelectAccount.Action.SendAnalyticsForScreen -> {
                    // Only login, enrollment and migration have an event. Any other process type,
                    // such as password recovery, returns without logging anything.
                    val event: AnalyticsEvent = when (action.processType) {
                        ProcessType.LOGIN -> LoginChoiceAccount
                        ProcessType.ENROLLMENT -> RegistrationChoiceAccount
                        ProcessType.MIGRATION -> MigrationChoiceAccount
                        else -> return
                    }
                    analyticsLogger.onNewEvent(event)
                }
            }
        }
    }
}
