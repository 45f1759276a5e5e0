/*
 * Collects widget events with collectLatest, so each new event cancels WidgetEventAction's
 * unfinished handling of the last.
 */
package app.screen

import com.ixsavo.app.ui.activity.ScreenActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun screenWidgetCollector(activity: ScreenActivity) {
    activity.viewModel.widgetEvents.collectLatest(WidgetEventAction(activity, null))
}
