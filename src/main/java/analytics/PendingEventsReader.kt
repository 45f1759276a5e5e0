/*
 * Reads up to 100 stored events from the events table, lowest id first, and turns each row into an
 * FCountEvent.
 */
package analytics

import android.database.sqlite.SQLiteException
import app.storage2.EventStore
import app.tracking.FCountEvent

object PendingEventsReader {
    suspend fun readPendingEvents(): List<FCountEvent>? {
        // With no database an empty list is returned, while a query failure returns null, so
        // callers can tell the two cases apart.
        val db = EventStore.database.value as android.database.sqlite.SQLiteDatabase? ?: return emptyList()
        return try {
            db.query(
                "events", EventStore.eventColumns, "", null, "", "",
                "id ASC", 100.toString()
            ).use { cursor ->
                val uuidIndex = cursor.getColumnIndex("uuid")
                val appKeyIndex = cursor.getColumnIndex("app_key")
                val nameIndex = cursor.getColumnIndex("name")
                val paramsIndex = cursor.getColumnIndex("params")
                val events = mutableListOf<FCountEvent>()
                // Column indexes are found once by name; each row fills uuid, app key, name and
                // params, and the last field stays null.
                while (cursor.moveToNext()) {
                    events.add(FCountEvent(
                        cursor.getString(uuidIndex),
                        cursor.getString(appKeyIndex),
                        cursor.getString(nameIndex),
                        cursor.getString(paramsIndex),
                        null
                    ))
                }
                events
            }
        } catch (e: SQLiteException) {
            e.printStackTrace()
            null
        }
    }
}
