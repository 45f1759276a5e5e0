package scan.result

import Cd.W_2
import kotlinx.coroutines.flow.distinctUntilChanged
import collectors.ScanEventCollector
import com.ixsavo.scan.ui.ScanCodeActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Suspends while collecting, until the flow ends or this scope is cancelled.
 */
suspend fun CoroutineScope.ScanResultCollector(activity: ScanCodeActivity) {
    val events = activity.eventFlow.distinctUntilChanged()
    W_2(events, 6).distinctUntilChanged()
        .collect(ScanEventCollector(19, activity, this))
}
