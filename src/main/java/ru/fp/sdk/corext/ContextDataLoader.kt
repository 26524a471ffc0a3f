/*
 * A suspend function object that ignores its scope argument and returns ContextDataSource.load for
 * the held Context.
 */
package ru.fp.sdk.corext

import android.content.Context
import kotlinx.coroutines.CoroutineScope

class ContextDataLoader(
    private val context: Context
) : suspend (CoroutineScope) -> List<RawContextItem> {
    override suspend fun invoke(scope: CoroutineScope): List<RawContextItem> {
        return ContextDataSource.load(context)
    }
}
