package app.storage

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import app.database.dao.QueryFunction
import app.remote.entity.Config

/**
 * Inserts go through the kind 0 adapter, the config_store statement.
 */
class ConfigStoreDao (val db: RoomDatabase) {
    val insertAdapter=EntityInsertAdapter(0)

    /** The row of [key], or null when none is stored. */
    fun get(key: String): Config? = performBlocking(db, true, false, QueryFunction(key, kind = 2)) as Config?

    /** Stores [config], replacing the row of the same key. */
    fun insert(config: Config) {
        performBlocking(db, false, true) { connection: SQLiteConnection -> insertAdapter.insert(connection, config) }
    }

    fun delete(key: String) {
        performBlocking(db, false, true, QueryFunction(key, kind = 3))
    }
}
