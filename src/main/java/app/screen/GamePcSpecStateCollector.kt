/*
 * Collects the view model's state events into a PcSpecStateCollector given the caller's scope, the
 * parser and the activity, suspending until the flow ends or is cancelled.
 */
package app.screen

import app.callback.PcSpecStateCollector
import app.action.ModelInfoParser
import com.ixsavo.app.ui.activity.GamePcSpecActivity
import kotlinx.coroutines.CoroutineScope

suspend fun gamePcSpecStateCollector(
    scope: CoroutineScope, base: ModelInfoParser, activity: GamePcSpecActivity
) {
    activity.getViewModel().stateEvents.collect(PcSpecStateCollector(scope, base, activity))
}
