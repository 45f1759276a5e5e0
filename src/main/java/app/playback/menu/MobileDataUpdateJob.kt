/*
 * Combines widget with stateFlow through a ControllerCombineLambda, then combines that with config
 * through a QualityLabelLambda. On the immediate main dispatcher it hands each newest combined
 * value to controller.updateMobileDataText, and run stays suspended while the flow is collected.
 */
package app.playback.menu

import app.combine.ControllerCombineLambda
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import app.ui.settings.FlowMapper
import app.ui.settings.QualityLabelLambda

class MobileDataUpdateJob(
    val widget: Flow<*>,
    val stateFlow: FlowMapper,
    val config: FlowCollectorMap,
    val controller: PlayerMenuController,
) {
    suspend fun run() {
        val flow = combine(
            combine(widget, stateFlow, ControllerCombineLambda(controller, null, 2)),
            config,
            QualityLabelLambda(3, null, 1),
        )
        withContext(Dispatchers.Main.immediate) { flow.collectLatest { controller.updateMobileDataText(it) } }
    }
}
