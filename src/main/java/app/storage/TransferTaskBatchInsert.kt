/*
 * Suspends until dao.insertAll has handed every key to the database.
 */
package app.storage

import app.remote.entity.CustomShortcutKey

suspend fun transferTaskBatchInsert(dao: ShortcutKeyDao, shortcutKeys: ArrayList<CustomShortcutKey>){
    dao.insertAll(shortcutKeys)
}
