/*
 * Loads one result per key in parallel with PlanFileLoader and waits for all of them. It drops the
 * nulls and returns the rest ordered by the position of their id in entries, or in items when
 * entries is null.
 */
package app.network2


import app.remote.entity.PlanEntry
import app.remote.entity.PlanId
import app.pelrarix.model.ControlLayoutHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class SortedItemsLambda(private val store: PelraRixService, private val entries: List<PlanEntry>?, private val items: List<ControlLayoutHolder>, private val keys: List<PlanId>) : suspend (CoroutineScope) -> Any {
    override suspend operator fun invoke(scope: CoroutineScope): Any {
        val entriesById = entries?.associateBy { e: PlanEntry -> e.id }
        val itemsById = items.associateBy { it.plan.id }
        val options = store.downloadConfig
        val deferred = keys.map { key ->
            scope.async(block = PlanFileLoader(itemsById, key, entriesById, store, options))
        }
        val results = deferred.awaitAll()
        val unique = results.asSequence().filterNotNull()
        // Results follow the order of the entries, or of the items when no entries are given.
        val ordering = (entries ?: items)
            .mapIndexed { i, e -> e.id to i }
            .toMap()
        // Ids missing from the ordering map compare as null and sort before all others. Example:
        // entries B, A give B index 0 and A index 1, so A's result follows B's.
        return unique.sortedWith(compareBy { ordering[it.id] }).toList()
    }
}
