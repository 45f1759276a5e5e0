/*
 * Suspends until the view model's filtered app list LiveData holds a non-null value, then puts
 * that list's size and an analysis version of 1 into an analytics parameter set obtained from
 * EventParams.
 */
package app.allavio

import androidx.lifecycle.asFlow
import analytics.Analytics as EventParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import worker.AnalyticsKey

/** Reports the number of pinned apps of the current device. */
class DeviceAppCountCoroutine(val presenter: DeviceAppHeaderPresenter) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val size = presenter.viewModel.filteredApps.asFlow().filterNotNull().first().size
        val params = EventParams.obtain()
        params.put(AnalyticsKey.data_analysis_version, 1)
        params.put(AnalyticsKey.count_num, size)
    }

}
