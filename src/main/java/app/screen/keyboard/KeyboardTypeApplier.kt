package app.screen.keyboard

import com.ixsavo.app.ui.fragment.screen.ScreenKeyboardFragment
import kotlinx.coroutines.CoroutineScope
import app.model.KeyboardState

class KeyboardTypeApplier(
    val fragment: ScreenKeyboardFragment,
    val model: KeyboardState,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Applies [model] to the keyboard page: publishes it as the view model's keyboard state (which
     * clears the page's loading flag) and sizes the key pager for it. It completes, so
     * applyKeyboardType's join returns once the type is applied.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        ScreenKeyboardFragment.resetKeyboardState(fragment, model)
        if (fragment.view != null) {
            fragment.updateKeyViewHeight()
        }
    }
}
