@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.ui.settings

import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import app.device2.ScreenViewModel
import app.lambda.CombineLambda
import app.playback.menu.PlayerMenuController
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.flow.map

/**
 * Watches the selected quality, the compression rate and the quality parsed from autoFrameState.
 * Each combination is passed to QualityTabsUpdater.
 */
class ObserveStateCollector(
    val qualityModel: PlayerMenuController,
    completion: Continuation<Any?>?,
    val viewModel: ScreenViewModel,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    // 0: collection not started yet, 1: resumed after the collection finished
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        when (label) {
            0 -> {
                val requestedQuality = viewModel.autoFrameState.asFlow().filterNotNull()
                    .map(SettingsHelper::parseQuality)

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
                    CombineLambda(3, null, 1)
                )
                val block = QualityTabsUpdater(qualityModel, null)

                // label is set before collection starts, so a later resume lands in branch 1
                // instead of starting a second collection.
                label = 1
                val outcome = suspend {
                    source.collectLatest(
                        block
                    )
                }.startCoroutineUninterceptedOrReturn(this)
                // If collection suspends, the marker is passed up. This method is called again
                // with the result when collection ends.
                if (outcome === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }

            // On resume, a failure from collection is rethrown. A success ends with Unit.
            1 -> if (result is Result.Failure) throw result.exception

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        return Unit
    }

    override fun create(item: Any?, completion: Continuation<*>): Continuation<Unit> =
        ObserveStateCollector(qualityModel, completion as Continuation<Any?>, viewModel)

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as ObserveStateCollector).invokeSuspend(Unit)
}
