/*
 * Collects clip requests with collectLatest, so a new request cancels ClipRequestAction's
 * unfinished handling of the previous one.
 */
package app.screen

import com.ixsavo.app.ui.activity.ScreenActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun screenActivityFlowCollector(activity: ScreenActivity) {
    activity.viewModel.clipRequests.collectLatest(ClipRequestAction(activity, null))
}
