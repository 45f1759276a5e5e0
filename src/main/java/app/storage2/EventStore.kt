/*
 * Holds queued events in the events table of the shared database. Events are deleted by uuid
 * inside one transaction.
 */
package app.storage2

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import app.tracking.FCountEvent

internal object EventStore {
    internal val database: Lazy<Any?> = lazy(StorageProvider.eventDatabase)

    internal val eventColumns: Array<String> = arrayOf("id", "uuid", "app_key", "name", "params")

    internal val createStatements: List<String> = listOf(
            """
        CREATE TABLE IF NOT EXISTS events (
            `id` INTEGER PRIMARY KEY AUTOINCREMENT,
            `uuid` TEXT NOT NULL,
            `app_key` TEXT NOT NULL,
            `name` TEXT NOT NULL,
            `params` TEXT NOT NULL
        );
        """,
            """
        CREATE UNIQUE INDEX IF NOT EXISTS uuid ON events (uuid);
        """)

    @JvmStatic
    internal fun deleteEvents(events: List<FCountEvent>): Boolean {
        // Returns false when the database is unavailable or SQLite throws. Returns true after a
        // committed delete, even if no row matched.
        try {
            (database.value as SQLiteDatabase?)?.apply {
                beginTransaction()
                try {
                    // Puts one ? per event, so three events give "uuid in (?,?,?)", bound to their
                    // uuids in list order. An empty list yields "uuid in ()".
                    delete("events", "uuid in (${events.joinToString(",", transform = ByteHexFormatter.fallback)})", events.map {
                        it.uuid
                    }.toTypedArray())
                    setTransactionSuccessful()
                } finally {
                    // Commits only if setTransactionSuccessful was reached, so a throw from delete
                    // rolls the deletion back.
                    endTransaction()
                }
            } ?: return false

            return true
        } catch (e: SQLiteException) {
            e.printStackTrace()
        }
        return false
    }
}
