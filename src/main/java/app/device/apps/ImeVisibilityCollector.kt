/*
 * Passes each insetsState value to BottomMarginUpdater.update; collectLatest cancels a
 * still-running update when a newer value arrives.
 */
package app.device.apps

import app.util2.ViewInsetsBinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class ImeVisibilityCollector(private val screen: AppManagePresenter) {
    suspend fun CoroutineScope.collect() {
        (screen.adapter.value as ViewInsetsBinder).insetsState.collectLatest(BottomMarginUpdater(screen)::update)
    }
}
