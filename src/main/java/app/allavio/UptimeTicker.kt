/*
 * Counts the shown usage time up from a starting second count, adding one and repainting every
 * second until it is cancelled.
 */
package app.allavio

import app.ui3.TimeFormats
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class UptimeTicker(startSeconds: Int, private val presenter: ObnoDexBootPage) :
    suspend (CoroutineScope) -> Unit {
    /**
     * The count is kept per instance. CostStartLogger creates a new ticker for each sample.
     */
    private var count: Int = startSeconds

    override suspend fun invoke(scope: CoroutineScope) {
        delay(1000L)
        while (true) {
            ++count
            presenter.binding.header.usageTime.text = TimeFormats.formatHoursMinutesSeconds(count)
            delay(1000L)
        }
    }
}
