package app.screen.keyboard

import com.ixsavo.app.ui.fragment.screen.ScreenShortcutFragment
import app.device2.DeviceEvent
import kotlinx.coroutines.CoroutineScope

class ShortcutFragmentCollector(private val fragment: ScreenShortcutFragment) {
    /**
     * Call from a coroutine: emitting to the view model's flow can suspend.
     */
    suspend fun invoke(scope: CoroutineScope){
        // Sends an event without payload to the view model
        fragment.viewModel.shortcutKeyEvents.emit(DeviceEvent(null))
    }
}
