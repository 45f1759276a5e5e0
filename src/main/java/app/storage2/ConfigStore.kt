/*
 * Keeps string settings in a key/value config table in the shared database, which is opened on
 * first access. If the database is missing or SQLite throws, the error is printed, reads return
 * null and writes are skipped.
 */
package app.storage2

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import androidx.core.content.contentValuesOf
import app.router.Router
import ui.compat.UiCallbacks

internal object ConfigStore {
    /**
     * This is resolved once, on first use, and holds null if the database could not be opened.
     */
    private val database: Lazy<Any?> = lazy(StorageProvider.database)
    private val columns: Array<String> = arrayOf("value")

    internal val createStatements: List<String> = listOf(
            """
        CREATE TABLE IF NOT EXISTS config (
            `id` INTEGER PRIMARY KEY AUTOINCREMENT,
            `key` TEXT NOT NULL,
            `value` TEXT NOT NULL
        );
        """,
            """
        CREATE UNIQUE INDEX IF NOT EXISTS key ON config (key);
        """)

    /**
     * Returns the value from the first matching row. Returns null when the key is absent, the
     * database is null or the query throws.
     */
    fun readValue(key: String): String? {
        try {
            (database.value as SQLiteDatabase?)?.query("config", columns, "key = ?", arrayOf(key), null, null, null)?.use { cursor ->
                return cursor.run {
                    val idx = getColumnIndex("value")
                    if (moveToNext()) getString(idx) else null
                }
            }
        } catch (e: SQLiteException) {
            e.printStackTrace()
        }
        return null
    }


    // A null value removes the key
    fun writeValue(key: String, value: String?) {
        if (value == null) {
            try {
                (database.value as SQLiteDatabase?)?.delete("config", "key = ?", arrayOf(key))
            } catch (e: SQLiteException) {
                e.printStackTrace()
            }
            return
        }
        // replace depends on the unique index on key, so writing an existing key swaps its row for
        // a new one with a new id.
        try {
            (database.value as SQLiteDatabase?)?.replace("config", null, contentValuesOf("key" to key, "value" to value))
        } catch (e: SQLiteException) {
            e.printStackTrace()
        }
    }

    // Stored under the key "install_id"
    internal var installId: String? by Router(12)
    // Stored under the key "init_time"
    internal var initTime: Long? by UiCallbacks(12)
}
