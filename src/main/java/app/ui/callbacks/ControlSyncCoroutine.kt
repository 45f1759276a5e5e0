package app.ui.callbacks

import com.ixsavo.virtual_key.ui.fragment.VKControlFragment
import kotlinx.coroutines.CoroutineScope

/** Applies the "visibility_switch" state to the overlay whenever it changes. */
class ControlSyncCoroutine(private val fragment: VKControlFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.controlViewModel.keysVisible.collect { visible ->
            fragment.controlLayout?.vkVisibility = visible
        }
    }
}
