package app.playback.menu

import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * Observes the selected quality and updates the delay row's visibility.
 */
class VisibilityObserver(val playerMenu: PlayerMenuController) {

    suspend fun observe() {
        val v = playerMenu.activityViewModel
        // asFlow emits the current value first, then each change. collectLatest cancels an
        // unfinished update.
        v.screenQuality
            .asFlow()
            .collectLatest(VisibilityUpdater(playerMenu, v)::update)
    }
}
