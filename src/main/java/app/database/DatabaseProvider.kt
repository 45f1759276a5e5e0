package app.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper
import app.util2.ContextUtil

/**
 * Opens the log-hub reporter's events database for DatabaseSchema.lazyHolder; the tables are made
 * from DatabaseSchema.createStatements. An open failure is printed and gives null, so the reporter
 * sees no database.
 */
class DatabaseProvider(private val kind: Int) : () -> SQLiteDatabase? {
    override fun invoke(): SQLiteDatabase? = try {
        EventsOpenHelper(ContextUtil.getApplication()).writableDatabase
    } catch (e: SQLiteException) {
        e.printStackTrace()
        null
    }

    private class EventsOpenHelper(context: Context) : SQLiteOpenHelper(context, "loghub_events.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            for (statement in DatabaseSchema.createStatements) db.execSQL(statement)
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            onCreate(db)
        }
    }
}
