/*
 * Defines the main database's tables for Room's open path and checks them when the database is
 * opened. createAllTables runs each statement in CREATE_STATEMENTS and then stores IDENTITY_HASH
 * in room_master_table. dropAllTables and onValidateSchema both walk TABLE_COLUMNS instead, so the
 * two lists must name the same tables and columns, or a created table could fail validation or
 * survive a drop. onOpen hands each opened connection to the database's invalidation tracker. The
 * same hash is passed to RoomOpenDelegate as both the identity hash and the legacy hash.
 */
package database.factory

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.ixsavo.store.MainDataBase_Impl

/**
 * Creates, checks and drops the tables of a user's main database, in the form Room's generated
 * open delegate takes. The column lists follow the INSERT statements of EntityInsertAdapter and
 * PelraRixIndexDao.
 */
class MainDataBaseOpenDelegate(private val database: MainDataBase_Impl) :
    RoomOpenDelegate(VERSION, IDENTITY_HASH, IDENTITY_HASH) {

    override fun createAllTables(connection: SQLiteConnection) {
        // Every statement uses IF NOT EXISTS, so running this on a file that already holds some of
        // these tables leaves those tables and their rows untouched.
        for (sql in CREATE_STATEMENTS) {
            connection.execSQL(sql)
        }
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on a fixed id keeps room_master_table at one row, so repeated calls
        // overwrite the stored hash instead of adding rows.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
    }

    override fun dropAllTables(connection: SQLiteConnection) {
        // Only the tables listed in TABLE_COLUMNS are dropped, in that map's insertion order;
        // room_master_table is not in the map and is left in place.
        for (table in TABLE_COLUMNS.keys) {
            connection.execSQL("DROP TABLE IF EXISTS `$table`")
        }
    }

    override fun onCreate(connection: SQLiteConnection) {
    }

    override fun onOpen(connection: SQLiteConnection) {
        // This is the only hook here that does anything; onCreate, onPreMigrate and onPostMigrate
        // are empty.
        database.initInvalidationTracker(connection)
    }

    override fun onPreMigrate(connection: SQLiteConnection) {
    }

    override fun onPostMigrate(connection: SQLiteConnection) {
    }

    /** Every table must exist with exactly the columns this version writes. */
    override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        // linkedMapOf keeps insertion order, so tables are checked from config_store through
        // transfer_task, and the first mismatch ends the check.
        for ((table, columns) in TABLE_COLUMNS) {
            val found = TableInfo.read(connection, table).columns.keys
            // Only column names are compared, as sets, so order and declared types are not
            // checked. For example, a transfer_task without task_ext gives 14 names against 15
            // expected, and validation fails on that table.
            if (found != columns.toSet()) {
                return ValidationResult(false, "$table(com.ixsavo.store.MainDataBase).\n Expected:\n$columns\n Found:\n$found")
            }
        }
        return ValidationResult(true, null)
    }

    companion object {
        private const val VERSION = 1
        /**
         * The value that createAllTables writes into room_master_table, and that the constructor
         * passes to RoomOpenDelegate.
         */
        private const val IDENTITY_HASH = "5f0c3a9d1e7b42c8a6d4f2e1b3c5a7d9"

        /**
         * Expected column names for each table, used for dropping and validation; each list
         * follows the column order of the matching CREATE statement below.
         */
        private val TABLE_COLUMNS: Map<String, List<String>> = linkedMapOf(
            "config_store" to listOf("key", "value"),
            "device_config" to listOf("remoteDeviceId", "remoteType", "remoteConfigJson", "storeTimeMills"),
            "device_app_config" to listOf("appIdOfServer", "config"),
            "custom_shortcut_key" to listOf("keyName", "keyAlias", "level", "extraJson"),
            "vk_plan_index" to listOf("id", "updatedAt", "name", "planType", "url", "bgImgUrl", "isRecommend", "owner"),
            "transfer_task" to listOf(
                "task_id", "task_uuid", "device_id", "task_name", "version", "task_state", "cause_error_state",
                "error_code", "error_msg", "create_timestamp", "finish_timestamp", "state_ext_obj", "task_type",
                "task_type_obj", "task_ext"
            ),
        )

        /**
         * createAllTables runs these in list order. task_id is an INTEGER AUTOINCREMENT key, and
         * each other table keys on a TEXT column. Every column apart from task_id, bgImgUrl and
         * isRecommend is declared NOT NULL.
         */
        private val CREATE_STATEMENTS = listOf(
            "CREATE TABLE IF NOT EXISTS `config_store` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))",
            "CREATE TABLE IF NOT EXISTS `device_config` (`remoteDeviceId` TEXT NOT NULL, `remoteType` TEXT NOT NULL, " +
                "`remoteConfigJson` TEXT NOT NULL, `storeTimeMills` INTEGER NOT NULL, PRIMARY KEY(`remoteDeviceId`))",
            "CREATE TABLE IF NOT EXISTS `device_app_config` (`appIdOfServer` TEXT NOT NULL, `config` TEXT NOT NULL, PRIMARY KEY(`appIdOfServer`))",
            "CREATE TABLE IF NOT EXISTS `custom_shortcut_key` (`keyName` TEXT NOT NULL, `keyAlias` TEXT NOT NULL, " +
                "`level` INTEGER NOT NULL, `extraJson` TEXT NOT NULL, PRIMARY KEY(`keyName`))",
            "CREATE TABLE IF NOT EXISTS `vk_plan_index` (`id` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, `name` TEXT NOT NULL, " +
                "`planType` TEXT NOT NULL, `url` TEXT NOT NULL, `bgImgUrl` TEXT, `isRecommend` INTEGER, `owner` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `transfer_task` (`task_id` INTEGER PRIMARY KEY AUTOINCREMENT, `task_uuid` TEXT NOT NULL, " +
                "`device_id` TEXT NOT NULL, `task_name` TEXT NOT NULL, `version` INTEGER NOT NULL, `task_state` INTEGER NOT NULL, " +
                "`cause_error_state` INTEGER NOT NULL, `error_code` INTEGER NOT NULL, `error_msg` TEXT NOT NULL, " +
                "`create_timestamp` INTEGER NOT NULL, `finish_timestamp` INTEGER NOT NULL, `state_ext_obj` TEXT NOT NULL, " +
                "`task_type` INTEGER NOT NULL, `task_type_obj` TEXT NOT NULL, `task_ext` TEXT NOT NULL)",
        )
    }
}
