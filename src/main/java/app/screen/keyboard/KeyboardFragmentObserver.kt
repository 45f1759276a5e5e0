package app.screen.keyboard

import com.ixsavo.app.ui.fragment.screen.ScreenKeyboardFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Follows the keyboard page's shortcut edit mode (PageListViewModel.editShortcutState): in edit
 * mode the title bar shows the restore and finish buttons instead of the tabs and the close
 * button (KeyboardTitleVisibilityCollector). Tied to the view lifecycle. [continuation] is unused
 * (always null).
 */
class KeyboardFragmentObserver(
    private val fragment: ScreenKeyboardFragment,
    @Suppress("unused") private val continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val titleVisibility = KeyboardTitleVisibilityCollector(fragment)
        fragment.keyboardSurfaceViewModel.editShortcutState.collect { editing ->
            titleVisibility.invoke(editing)
        }
    }
}
