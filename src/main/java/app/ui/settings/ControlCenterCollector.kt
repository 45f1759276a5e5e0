/*
 * Collects the fragment view model's state flow, skipping null states, and passes each state to a
 * ControlCenterStateAction bound to the switch item; collectLatest cancels any unfinished handling
 * when a newer state arrives.
 */
package app.ui.settings

import app.playback.menu.SwitchMenuItem
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import com.ixsavo.app.ui.fragment.screen.toolbar.ControlCenterFragment

suspend fun ControlCenterCollector(
    fragment: ControlCenterFragment,
    settings: SwitchMenuItem
) {
    fragment.viewModel.stateFlow.filterNotNull().collectLatest(ControlCenterStateAction(settings))
}
