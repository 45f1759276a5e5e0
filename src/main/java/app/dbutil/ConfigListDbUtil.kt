package app.dbutil

import app.storage.DeviceConfigDao
import com.ixsavo.store.MainDataBase
import database.factory.DataBaseListener

/**
 * Hands out the signed-in user's device_config table (the settings kept per remote device) while
 * that user's database is open. [dao] is null before the first open and after the close.
 * AppInitializer registers it with DataBaseManager.
 */
object ConfigListDbUtil : DataBaseListener<MainDataBase> {

    @Volatile
    var dao: DeviceConfigDao? = null
        private set

    override fun onDataBaseOpen(dataBase: MainDataBase) {
        dao = dataBase.deviceConfigDao()
    }

    override fun onDataBaseClose(dataBase: MainDataBase) {
        dao = null
    }
}
