package app.dbutil

import app.storage.ConfigStoreDao
import com.ixsavo.store.MainDataBase
import database.factory.DataBaseListener

/**
 * Hands out the signed-in user's config_store table (key/value settings kept per account) while
 * that user's database is open. [dao] is null before the first open and after the close.
 * AppInitializer registers it with DataBaseManager.
 */
object AccountConfigDbUtil : DataBaseListener<MainDataBase> {

    @Volatile
    var dao: ConfigStoreDao? = null
        private set

    override fun onDataBaseOpen(dataBase: MainDataBase) {
        dao = dataBase.configStoreDao()
    }

    override fun onDataBaseClose(dataBase: MainDataBase) {
        dao = null
    }
}
