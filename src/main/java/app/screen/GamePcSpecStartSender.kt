/*
 * Collects start events into GamePcSpecEventCollector for the activity with argument 1.
 */
package app.screen

import com.ixsavo.app.ui.activity.GamePcSpecActivity

suspend fun gamePcSpecStartSender(activity: GamePcSpecActivity) {
    activity.getViewModel().startEvents.collect(GamePcSpecEventCollector(activity, 1))
}
