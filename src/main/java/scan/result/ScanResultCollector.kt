package scan.result

import Cd.W_2
import Cd.i0_2
import collectors.ScanEventCollector
import com.ixsavo.scan.ui.ScanCodeActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Suspends while collecting, until the flow ends or this scope is cancelled.
 */
suspend fun CoroutineScope.ScanResultCollector(activity: ScanCodeActivity) {
    val events = i0_2.m(activity.eventFlow)
    i0_2.m(W_2(events, 6))
        .collect(ScanEventCollector(19, activity, this))
}
