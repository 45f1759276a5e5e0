/*
 * Runs a refresh of the user's plans. It sets the shared Boolean flow to true, waits for the plan
 * load, and calls onRefreshEnd on the layout. It then shows a popup for the outcome and sets the
 * flag back to false after a short pause.
 */
package app.ui.callbacks

import com.ixsavo.virtual_key.R
import com.ixsavo.virtual_key.ui.fragment.PelraRixTabMyFragment
import com.ixsavo.widget.view.RefreshLoadLayout
import app.remote.entity.PlanSource
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import app.toast.showFragmentPopup
import app.util2.ContextUtil
import app.util2.resString

class PelraRixCountRefresher(
    private val viewModel: MutableStateFlow<Boolean>,
    private val planFragment: PelraRixTabMyFragment,
    private val refreshLayout: RefreshLoadLayout,
) {
    suspend fun refresh() {
        viewModel.emit(true)
        val planViewModel = planFragment.getViewModel()

        val deferred = planViewModel.loadPlans(PlanSource.User, true, true)
        // The awaited value must be a Number. For example, 3 shows the counter string filled with
        // 3, 0 shows the empty message, and -1 shows the failure message.
        val planCount = (deferred.await() as Number).toInt()

        refreshLayout.onRefreshEnd(true)

        // A negative count means the refresh failed
        when {
            planCount > 0 -> {
                val text = ContextUtil.getApplication().getString(R.string.plan_refresh_counter, planCount)
                planFragment.showFragmentPopup(text)
            }

            planCount == 0 -> planFragment.showFragmentPopup(resString(R.string.plan_refresh_empty))
            else -> planFragment.showFragmentPopup(resString(R.string.plan_refresh_fail))
        }

        // The flag stays true for 500 ms after the popup before false is emitted.
        delay(500L)
        viewModel.emit(false)
    }
}
