/*
 * Forwards every folding-screen state from the virtual key view model into the menu view model.
 */
package app.screen.keyboard

import com.ixsavo.app.ui.fragment.screen.ScreenVirtualKeyFragment
import kotlinx.coroutines.flow.collectLatest

internal suspend fun virtualKeyStateCollector(fragment: ScreenVirtualKeyFragment) {
    fragment.getVkViewModel().foldingScreenFlow.collectLatest(MenuFoldingStateForwarder(
        fragment))
}
