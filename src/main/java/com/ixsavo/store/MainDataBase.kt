package com.ixsavo.store

import app.storage.ConfigStoreDao
import app.storage.DeviceAppConfigDao
import app.storage.DeviceConfigDao
import app.storage.ShortcutKeyDao
import app.storage.TransferTaskDao
import app.storage.PelraRixIndexDao

abstract class MainDataBase : AbstractDataBase() {
    companion object {
        /**
         * Runs once when the companion is initialized, so the native sqlcipher library is loaded
         * before any database is opened.
         */
        init {
            System.loadLibrary("sqlcipher")
        }

        val logTag = MainDataBase::class.java.simpleName

        private var instance: MainDataBase? = null
    }

    val databaseFileName = "main_db"

    abstract fun configStoreDao(): ConfigStoreDao
    abstract fun deviceConfigDao(): DeviceConfigDao
    abstract fun deviceAppConfigDao(): DeviceAppConfigDao
    abstract fun shortcutKeyDao(): ShortcutKeyDao
    abstract fun pelraRixIndexDao(): PelraRixIndexDao
    abstract fun transferTaskDao(): TransferTaskDao
}
