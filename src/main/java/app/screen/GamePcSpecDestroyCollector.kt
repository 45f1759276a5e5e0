/*
 * Collects the view model's destroy events only while the activity is at least started, passing
 * each to GamePcSpecEventCollector with argument 0.
 */
package app.screen

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.ixsavo.app.ui.activity.GamePcSpecActivity

suspend fun gamePcSpecDestroyCollector(activity: GamePcSpecActivity) {
    activity.getViewModel().destroyEvents
        .flowWithLifecycle(activity.lifecycle, Lifecycle.State.STARTED)
        .collect(GamePcSpecEventCollector(activity, 0))
}
