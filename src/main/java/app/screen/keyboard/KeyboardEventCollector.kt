/*
 * Coroutine body that emits the given keyboard state to the fragment's eventFlow, and may suspend
 * until the flow accepts it.
 */
package app.screen.keyboard

import com.ixsavo.app.ui.fragment.screen.ScreenKeyboardFragment
import kotlinx.coroutines.CoroutineScope
import app.model.KeyboardState

class KeyboardEventCollector(
    val fragment: ScreenKeyboardFragment,
    val keyboardState: KeyboardState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.eventFlow.emit(keyboardState)
    }
}
