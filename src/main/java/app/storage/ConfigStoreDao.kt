package app.storage

import androidx.room.RoomDatabase

/**
 * Inserts go through the kind 0 adapter, the config_store statement.
 */
class ConfigStoreDao (val db: RoomDatabase) {
    val insertAdapter=EntityInsertAdapter(0)

}
