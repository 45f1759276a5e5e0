package app.screen

import kotlinx.coroutines.CoroutineScope
import com.ixsavo.app.ui.activity.MainActivity

/**
 * Collects viewModel.badgeFlow into a kind-1 TabsCollector, which updates the ObnoDex newBadge.
 */
internal class ObserveBadgeCoroutine(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val owner = activity
        val flow = owner.viewModel.badgeFlow
        val collector = TabsCollector(owner, 1)
        flow.collect(collector)
    }
}
