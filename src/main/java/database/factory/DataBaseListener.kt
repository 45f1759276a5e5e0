package database.factory

import androidx.room.RoomDatabase

/**
 * Told when a database of type [T] is opened or closed. A listener registers itself in
 * DataBaseManager.listeners; it is notified only for databases of the type it declares here.
 */
interface DataBaseListener<T : RoomDatabase> {

    fun onDataBaseOpen(dataBase: T)

    fun onDataBaseClose(dataBase: T)
}
