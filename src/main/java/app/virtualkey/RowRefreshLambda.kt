package app.virtualkey

import app.ui.dispatch3.DispatchHelper
import app.ui.dispatch3.DispatchSource

/**
 * Suspending task that dispatches the given position to the source.
 */
class RowRefreshLambda(private val source: DispatchSource, private val position: Int) {
    /**
     * Suspends until dispatch returns, using the position fixed at construction.
     */
    suspend operator fun invoke() {
        DispatchHelper.dispatch(source, position)
    }
}
