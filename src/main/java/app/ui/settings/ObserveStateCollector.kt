package app.ui.settings

import androidx.lifecycle.asFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapNotNull
import app.device2.ScreenViewModel
import app.playback.menu.PlayerMenuController
import kotlin.coroutines.Continuation

/**
 * Watches the selected quality, the compression rate and the quality the PC's encoder reports
 * (the qos report's video quality, what the auto quality resolves to). Each combination is passed
 * to QualityTabsUpdater.
 */
class ObserveStateCollector(
    val qualityModel: PlayerMenuController,
    completion: Continuation<Any?>?,
    val viewModel: ScreenViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
            run {
                val requestedQuality = viewModel.encoderState.asFlow().filterNotNull()
                    .mapNotNull { it.fileInfo }

                // QualityTabsUpdater destructures every emitted item as a Triple of QualityItem,
                // Number and VideoQuality. Both combiners together must produce exactly that
                // shape, or the cast fails at runtime.
                val source = combine(
                    combine(
                        viewModel.selectedQuality.asFlow(),
                        viewModel.compressionRate.asFlow(),
                        QualityLabelLambda(3, null, 0)
                    ),
                    requestedQuality,
                    { pair: Any, encoderQuality: Any -> (pair as Pair<*, *>).let { Triple(it.first, it.second, encoderQuality) } }
                )
                val block = QualityTabsUpdater(qualityModel, null)

                source.collectLatest(block)
            }
    }
}
