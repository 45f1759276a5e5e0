/*
 * Runs a Refresh block for the controller inside a new coroutineScope, so invoke returns only
 * after that block and all its children finish.
 */
package app.pipeline

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.CoroutineScope
import app.lambdas.Refresh
import app.lambdas.RefreshController

class RefreshCoroutine(
    private val controller: RefreshController
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        coroutineScope(Refresh(controller, null))
    }
}
