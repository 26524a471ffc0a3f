/*
 * A suspend predicate that returns true only when the given response is null.
 */
package ru.fp.sdk.corext

class NullCheckLambda2 : suspend (StateValue?) -> Boolean {
    override suspend fun invoke(response: StateValue?): Boolean {
        return response == null
    }
}
