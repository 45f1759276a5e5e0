/*
 * Serves as the collector of EventLogger's debounced flow and posts the events in
 * EventLogger.pendingEvents, plus any kept from earlier failed posts, as one JSON body. A post
 * answered with any status other than 200 leaves the events in EventLogger.eventQueue for the next
 * batch, and a status of 200 empties that queue.
 */
package app.analytics

import feedback.FeedbackHttpClient
import java.io.ByteArrayInputStream
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONArray
import org.json.JSONObject

object LogUploader : FlowCollector<List<LogEvent>> {
    override suspend fun emit(value: List<LogEvent>) {
        uploadEvents(value)
    }

    suspend fun uploadEvents(events: List<LogEvent>) {
        // Takes the pending events; if earlier uploads failed they are merged into the retry queue
        val localEvents = synchronized(EventLogger.pendingEvents) {
            // If the retry queue has events, the new events join it and the queue itself becomes
            // the batch. Otherwise the batch is a copy of the pending list.
            val list = if (EventLogger.eventQueue.isNotEmpty()) {
                EventLogger.eventQueue.addAll(EventLogger.pendingEvents.toList())
                EventLogger.eventQueue
            } else {
                EventLogger.pendingEvents.toList()
            }
            EventLogger.pendingEvents.clear()
            list
        }
        if (localEvents.isEmpty()) return
        // The whole batch is sent with the first event's client config and its headers.
        val clientConfig = localEvents.first().getClientConfig()
        val clientHeader = JSONObject()
        FeedbackHttpClient.getHeaders(clientConfig, null).also { header ->
            for ((key, value) in header) {
                clientHeader.put(key, value)
            }
        }
        val array1 = JSONArray()
        localEvents.forEach { array1.put(it.toJson()) }
        val json = JSONObject()
            .put("logs", array1)
            .put("extra", clientHeader)
        // Body shape: {"logs": [each event's toJson()], "extra": {header name: value}}, encoded as
        // UTF-8.
        val bytes = json.toString().toByteArray(Charsets.UTF_8)
        val result = FeedbackHttpClient.uploadData(
            clientConfig, "/v1/product/client_logs/", ByteArrayInputStream(bytes)
        )
        if (result.statusCode != 200) {
            // This is an identity check. When the batch already is the queue, adding it again
            // would duplicate every event.
            if (localEvents !== EventLogger.eventQueue) {
                EventLogger.eventQueue.addAll(localEvents)
            }
        } else if (EventLogger.eventQueue.isEmpty().not()) {
            EventLogger.eventQueue.clear()
        }
    }
}
