/*
 * Copies each folding-screen state it receives into the menu view model's foldingScreen flow.
 */
package app.screen.keyboard

import com.ixsavo.app.ui.fragment.screen.ScreenVirtualKeyFragment
import com.ixsavo.widget.util.FoldingScreen
import kotlinx.coroutines.flow.MutableStateFlow

class MenuFoldingStateForwarder(
    private val fragment: ScreenVirtualKeyFragment,
) : suspend (FoldingScreen?) -> Unit {
    override suspend fun invoke(state: FoldingScreen?) {
        val foldState = fragment.getMenuViewModel().foldingScreen
        // The cast throws if foldingScreen is not a MutableStateFlow; setting an equal value emits
        // nothing new.
        foldState as MutableStateFlow<FoldingScreen?>
        foldState.value = state
    }
}
