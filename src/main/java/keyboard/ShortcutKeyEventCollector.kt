package keyboard

import app.screen.keyboard.KeyboardStateCollector
import com.ixsavo.app.ui.fragment.screen.ScreenKeyboardFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Opens the add-shortcut page over the keyboard for each replace-key request of the shortcut page
 * (PageListViewModel.shortcutKeyEvents), through KeyboardStateCollector kind 1. Tied to the view
 * lifecycle. [continuation] is unused (always null).
 */
class ShortcutKeyEventCollector(
    private val fragment: ScreenKeyboardFragment,
    @Suppress("unused") private val continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.keyboardSurfaceViewModel.shortcutKeyEvents.collect(KeyboardStateCollector(fragment, 1))
    }
}
