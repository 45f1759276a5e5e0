/*
 * Collects the view model's sync channel into a PcSpecInfoCollector built from the request with
 * argument 2.
 */
package app.screen

import app.action.ModelInfoParser
import com.ixsavo.app.ui.activity.GamePcSpecActivity

suspend fun gamePcSpecSyncSender(activity: GamePcSpecActivity, request: ModelInfoParser) {
    activity.getViewModel().syncChannel.collect(PcSpecInfoCollector(request, 2))
}
