/*
 * Writes one event as a row of the events table, then sends a signal on the shared channel so
 * PeriodicFlusher wakes and may flush. The signal is sent even when the database holder yields
 * null and no row was written.
 */
package app.events3

import android.content.ContentValues

import kotlinx.coroutines.channels.Channel
import app.eventmodel.EventRecord
import app.database.DatabaseSchema

internal class EventInserter(private val event: EventRecord) {
    suspend fun insert() = EventDispatcher.run {
        DatabaseSchema.lazyHolder.value?.run {
            val values = ContentValues(5)
            for ((key, value) in listOf<Pair<String, Any?>>(
                    "uuid" to event.uuid,
                    "api" to event.api,
                    "name" to event.name,
                    "params" to event.params,
                    "error_params" to event.errorParams)) {
                // Picks the matching ContentValues.put overload, and any other type throws
                // IllegalArgumentException naming the type and key before any row is inserted.
                when (value) {
                    null -> values.putNull(key)
                    is String -> values.put(key, value)
                    is Int -> values.put(key, value)
                    is Long -> values.put(key, value)
                    is Boolean -> values.put(key, value)
                    is Float -> values.put(key, value)
                    is Double -> values.put(key, value)
                    is ByteArray -> values.put(key, value)
                    is Byte -> values.put(key, value)
                    is Short -> values.put(key, value)
                    else -> throw IllegalArgumentException(
                            "Illegal value type " + value.javaClass.canonicalName + " for key \"" + key + "\"")
                }
            }
            // Each of the five keys gets either a value or putNull, so values is never empty here.
            insert("events", null, values)
        }
        (signals.value as Channel<Unit>).send(Unit)
    }
}
