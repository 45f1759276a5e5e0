/*
 * Loads user and official plans concurrently, waits for both, then emits true to isLoading.
 */
package app.plan2

import app.remote.entity.PlanSource
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

suspend fun refreshAllCoroutine(viewModel: PlanViewModel) {
    // If either load fails, coroutineScope cancels the other load and rethrows, so the emit is
    // skipped.
    coroutineScope {
        val types = listOf(PlanSource.User, PlanSource.Official)
        val jobs = types.map { t -> launch {
            val deferred = viewModel.loadPlans(t)
            deferred.await()
        } }
        jobs.joinAll()
        viewModel.isLoading.emit(true)
    }
}
