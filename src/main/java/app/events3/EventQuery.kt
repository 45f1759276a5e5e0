/*
 * Reads at most 100 stored events, lowest id first, and maps each row to an EventRecord. It
 * returns an empty list when the database holder yields null. It returns null when
 * SQLiteFullException is thrown while querying or reading. flushEvents treats both results as
 * reasons to stop.
 */
package app.events3

import android.database.sqlite.SQLiteFullException

import app.eventmodel.EventRecord
import app.database.DatabaseSchema

internal object EventQuery {
    suspend fun query(): List<EventRecord>? {
        val db = DatabaseSchema.lazyHolder.value
                ?: return emptyList()

        val cursor = try {
            db.query(
                "events",
                DatabaseSchema.columnNames,
                "",
                null,
                "",
                "",
                "id ASC",
                100.toString())
        } catch (e: SQLiteFullException) {
            e.printStackTrace()
            return null
        }
        return try {
            // use closes the cursor on normal return and when an exception is thrown.
            cursor.use {
                val events = ArrayList<EventRecord>()
                // Column indexes are looked up by name once, before the loop, rather than for
                // every row.
                val uuidIndex = cursor.getColumnIndex("uuid")
                val apiIndex = cursor.getColumnIndex("api")
                val nameIndex = cursor.getColumnIndex("name")
                val paramsIndex = cursor.getColumnIndex("params")
                val errorParamsIndex = cursor.getColumnIndex("error_params")
                while (cursor.moveToNext()) {
                    val uuid = cursor.getString(uuidIndex)
                    val api = cursor.getString(apiIndex)
                    val name = cursor.getString(nameIndex)
                    val params = cursor.getString(paramsIndex)
                    val errorParams = cursor.getString(errorParamsIndex)
                    events.add(EventRecord(uuid, api, name, params, errorParams))
                }
                events
            }
        } catch (e: SQLiteFullException) {
            e.printStackTrace()
            null
        }
    }
}
