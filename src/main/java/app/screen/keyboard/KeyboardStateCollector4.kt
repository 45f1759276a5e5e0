package app.screen.keyboard

import com.ixsavo.app.ui.fragment.screen.ScreenKeyboardFragment
import flow.KeyboardFlowCollector
import kotlinx.coroutines.CoroutineScope
import app.model.KeyboardState

class KeyboardStateCollector4(
    val fragment: ScreenKeyboardFragment,
    val model: KeyboardState,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Each update is handled by a KeyboardFlowCollector bound to this fragment, scope and model.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Collecting a shared flow never completes normally.
        fragment.viewModel.updates.collect(KeyboardFlowCollector(fragment, scope, model, 5))
    }
}
