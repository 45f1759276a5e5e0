/*
 * Builds one of six DAO objects for MainDataBase_Impl, choosing the kind by provider. Provider 0
 * gives ConfigStoreDao, 1 DeviceConfigDao, 2 DeviceAppConfigDao, 3 ShortcutKeyDao, 4
 * PelraRixIndexDao and 5 TransferTaskDao. Any other value throws IllegalArgumentException.
 */
package database.factory;

import app.storage.ConfigStoreDao;
import app.storage.DeviceAppConfigDao;
import app.storage.DeviceConfigDao;
import app.storage.PelraRixIndexDao;
import app.storage.ShortcutKeyDao;
import app.storage.TransferTaskDao;

import com.ixsavo.store.MainDataBase_Impl;

import kotlin.jvm.functions.Function0;

public final class DaoFactory
implements Function0<Object> {
    public final int provider;
    /**
     * Every DAO built by this factory receives this same database instance.
     */
    public final MainDataBase_Impl database;

    public DaoFactory(MainDataBase_Impl mainDataBase_Impl, int n) {
        this.provider = n;
        this.database = mainDataBase_Impl;
    }

    /**
     * Nothing is cached here: each call constructs a new DAO object, so any reuse has to happen in
     * the caller.
     */
    @Override
    public final Object invoke() {
        // provider selects which DAO is created for the database
        switch (this.provider) {
            // MainDataBase_Impl asks only for providers 0 to 5.
            default: {
                // For example, provider 6 throws with the message "Unknown DAO provider 6".
                throw new IllegalArgumentException("Unknown DAO provider " + this.provider);
            }
            case 5: {
                return new TransferTaskDao(this.database);
            }
            case 4: {
                MainDataBase_Impl mainDataBase_Impl = this.database;
                return new PelraRixIndexDao(mainDataBase_Impl);
            }
            case 3: {
                MainDataBase_Impl mainDataBase_Impl = this.database;
                return new ShortcutKeyDao(mainDataBase_Impl);
            }
            case 2: {
                MainDataBase_Impl mainDataBase_Impl = this.database;
                return new DeviceAppConfigDao(mainDataBase_Impl);
            }
            case 1: {
                MainDataBase_Impl mainDataBase_Impl = this.database;
                return new DeviceConfigDao(mainDataBase_Impl);
            }
            // Case 0 has no body and falls through past the switch, so the ConfigStoreDao
            // construction below serves only provider 0.
            case 0: 
        }
        MainDataBase_Impl mainDataBase_Impl = this.database;
        return new ConfigStoreDao(mainDataBase_Impl);
    }
}
