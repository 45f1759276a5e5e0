package app.ui.settings

import app.collector.FragmentEventCollector
import com.ixsavo.app.ui.fragment.screen.toolbar.MuMuSettingsFragment

class MuMuSettingsLoadAction(
    private val fragment: MuMuSettingsFragment
) {
    // Collects the view model's events for as long as the calling coroutine lives.
    suspend operator fun invoke(): Nothing {
        val viewModel = fragment.viewModel

        // This collect call does not return normally. Cancelling the calling coroutine is the only
        // way it ends.
        viewModel.eventFlow.collect(FragmentEventCollector(6, fragment))
    }
}
