/*
 * Suspends until loadPlans for the given source completes.
 */
package app.plan2

import app.remote.entity.PlanSource

suspend fun loadConnectionCoroutine(viewModel: PlanViewModel, type: PlanSource) {
    val deferred = viewModel.loadPlans(type)
    deferred.await()
}
