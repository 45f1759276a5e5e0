/*
 * Waits for the picker view model's listed apps and its checked apps to each have a value, then
 * fills an analytics parameter set with both list sizes and their difference.
 */
package app.device.apps

import analytics.Analytics
import androidx.lifecycle.asFlow
import app.device.SelvaLorViewModel
import kotlinx.coroutines.flow.first
import worker.AnalyticsKey
import worker.AnalyticsScreen

/** Reports the number of listed apps, the number of pinned apps and their difference. */
internal suspend fun AppPickerPresenter.appCountCoroutine() {
    val vm = viewModel as SelvaLorViewModel
    val count = (vm.selvaLor.asFlow().first() as List<*>).size
    val size = (vm.checkedLazy.value.asFlow().first() as List<*>).size
    val screen = AnalyticsScreen.`$AppViewScreen`
    val params = Analytics.newEventParams()
    params.put(AnalyticsKey.data_analysis_version, 1)
    params.put(AnalyticsKey.count_num, count)
    params.put(AnalyticsKey.content_num, size)
    // For example, 10 listed apps and 3 checked apps give 7.
    params.put(AnalyticsKey.content2_num, count - size)
}
