/*
 * Wraps the key to replace in a DeviceEvent and emits it on the view model's shortcutKeyEvents,
 * suspending the calling coroutine until the emit returns.
 */
package app.screen.keyboard

import app.device2.DeviceEvent
import app.remote.entity.CustomShortcutKey
import com.ixsavo.app.ui.fragment.screen.ScreenShortcutFragment
import kotlinx.coroutines.CoroutineScope

class ShortcutStateForwarder(
    private val fragment: ScreenShortcutFragment,
    private val replaceData: CustomShortcutKey
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.shortcutKeyEvents.emit(
            DeviceEvent(replaceData)
        )
    }
}
