/*
 * Counts up once a second in the service's lastEventTime counter for as long as the scope is
 * active, and regularly runs a wake-status report.
 */
package app.wol

import com.ixsavo.device.service.wol.WolForegroundService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

// 每秒计数一次，每 120 次在主线程上报一次唤醒状态
internal suspend fun CoroutineScope.runWolHeartbeat(wolService: WolForegroundService, entryPoint: SystemFreezeMonitor) {
    while (isActive) {
        val beat = wolService.lastEventTime.getAndAdd(1L)
        // getAndAdd returns the value before the increment, so the report runs when that value is
        // 0, 120, 240 and so on.
        if (beat % 120 == 0L) {
            // The loop suspends until the report finishes, so the next one-second delay starts
            // only after it.
            withContext(Dispatchers.Main) {
                reportWakeStatus(wolService, entryPoint)
            }
        }
        delay(1000L)
    }
}
