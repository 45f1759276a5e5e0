package app.store

import app.device.model.DeviceBinding
import app.storage.DeviceAppConfigDao
import com.ixsavo.store.MainDataBase
import database.factory.DataBaseListener

/**
 * Hands out the signed-in user's device_app_config table (the launch settings saved per device
 * app) while that user's database is open. [eventDao] is null before the first open and after the
 * close, and callers then neither read nor store settings (RoomRepository, pluginDispatchLambda).
 * AppInitializer registers it with DataBaseManager.
 */
object DeviceBindingStore : DataBaseListener<MainDataBase> {

    @Volatile
    var eventDao: DeviceAppConfigDao? = null
        private set

    override fun onDataBaseOpen(dataBase: MainDataBase) {
        eventDao = dataBase.deviceAppConfigDao()
    }

    override fun onDataBaseClose(dataBase: MainDataBase) {
        eventDao = null
    }

    /** Per device id: its last loaded app list and pinned apps (kept for the app's lifetime). */
    private val devices = java.util.concurrent.ConcurrentHashMap<String, DeviceBinding>()

    /** This store, under the name some callers use. */
    val instance: DeviceBindingStore
        get() = this

    /** What is kept of [deviceId]; a device seen for the first time gives empty lists. */
    fun loadDevice(deviceId: String): DeviceBinding = devices[deviceId] ?: DeviceBinding(deviceId)

    /**
     * Replaces what is kept of [deviceId] with [update] applied to it; a null result forgets the
     * device. Concurrent updates of one device are applied one after the other.
     */
    fun saveDevice(deviceId: String, update: (DeviceBinding) -> DeviceBinding?) {
        devices.compute(deviceId) { _, old -> update(old ?: DeviceBinding(deviceId)) }
    }

    /** The loaders' name for [saveDevice]. */
    fun updateDevice(deviceId: String, update: (DeviceBinding) -> DeviceBinding?) = saveDevice(deviceId, update)
}
