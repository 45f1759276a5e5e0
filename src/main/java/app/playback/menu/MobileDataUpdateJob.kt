package app.playback.menu

import app.combine.ControllerCombineLambda
import app.coroutine2.CombinedFlow
import app.coroutine2.CoroutineHelpers
import app.coroutine2.FlowCountWrapper
import app.ui.settings.FlowMapper
import app.ui.settings.QualityLabelLambda

class MobileDataUpdateJob(
    val widget: FlowCountWrapper,
    val stateFlow: FlowMapper,
    val config: FlowCollectorMap,
    val controller: PlayerMenuController,
) {
    suspend fun run() {
        // The widget and stateFlow pair is combined first, then joined with config; each combined
        // value refreshes the mobile data text.
        val flow = CombinedFlow(
            CombinedFlow(widget, stateFlow, ControllerCombineLambda(controller, null, 2)),
            config,
            QualityLabelLambda(3, null, 1),
        )
        CoroutineHelpers.collectLatestOnMainImmediate(flow, controller::updateMobileDataText)
    }
}
