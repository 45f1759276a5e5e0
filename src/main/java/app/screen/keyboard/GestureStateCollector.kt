/*
 * Hides the fragment's gestures while the virtual key or the text input is shown, and shows them
 * when neither is, until the calling coroutine is cancelled.
 */
package app.screen.keyboard

import com.ixsavo.app.ui.fragment.screen.ScreenGestureFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

class GestureStateCollector(
    private val fragment: ScreenGestureFragment
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.viewModel
            .showVirtualKeyState
            .combine(fragment.viewModel.showTextInputState) { showVirtualKey, showTextInput ->
                showVirtualKey || showTextInput
            }
            .collectLatest {
                // Runs again each time either state changes.
                fragment.gestureVisibility(!it)
            }
    }
}
