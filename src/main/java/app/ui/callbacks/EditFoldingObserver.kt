package app.ui.callbacks

import com.ixsavo.virtual_key.ui.fragment.VKEditFragment
import kotlinx.coroutines.flow.collectLatest

/**
 * Applies each fold state from the profile view model to the fragment.
 */
suspend fun observeFoldingState(fragment: VKEditFragment) {
    // A newer state cancels an unfinished handler; this suspends until the flow ends or the
    // coroutine is cancelled.
    fragment.profileViewModel.foldState.collectLatest {
        handleFoldingScreen(
            fragment,
            it
        )
    }
}
