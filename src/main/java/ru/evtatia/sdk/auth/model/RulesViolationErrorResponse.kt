/*
 * Error response naming the violated rule, which may be null.
 */
package ru.evtatia.sdk.auth.model

data class RulesViolationErrorResponse(
    val rule: RuleViolationType?
) : ErrorResponse()
