package app.network2

import app.network3.DownloadConfig
import app.pelrarix.model.ControlLayoutHolder
import app.remote.entity.PlanEntry
import app.remote.entity.PlanId
import kotlinx.coroutines.CoroutineScope

/**
 * Loads one plan (from its cached file, or downloaded) as an async block; see [loadPlanFile].
 * [cached] holds the plans already loaded, [entries] the new index entries, both by plan id.
 */
class PlanFileLoader(
    private val cached: Map<String, ControlLayoutHolder>,
    private val planId: PlanId,
    private val entries: Map<String, PlanEntry>?,
    private val service: PelraRixService,
    private val config: DownloadConfig,
) : suspend (CoroutineScope) -> ControlLayoutHolder? {
    override suspend fun invoke(scope: CoroutineScope): ControlLayoutHolder? =
        scope.loadPlanFile(LinkedHashMap(cached), planId, entries?.let { LinkedHashMap(it) }, service, config)
}
