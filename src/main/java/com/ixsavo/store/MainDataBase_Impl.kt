/*
 * Concrete Room database behind MainDataBase. Each DAO accessor reads a lazy built from a
 * DaoFactory given this database and a fixed index, so a DAO is created on first use and reused
 * afterwards. The invalidation tracker and clearAllTables name the same six tables, so a new table
 * must be added to both lists. Schema opening is handed to MainDataBaseOpenDelegate, and no
 * automatic migrations exist.
 */
package com.ixsavo.store

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import app.storage.ConfigStoreDao
import app.storage.DeviceAppConfigDao
import app.storage.DeviceConfigDao
import app.storage.ShortcutKeyDao
import app.storage.TransferTaskDao
import app.storage.PelraRixIndexDao
import database.factory.DaoFactory
import database.factory.MainDataBaseOpenDelegate
import kotlin.reflect.KClass

class MainDataBase_Impl : MainDataBase() {

    /**
     * Indexes 0 to 5 follow the order of the accessors below; each lazy is synchronized by
     * default, so concurrent first calls get a single instance.
     */
    private val configStoreDaoLazy = lazy(DaoFactory(this, 0))
    private val deviceConfigDaoLazy = lazy(DaoFactory(this, 1))
    private val deviceAppConfigDaoLazy = lazy(DaoFactory(this, 2))
    private val shortcutKeyDaoLazy = lazy(DaoFactory(this, 3))
    private val pelraRixIndexDaoLazy = lazy(DaoFactory(this, 4))
    private val transferTaskDaoLazy = lazy(DaoFactory(this, 5))
    override fun createOpenDelegate(): RoomOpenDelegate {
        return MainDataBaseOpenDelegate(this)
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        // Both maps stay empty: no shadow tables and no views are tracked, only the six tables
        // passed by name.
        val shadowTablesMap = LinkedHashMap<String, String>()
        val viewTables = LinkedHashMap<String, Set<String>>()
        return InvalidationTracker(
            this, shadowTablesMap, viewTables,
            "config_store",
            "device_config",
            "device_app_config",
            "custom_shortcut_key",
            "vk_plan_index",
            "transfer_task",
        )
    }

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        // No automatic migrations are declared, so any specs passed in go unused.
        return ArrayList<Migration>()
    }

    override fun configStoreDao(): ConfigStoreDao {
        // The cast fails with ClassCastException if the factory for that index builds another
        // type.
        return configStoreDaoLazy.value as ConfigStoreDao;
    }

    override fun deviceConfigDao(): DeviceConfigDao {
        return deviceConfigDaoLazy.value as DeviceConfigDao
    }

    override fun deviceAppConfigDao(): DeviceAppConfigDao {
        return deviceAppConfigDaoLazy.value as DeviceAppConfigDao
    }

    override fun shortcutKeyDao(): ShortcutKeyDao {
        return shortcutKeyDaoLazy.value as ShortcutKeyDao
    }

    override fun pelraRixIndexDao(): PelraRixIndexDao {
        return pelraRixIndexDaoLazy.value as PelraRixIndexDao
    }

    override fun transferTaskDao(): TransferTaskDao {
       return transferTaskDaoLazy.value as TransferTaskDao;
    }

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        // Each DAO maps to an empty list, so none needs a type converter supplied to the builder.
        val entries = LinkedHashMap<KClass<*>, List<KClass<*>>>()
        entries[ConfigStoreDao::class] = emptyList()
        entries[DeviceConfigDao::class] = emptyList()
        entries[DeviceAppConfigDao::class] = emptyList()
        entries[ShortcutKeyDao::class] = emptyList()
        entries[PelraRixIndexDao::class] = emptyList()
        entries[TransferTaskDao::class] = emptyList()
        return entries

    }

    /** Lets the open delegate start invalidation tracking on the opened connection. */
    fun initInvalidationTracker(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
    }

    override fun clearAllTables() {
        // Deletes all rows from each listed table; this list must match the tracker's table names
        // above.
        performClear(
            false,
            "config_store",
            "device_config",
            "device_app_config",
            "custom_shortcut_key",
            "vk_plan_index",
            "transfer_task",
        )
    }

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        // Empty, matching createAutoMigrations.
        return mutableSetOf<KClass<out AutoMigrationSpec>>()
    }
}
