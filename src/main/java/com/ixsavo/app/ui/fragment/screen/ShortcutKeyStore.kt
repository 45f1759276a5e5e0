package com.ixsavo.app.ui.fragment.screen

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import app.remote.entity.CustomShortcutKey
import com.ixsavo.store.MainDataBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

/**
 * The user's custom key shortcuts, kept in the local table custom_shortcut_key of the
 * signed-in user's database (MainDataBase.instance). The highest level comes first in the list; a
 * new shortcut gets the next level, so it is shown first. [shortcuts] holds the last loaded list
 * and is refreshed after every change. With no open database nothing is read or written.
 */
object ShortcutKeyStore {
    private val state = MutableStateFlow<List<CustomShortcutKey>>(emptyList())
    val shortcuts: StateFlow<List<CustomShortcutKey>> get() = state

    /** Reads all shortcuts, highest level first, into [shortcuts]. */
    suspend fun refresh(): List<CustomShortcutKey> = withContext(Dispatchers.IO) {
        val db = MainDataBase.instance ?: return@withContext state.value
        val list = ArrayList<CustomShortcutKey>()
        db.openHelper.readableDatabase
            .query("SELECT keyName, keyAlias, level, extraJson FROM custom_shortcut_key ORDER BY level DESC")
            .use { cursor ->
                while (cursor.moveToNext()) {
                    list.add(
                        CustomShortcutKey(cursor.getString(0), cursor.getString(1), cursor.getInt(2), cursor.getString(3))
                    )
                }
            }
        state.value = list
        list
    }

    /**
     * Saves [keys] (for example "Ctrl+A") under [name]. Editing [old] replaces its row and keeps
     * its level and extra data; a new shortcut goes on top.
     */
    suspend fun save(old: CustomShortcutKey?, keys: String, name: String) {
        withContext(Dispatchers.IO) {
            val db = MainDataBase.instance ?: return@withContext
            val sql = db.openHelper.writableDatabase
            sql.beginTransaction()
            try {
                if (old != null && old.keyName != keys) {
                    sql.delete("custom_shortcut_key", "keyName = ?", arrayOf(old.keyName))
                }
                val level = old?.level ?: sql.query("SELECT MAX(level) FROM custom_shortcut_key").use { c ->
                    if (c.moveToFirst() && !c.isNull(0)) c.getInt(0) + 1 else 0
                }
                val values = ContentValues().apply {
                    put("keyName", keys)
                    put("keyAlias", name)
                    put("level", level)
                    put("extraJson", old?.extraJson ?: "")
                }
                sql.insert("custom_shortcut_key", SQLiteDatabase.CONFLICT_REPLACE, values)
                sql.setTransactionSuccessful()
            } finally {
                sql.endTransaction()
            }
        }
        refresh()
    }

    /** Deletes [key]'s row. */
    suspend fun delete(key: CustomShortcutKey) {
        withContext(Dispatchers.IO) {
            val db = MainDataBase.instance ?: return@withContext
            db.openHelper.writableDatabase.delete("custom_shortcut_key", "keyName = ?", arrayOf(key.keyName))
        }
        refresh()
    }
}
