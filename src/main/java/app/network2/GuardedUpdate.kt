package app.network2

import app.pelrarix.model.BasicNewPelraRixInfo
import app.pelrarix.model.CacheSnapshot
import app.pelrarix.model.PlanResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

/**
 * Saves the edited layout as a new user plan, holding the service's [PelraRixService.mutex] so it
 * does not interleave with another plan creation (the editor's save for a new, official or
 * default plan).
 */
class GuardedUpdate(
    private val service: PelraRixService,
    private val info: BasicNewPelraRixInfo,
    private val snapshot: CacheSnapshot,
    private val unused: Any?,
) : suspend (CoroutineScope) -> PlanResult {
    override suspend fun invoke(scope: CoroutineScope): PlanResult =
        service.mutex.withLock { service.createPlan(scope, info, snapshot) }
}
