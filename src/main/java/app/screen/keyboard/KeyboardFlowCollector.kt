package app.screen.keyboard

import app.util2.ViewInsetsBinder
import com.ixsavo.app.ui.fragment.screen.ScreenKeyboardFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Follows whether the soft keyboard (IME) is open over the keyboard page and keeps
 * [ScreenKeyboardFragment.keyboardVisible] in step; ScreenKeyboardClickHandler kind 1 stores the
 * IME height as the docked keyboard height only while it is open. Runs in the fragment
 * view's lifecycleScope. [continuation] is unused (always null).
 */
class KeyboardFlowCollector(
    @Suppress("unused") private val continuation: Continuation<*>?,
    private val fragment: ScreenKeyboardFragment,
    private val controller: ViewInsetsBinder,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        controller.flow.collect { shown ->
            fragment.keyboardVisible = shown
        }
    }
}
