/*
 * Collects the view model's reset events into a new ResetEventCollector.
 */
package app.screen

import com.ixsavo.app.ui.activity.GamePcSpecActivity

suspend fun gamePcSpecResetSender(activity: GamePcSpecActivity) {
    activity.getViewModel().resetEvents.collect(ResetEventCollector())
}
