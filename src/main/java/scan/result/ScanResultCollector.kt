/*
 * Maps each scan event to a payload, skips consecutive duplicates before and after mapping, and
 * passes the rest to the event collector.
 */
package scan.result

import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.distinctUntilChanged
import collectors.ScanEventCollector
import com.ixsavo.scan.ui.ScanCodeActivity
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.ScanResultCollector(activity: ScanCodeActivity) {
    val events = activity.eventFlow.distinctUntilChanged()
    events.map { TextToPayloadMapper(it) }.distinctUntilChanged()
        .collect(ScanEventCollector(19, activity, this))
}
