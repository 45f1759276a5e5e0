/*
 * Collects the view model's refresh channel into a PcSpecInfoCollector built from the request with
 * argument 1.
 */
package app.screen

import app.action.ModelInfoParser
import com.ixsavo.app.ui.activity.GamePcSpecActivity

suspend fun gamePcSpecRefreshSender(activity: GamePcSpecActivity, request: ModelInfoParser) {
    activity.getViewModel().refreshChannel.collect(PcSpecInfoCollector(request, 1))
}
