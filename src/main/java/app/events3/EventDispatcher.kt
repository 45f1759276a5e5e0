/*
 * Drains the locally stored events table to the server in batches. Initialization launches two
 * coroutines on one dispatcher: PeriodicFlusher waits on the shared signals channel and runs
 * flushEvents, and EventFlushWaiter sends one signal on that channel. flushEvents reads rows
 * through EventQuery, sends each api group through sendBatch, and deletes the rows of accepted
 * groups. The drained flag makes PeriodicFlusher skip every later flush.
 */
package app.events3

import kotlinx.coroutines.Dispatchers
import android.database.sqlite.SQLiteException
import app.eventconfig.EventConfig
import app.eventmodel.EventRecord
import app.database.DatabaseSchema
import app.eventstore.LazyInitializer
import app.network.request.ReportRequest
import app.network3.SuccessResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object EventDispatcher {
    val ioDispatcher = lazy(LazyInitializer<CoroutineDispatcher>(9))
    val signals = lazy(LazyInitializer<Any>(11))

    init {
        val dispatcher = lazy(LazyInitializer<CoroutineDispatcher>(10))
        ScopeHolder.launch(dispatcher.value as CoroutineDispatcher) { PeriodicFlusher.run() }
        ScopeHolder.launch(dispatcher.value as CoroutineDispatcher) { EventFlushWaiter.await() }
    }

    var hasPending: Boolean = false
    /**
     * Set to true when the database holder yields null or a delete throws SQLiteException.
     */
    var drained: Boolean = false

    // Sends stored events batched per api and deletes every accepted batch;
    // queries again until the table is empty or some batch was rejected.
    suspend fun flushEvents() {
        while (true) {
            // A null result means the query hit SQLiteFullException, so the loop stops without
            // sending anything.
            val events = withContext(ioDispatcher.value as CoroutineDispatcher) {
                EventQuery.query()
            } ?: break

            if (events.isEmpty()) {
                EventConfig.level
                break
            }

            val groupedEvents = events.groupBy { it.api }

            var isSuccessful = true

            groupedEvents.forEach { entry ->
                val api = entry.key
                val eventList = entry.value
                val success = sendBatch(api, eventList)
                if (success) {
                    val db = DatabaseSchema.lazyHolder.value
                    if (db == null) {
                        drained = true
                        // Because forEach is inline, this return leaves flushEvents itself, so
                        // groups not yet visited are neither sent nor deleted.
                        return
                    }
                    try {
                        db.beginTransaction()
                        try {
                            // For three events this builds "uuid in (?,?,?)", with the uuids bound
                            // as arguments in the same order.
                            val selection =
                                    "uuid in (${eventList.joinToString(separator = ",") { "?" }})"
                            val uuids = eventList.map { it.uuid }.toTypedArray()
                            db.delete("events", selection, uuids)
                            db.setTransactionSuccessful()
                        } finally {
                            db.endTransaction()
                        }
                    } catch (e: SQLiteException) {
                        e.printStackTrace()
                        drained = true
                        return
                    }
                }
                isSuccessful = isSuccessful && success
            }

            // A rejected group keeps its rows, and stopping here keeps them from being resent in a
            // tight loop.
            if (!isSuccessful) break
        }
    }

    suspend fun sendBatch(api: String, events: List<EventRecord>): Boolean {
        val response = withContext(Dispatchers.IO) {
            ResponseFetcher(ReportRequest(api, events)).fetch()
        }
        return response is SuccessResponse<*>
    }
}
