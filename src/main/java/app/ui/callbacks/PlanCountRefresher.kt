/*
 * Runs a refresh of the official plans. It raises a busy flag, reloads plans with configs forced,
 * finishes the layout's refresh and shows a popup describing the result. After a pause it clears
 * the flag, so the calls must run in this order inside one coroutine.
 */
package app.ui.callbacks

import com.ixsavo.app.R
import app.remote.entity.PlanSource
import app.toast.showFragmentPopup
import app.util2.ContextUtil
import com.ixsavo.virtual_key.ui.fragment.PelraRixTabOfficialFragment
import com.ixsavo.widget.view.RefreshLoadLayout
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import app.util2.resString

class PlanCountRefresher(
    private val viewModel: MutableStateFlow<Boolean>,
    private val fragment: PelraRixTabOfficialFragment,
    private val layout: RefreshLoadLayout
) {
    suspend fun refresh() {
        viewModel.emit(true)
        val count = fragment.viewModel.loadPlans(PlanSource.Official, true, forceRefreshConfigs = true).await()
        layout.finishRefresh(true)

        // A positive count formats into the count message (3 plans shows 3), zero has its own
        // message, and any negative count is reported as a load error.
        if (count > 0) {
            val context = ContextUtil.getApplication()
            fragment.showFragmentPopup(context.getString(R.string.free_plan_count_info, count))
        } else if (count == 0) {
            fragment.showFragmentPopup(resString(R.string.free_plan_zero))
        } else {
            fragment.showFragmentPopup(resString(R.string.free_plan_load_error))
        }

        // The busy flag stays true for 500 ms after the popup before being reset.
        delay(500L)
        viewModel.emit(false)
    }
}
