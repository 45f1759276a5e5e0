package app.virtualkey

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

/**
 * Suspending task that dispatches the given position to the source.
 */
class RowRefreshLambda(private val source: PagerState, private val position: Int) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends until dispatch returns, using the position fixed at construction.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        source.animateScrollToPage(position)
    }
}
