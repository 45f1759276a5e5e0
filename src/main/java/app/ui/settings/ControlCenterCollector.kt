package app.ui.settings

import app.playback.menu.SwitchMenuItem
import com.ixsavo.app.ui.fragment.screen.toolbar.ControlCenterFragment

/**
 * Pairs the view model's state flow with an action bound to this settings item; suspending, so
 * call it from a coroutine.
 */
suspend fun ControlCenterCollector(
    fragment: ControlCenterFragment,
    settings: SwitchMenuItem
) {
    Cd.i0_2.j(Cd.W_2(fragment.viewModel.stateFlow, 0), ControlCenterStateAction(settings, null))
}
