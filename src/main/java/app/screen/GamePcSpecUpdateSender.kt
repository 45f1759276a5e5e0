/*
 * Collects the view model's update channel into a PcSpecInfoCollector built from the request with
 * argument 0.
 */
package app.screen

import app.action.ModelInfoParser
import com.ixsavo.app.ui.activity.GamePcSpecActivity

suspend fun gamePcSpecUpdateSender(activity: GamePcSpecActivity, request: ModelInfoParser) {
    activity.getViewModel().updateChannel.collect(PcSpecInfoCollector(request, 0))
}
