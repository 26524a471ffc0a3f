/*
 * Converts ViolatedRule values to the RuleViolationType constants of the same name through an
 * exhaustive when.
 */
package ru.evtatia.sdk.auth.model

import ru.evtatia.sdk.signInApi.error.ViolatedRule

fun ViolatedRule.toRuleViolationType() = when (this) {
    ViolatedRule.PROCESS_EXPIRED -> RuleViolationType.PROCESS_EXPIRED
    ViolatedRule.INVALID_STEP -> RuleViolationType.INVALID_STEP
}
