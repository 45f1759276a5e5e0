/*
 * Collects exit events into GamePcSpecEventCollector for the activity with argument 2.
 */
package app.screen

import com.ixsavo.app.ui.activity.GamePcSpecActivity

suspend fun gamePcSpecStopSender(activity: GamePcSpecActivity) {
    activity.getViewModel().exitEvents.collect(GamePcSpecEventCollector(activity, 2))
}
