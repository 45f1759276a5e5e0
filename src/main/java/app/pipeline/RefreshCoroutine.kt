package app.pipeline

import app.coroutine.Coroutines
import app.coroutine.WorkScope
import app.lambdas.Refresh
import app.lambdas.RefreshController

class RefreshCoroutine(
    private val controller: RefreshController
) : suspend (WorkScope) -> Unit {

    override suspend fun invoke(scope: WorkScope) {
        // Runs Refresh for this controller, always passing null as the second argument.
        Coroutines.withScope(Refresh(controller, null))
    }
}
