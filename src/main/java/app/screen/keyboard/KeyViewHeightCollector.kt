package app.screen.keyboard

import com.ixsavo.app.ui.fragment.screen.ScreenKeyboardFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Follows the session's keyboard state (hidden, docked, fullscreen, floating) and the loaded
 * keyboard items: each change re-sizes the key pager (ScreenKeyboardFragment.updateKeyViewHeight).
 * Tied to the view lifecycle. [continuation] is unused (always null).
 */
class KeyViewHeightCollector(
    private val fragment: ScreenKeyboardFragment,
    @Suppress("unused") private val continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.keyboardInputViewModel.keyboardState.collect {
            fragment.updateKeyViewHeight()
        }
    }
}
