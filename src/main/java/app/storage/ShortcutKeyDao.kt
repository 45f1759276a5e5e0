/*
 * Writes a batch of custom shortcut keys through Room's suspending database calls, each run as a
 * writable transaction.
 */
package app.storage

import androidx.room.util.performSuspending
import androidx.room.RoomDatabase
import app.dispatch2.DispatchFunction1
import app.mapping.SwitchMapper
import app.remote.entity.CustomShortcutKey

class ShortcutKeyDao (val db: RoomDatabase) {
    val insertAdapter=EntityInsertAdapter(1)

    suspend fun insertAll(shortcutKeys: ArrayList<CustomShortcutKey>) {
        performSuspending(this.db, false, true, SwitchMapper(11))
        // each key is written by its own database call
        val iterator1: ListIterator<CustomShortcutKey> = shortcutKeys.listIterator()
        // Each performSuspending call is its own transaction, so a failure partway leaves the
        // earlier keys stored. An empty list runs only the first call.
        while (iterator1.hasNext()) {
            val item=iterator1.next()
            val b=this
            val insertAdapter = DispatchFunction1(
                4,
                b,
                item
            )
            val database: RoomDatabase = b.db
            performSuspending(database, false, true, insertAdapter)
        }

    }
}
