package app.ui.callbacks

import app.plan2.PlanViewModel
import com.ixsavo.widget.view.RefreshLoadLayout
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.withTimeout

suspend fun refreshLoadCoroutine(
    layout: RefreshLoadLayout,
    loadingState: MutableStateFlow<Boolean>,
    viewModel: PlanViewModel
): Unit = coroutineScope {
    // A visible refresh header is scrolled back by its full height before loading starts.
    if (layout.isRefreshViewVisible()) {
        layout.scrollHeaderBy(-layout.refreshHeight)
    }
    loadingState.value = true
    try {
        // Wait at most 10 seconds for the plan flows before closing the refresh header
        withTimeout(10000L) {
            // Completes on the first value produced from the merged plan and loading flows.
            Cd.E_2(5, merge(viewModel.officialPlans, viewModel.isLoadingFlow)).first()
        }
    } catch (e: Exception) {
        // A timeout or failure still ends the refresh below
    }
    // Reached on success, timeout or error, because every Exception is caught above.
    layout.finishRefresh(true)
}
