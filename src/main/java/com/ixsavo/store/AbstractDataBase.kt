package com.ixsavo.store

import androidx.room.RoomDatabase
import database.factory.DataBaseManager

/**
 * The base of the app's Room databases: each belongs to one signed-in user, and its closing is
 * told to the listeners in DataBaseManager.
 */
abstract class AbstractDataBase : RoomDatabase() {

    /** The id of the user this database belongs to; cleared once the database is let go. */
    @JvmField
    var m: String? = null

    override fun close() {
        super.close()
        DataBaseManager.onClose(this)
    }
}
