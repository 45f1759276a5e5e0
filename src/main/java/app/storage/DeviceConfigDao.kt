package app.storage

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import app.database.dao.QueryFunction
import app.remote.entity.DeviceConfigEntity

class DeviceConfigDao (val db: RoomDatabase) {
    /**
     * Uses the kind 3 adapter, the device_config statement.
     */
    val insertAdapter=EntityInsertAdapter(3)

    /** The saved settings of the bound device [deviceId], or null when none are stored. */
    fun find(deviceId: String): DeviceConfigEntity? =
        performBlocking(db, true, false, QueryFunction(deviceId, kind = 5)) as DeviceConfigEntity?

    /** Stores [config], replacing the row of the same device. */
    fun insert(config: DeviceConfigEntity) {
        performBlocking(db, false, true) { connection: SQLiteConnection -> insertAdapter.insert(connection, config) }
    }

}
