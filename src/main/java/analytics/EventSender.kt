/*
 * Loops forever, saving each event taken through the report dispatcher; a failed save is printed
 * and the loop goes on.
 */
package analytics

import app.tracking.FCountEvent
import kotlinx.coroutines.withContext

object EventSender {
    suspend fun run() {
        while (true) {
            val event = withContext(EventUploader.reportDispatcher, ReportBlock(2, null)) as FCountEvent
            try {
                EventUploader.saveEvent(event)
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }
}
