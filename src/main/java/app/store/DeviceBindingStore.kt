package app.store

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
}
