package toolbar

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.device.model.CostSample
import app.ui.settings.ObnoDexCounterLambda
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The effect of the control centre's cloud PC card that keeps [counter] on the running cloud PC's
 * used time (ObnoDexCounterLambda): from the seconds of the last cost sample in [costSample], then one
 * more each second, until the card's composition ends. [continuation] is the compiled form's and
 * goes unused.
 */
class LatencyCollector(
    private val costSample: MutableState<*>?,
    private val counter: MutableIntState,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) =
        ObnoDexCounterLambda(costSample as MutableState<CostSample?>?, counter)
}
