package com.ixsavo.store

import androidx.room.Room
import app.util2.ContextUtil
import app.util2.HandlerUtil
import database.factory.DataBaseManager
import app.storage.ConfigStoreDao
import app.storage.DeviceAppConfigDao
import app.storage.DeviceConfigDao
import app.storage.ShortcutKeyDao
import app.storage.TransferTaskDao
import app.storage.PelraRixIndexDao

abstract class MainDataBase : AbstractDataBase() {
    companion object {
        val logTag = MainDataBase::class.java.simpleName

        var instance: MainDataBase? = null

        /**
         * Runs once when the companion is initialized, so the native sqlcipher library is loaded
         * before any database is opened.
         */
        init {
            System.loadLibrary("sqlcipher")
        }

        /**
         * The database of [userId], opened on first call and kept until close(); the open is
         * told to the listeners in DataBaseManager. Another user's database is closed first.
         */
        fun get(userId: String): MainDataBase {
            val opened = synchronized(this) {
                instance?.let { current ->
                    if (current.m == userId) return current
                    close()
                }
                Room.databaseBuilder(ContextUtil.getApplication(), MainDataBase::class.java, "main_db_$userId")
                    // The settings and device-config stores read it synchronously from the main thread.
                    .allowMainThreadQueries()
                    .build()
                    .also {
                        it.m = userId
                        instance = it
                    }
            }
            DataBaseManager.onOpen(opened)
            return opened
        }

        /** Lets go of the open database; it is closed in a task posted to the main thread. */
        fun close() {
            val db = synchronized(this) { instance.also { instance = null } } ?: return
            db.m = null
            HandlerUtil.handler.post { db.close() }
        }
    }

    val databaseFileName = "main_db"

    abstract fun configStoreDao(): ConfigStoreDao
    abstract fun deviceConfigDao(): DeviceConfigDao
    abstract fun deviceAppConfigDao(): DeviceAppConfigDao
    abstract fun shortcutKeyDao(): ShortcutKeyDao
    abstract fun pelraRixIndexDao(): PelraRixIndexDao
    abstract fun transferTaskDao(): TransferTaskDao
}
