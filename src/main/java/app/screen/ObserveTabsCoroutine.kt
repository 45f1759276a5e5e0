/*
 * Collects viewModel.tabs into a kind-0 TabsCollector, which rebuilds the tab strip and notifies
 * the pager whenever a different tab list is emitted.
 */
package app.screen

import kotlinx.coroutines.CoroutineScope
import com.ixsavo.app.ui.activity.MainActivity

internal class ObserveTabsCoroutine(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val owner = activity
        val flow = owner.viewModel.tabs
        val collector = TabsCollector(owner, 0)
        flow.collect(collector)
    }
}
