/*
 * Feeds each IME height from the binder to an ImeMarginUpdater; collectLatest cancels an
 * unfinished update when a newer height arrives.
 */
package app.ui.callbacks

import com.ixsavo.virtual_key.ui.fragment.VKMacroEditFragment
import app.util2.ViewInsetsBinder
import kotlinx.coroutines.flow.collectLatest

class ImeMarginCollector(
    private val flowHolder: ViewInsetsBinder,
    private val fragment: VKMacroEditFragment
) {
    suspend fun collect() {
        flowHolder.imeHeights.collectLatest(ImeMarginUpdater(fragment))
    }
}
