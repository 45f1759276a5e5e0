package database.factory

import androidx.room.RoomDatabase
import app.stacktrace.Logger2
import java.lang.reflect.ParameterizedType

/**
 * Keeps the databases that are open and the listeners that want to hear of them. A listener added
 * late is told of the databases already open through observeDatabases(); one added earlier is told
 * through onOpen and onClose. Both lists are guarded by their own lock.
 */
object DataBaseManager {

    val listeners: MutableList<DataBaseListener<*>> = ArrayList()

    val openDatabases: MutableSet<RoomDatabase> = LinkedHashSet()

    /** The databases open now, in the order they were opened. */
    fun observeDatabases(): List<RoomDatabase> = synchronized(openDatabases) { openDatabases.toList() }

    /** Records [dataBase] as open and tells every listener declared for its type. */
    fun onOpen(dataBase: RoomDatabase) {
        synchronized(openDatabases) {
            openDatabases.add(dataBase)
        }
        Logger2.i("DataBaseManager", "onDataBaseOpen, ${dataBase.javaClass.simpleName}")
        for (listener in listenersOf(dataBase)) {
            listener.onDataBaseOpen(dataBase)
        }
    }

    /** Tells every listener declared for the type of [dataBase], then drops it from the open set. */
    fun onClose(dataBase: RoomDatabase) {
        Logger2.i("DataBaseManager", "onDataBaseClose, ${dataBase.javaClass.simpleName}")
        for (listener in listenersOf(dataBase)) {
            listener.onDataBaseClose(dataBase)
        }
        synchronized(openDatabases) {
            openDatabases.remove(dataBase)
        }
    }

    /**
     * The listeners whose DataBaseListener type argument is a class that [dataBase] is an
     * instance of, read from a copy of the list taken under its lock.
     */
    @Suppress("UNCHECKED_CAST")
    private fun listenersOf(dataBase: RoomDatabase): List<DataBaseListener<RoomDatabase>> {
        val snapshot = synchronized(listeners) { listeners.toList() }
        return snapshot.filter { listener ->
            listener.javaClass.genericInterfaces.any { type ->
                val argument = (type as? ParameterizedType)?.actualTypeArguments?.firstOrNull()
                type is ParameterizedType && type.rawType == DataBaseListener::class.java &&
                    argument is Class<*> && argument.isInstance(dataBase)
            }
        } as List<DataBaseListener<RoomDatabase>>
    }
}
