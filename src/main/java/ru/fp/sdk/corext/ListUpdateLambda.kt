/*
 * A suspend callback that stores a batch's items in the page store with the given options, then
 * reports the batch's item count.
 */
package ru.fp.sdk.corext

class ListUpdateLambda(
    private val pageStore: PageStore,
    private val listener: RequestOptions
) : suspend (CoroutineHelper) -> Unit {
    override suspend fun invoke(batch: CoroutineHelper) {
        // The update comes before notifyCount, so the reported count follows the stored items.
        pageStore.update(batch.items, listener)
        batch.notifyCount(batch.items.size)
    }
}
