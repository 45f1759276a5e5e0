/*
 * Opens the app's SQLite database at schema version 1, under a file name that is computed lazily.
 * The config and event tables and their indexes are created when the file is first created.
 */
package app.storage2

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

internal class StorageHelper(context: Context,
                            name: String,
                            factory: SQLiteDatabase.CursorFactory?,
                            version: Int) : SQLiteOpenHelper(context, name, factory, version) {
    companion object {
        val dbName: Lazy<Any?> = lazy(StorageProvider.fileName)
        /**
         * This is the single shared helper, and both stores take their database from its
         * writableDatabase.
         */
        val instance: Lazy<Any?> = lazy(StorageProvider.helper)
    }

    override fun onCreate(db: SQLiteDatabase) {
        listOf(
                ConfigStore.createStatements,
                EventStore.createStatements).forEach { list -> list.forEach { db.execSQL(it) } }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}
