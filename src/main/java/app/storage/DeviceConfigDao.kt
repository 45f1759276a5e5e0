package app.storage

import app.database.RoomDatabase

class DeviceConfigDao (val db: RoomDatabase) {
    /**
     * Uses the kind 3 adapter, the device_config statement.
     */
    val insertAdapter=EntityInsertAdapter(3)

}
