package app.storage

import androidx.room.RoomDatabase

class DeviceAppConfigDao (val db: RoomDatabase) {
    /**
     * Uses the kind 2 adapter, the device_app_config statement.
     */
    val insertAdapter=EntityInsertAdapter(2)

}
