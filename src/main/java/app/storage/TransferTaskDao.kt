/*
 * Runs transfer_task reads and writes through Room's performBlocking on the calling thread. Reads
 * pass read-only true, and writes pass true for running in a transaction. Inserts and updates
 * share TransferTaskWriter, told apart by a mode number. Filtered queries and deletes share
 * TransferTaskQuery, told apart by a final kind number. IN lists are built with one "?" per value
 * by placeholders.
 */
package app.storage

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.database.dao.QueryFunction
import app.remote.entity.TransferTaskEntity

/**
 * Room access to the transfer_task table, written in the plain form of the generated code like
 * the other DAOs here. Every call runs on the calling thread.
 */
class TransferTaskDao(val db: RoomDatabase) {

    /** The transfer_task INSERT OR REPLACE statement (any kind above 3). */
    val insertAdapter = EntityInsertAdapter(4)

    /** The transfer_task UPDATE statement keyed by task_id. */
    val updateAdapter = TransferTaskUpdateAdapter(0)

    /** Returns the row id of each task, -1 for one that was not written. */
    @Suppress("UNCHECKED_CAST")
    fun insert(vararg tasks: TransferTaskEntity): List<Long> =
        performBlocking(db, false, true, TransferTaskWriter(this, arrayOf(*tasks), 1)) as List<Long>

    /**
     * Uses the same writer as insert, with mode 0 where insert passes 1. Any result is dropped.
     */
    fun update(vararg tasks: TransferTaskEntity) {
        performBlocking(db, false, true, TransferTaskWriter(this, arrayOf(*tasks), 0))
    }

    /**
     * The status columns of one task are written in a transaction by UpdateTaskState.
     */
    fun updateStatus(state: Int, causeErrorState: Int, errorCode: Long, errorMsg: String, taskId: Long) {
        performBlocking(db, false, true, UpdateTaskState(state, causeErrorState, errorCode, errorMsg, taskId))
    }

    /** Tasks of the device whose type is one of [types] and whose state is one of [states]. */
    @Suppress("UNCHECKED_CAST")
    fun queryTasks(deviceId: String, types: List<Int>, states: List<Int>): List<TransferTaskEntity> {
        // Placeholders are positional, so the bindings must run types first, then states, then
        // deviceId. For example, types [1,2] and states [0] give IN (?,?) and IN (?), and deviceId
        // is bound fourth.
        val sql = "SELECT * FROM transfer_task WHERE task_type IN (${placeholders(types.size)}) " +
            "AND task_state IN (${placeholders(states.size)}) AND device_id=?"
        // Kind 0 makes this a query.
        return performBlocking(
            db, true, false, TransferTaskQuery(sql, types, types.size, states, states.size, deviceId, 0)
        ) as List<TransferTaskEntity>
    }

    fun deleteByDevice(deviceId: String, types: List<Int>, states: List<Int>) {
        // Uses the same statement shape and binding order as queryTasks.
        val sql = "DELETE FROM transfer_task WHERE task_type IN (${placeholders(types.size)}) " +
            "AND task_state IN (${placeholders(states.size)}) AND device_id=?"
        // Kind 1 runs the statement as a delete.
        performBlocking(db, false, true, TransferTaskQuery(sql, types, types.size, states, states.size, deviceId, 1))
    }

    /** Every task of the device that is not finished. */
    @Suppress("UNCHECKED_CAST")
    fun queryAllByDevice(deviceId: String): List<TransferTaskEntity> =
        performBlocking(db, true, false, QueryFunction(deviceId, kind = 7)) as List<TransferTaskEntity>

    /** Number of the device's tasks that are not finished. */
    fun countUnfinished(deviceId: String): Int =
        performBlocking(db, true, false, QueryFunction(deviceId, kind = 6)) as Int

    /**
     * Only the first matching row is read.
     */
    fun queryById(taskId: Long): TransferTaskEntity? = performBlocking(db, true, false) { connection: SQLiteConnection ->
        val statement = connection.prepare("SELECT * FROM transfer_task WHERE task_id=?")
        try {
            statement.bindLong(1, taskId)
            // Returns null when step finds no row.
            if (statement.step()) readEntity(statement) else null
        } finally {
            // The statement is closed in finally, so it is released even when reading a column
            // throws.
            statement.close()
        }
    }

    fun deleteByIds(taskIds: List<Long>) {
        // An empty list returns before any connection is used, so no statement with an empty IN
        // list is prepared.
        if (taskIds.isEmpty()) return
        performBlocking(db, false, true) { connection: SQLiteConnection ->
            val statement = connection.prepare("DELETE FROM transfer_task WHERE task_id IN (${placeholders(taskIds.size)})")
            try {
                // Bind positions are 1-based. For example, ids [7, 9] bind 7 at position 1 and 9
                // at position 2.
                taskIds.forEachIndexed { index, id -> statement.bindLong(index + 1, id) }
                // A single step runs the whole delete.
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    /**
     * For example, 3 gives "?,?,?" and 0 gives an empty string.
     */
    private fun placeholders(count: Int): String = List(count) { "?" }.joinToString(",")

    private fun readEntity(statement: SQLiteStatement): TransferTaskEntity {
        val taskId = getColumnIndexOrThrow(statement, "task_id")
        // Columns are looked up by name on every call, and the arguments follow the entity
        // constructor's order. A NULL task_id becomes a null id. Every other column is read as
        // non-null, and integer columns are narrowed with toInt.
        return TransferTaskEntity(
            if (statement.isNull(taskId)) null else statement.getLong(taskId),
            statement.getText(getColumnIndexOrThrow(statement, "task_uuid")),
            statement.getText(getColumnIndexOrThrow(statement, "device_id")),
            statement.getText(getColumnIndexOrThrow(statement, "task_name")),
            statement.getLong(getColumnIndexOrThrow(statement, "version")).toInt(),
            statement.getLong(getColumnIndexOrThrow(statement, "task_state")).toInt(),
            statement.getLong(getColumnIndexOrThrow(statement, "cause_error_state")).toInt(),
            statement.getLong(getColumnIndexOrThrow(statement, "error_code")),
            statement.getText(getColumnIndexOrThrow(statement, "error_msg")),
            statement.getLong(getColumnIndexOrThrow(statement, "create_timestamp")),
            statement.getLong(getColumnIndexOrThrow(statement, "finish_timestamp")),
            statement.getText(getColumnIndexOrThrow(statement, "state_ext_obj")),
            statement.getLong(getColumnIndexOrThrow(statement, "task_type")).toInt(),
            statement.getText(getColumnIndexOrThrow(statement, "task_type_obj")),
            statement.getText(getColumnIndexOrThrow(statement, "task_ext")),
        )
    }
}
