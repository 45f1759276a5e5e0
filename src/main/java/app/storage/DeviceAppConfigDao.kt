package app.storage

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import app.remote.entity.DeviceAppConfig

class DeviceAppConfigDao (val db: RoomDatabase) {
    /**
     * Uses the kind 2 adapter, the device_app_config statement.
     */
    val insertAdapter=EntityInsertAdapter(2)

    /** Stores [config], replacing the launch settings kept for the same appIdOfServer. */
    fun insert(config: DeviceAppConfig) {
        performBlocking(db, false, true) { connection: SQLiteConnection -> insertAdapter.insert(connection, config) }
    }

}
