/*
 * Collects the control view model's state with collectLatest, so a new state cancels any
 * unfinished handling of the previous one before the adapter processes it.
 */
package app.ui.callbacks

import com.ixsavo.virtual_key.ui.fragment.VKControlFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class VKControlStateCollector(
    val fragment: VKControlFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = fragment.controlViewModel.state
        state.collectLatest(
            TextWatcherAdapter(fragment, null)
        )
    }
}
