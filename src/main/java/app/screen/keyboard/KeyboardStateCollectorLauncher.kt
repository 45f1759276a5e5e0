/*
 * Collects the fragment's event flow with a 50 ms debounce, so only the last value of a quick
 * burst reaches a keyboard-state collector (case 0).
 */
package app.screen.keyboard

import com.ixsavo.app.ui.fragment.screen.ScreenKeyboardFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.debounce

class KeyboardStateCollectorLauncher(
    private val fragment: ScreenKeyboardFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val f = fragment
        f.eventFlow
            .debounce(50L)
            .collect(KeyboardStateCollector(f, 0))
    }
}
