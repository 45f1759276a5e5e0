package app.storage

import androidx.room.RoomDatabase

class DeviceConfigDao (val db: RoomDatabase) {
    /**
     * Uses the kind 3 adapter, the device_config statement.
     */
    val insertAdapter=EntityInsertAdapter(3)

}
